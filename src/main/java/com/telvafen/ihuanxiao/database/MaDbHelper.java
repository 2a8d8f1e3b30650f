/*
 * Opens the app's SQLite file through ORMLite under a fixed name and version. When the file is
 * first created, it makes the one table mapped from CommonAreaEntity.
 */
package com.telvafen.ihuanxiao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;

import java.sql.SQLException;

/**
 * ORMLite 数据库帮助类：DaoImpl 通过 PgyApplication.dbHelper 取得各表的 Dao。
 */
public class MaDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "ihuanxiao.db";
    private static final int DB_VERSION = 1;

    public MaDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    //创建 ORMLite 实体的表
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table and its rows alone. A failure is
            // only logged, so the helper still opens.
            TableUtils.createTableIfNotExists(connectionSource, CommonAreaEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
