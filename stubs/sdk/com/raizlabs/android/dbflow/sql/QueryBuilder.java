package com.raizlabs.android.dbflow.sql;

/** Stand-in for DBFlow's query builder helper: a name in backquotes unless it has them. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? "`" + name.replace(".", "`.`") + "`" : name;
    }
}
