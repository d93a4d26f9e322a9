/*
 * When the version rises, rebuilds the avatar table inside one transaction by renaming it,
 * recreating it and copying the rows back, then adds the quick-blessing table and records the new
 * version.
 */
package com.nd.module_birthdaywishes.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 升级方法工具类
 */
public final class UpgradeUtils {

    /**
     * 升级
     * @param db 数据库
     * @param oldVersion 当前版本
     * @param newVersion 新版本
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 克隆表
        if(newVersion > oldVersion) {
            try {
                db.beginTransaction();

                // The rename keeps the existing rows so they can be copied into the recreated
                // table below.
                db.execSQL("ALTER TABLE birthdaywishes_avatar_info RENAME TO "
                        + "birthdaywishes_avatar_info_temp");

                db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");

                // SELECT * fills the listed columns by position, so the temp table's columns must
                // line up as id, user_id, avatar_url, download_state, update_time.
                db.execSQL("INSERT INTO birthdaywishes_avatar_info (id,user_id,avatar_url,download_state,update_time)  SELECT * FROM "
                        + "birthdaywishes_avatar_info_temp");

                db.execSQL("DROP TABLE IF EXISTS " + "birthdaywishes_avatar_info_temp");

                db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");
                db.setTransactionSuccessful();

                // 设置版本
                db.setVersion(newVersion);
            } catch (SQLException e) {
                Log.e("UpgradeUtils", "upgradeVersion: ", e);
            } catch (Exception e) {
                Log.e("UpgradeUtils", "upgradeVersion: ", e);
            } finally {
                // If an exception was caught, setTransactionSuccessful was never reached, so
                // ending here rolls back every step, the rename included.
                db.endTransaction();
            }
        }
    }
}
