package com.syterix.mobile.csi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, with the tables LocalDbManager reads and writes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "csi.db";
    private static final int DB_VERSION = 1;

    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS T_RECENT_SCAN (code TEXT, name TEXT, stockCode TEXT, ischecks TEXT, time INTEGER, gsonData TEXT)",
            "CREATE TABLE IF NOT EXISTS T_DOWNLOADTHREAD (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE IF NOT EXISTS T_SELF_SELECT (code TEXT, gsonData TEXT)",
            "CREATE TABLE IF NOT EXISTS T_HOLD_RECORD (stockId TEXT, gsonData TEXT)",
            "CREATE TABLE IF NOT EXISTS t_gesture (code TEXT, content TEXT, isCanTry INTEGER)",
            "CREATE TABLE IF NOT EXISTS T_RECENT_LOGIN_NEW (_id INTEGER PRIMARY KEY AUTOINCREMENT, bindMobile TEXT, name TEXT, imgCode TEXT)",
            "CREATE TABLE IF NOT EXISTS T_SELECTED_COMMODITY (_id INTEGER PRIMARY KEY AUTOINCREMENT, issueShort TEXT, issueCode TEXT)",
            "CREATE TABLE IF NOT EXISTS T_MARKET_LIST (stockId TEXT, gsonData TEXT)",
            "CREATE TABLE IF NOT EXISTS T_MY_USER_SCAN (userCode TEXT, userType TEXT)",
    };

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
