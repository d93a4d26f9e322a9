/*
 * Upgrade step to schema version 2, which creates the favourite-codes table.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.CollectedEmotionTable;

/** Version 2 added the favourite emotion codes. */
public class SqlUpgrader2 extends Upgrader {
    public SqlUpgrader2() {
        // Registers 2 as the version this step brings the database to.
        super(2);
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // IF NOT EXISTS lets this run on a database that already has the table; any other
            // error is logged and swallowed, so the upgrade goes on.
            db.execSQL(CollectedEmotionTable.SQL_CREATE_TABLE);
        } catch (Exception e) {
            Log.e("SqlUpgrader2", "upgrade from " + oldVersion + " to " + newVersion + " error !!", e);
        }
    }
}
