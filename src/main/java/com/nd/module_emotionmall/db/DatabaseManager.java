/*
 * Keeps one SQLiteDatabase per process for the emotion mall's download table, behind a
 * synchronized singleton. Callers pair each openDatabase with one closeDatabase, and a counter
 * tracks the pairs still open. The first open builds the helper and opens the file; the last close
 * shuts it. The helper is built once, from the application context of the first caller.
 */
package com.nd.module_emotionmall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The emotion mall's own database: the downloads (t_emotion_download, EmotionDownloadDao), opened
 * and closed in pairs; it stays open while any caller holds it.
 */
public final class DatabaseManager {
    private static final String DB_NAME = "emotionmall.db";
    private static final int DB_VERSION = 1;
    private static DatabaseManager sInstance;

    private SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase; the file is closed when it
     * falls back to zero.
     */
    private int mOpenCount;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (mHelper == null) {
            mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS t_emotion_download (_id VARCHAR PRIMARY KEY, url VARCHAR, "
                            + "file_path VARCHAR, addition_info VARCHAR, total_size INTEGER, _uid INTEGER, "
                            + "_env VARCHAR, _create_time INTEGER, _modify_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Reopens when no caller holds the database or the handle was closed elsewhere; otherwise
        // every caller gets the same shared handle.
        if (mOpenCount == 0 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        mOpenCount++;
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Closes beyond the number of opens are ignored, so the count never goes negative; two
        // opens and three closes shut the file on the second close and do nothing on the third.
        if (mOpenCount > 0 && --mOpenCount == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
