package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow's condition group: conditions joined by AND, as SQL with ? places and their values. */
public class ConditionGroup {
    private final List<String> mParts = new ArrayList<String>();
    private final List<String> mArgs = new ArrayList<String>();

    /** One condition of a column, made by a property. */
    public static class Condition {
        final String sql;
        final Object value;

        public Condition(String sql, Object value) {
            this.sql = sql;
            this.value = value;
        }
    }

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        mParts.add(condition.sql);
        mArgs.add(condition.value == null ? null : String.valueOf(condition.value));
        return this;
    }

    public String getQuery() {
        return android.text.TextUtils.join(" AND ", mParts);
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }
}
