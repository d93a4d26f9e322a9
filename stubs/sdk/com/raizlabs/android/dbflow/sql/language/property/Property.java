package com.raizlabs.android.dbflow.sql.language.property;

/** Stand-in for DBFlow's typed column property. */
public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String name) {
        super(table, name);
    }
}
