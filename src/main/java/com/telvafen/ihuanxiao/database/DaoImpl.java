/*
 * Wraps ORMLite DAO calls for one entity class, which is fixed at construction. Every call fetches
 * the DAO again from the application-wide dbHelper. Each method catches SQLException, prints the
 * stack trace and carries on. As a result, reads return an empty list and writes do nothing when
 * the database call fails, so callers cannot tell a failure from an empty table.
 */
package com.telvafen.ihuanxiao.database;

import com.j256.ormlite.dao.Dao;
import com.telvafen.ihuanxiao.app.PgyApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作的实现类
 */
public class DaoImpl<T> {
    /**
     * Raw entity class handed to getDao; the unchecked cast to Dao<T,Integer> relies on it
     * matching T.
     */
    private Class aClass;
    public DaoImpl(Class cls) {
        aClass=cls;
    }
   //查询所有数据
    @SuppressWarnings("unchecked")
    public List<T>query(){
        // Starts empty so a failed lookup still returns a non-null list.
        List<T> books = new ArrayList<T>();
        try {
            Dao<T,Integer> mDao = PgyApplication.dbHelper.getDao(aClass);
            books = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }
    //按某一列等于给定值查询
    public List<T>query(String columnName,Object pattern){
        List<T> books = new ArrayList<T>();
        try {
            Dao<T,Integer> mDao = PgyApplication.dbHelper.getDao(aClass);
            books = mDao.queryBuilder().where().eq(columnName, pattern).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return books;
    }
    //删除表中某条记录
    public void delete(T object){
        try {
            PgyApplication.dbHelper.getDao(aClass).delete(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //添加一条记录到数据库
    public void add(T object){

        try {
            PgyApplication.dbHelper.getDao(aClass).create(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //更新一条记录到数据库
    public void update(T object){

        try {
            PgyApplication.dbHelper.getDao(aClass).update(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //模糊查询
    public List<T>like(String columnName,String pattern){
        List<T> books = new ArrayList<T>();
        try {
            Dao<T,Integer> mDao = PgyApplication.dbHelper.getDao(aClass);
            // LIKE adds no wildcards, so the caller must put % or _ into pattern itself, e.g.
            // "%abc%" to match anywhere in the column.
            books = mDao.queryBuilder().where().like(columnName, pattern).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return books;
    }

    //有排序功能的查询：
    public List<T> query(String columnName, String pattern, String orderby, boolean isUp) {
        List<T> books = new ArrayList<T>();
        try {
            Dao<T,Integer> mDao = PgyApplication.dbHelper.getDao(aClass);
            // isUp true sorts ascending by the orderby column, false descending; the filter is
            // still an equality match on columnName.
            books = mDao.queryBuilder().orderBy(orderby, isUp).where().eq(columnName, pattern).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return books;

    }

}
