/*
 * Reads, writes and deletes emotion package rows in the t_emotion_pkgs table. Each row is keyed by
 * package id, user id and environment. Each public method opens the database through SmileyManager
 * and closes it in finally. The public methods are static synchronized on the class, so within the
 * process only one runs at a time. Images, smileys and languages are stored as JSON text using
 * FastJsonUtil and parsed back when a row is turned into an EmotionPackage.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.util.FastJsonUtil;
import com.nd.module_emotion.smiley.sdk.manager.util.IDGenerator;

public class EmotionPackagesDao {
    private static final String LOG_TAG = "EmotionPackagesDao";
    private static final String TABLE_EMOTION_PACKAGES = "t_emotion_pkgs";

    /**
     * Private constructor, because the class is used only through its static methods.
     */
    private EmotionPackagesDao() {
    }

    /**
     * 游标组包
     */
    private synchronized static EmotionPackage buildEmotionPackage(Cursor cursor) {
        EmotionPackage emotionPackage = null;
        // A null or closed cursor gives null. Otherwise the caller must already have moved the
        // cursor onto a row, as findEmotionPackage does with moveToFirst.
        if (cursor != null && !cursor.isClosed()) {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
            // table must contain every column read here.
            String pkgId = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PKG_ID));
            String categoryId = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.CATEGORY_ID));
            String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.PATH));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            String smileyExt = cursor.getString(cursor.getColumnIndexOrThrow("smiley_ext"));
            String thumbExt = cursor.getString(cursor.getColumnIndexOrThrow("thumb_ext"));
            String visable = cursor.getString(cursor.getColumnIndexOrThrow("visable"));
            String version = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackagesTable.VERSION));
            // The column is named _order because order is an SQL reserved word.
            String order = cursor.getString(cursor.getColumnIndexOrThrow("_order"));
            String intro = cursor.getString(cursor.getColumnIndexOrThrow("intro"));
            String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            String author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
            String payType = cursor.getString(cursor.getColumnIndexOrThrow("pay_type"));
            String price = cursor.getString(cursor.getColumnIndexOrThrow("price"));

            emotionPackage = new EmotionPackage();
            emotionPackage.setPkgId(pkgId);
            emotionPackage.setCategoryId(categoryId);
            emotionPackage.setPkgName(pkgName);
            emotionPackage.setPath(path);
            emotionPackage.setType(type);
            emotionPackage.setSmileyExt(smileyExt);
            emotionPackage.setThumbExt(thumbExt);
            emotionPackage.setVisable(visable);
            emotionPackage.setVersion(version);
            emotionPackage.setOrder(order);
            emotionPackage.setIntro(intro);
            emotionPackage.setLabel(label);
            emotionPackage.setAuthor(author);
            emotionPackage.setPayType(payType);
            emotionPackage.setPrice(price);

            // imgs, smileys and languages hold the JSON text written by fillContentValues, and
            // FastJsonUtil parses them back into objects here.
            emotionPackage.setImgs(FastJsonUtil.parseObj(cursor.getString(cursor
                    .getColumnIndexOrThrow("imgs")), EmotionImgs.class));
            emotionPackage.setSmileys(FastJsonUtil.parseList(cursor.getString(cursor
                    .getColumnIndexOrThrow("smileys")), Smiley.class));
            emotionPackage.setLanguages(FastJsonUtil.parseList(cursor.getString(cursor
                    .getColumnIndexOrThrow("languages")), EmotionLanguage.class));
        }
        return emotionPackage;
    }

    /**
     * 根据表情包id、用户id、环境删除对应表情包
     *
     * @param packageId 	表情包id
     * @param uid           用户id
     * @param env           环境
     */
    public synchronized static boolean deleteEmotionPackage(Context context, String packageId, long uid,
                                                            String env) {
        boolean result = false;
        // Returns false without opening the database when the id or env is empty or when uid is
        // exactly 0. Negative uids pass this check, unlike in findEmotionPackage.
        if (TextUtils.isEmpty(packageId) || uid == 0 || TextUtils.isEmpty(env)) {
            return result;
        }
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        try {
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise the delete is rolled back.
            db.beginTransaction();
            int delNum = db.delete(TABLE_EMOTION_PACKAGES, EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{packageId, String.valueOf(uid), env});
            // Returns true when at least one row matched. When no row exists, the method returns
            // false without any error.
            if (delNum > 0) {
                result = true;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are logged and not thrown, so the caller sees only the boolean result.
            Log.e(LOG_TAG, "deleteEmotionPackage error-->", e);
        } finally {
            db.endTransaction();
            // The database is closed after every call, so each operation reopens it through
            // SmileyManager.
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return result;
    }

    /**
     * 表情包对象转值
     */
    private static void fillContentValues(ContentValues cv, EmotionPackage emotionPackage) {
        // Only non-empty scalar fields are put. On an update, an empty value therefore leaves the
        // stored column unchanged instead of clearing it.
        String pkgId = emotionPackage.getPkgId();
        if (!TextUtils.isEmpty(pkgId)) {
            cv.put(EmotionPackagesTable.PKG_ID, pkgId);
        }
        String categoryId = emotionPackage.getCategoryId();
        if (!TextUtils.isEmpty(categoryId)) {
            cv.put(EmotionPackagesTable.CATEGORY_ID, categoryId);
        }
        String pkgName = emotionPackage.getPkgName();
        if (!TextUtils.isEmpty(pkgName)) {
            cv.put("pkg_name", pkgName);
        }
        String path = emotionPackage.getPath();
        if (!TextUtils.isEmpty(path)) {
            cv.put(EmotionPackagesTable.PATH, path);
        }
        String type = emotionPackage.getType();
        if (!TextUtils.isEmpty(type)) {
            cv.put("type", type);
        }
        String smileyExt = emotionPackage.getSmileyExt();
        if (!TextUtils.isEmpty(smileyExt)) {
            cv.put("smiley_ext", smileyExt);
        }
        String thumbExt = emotionPackage.getThumbExt();
        if (!TextUtils.isEmpty(thumbExt)) {
            cv.put("thumb_ext", thumbExt);
        }
        String visable = emotionPackage.getVisable();
        if (!TextUtils.isEmpty(visable)) {
            cv.put("visable", visable);
        }
        String version = emotionPackage.getVersion();
        if (!TextUtils.isEmpty(version)) {
            cv.put(EmotionPackagesTable.VERSION, version);
        }
        String order = emotionPackage.getOrder();
        if (!TextUtils.isEmpty(order)) {
            cv.put("_order", order);
        }
        String intro = emotionPackage.getIntro();
        if (!TextUtils.isEmpty(intro)) {
            cv.put("intro", intro);
        }
        String label = emotionPackage.getLabel();
        if (!TextUtils.isEmpty(label)) {
            cv.put("label", label);
        }
        String author = emotionPackage.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            cv.put("author", author);
        }
        String payType = emotionPackage.getPayType();
        if (!TextUtils.isEmpty(payType)) {
            cv.put("pay_type", payType);
        }
        String price = emotionPackage.getPrice();
        if (!TextUtils.isEmpty(price)) {
            cv.put("price", price);
        }
        // The JSON columns are always put. A null or empty toJson result is stored as an empty
        // string, so an update overwrites these columns even when the new value is missing.
        String imgs = FastJsonUtil.toJson(emotionPackage.getImgs());
        cv.put("imgs", TextUtils.isEmpty(imgs) ? "" : imgs);
        String smileys = FastJsonUtil.toJson(emotionPackage.getSmileys());
        cv.put("smileys", TextUtils.isEmpty(smileys) ? "" : smileys);
        String languages = FastJsonUtil.toJson(emotionPackage.getLanguages());
        cv.put("languages", TextUtils.isEmpty(languages) ? "" : languages);
    }

    /**
     * 根据表情包id、用户id、环境查找对应表情包
     *
     * @param packageId 	表情包id
     * @param uid           用户id
     * @param env           环境
     */
    public synchronized static EmotionPackage findEmotionPackage(Context context, String packageId, long uid,
                                                                 String env) {
        // Here uid must be positive. A uid of 0 or less returns null without touching the
        // database.
        if (TextUtils.isEmpty(packageId) || uid <= 0 || TextUtils.isEmpty(env)) {
            return null;
        }

        Cursor cursor = null;
        EmotionPackage emotionPackage = null;
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        try {
            // Passing null for the columns selects every column, and buildEmotionPackage reads all
            // of them.
            cursor = db.query(TABLE_EMOTION_PACKAGES, null, EmotionPackagesTable.PKG_ID + "=? AND _uid=? AND _env=?",
                    new String[]{packageId, String.valueOf(uid), env}, null, null, null);
            // Only the first matching row is used. When nothing matches, the result stays null.
            if (cursor.moveToFirst()) {
                emotionPackage = buildEmotionPackage(cursor);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "findEmotionPackage error-->", e);
        } finally {
            // The cursor is closed before the database, because it reads from that connection.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return emotionPackage;
    }

    /**
     * 根据表情包id、用户id、环境插入或更新对应表情包
     *
     * @param emotionPackage    表情包信息
     * @param uid               用户id
     * @param env               环境
     */
    public synchronized static void insertOrUpdateEmotionPackage(Context context, EmotionPackage emotionPackage,
                                                                 long uid, String env) {
        // Requires a package with a non-empty id, a uid other than 0 and a non-empty env.
        // Otherwise nothing is written.
        if (emotionPackage == null || TextUtils.isEmpty(emotionPackage.getPkgId()) || uid == 0
                || TextUtils.isEmpty(env)) {
            return;
        }
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues cv = new ContentValues();
        fillContentValues(cv, emotionPackage);
        cv.put("_uid", uid);
        if (!TextUtils.isEmpty(env)) {
            cv.put("_env", env);
        }
        // One timestamp serves as the modify time and, on insert, as the create time, so a new row
        // has both values equal.
        long now = System.currentTimeMillis();
        cv.put("_modify_time", now);

        String pkgId = emotionPackage.getPkgId();
        try {
            db.beginTransaction();
            // Tries an update first, matching the same three keys that find and delete use.
            int updateNum = db.update(TABLE_EMOTION_PACKAGES, cv, EmotionPackagesTable.PKG_ID
                    + "=? AND _uid=? AND _env=?", new String[]{pkgId, String.valueOf(uid), env});
            // Zero updated rows means no row exists yet, so a new row gets a generated _id and
            // _create_time. These are added only on insert. For example, the first call inserts a
            // row, and a second call for the same package updates it while keeping its _id and
            // creation time.
            if (updateNum <= 0) {
                cv.put("_id", IDGenerator.generateGUID());
                cv.put("_create_time", now);

                db.insert(TABLE_EMOTION_PACKAGES, null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // When the update or insert throws, endTransaction rolls the change back. The error is
            // only logged, and the caller gets no signal.
            Log.e(LOG_TAG, "insertOrUpdateEmotionPackage error-->", e);
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
    }
}
