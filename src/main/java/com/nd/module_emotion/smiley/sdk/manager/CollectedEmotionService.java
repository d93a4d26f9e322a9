/*
 * Keeps each user's favourite emotion codes in the collected-emotion table, with rows keyed by
 * user id and environment. Every public method opens the database through SmileyManager and closes
 * it in a finally block, which keeps each open paired with a close in the manager's open count.
 * All methods are synchronized on the service, so writes from different threads run one after
 * another. flush replaces the whole set in one transaction, saveCollectedEmotCode adds one code
 * unless it is already there, and reads return codes in insertion order.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;

/** The favourite emotion codes of each user and environment, kept in the emotion database. */
public final class CollectedEmotionService {
    /**
     * The bound arguments must come in this order: uid as text, then env.
     */
    private static final String WHERE_USER = "_uid=? AND _env=?";

    private final SmileyManager mManager;

    CollectedEmotionService(SmileyManager manager) {
        mManager = manager;
    }

    /** Replaces the user's codes with the given ones (the server's list). */
    public synchronized void flush(Context context, List<String> codes, long uid, String env) {
        SQLiteDatabase db = mManager.openEmotionDatabase(context);
        try {
            db.beginTransaction();
            // The delete and the inserts share one transaction: if an insert throws,
            // endTransaction runs without setTransactionSuccessful and the old list stays. A null
            // list just clears the user's codes, and duplicates in the list are inserted as they
            // come.
            db.delete(CollectedEmotionTable.TABLE_NAME, WHERE_USER, new String[]{String.valueOf(uid), env});
            if (codes != null) {
                for (String code : codes) {
                    insert(db, code, uid, env);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            mManager.closeEmotionDatabase();
        }
    }

    public synchronized void saveCollectedEmotCode(Context context, String code, long uid, String env) {
        // Empty codes and codes the user already has are skipped. hasCollectedEmotCode opens and
        // closes the database on its own before this method opens it; this works because the lock
        // is reentrant on the same thread.
        if (TextUtils.isEmpty(code) || hasCollectedEmotCode(context, code, uid, env)) {
            return;
        }
        SQLiteDatabase db = mManager.openEmotionDatabase(context);
        try {
            insert(db, code, uid, env);
        } finally {
            mManager.closeEmotionDatabase();
        }
    }

    public synchronized void removeCollectedEmotCodes(Context context, List<String> codes, long uid, String env) {
        SQLiteDatabase db = mManager.openEmotionDatabase(context);
        try {
            // The list must not be null. Each code is deleted by its own statement, and a code the
            // user does not have deletes nothing.
            for (String code : codes) {
                db.delete(CollectedEmotionTable.TABLE_NAME, WHERE_USER + " AND " + CollectedEmotionTable.CODE + "=?",
                        new String[]{String.valueOf(uid), env, code});
            }
        } finally {
            mManager.closeEmotionDatabase();
        }
    }

    /** The user's codes, oldest first. */
    public synchronized List<String> resumeAllCollectedEmotCodes(Context context, long uid, String env) {
        List<String> codes = new ArrayList<String>();
        SQLiteDatabase db = mManager.openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            // Sorting by rowid returns codes in insertion order, which for a flushed list is the
            // order the server gave.
            cursor = db.query(CollectedEmotionTable.TABLE_NAME, new String[]{CollectedEmotionTable.CODE}, WHERE_USER,
                    new String[]{String.valueOf(uid), env}, null, null, "rowid");
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mManager.closeEmotionDatabase();
        }
        return codes;
    }

    public synchronized boolean hasCollectedEmotCode(Context context, String code, long uid, String env) {
        // Loads the whole list for each check, so its cost grows with the number of favourites.
        return resumeAllCollectedEmotCodes(context, uid, env).contains(code);
    }

    private static void insert(SQLiteDatabase db, String code, long uid, String env) {
        ContentValues values = new ContentValues();
        // The primary key is a random UUID, so inserts never clash on it; uniqueness of codes
        // comes only from the check in saveCollectedEmotCode.
        values.put("_id", IDGenerator.generateGUID());
        values.put(CollectedEmotionTable.CODE, code);
        values.put("_uid", uid);
        values.put("_env", env);
        values.put("_create_time", System.currentTimeMillis());
        db.insert(CollectedEmotionTable.TABLE_NAME, null, values);
    }
}
