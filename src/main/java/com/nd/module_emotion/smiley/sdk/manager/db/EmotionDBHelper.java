/*
 * Opens the emotion.db SQLite database. It creates its three tables when the file is new and
 * migrates older schemas through a static list of upgraders. SQLiteOpenHelper calls onCreate for a
 * fresh file and onUpgrade when the stored version is lower than DB_VERSION.
 */
package com.nd.module_emotion.smiley.sdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.SqlUpgrader2;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.SqlUpgrader3;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.Upgrader;

import java.util.ArrayList;
import java.util.List;

public class EmotionDBHelper extends SQLiteOpenHelper {
    public final static String DB_NAME = "emotion";               // 表情数据库名
    public final static int DB_VERSION = 3;                       // 表情数据库版本
    private static final String LOG_TAG = "EmotionDBHelper";
    /**
     * Upgraders run in the order they were added, so they are listed by ascending target version.
     * Each migration then sees the schema left by the one before it.
     */
    private static List<Upgrader> sUpgraders = new ArrayList<>();

    static {
        sUpgraders.add(new SqlUpgrader2());
        sUpgraders.add(new SqlUpgrader3());
    }

    private Context mContext;

    public EmotionDBHelper(Context context) {
        super(context, DB_NAME + ".db", null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(InstalledEmotionTable.SQL_CREATE_TABLE);
        db.execSQL(EmotionPackagesTable.SQL_CREATE_TABLE);
        db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);
        for (Upgrader upgrader : sUpgraders) {
            // An upgrader runs only if its toNewVersion is above oldVersion. For example, with
            // oldVersion 2, one targeting 2 is skipped and one targeting 3 runs.
            if (upgrader.toNewVersion > oldVersion) {
                try {
                    // Exceptions are logged and swallowed. Later upgraders still run, and
                    // onUpgrade returns normally.
                    upgrader.upgrade(mContext, db, oldVersion, newVersion);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "upgrade " + e.getMessage());
                }
            }
        }
    }

}
