/*
 * Holds the schema of the installed-emotion table and the names of four of its columns.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/** The installed packages of each user and environment (InstalledEmotionStore). */
public final class InstalledEmotionTable {
    public static final String PKG_ID = "pkg_id";
    public static final String VERSION = "version";
    public static final String CATEGORY_ID = "category_id";
    public static final String PATH = "path";

    /**
     * position defaults to 0 when a row does not set it; IF NOT EXISTS makes rerunning the
     * statement harmless.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS t_Installed_emotion (_id VARCHAR PRIMARY KEY, "
            + PKG_ID + " VARCHAR, " + VERSION + " VARCHAR, " + CATEGORY_ID + " VARCHAR, " + PATH + " VARCHAR, "
            + "position INTEGER DEFAULT 0, _uid INTEGER, _env VARCHAR, _create_time INTEGER, _modify_time INTEGER)";

    private InstalledEmotionTable() {
    }
}
