package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Stand-in for DBFlow's SELECT: a count of a table's rows that meet a condition group. */
public class Select {
    private final Method mMethod;
    private Class<?> mTable;
    private ConditionGroup mWhere;

    public Select(Method method) {
        mMethod = method;
    }

    public Select from(Class<?> table) {
        mTable = table;
        return this;
    }

    public Select where(ConditionGroup where) {
        mWhere = where;
        return this;
    }

    /**
     * where() must come first: with no condition group mWhere is null and this throws, while
     * DBFlow counts every row when no WHERE is given.
     */
    public long count(DatabaseWrapper wrapper) {
        String table = FlowManager.getModelAdapter(mTable).getTableName().replace("`", "");
        try (Cursor cursor = wrapper.query(table, new String[]{mMethod.getSql()}, mWhere.getQuery(), mWhere.getArgs(), null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
