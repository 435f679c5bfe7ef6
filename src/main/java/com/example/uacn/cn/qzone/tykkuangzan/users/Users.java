/*
 * Keeps the app's user, session and preference state in public static fields, one copy for the
 * whole process, with a getter and setter for most of them. The accessors only read or assign,
 * with no validation, null check or locking, so writing a field directly is the same as calling
 * its setter. Numeric-looking values are stored as strings, and "0" or "" mark a value as unset.
 */
package com.example.uacn.cn.qzone.tykkuangzan.users;

public class Users {
	public static boolean next_msg=false;//下一个消息
	public static String UsId ="0";//QQ空间主人的id
	public static String User_Id ="0";//输入的用户id
	public static String Name ="";//网名
	public static String Age ="0";//年龄
	public static String MyLog ="0";//心情短语（个性签名）
	public static String MyQQ ="0";//注册QQ
	/**
	 * Defaults to "女" until a profile value is stored.
	 */
	public static String Sex ="女";//性别
	public static String Count ="0";//粉丝数量
	/**
	 * URL fragments are kept as separate strings; this class never joins them, so any caller that
	 * does must supply the order itself.
	 */
	public static String p2 =".z.qq.com/";
	public static String p1 ="http://info60";
	public static String p3 ="infocenter/myfeed_mood.jsp?sid=";
	public static String u2="like/like_action.jsp";
	public static String url1="http://ish.z.qq.com/";
	public static String url2="infocenter_v2";
	
	public static String li1 = "like/like_action.jsp";//赞
	public static String url3=".jsp";
	public static String url4="?B_UID=";
	public static String u1 ="http://blog60.z.qq.com/";
	/**
	 * Session values begin empty and hold whatever was last stored; nothing here clears them, so
	 * they persist until overwritten or until the process ends.
	 */
	public static String go_url ="";
	public static String login_url ="";
	public static String r_sid ="";
	public static String extend ="";
	public static String u_token ="";
	public static String qqstr ="";
	/**
	 * z_off starts true and p_off starts false; each changes only through its setter or a direct
	 * write.
	 */
	public static boolean z_off =true;//开关
	public static boolean p_off =false;//开关
	//点赞的内容
	public static String p_content ="赞！";
	//自动点赞客户说说链接
	public static String zan_url ="";
	public static String mysid="0";
	public static String myqq="0";
		
	/**
	 * Counted in milliseconds, per the four-second default; an int holds at most about 24 days.
	 */
	public static int sleeptimes =4000;//默认四秒
	
	/**
	 * Start at "0", the same unset marker the id fields use, rather than empty.
	 */
	public static String my_qz_sid ="0";//qq空间sid
	public static String my_qz_cookie ="0";//qq空间cookie
	
	//喇叭设置
	public static String laba_open ="0";
	public static boolean p_laba_open =false;//开关
	/**
	 * Starts true; only setRandom_msg or a direct write changes it.
	 */
	public static boolean random_msg =true;
	public static boolean isRandom_msg() {
		return random_msg;
	}
	public static void setRandom_msg(boolean random_msg) {
		Users.random_msg = random_msg;
	}
	public static boolean isNext_msg() {
		return next_msg;
	}
	public static void setNext_msg(boolean next_msg) {
		Users.next_msg = next_msg;
	}
	public static boolean isP_laba_open() {
		return p_laba_open;
	}
	public static void setP_laba_open(boolean p_laba_open) {
		Users.p_laba_open = p_laba_open;
	}
	/**
	 * Returns the string field, not p_laba_open, despite the similar names.
	 */
	public static String getLaba_open() {
		return laba_open;
	}
	public static void setLaba_open(String laba_open) {
		Users.laba_open = laba_open;
	}
	public static String getMy_qz_cookie() {
		return my_qz_cookie;
	}
	public static void setMy_qz_cookie(String my_qz_cookie) {
		Users.my_qz_cookie = my_qz_cookie;
	}
	public static String getMy_qz_sid() {
		return my_qz_sid;
	}
	public static void setMy_qz_sid(String my_qz_sid) {
		Users.my_qz_sid = my_qz_sid;
	}
	/**
	 * Returns the int millisecond value, unlike getChatsleeptimes, which returns a long.
	 */
	public static int getSleeptimes() {
		return sleeptimes;
	}
	public static void setSleeptimes(int sleeptimes) {
		Users.sleeptimes = sleeptimes;
	}
	public static String getMyqq() {
		return myqq;
	}
	public static void setMyqq(String myqq) {
		Users.myqq = myqq;
	}
	public static String getMysid() {
		return mysid;
	}
	public static void setMysid(String mysid) {
		Users.mysid = mysid;
	}
	public static String getZan_url() {
		return zan_url;
	}
	public static void setZan_url(String zan_url) {
		Users.zan_url = zan_url;
	}
	public static boolean isP_off() {
		return p_off;
	}
	public static void setP_off(boolean p_off) {
		Users.p_off = p_off;
	}
	public static boolean isZ_off() {
		return z_off;
	}
	public static void setZ_off(boolean z_off) {
		Users.z_off = z_off;
	}
	public static String getP_content() {
		return p_content;
	}
	public static void setP_content(String p_content) {
		Users.p_content = p_content;
	}
	public static String getQqstr() {
		return qqstr;
	}
	public static void setQqstr(String qqstr) {
		Users.qqstr = qqstr;
	}
	public static String getU_token() {
		return u_token;
	}
	public static void setU_token(String u_token) {
		Users.u_token = u_token;
	}
	public static String getExtend() {
		return extend;
	}
	public static void setExtend(String extend) {
		Users.extend = extend;
	}
	public static String getR_sid() {
		return r_sid;
	}
	public static void setR_sid(String r_sid) {
		Users.r_sid = r_sid;
	}
	public static String getLogin_url() {
		return login_url;
	}
	public static void setLogin_url(String login_url) {
		Users.login_url = login_url;
	}
	public static String getGo_url() {
		return go_url;
	}
	public static void setGo_url(String go_url) {
		Users.go_url = go_url;
	}
	public static String getUsId() {
		return UsId;
	}
	public static void setUsId(String usId) {
		UsId = usId;
	}
	public static String getName() {
		return Name;
	}
	public static void setName(String name) {
		Name = name;
	}
	public static String getAge() {
		return Age;
	}
	/**
	 * Takes the age as a string, so no numeric range is checked.
	 */
	public  static void setAge(String age) {
		Age = age;
	}
	public static String getMyLog() {
		return MyLog;
	}
	public static void setMyLog(String myLog) {
		MyLog = myLog;
	}
	public static String getMyQQ() {
		return MyQQ;
	}
	public static void setMyQQ(String myQQ) {
		MyQQ = myQQ;
	}
	public static String getSex() {
		return Sex;
	}
	public static void setSex(String sex) {
		Sex = sex;
	}
	public static String getCount() {
		return Count;
	}
	public static void setCount(String count) {
		Count = count;
	}
	public static String getUser_Id() {
		return User_Id;
	}
	public static void setUser_Id(String user_Id) {
		User_Id = user_Id;
	}
	/**
	 * Also 4000, but a long, so it can go beyond the int range of sleeptimes.
	 */
	public static long chatsleeptimes =4000;
	public static String mychatname ="互动聊天室";
	public static String mychatMsg ="";
	//新消息提示音开启
	public static boolean soundOn =true;
	
	public static long getChatsleeptimes() {
		return chatsleeptimes;
	}
	public static void setChatsleeptimes(long chatsleeptimes) {
		Users.chatsleeptimes = chatsleeptimes;
	}
	public static String getMychatname() {
		return mychatname;
	}
	public static void setMychatname(String mychatname) {
		Users.mychatname = mychatname;
	}
	public static boolean isSoundOn() {
		return soundOn;
	}
	public static void setSoundOn(boolean soundOn) {
		Users.soundOn = soundOn;
	}
	public static String getMychatMsg() {
		return mychatMsg;
	}
	public static void setMychatMsg(String mychatMsg) {
		Users.mychatMsg = mychatMsg;
	}
}
