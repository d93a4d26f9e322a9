/*
 * Holds the schema of the installed-packages table and the names of four of its columns.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/** The parsed smiley.xml of each installed package (EmotionPackagesDao). */
public final class EmotionPackagesTable {
    public static final String PKG_ID = "pkg_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String PATH = "path";
    public static final String VERSION = "version";

    /**
     * Only four columns have name constants; the others appear just as literals in this statement,
     * so renaming one means changing both this text and whatever code uses the literal. IF NOT
     * EXISTS makes the statement a no-op on an existing table.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS t_emotion_pkgs (_id VARCHAR PRIMARY KEY, "
            + PKG_ID + " VARCHAR, " + CATEGORY_ID + " VARCHAR, pkg_name VARCHAR, " + PATH + " VARCHAR, type VARCHAR, "
            + "smiley_ext VARCHAR, thumb_ext VARCHAR, visable VARCHAR, " + VERSION + " VARCHAR, _order VARCHAR, "
            + "intro VARCHAR, label VARCHAR, author VARCHAR, pay_type VARCHAR, price VARCHAR, imgs TEXT, smileys TEXT, "
            + "languages TEXT, _uid INTEGER, _env VARCHAR, _create_time INTEGER, _modify_time INTEGER)";

    private EmotionPackagesTable() {
    }
}
