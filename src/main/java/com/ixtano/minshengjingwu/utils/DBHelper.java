package com.ixtano.minshengjingwu.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
    }

    public DBHelper(Context context) {
        super(context, dbname, null, version);
    }

    public static int version = 1;
    public static String dbname = "msjw.db";

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS citys(id integer primary key autoincrement,provinceId int(10),name varchar(64),code varchar(32))");
        db.execSQL("CREATE TABLE IF NOT EXISTS line(id integer primary key autoincrement,mileage int(10),name varchar(32),lineNo varchar(10),type int(10),city varchar(32))");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
