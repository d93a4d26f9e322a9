package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** One step of the emotion database's schema, run by EmotionDBHelper for older databases. */
public abstract class Upgrader {
    public final int toNewVersion;

    protected Upgrader(int toNewVersion) {
        this.toNewVersion = toNewVersion;
    }

    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
