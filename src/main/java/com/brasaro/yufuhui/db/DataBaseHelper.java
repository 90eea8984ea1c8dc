/*
 * Creates the two tables of the app's database file. On an upgrade it drops both tables and
 * creates them again, so every stored row is lost.
 */
package com.brasaro.yufuhui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the search history and the content that DataUtil.ExitLogin clears.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "yufuhui.db";
    public static final String TABLE_SPECIAL_SEARCH = "special_search";
    public static final String TABLE_S_CONTENT = "s_content";

    public DataBaseHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SPECIAL_SEARCH
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT UNIQUE)");
        db.execSQL("CREATE TABLE " + TABLE_S_CONTENT
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPECIAL_SEARCH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_S_CONTENT);
        onCreate(db);
    }
}
