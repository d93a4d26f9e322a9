package com.raizlabs.android.dbflow.sql.language.property;

/** Stand-in for DBFlow's column property: a column of a table, by name. */
public interface IProperty {
    String getCursorKey();
}
