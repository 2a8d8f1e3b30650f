/*
 * Application entry point holding process-wide static state that the rest of the app reads
 * directly: user info, the selected area, the database helper and several flags. onCreate
 * initializes it in this order: the pinyin utility, an empty UserInfo, crash reporting, the
 * default uncaught-exception handler, and finally the database helper.
 */
package com.telvafen.ihuanxiao.app;

import com.hjd.library.app.AppContext;
import com.pgyersdk.crash.PgyCrashManager;
import com.telvafen.ihuanxiao.Utils.ChineseToHanYuPYUtil;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.database.MaDbHelper;

public class PgyApplication extends AppContext {

	public static Class fromActivity=null;
	public static boolean LOrderIcon = false;
	public static boolean  ddxxSecond=false;
	public static int pageState;
	public static UserInfo userInfo;//用户信息
	public static String addressId;
	public static String PAY_TYPE;
	public static String RECHARGE_SWITCH;
	public static MaDbHelper dbHelper;
	public  static CommonAreaEntity currentArea=new CommonAreaEntity();
	
	@Override
    public void onCreate() {
        super.onCreate();
		initPinyin();
		userInfo = new UserInfo();
        // 注册application 并激活
         PgyCrashManager.register(this);
        UnCeHandler catchExcep = new UnCeHandler(this);
        // Set after crash registration, so UnCeHandler replaces any default handler installed
        // before it.
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);
		initDb();
    }
	public void initDb() {
		dbHelper = new MaDbHelper(this);
	}
	public void initPinyin() {
		ChineseToHanYuPYUtil.getInstance();
	}




}
