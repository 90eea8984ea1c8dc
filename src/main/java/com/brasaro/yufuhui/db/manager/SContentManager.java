/*
 * Gives one shared instance whose helper opens the database at version 2, built on the application
 * context rather than the caller's. clean deletes every row of the content table.
 */
package com.brasaro.yufuhui.db.manager;

import android.content.Context;

import com.brasaro.yufuhui.db.DataBaseHelper;

/**
 * The locally kept content of the logged-in user, cleared at logout.
 */
public class SContentManager {
    private static SContentManager instance;
    private final DataBaseHelper helper;

    private SContentManager(Context context) {
        helper = new DataBaseHelper(context.getApplicationContext(), null, 2);
    }

    public static synchronized SContentManager getInstance(Context context) {
        if (instance == null) {
            instance = new SContentManager(context);
        }
        return instance;
    }

    public void clean() {
        helper.getWritableDatabase().delete(DataBaseHelper.TABLE_S_CONTENT, null, null);
    }
}
