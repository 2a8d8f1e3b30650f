/*
 * Keeps messages in one SQLite table whose column names are the constants below, all stored as
 * text apart from the auto-increment _id. Updates and deletes find rows by msg_id rather than _id,
 * so every row sharing that msg_id is affected. queryAll reads the whole table into MsgBean
 * objects in insertion order.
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

/**
 * 本地消息库：每条消息一行，code 为消息类别。MessageDetailActivity 按类别显示、删除并标记已读，
 * MessageListAdapter 按类别统计未读数（read 为 "false" 的记录）。
 */
public class MsgDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME="message.db";
	static final String TABLE_NAME="msg";
	static final String ID="_id";
	static final String MSGID="msg_id";
	static final String ICON="icon";
	static final String NAME="name";
	static final String CODE="code";
	static final String CONTENT="content";
	static final String SENDTIME="send_time";
	static final String READ="read";
	/**
	 * 使用版本号1和默认游标工厂的构造函数。
	 * @param context
	 */
	public MsgDBHelper(Context context) {
		super(context,DB_NAME,null,1);
		LogUtil.d("dbhelper","创建数据库message.db");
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
		// Runs when message.db is first created, and the if-not-exists clause leaves an existing
		// msg table untouched.
		db.execSQL(sql);//在数据库db中创建表
		LogUtil.d("dbhelper","创建表msg");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按消息id删除记录
	 * @return 返回影响的数据库的记录数
	 */
	public int deleteRecord(String msgId){
		SQLiteDatabase db=getWritableDatabase();
		//第一个参数为表名，第二个参数为删除条件，第三个参数为条件的值
		int count=db.delete(TABLE_NAME, MSGID+"=?", new String[ ]{ msgId });
		// 0 when no row has that msg_id.
		return count;
	}
	/**
	 * 按消息id更新记录，返回更新的记录数
	 */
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
		// Every column is overwritten from the bean, so a null getter writes NULL. When no row has
		// the bean's msg_id, nothing is inserted and 0 is returned.
		int count=db.update(TABLE_NAME, values, MSGID+"=?", new String[ ]{ bean.getMsg_id() });
		return count;
	}
	/**
	 * 查询表中所有消息记录，按插入的先后排列
	 */
	public ArrayList<MsgBean> queryAll() {
		SQLiteDatabase db=getReadableDatabase();
		// All columns are selected, and ordering by the auto-increment _id gives the order in
		// which rows were inserted.
		Cursor c=db.query(TABLE_NAME, null, null, null, null, null, ID+" asc");
		ArrayList<MsgBean> messageList=new ArrayList<MsgBean>();
		while(c.moveToNext()){
			int id=c.getInt(c.getColumnIndex(ID));
			String msg_id=c.getString(c.getColumnIndex(MSGID));
			String icon=c.getString(c.getColumnIndex(ICON));
			String name=c.getString(c.getColumnIndex(NAME));
			String code=c.getString(c.getColumnIndex(CODE));
			String content=c.getString(c.getColumnIndex(CONTENT));
			String send_time=c.getString(c.getColumnIndex(SENDTIME));
			String read=c.getString(c.getColumnIndex(READ));

			// The row's _id goes into the bean along with the text columns, in the constructor's
			// order.
			MsgBean sBean=new MsgBean(id, msg_id, icon, name, code, content, send_time, read);
			messageList.add(sBean);
		}
		//游标不用了记得关闭
		c.close();
		return messageList;
	}
}
