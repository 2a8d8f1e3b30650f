/*
 * Stores message records in the msg02 table of message02.db through plain Android SQLite calls,
 * mapping MsgBean fields to columns one by one. Inserts, updates and deletes open the writable
 * database, and queryAll opens the readable one. Update and delete both find rows by the code
 * column, not by the _id key, so every row sharing a code is affected. The version passed to the
 * superclass decides whether onUpgrade runs and creates the Category table.
 */
package com.telvafen.ihuanxiao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.bean.MsgBean;

import java.util.ArrayList;

public class  Msg02DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="message02.db";
	static final String TABLE_NAME="msg02";
	static final String ID="_id";
	static final String MSGID="msg_id";
	static final String ICON="icon";
	static final String NAME="name";
	static final String CODE="code";
	static final String CONTENT="content";
	static final String SENDTIME="send_time";
	static final String READ="read";
	/**
	 * Created only in onUpgrade, never in onCreate, so a database first created at version 1 has
	 * no Category table.
	 */
	public static final String CREATE_MSG03 = "create table Category (" +
			"id integer primary key autoincrement, "+
			"name text, "+
			"code integer)";
	/**
	 * 使用版本号1和默认游标工厂的构造函数。
	 * @param context
	 */
	public Msg02DBHelper(Context context) {
		// Null selects the default cursor factory; the last argument is the version compared with
		// the stored one to choose between onCreate and onUpgrade.
		super(context,DB_NAME,null,1);
		LogUtil.d("dbhelper","创建数据库db");
	}
	//创建消息表
	@Override
	public void onCreate(SQLiteDatabase db) {
		//建表的sql语句
		String sql="create table if not exists "+ TABLE_NAME +"("+ ID
				+" integer primary key autoincrement," +  MSGID
				+" varchar(100)," +  ICON+" varchar(100)," +NAME
				+" varchar(100)," +  CODE+" varchar(100)," +CONTENT
				+" varchar(1000)," +  SENDTIME+" datetext," +READ
				+" varchar(50))";
		db.execSQL(sql);//在数据库db中创建表
		LogUtil.d("dbhelper","创建表msg02");
	}
	/**
	 * 数据库版本升级：从版本1升级时创建Category表
	 * @param db
	 * @param oldVersion 原来的版本
	 * @param newVersion 新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
			// Runs only when the stored version is 1; no break follows, so control falls into the
			// empty default.
			case 1:

				db.execSQL(CREATE_MSG03);
				LogUtil.d("dbhelper","创建表Category");
			default:
		}

	}

	//插入数据
	public int insertRecored(MsgBean bean){
		ContentValues values=new ContentValues();
		values.put(MSGID, bean.getMsg_id());
		values.put(ICON, bean.getIcon());
		values.put(NAME,bean.getName() );
		values.put(CODE, bean.getCode());
		values.put(CONTENT, bean.getContent());
		values.put(SENDTIME, bean.getSend_time());
		values.put(READ, bean.getRead());
		//创建或打开可读写的数据库
		SQLiteDatabase db=getWritableDatabase();
		//第一个参数为表名，第二个参数为nullColumnHack ，第三个参数为key-value键值对
		long count=db.insert(TABLE_NAME,null,values);
		// insert returns the new row id, or -1 on failure; the cast to int truncates ids beyond
		// the int range.
		return (int)count;
	}
	/**
	 * 按code删除记录
	 * @return 返回影响的数据库的记录数
	 */
	public int deleteRecord(String code){
		SQLiteDatabase db=getWritableDatabase();
		//第一个参数为表名，第二个参数为删除条件，第三个参数为条件的值
		int count=db.delete(TABLE_NAME, CODE+"=?", new String[ ]{ code });
		return count;
	}
	public int updateRecored(MsgBean bean){
		ContentValues values=new ContentValues();
		values.put(MSGID, bean.getMsg_id());
		values.put(ICON, bean.getIcon());
		values.put(NAME,bean.getName() );
		values.put(CODE, bean.getCode());
		values.put(CONTENT, bean.getContent());
		values.put(SENDTIME, bean.getSend_time());
		values.put(READ, bean.getRead());
		SQLiteDatabase db=getWritableDatabase();
		// _id is never put into values, so each row keeps its key; the where clause matches every
		// row whose code equals the bean's code, and the returned count says how many changed.
		int count=db.update(TABLE_NAME, values, CODE+"=?", new String[ ]{ bean.getCode() });
		return count;
	}
	/**
	 * 查询表中所有消息记录
	 */
	public ArrayList<MsgBean> queryAll() {
		SQLiteDatabase db=getReadableDatabase();
		//db.query的方法参数 第一个参数：数据库表名 返回：一个cursor对象
		Cursor c=db.query(TABLE_NAME, null, null, null, null, null, null);
		ArrayList<MsgBean> messageList=new ArrayList<MsgBean>();
		//moveToNext()是在当前索引位置的基础上往下走一条记录，false反映失败或已经过了记录集中的最后一项。
		while(c.moveToNext()){
			// Columns are looked up by name, so the column order in the create statement does not
			// matter; send_time is read back as text.
			int id=c.getInt(c.getColumnIndex(ID));
			String msg_id=c.getString(c.getColumnIndex(MSGID));
			String icon=c.getString(c.getColumnIndex(ICON));
			String name=c.getString(c.getColumnIndex(NAME));
			String code=c.getString(c.getColumnIndex(CODE));
			String content=c.getString(c.getColumnIndex(CONTENT));
			String send_time=c.getString(c.getColumnIndex(SENDTIME));
			String read=c.getString(c.getColumnIndex(READ));

			MsgBean sBean=new MsgBean(id, msg_id, icon, name, code, content, send_time, read);
			messageList.add(sBean);
		}
		//游标不用了记得关闭
		c.close();
		return messageList;
	}
}
