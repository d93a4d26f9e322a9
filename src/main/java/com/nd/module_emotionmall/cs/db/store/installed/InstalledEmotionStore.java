/*
 * Keeps the installed-emotion table, with each row identified by package id, user id and
 * environment string. Every public method opens the emotion database through SmileyManager, runs
 * one query or write, and closes it again in a finally block. All methods are static synchronized,
 * so calls from different threads run one at a time under the class lock. Writes run inside a
 * transaction: upsert updates first and inserts only when no row matched, and save is upsert with
 * no position. Reads turn rows into EmotionStoreEntry objects through readEntry. Exceptions are
 * caught, so reads fall back to 0, -1 or null, and failed writes are dropped without a signal.
 */
package com.nd.module_emotionmall.cs.db.store.installed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotionmall.common.IdGenerator;
import com.nd.module_emotionmall.cs.db.store.EmotionStoreBase;
import com.nd.module_emotionmall.cs.db.store.entry.EmotionStoreEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的表情库操作类
 */
public final class InstalledEmotionStore extends EmotionStoreBase {

    /**
     * Counts the rows for one user in one environment. The count is taken before the finally block
     * closes the cursor. No matching rows and a failed query both give 0, so callers cannot tell
     * them apart.
     */
    public static synchronized int countByUid(Context context, long uid, String env) {
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("t_Installed_emotion", null,
                    "_uid=? AND _env=?",
                    new String[]{String.valueOf(uid), env}, null, null, null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return 0;
    }

    /**
     * Counts rows for a package across all users in the environment. On an exception this returns
     * -1, unlike countByUid's 0, so an error can be told apart from an empty result.
     */
    public static synchronized int countByPkgId(Context context, String pkgId, String env) {
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("t_Installed_emotion", null,
                    InstalledEmotionTable.PKG_ID + "=? AND _env=?",
                    new String[]{pkgId, env}, null, null, null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return -1;
    }

    public static synchronized EmotionStoreEntry findByPkgId(Context context, String pkgId, long uid, String env) {
        // The database is never opened when the guard fails, so an empty package id or uid 0
        // yields null with no query.
        if (TextUtils.isEmpty(pkgId) || uid == 0) { // 查询是条件不满足直接返回
            return null;
        }
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);

        Cursor cursor = null;
        try {
            cursor = database.query("t_Installed_emotion", null,
                    InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env}, null, null, null);
            EmotionStoreEntry entry = null;
            // Only the first matching row is read; any further rows with the same package id, user
            // and environment are ignored.
            if (cursor.moveToFirst()) {
                entry = readEntry(cursor);
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return null;
    }

    /**
     * Reads the cursor's current row without moving it. Callers query with a null projection, so
     * all columns are present. A missing column makes getColumnIndexOrThrow throw, and the
     * caller's catch turns that into its fallback value.
     */
    private static synchronized EmotionStoreEntry readEntry(Cursor cursor) {
        EmotionStoreEntry entry = null;
        if (cursor != null && !cursor.isClosed()) {
            // Columns go into entry fields as follows: package id to key, category id to url,
            // create time to lastModified, modify time to size, env to path, package path to
            // title, and position to pageCount.
            long createTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("_create_time"));

            long modifyTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("_modify_time"));

            String path = cursor.getString(cursor.
                    getColumnIndexOrThrow("_env"));

            String key = cursor.getString(cursor
                    .getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));

            String url = cursor.getString(cursor.
                    getColumnIndexOrThrow(InstalledEmotionTable.CATEGORY_ID));

            String title = cursor.getString(cursor.
                    getColumnIndexOrThrow(InstalledEmotionTable.PATH));

            int pageCount = cursor.getInt(cursor
                    .getColumnIndexOrThrow("position"));
            entry = new EmotionStoreEntry();
            entry.key = key;
            entry.url = url;
            entry.lastModified = createTime;
            entry.size = modifyTime;
            entry.path = path;
            entry.title = title;
            entry.pageCount = pageCount;
        }
        return entry;
    }

    public static synchronized void updatePosition(Context context, String pkgId, int position, long uid, String env) {
        // Changes only the position and modify time of an existing row. If no row matches, nothing
        // is inserted and the call has no effect.
        if (TextUtils.isEmpty(pkgId) || uid == 0) { // 查询是条件不满足直接返回
            return;
        }

        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues values = new ContentValues();
        long time = System.currentTimeMillis();
        values.put("_modify_time", time);
        values.put("position", position);
        database.beginTransaction();
        try {
            database.update("t_Installed_emotion", values,
                    InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; an exception in
            // update skips it, so the change is rolled back.
            database.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
    }

    /**
     * The version, category, path and env values are written only when non-empty, and position
     * only when it is zero or more. On update, any column left out keeps its stored value rather
     * than being cleared.
     */
    public static synchronized void upsert(Context context, String pkgId, String categoryId, String version, String
            pkgPath, int position, long uid, String env) {

        if (TextUtils.isEmpty(pkgId) || uid == 0) { // 查询是条件不满足直接返回
            return;
        }
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues values = new ContentValues();
        values.put(InstalledEmotionTable.PKG_ID, pkgId);
        if (!TextUtils.isEmpty(version)) {
            values.put(InstalledEmotionTable.VERSION, version);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            values.put(InstalledEmotionTable.CATEGORY_ID, categoryId);
        }
        if (!TextUtils.isEmpty(pkgPath)) {
            values.put(InstalledEmotionTable.PATH, pkgPath);
        }
        // A negative position, such as the -1 passed by save, leaves the stored position untouched
        // on update and omits the column on insert.
        if (position >= 0) {
            values.put("position", position);
        }
        values.put("_uid", uid);
        if (!TextUtils.isEmpty(env)) {
            values.put("_env", env);
        }
        long time = System.currentTimeMillis();
        values.put("_modify_time", time);
        database.beginTransaction();
        try {
            // update returns the number of matched rows. For example, an existing row gives 1 and
            // no insert follows, while a first install gives 0 and a row is inserted with a fresh
            // id. The update and the insert share one transaction, so both are committed or
            // neither is. Create time is set only on insert; modify time is refreshed on every
            // call.
            int i = database.update("t_Installed_emotion", values,
                    InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            // 没有可更新的记录时插入新记录
            if (i <= 0) {
                values.put("_id", IdGenerator.generateId());
                values.put("_create_time", time);
                database.insert("t_Installed_emotion", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
    }

    /**
     * Same as upsert with position -1, so a reinstall or version change keeps the row's existing
     * position.
     */
    public static synchronized void save(Context context, String pkgId, String categoryId, String remoteVersion, String
            pkgPath, long uid, String env) {
        upsert(context, pkgId, categoryId, remoteVersion, pkgPath, -1, uid, env);
    }

    public static synchronized List<EmotionStoreEntry> listByCategory(Context context, String
            emotionCategoryId, long uid, String env) {
        // A uid of 0 returns null without touching the database.
        if (uid == 0) {
            return null;
        }
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("t_Installed_emotion", null,
                    InstalledEmotionTable.CATEGORY_ID + "=? AND _uid=? AND _env=?",
                    new String[]{emotionCategoryId, String.valueOf(uid), env}, null, null, null);
            // When no rows match, the method returns null rather than an empty list, so callers
            // must check for null.
            if (cursor.moveToFirst()) {
                List<EmotionStoreEntry> list = new ArrayList<EmotionStoreEntry>();
                EmotionStoreEntry entry;
                do {
                    entry = readEntry(cursor);
                    // A null entry only occurs for a closed cursor; the check keeps such entries
                    // out of the list.
                    if (entry != null) {
                        list.add(entry);
                    }
                } while (cursor.moveToNext());
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return null;
    }

    public static synchronized boolean delete(Context context, String pkgId, long uid, String env) {
        if (TextUtils.isEmpty(pkgId) || uid == 0) { // 查询是条件不满足直接返回
            return false;
        }
        boolean restult = false;
        SQLiteDatabase database = SmileyManager.getInstance().openEmotionDatabase(context);
        try {
            database.beginTransaction();
            // Returns true only when at least one row was deleted. No match, an invalid guard or
            // an exception all give false, and the transaction rolls back on an exception.
            int i = database.delete("t_Installed_emotion", InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{pkgId, String.valueOf(uid), env});
            if (i > 0) {
                restult = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return restult;
    }
}
