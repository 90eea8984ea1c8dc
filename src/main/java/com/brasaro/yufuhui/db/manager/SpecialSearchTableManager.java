/*
 * Reads and clears the search history through one shared helper at version 2, the same version
 * SContentManager opens. Adding a search is left to the caller, who runs the statement built by
 * getSqlInsertSearch.
 */
package com.brasaro.yufuhui.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.brasaro.yufuhui.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search history, newest first. Each row is a map with the key "content".
 */
public class SpecialSearchTableManager {
    /**
     * A higher number than other openers use makes the helper run onUpgrade, which drops both
     * tables.
     */
    private static final int DB_VERSION = 2;
    private static SpecialSearchTableManager instance;
    private final DataBaseHelper helper;

    private SpecialSearchTableManager(Context context) {
        helper = new DataBaseHelper(context.getApplicationContext(), null, DB_VERSION);
    }

    public static synchronized SpecialSearchTableManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpecialSearchTableManager(context);
        }
        return instance;
    }

    public List<Map<String, String>> getAllSearch() {
        List<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(DataBaseHelper.TABLE_SPECIAL_SEARCH,
                new String[]{"content"}, null, null, null, null, "_id DESC");
        try {
            // The finally block closes the cursor even if reading fails. An empty table gives an
            // empty list.
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                row.put("content", cursor.getString(0));
                list.add(row);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The statement the callers run with execSQL (which takes no arguments) to store the map's
     * "content"; a repeated search moves to the top. The value is quoted by DatabaseUtils.
     */
    public String getSqlInsertSearch(Map<String, String> map) {
        // A missing "content" key becomes the text "null" through String.valueOf. Quoting doubles
        // any single quote, so a value like it's is stored unchanged.
        return "INSERT OR REPLACE INTO " + DataBaseHelper.TABLE_SPECIAL_SEARCH + " (content) VALUES ("
                + DatabaseUtils.sqlEscapeString(String.valueOf(map.get("content"))) + ")";
    }

    public void clean() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(DataBaseHelper.TABLE_SPECIAL_SEARCH, null, null);
    }
}
