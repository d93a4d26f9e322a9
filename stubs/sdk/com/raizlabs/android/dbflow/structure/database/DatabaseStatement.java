package com.raizlabs.android.dbflow.structure.database;

/** Stand-in for DBFlow's compiled statement: the values bound to its places, from 1. */
public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindNull(int index);
}
