/*
 * Exercises UaCnDaTaService against Robolectric's database for each test. A new database holds the
 * seeded Users row 1, seven ForMsgList rows and three empty tables. Insert, Update and Delete
 * return true on success and false for an unknown table. A version-2 file that holds only Users is
 * upgraded with the missing tables.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.uacn.cn.qzone.tykkuangzan.data.UaCnDaTaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UaCnDaTaServiceTest {
	private final UaCnDaTaService UaCn = new UaCnDaTaService(RuntimeEnvironment.getApplication());

	/**
	 * Opens the database, reads the first column of the first row (or null for no row) and closes
	 * again, the same order MainActivity uses.
	 */
	private String first(String sql) {
		UaCn.OpenDataBase();
		Cursor cursor = UaCn.Select(sql);
		String value = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		UaCn.CloseDataBase();
		return value;
	}

	@Test
	public void aNewDatabaseHoldsItsTablesAndSeedRowsAndRunsEachStatement() {
		// SqlTrue reports whether the query returns any row.
		assertTrue(UaCn.SqlTrue("select * from Users where ID = 1 and Name = '云雀会员' and Sid = '0'"));
		assertEquals("7", first("select count(*) from ForMsgList"));
		assertFalse(UaCn.SqlTrue("select * from ShuoZanUrlList"));
		assertFalse(UaCn.SqlTrue("select * from ShuoPingUrlList"));
		assertFalse(UaCn.SqlTrue("select * from NoFriendList"));

		assertTrue(UaCn.Insert("insert into NoFriendList(NoForQQ) values('12345')"));
		assertTrue(UaCn.Update("update NoFriendList set NoKey = '1' where NoForQQ = '12345'"));
		assertEquals("1", first("select NoKey from NoFriendList where NoForQQ = '12345'"));
		assertTrue(UaCn.Delete("delete from NoFriendList where NoForQQ = '12345'"));
		assertFalse(UaCn.SqlTrue("select * from NoFriendList"));
		// A statement against a table that does not exist returns false rather than throwing.
		assertFalse(UaCn.Insert("insert into NoSuchTable(a) values(1)"));
	}

	@Test
	public void anOlderDatabaseIsUpgradedWithTheMissingTables() {
		// The file is written directly before the service first opens it, so the service finds an
		// existing version-2 file and upgrades it instead of creating a new one.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("MiaoZanData.db"), null);
		old.execSQL("create table Users(ID integer primary key autoincrement, Name text)");
		old.setVersion(2);
		old.close();

		// ForMsgList and its seven seed rows exist only through the upgrade, since the old file
		// had just Users.
		assertEquals("7", first("select count(*) from ForMsgList"));
		assertFalse(UaCn.SqlTrue("select * from NoFriendList"));
		assertFalse(UaCn.SqlTrue("select * from ShuoPingUrlList"));
	}
}
