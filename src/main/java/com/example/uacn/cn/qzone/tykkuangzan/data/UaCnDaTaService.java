/*
 * Runs raw SQL against the SQLite file "MiaoZanData.db" at schema version 3. SqlTrue, Insert,
 * Delete and Update each open the database, run their statement and close it again. Select uses
 * the connection as it stands, so the caller must call OpenDataBase first and CloseDataBase once
 * the cursor has been read. The connection field is static, so every instance shares one handle,
 * and the latest open or close affects them all. The inner helper creates the schema on first open
 * and adds missing tables on upgrade.
 */
package com.example.uacn.cn.qzone.tykkuangzan.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UaCnDaTaService {
		private Context context;
		private SqlLiteHelper datahelper = null;
		/**
		 * This is static, so each OpenDataBase call on any instance replaces the handle, and
		 * CloseDataBase closes whichever handle was opened last.
		 */
		private static SQLiteDatabase conn = null;

		public UaCnDaTaService(Context context) {
			super();
			this.context = context;
		}
		//---------------打开数据库--------------------
		  public void OpenDataBase(){
			// Version 3: a new file runs onCreate, and a file with a lower stored version runs
			// onUpgrade.
			datahelper = new SqlLiteHelper(context, "MiaoZanData.db",null, 3);
			conn = datahelper.getWritableDatabase();
		  }
		//---------------关闭数据库--------------------
		  public void CloseDataBase(){
			  // Requires OpenDataBase to have run first, because conn starts as null.
			  conn.close();
		  }
		//---------------判断---------------------
		  public boolean SqlTrue(String Sql){
			  boolean hasrow=false;
			  OpenDataBase();
			  Cursor cursor = conn.rawQuery(Sql, null);
				 while (cursor.moveToNext()) {
					  hasrow=true;
				 }
			 cursor.close();
			 // Closes the shared connection, so it must not run while a cursor from Select is
			 // still being read.
			 CloseDataBase();
		 return hasrow;
		  }
		//--------------添加数据----------------------	
		  public boolean Insert(String Sql){
			    boolean IsTrue=false;
				try{
				    OpenDataBase();
					conn.execSQL(Sql);
					IsTrue=true;
					} catch (Exception e) {Log.e("insert", "" + e.getMessage());}
					finally {CloseDataBase();}
				return IsTrue;
			}
		//----------------------删除数据-------------------  
		  public boolean Delete(String Sql){
			      boolean IsTrue=false;
				  try{
					  OpenDataBase();
					  conn.execSQL(Sql);
					  IsTrue=true;
				  	  } catch (Exception e) {Log.e("delete", "" + e.getMessage());}
				  	  finally {CloseDataBase();}
			return IsTrue;
			}
		//-------------------更新数据--------------------
		  public boolean Update(String Sql){
				  boolean IsTrue=false;
				  try{
					OpenDataBase();
					conn.execSQL(Sql);  
					IsTrue=true;
					 } catch (Exception e) {Log.e("update", "" + e.getMessage());}
					 finally {CloseDataBase();}
				 return IsTrue; 
			}
		//---------------查询数据--------------------
		public Cursor Select(String Sql){
			  Cursor cursor = conn.rawQuery(Sql, null);
			  return cursor;
		   }
		class SqlLiteHelper extends SQLiteOpenHelper {
			
				public SqlLiteHelper(Context context, String name,
						SQLiteDatabase.CursorFactory factory, int version) {
					super(context, name, factory, version);
				}
				//---------------创建数据库和数据表------------
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Runs outside any try, so a failure here aborts all of onCreate.
					db.execSQL("create table  ShuoZanUrlList(ID integer primary key autoincrement default 0,ZanUrl text default 0,ZanYesNo text default 0,ForShuoQQ text default 0,ShuoTitle text default 0,ShuoContent text default 0,AllCount int default 0,ForCount int default 0,EndCount int default 0) ");
					try {
						// Wrapped on its own, so a failure here still lets the Users table be
						// created.
						db.execSQL("create table  ShuoPingUrlList(ID integer primary key autoincrement default 0,PingUrl text default 0,ZanYesNo text default 0,ForShuoQQ text default 0,ShuoTitle text default 0,ShuoContent text default 0,AllCount int default 0,ForCount int default 0,EndCount int default 0) ");
					} catch (Exception e) {}
					//创建用户表
					db.execSQL("create table  Users(ID integer primary key autoincrement default 0,UsId int default 0,Name text default 0,Sex varchar(20) default '女',Age int varchar(100) default 18,MyLog text default 0,QQ text default 0,Sid text default 0,Count int default 0,Cent text default 0)");
					// Seeds one default user row, so a fresh database starts with exactly one
					// user.
					db.execSQL("insert into   Users(Name,Sex,Age,MyLog,QQ,Sid) values('云雀会员','男孩',16,'我是云雀论坛会员','12345678','0')");
					
					
					try {
						// If this CREATE fails, the seven inserts and NoFriendList below are
						// skipped, because they share one try block.
						db.execSQL("create table  ForMsgList(ID integer primary key autoincrement default 0,ForMsgs text default 0,ForMsgKey text default 0) ");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('已赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('酷赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('超赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('狂赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('不得不赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('史上最赞！')");
						db.execSQL("create table  NoFriendList(ID integer primary key autoincrement default 0,NoForQQ text default 0,NoKey text default 0) ");
					} catch (Exception e) {}
				
					
					
				}
			
			
			     	//---------------数据库升级表升级数据--------------------
					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
						
					// Runs the same steps for every upgrade, whatever oldVersion and newVersion
					// are. If ForMsgList already exists, the CREATE throws and the rest of this
					// block is skipped. That keeps the seven messages from being added twice, but
					// NoFriendList is then not created here.
					try {
						db.execSQL("create table  ForMsgList(ID integer primary key autoincrement default 0,ForMsgs text default 0,ForMsgKey text default 0) ");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('已赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('酷赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('超赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('狂赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('不得不赞！')");
						db.execSQL("insert into   ForMsgList(ForMsgs) values('史上最赞！')");
						db.execSQL("create table  NoFriendList(ID integer primary key autoincrement default 0,NoForQQ text default 0,NoKey text default 0) ");
					} catch (Exception e) {}
					
					// Kept in its own try so it still runs when the block above fails. Users and
					// ShuoZanUrlList are never touched on upgrade.
					try {
						db.execSQL("create table  ShuoPingUrlList(ID integer primary key autoincrement default 0,PingUrl text default 0,ZanYesNo text default 0,ForShuoQQ text default 0,ShuoTitle text default 0,ShuoContent text default 0,AllCount int default 0,ForCount int default 0,EndCount int default 0) ");
					} catch (Exception e) {}
					
					}
		}
}
