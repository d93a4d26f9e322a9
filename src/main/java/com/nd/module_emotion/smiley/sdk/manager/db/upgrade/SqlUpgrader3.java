/*
 * Schema upgrade step for database version 3. It adds category, author, payment-type and price
 * text columns to the emotion package table and a category column to the installed-emotion table,
 * then sets missing categories to 0. All statements share one try block, so a failure such as a
 * column that already exists stops the remaining statements. The error is logged, not rethrown.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.EmotionPackagesTable;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 缓存升级,sql修改类
 *
 */
public class SqlUpgrader3 extends Upgrader {
    public SqlUpgrader3() {
        // The number 3 goes to the base class as the version this step belongs to.
        super(3);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upgrade(Context context,SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Log.i("SqlUpgrader3", "upgrade from " + oldVersion + " to " + newVersion + " begin !!");
            db.execSQL("ALTER TABLE t_emotion_pkgs ADD COLUMN " + EmotionPackagesTable.CATEGORY_ID + " VARCHAR");
            db.execSQL("ALTER TABLE t_emotion_pkgs ADD COLUMN author VARCHAR");
            db.execSQL("ALTER TABLE t_emotion_pkgs ADD COLUMN pay_type VARCHAR");
            db.execSQL("ALTER TABLE t_emotion_pkgs ADD COLUMN price VARCHAR");
            // ALTER TABLE ADD COLUMN leaves existing rows NULL in the new column, so this
            // backfills them with 0. That is the same value the XML parser assigns when a package
            // has no category_id.
            db.execSQL("UPDATE t_emotion_pkgs SET " + EmotionPackagesTable.CATEGORY_ID + "=0 WHERE " + EmotionPackagesTable.CATEGORY_ID + " IS NULL");

            db.execSQL("ALTER TABLE t_Installed_emotion ADD COLUMN " + InstalledEmotionTable.CATEGORY_ID + " VARCHAR");
            // Same backfill for installed emotions. It runs only if every earlier statement
            // succeeded.
            db.execSQL("UPDATE t_Installed_emotion SET " + InstalledEmotionTable.CATEGORY_ID + "=0 WHERE " + InstalledEmotionTable.CATEGORY_ID + " IS NULL");

            Log.i("SqlUpgrader3", "upgrade from " + oldVersion + " to " + newVersion + " end !!");
        } catch (Exception e) {
            // Because the exception is caught here, control returns normally to the caller whether
            // or not every column was added.
            Log.e("SqlUpgrader3", "upgrade from " + oldVersion + " to " + newVersion + " error !!", e);
        }
    }
}
