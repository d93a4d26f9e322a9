package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/** Stand-in for DBFlow's column property base: the column's name and the condition "column = value". */
public abstract class BaseProperty implements IProperty {
    private final Class<?> mTable;
    private final String mName;

    protected BaseProperty(Class<?> table, String name) {
        mTable = table;
        mName = name;
    }

    @Override
    public String getCursorKey() {
        return mName;
    }

    public ConditionGroup.Condition eq(Object value) {
        return new ConditionGroup.Condition("`" + mName + "`=?", value);
    }
}
