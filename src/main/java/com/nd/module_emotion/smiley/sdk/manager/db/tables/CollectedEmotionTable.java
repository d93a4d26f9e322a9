package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/** The favourite emotion codes of each user and environment (SmileyManager's collector). */
public final class CollectedEmotionTable {
    public static final String TABLE_NAME = "t_collected_emotion";
    public static final String CODE = "code";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id VARCHAR PRIMARY KEY, " + CODE + " VARCHAR, _uid INTEGER, _env VARCHAR, _create_time INTEGER)";

    private CollectedEmotionTable() {
    }
}
