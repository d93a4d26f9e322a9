package com.raizlabs.android.dbflow.sql.language.property;

/** Stand-in for DBFlow's int column property. */
public class IntProperty extends BaseProperty {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }
}
