/*
 * Opens the app's SQLite database and, when the database file is first created, builds five tables
 * and fills the line table from the bundled assets/lines.json. SQLiteOpenHelper calls onCreate
 * only for a new database, so the seed rows are loaded once. onUpgrade does nothing, so raising
 * version leaves existing tables and rows as they are.
 */
package com.ixtano.minshengjingwu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Kept so that onCreate can reach the assets, because SQLiteOpenHelper calls onCreate on first
     * open rather than in the constructor.
     */
    private final Context context;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    public DBHelper(Context context) {
        super(context, dbname, null, version);
        this.context = context;
    }

    /**
     * The one-argument constructor reads these values, and they are set when the class loads,
     * before any constructor runs.
     */
    public static int version = 1;
    public static String dbname = "msjw.db";

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS citys(id integer primary key autoincrement,provinceId int(10),name varchar(64),code varchar(32))");
        db.execSQL("CREATE TABLE IF NOT EXISTS line(id integer primary key autoincrement,mileage int(10),name varchar(32),lineNo varchar(10),type int(10),city varchar(32),allCitys varchar(256),parentId int(10),startCity varchar(32),endCity varchar(32))");
        db.execSQL("CREATE TABLE IF NOT EXISTS line_relation(lineId int(10),parentId int(10))");
        db.execSQL("CREATE TABLE IF NOT EXISTS line_city(cityId int(10),lineId int(10),level int(10))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_line(lineId int(10),mainId int(10))");
        // 高速线路数据 from assets/lines.json
        try (InputStream in = context.getAssets().open("lines.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token for the JSON parser.
            JSONArray lines = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                // A city value such as "A-B-C" gives startCity A and endCity C. A value with no
                // dash puts the whole value in both columns.
                String[] ends = line.getString("city").split("-");
                ContentValues values = new ContentValues();
                // The JSON id is written explicitly, so line rows keep the ids from the asset
                // instead of autoincrement ones.
                values.put("id", line.getInt("id"));
                values.put("mileage", line.getInt("mileage"));
                values.put("name", line.getString("name"));
                values.put("lineNo", line.getString("lineNo"));
                values.put("type", line.getInt("type"));
                values.put("city", line.getString("city"));
                values.put("allCitys", line.getString("allCitys"));
                values.put("parentId", line.getInt("parentId"));
                values.put("startCity", ends[0]);
                values.put("endCity", ends[ends.length - 1]);
                db.insert("line", null, values);
            }
        } catch (Exception e) {
            // Any read, parse or missing-key error aborts onCreate. SQLiteOpenHelper runs onCreate
            // inside a transaction, so the new tables and rows are rolled back and the open fails.
            throw new IllegalStateException("assets/lines.json", e);
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
