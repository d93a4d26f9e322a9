package com.raizlabs.android.dbflow.sql.language;

/** Stand-in for DBFlow's SQL functions: COUNT(*). */
public class Method {
    private final String mSql;

    private Method(String sql) {
        mSql = sql;
    }

    /**
     * Only COUNT(*) here; DBFlow's Method also offers sum, avg, max, min and others.
     */
    public static Method count() {
        return new Method("COUNT(*)");
    }

    String getSql() {
        return mSql;
    }
}
