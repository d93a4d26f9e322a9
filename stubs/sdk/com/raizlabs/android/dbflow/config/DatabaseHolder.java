package com.raizlabs.android.dbflow.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's database holder: the app's databases by name. DBFlow's annotation
 * processor writes the app's holder (GeneratedDatabaseHolder); here the app keeps it by hand.
 */
public class DatabaseHolder {
    final Map<String, DatabaseDefinition> mDatabases = new LinkedHashMap<String, DatabaseDefinition>();

    protected void addDatabase(DatabaseDefinition database) {
        mDatabases.put(database.getDatabaseName(), database);
    }
}
