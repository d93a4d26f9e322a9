/*
 * Stores or refreshes one download record in the t_emotion_download table, keyed by URL, user id
 * and environment. It first tries an update of the file path, extra info, total size and modify
 * time. Only when no row matched does it add the id, uid, env and create time and insert a new
 * row. The database comes from the shared DatabaseManager and is closed in finally, so every open
 * is paired with a close.
 */
package com.nd.module_emotionmall.cs.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.common.IdGenerator;
import com.nd.module_emotionmall.db.DatabaseManager;

public class EmotionDownloadDao {

    public static void insertOrUpdateEmotionDownload(Context context, String url, String filePath,
            String addtionInfo, long totalSize, long uid, String env) {
        // A blank url, a zero uid or a blank env returns before the database is opened, so the
        // close in finally is never reached without a matching open.
        if (TextUtils.isEmpty(url) || uid == 0 || TextUtils.isEmpty(env))
            return;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_path", filePath);
        values.put("addition_info", addtionInfo);
        values.put("total_size", totalSize);

        long currentTimeMillis = System.currentTimeMillis();
        values.put("_modify_time", currentTimeMillis);
        try {
            int count = db.update("t_emotion_download", values, "url=? AND _uid=? AND _env=?", new String[] {
                url, String.valueOf(uid), env
            });

            // A count of zero means no row exists for this url/uid/env. The same ContentValues
            // object is reused, so the inserted row also carries the path, info, size and modify
            // time set above.
            if (count <= 0) {
                values.put("_id", IdGenerator.generateId());
                values.put("_uid", uid);
                if (!TextUtils.isEmpty(env))
                    values.put("_env", env);
                values.put("_create_time", currentTimeMillis);
                db.insert("t_emotion_download", null, values);
            }
        } catch (Exception e) {
            // Failures in update or insert are only logged. The caller gets no signal that nothing
            // was written.
            Log.e("EmotionDownloadDao", "insertOrUpdateEmotionDownload error --> ", e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
