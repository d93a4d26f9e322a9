package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stand-in for DBFlow's FlowManager: init loads the app's GeneratedDatabaseHolder (in this
 * package, as DBFlow's processor would write it) and the lookups answer from it.
 */
public final class FlowManager {
    private static Context sContext;
    private static DatabaseHolder sHolder;

    private FlowManager() {
    }

    /** Starts DBFlow for the application of that context (again for a new start of the app). */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHolder == null || sContext != application) {
            sContext = application;
            try {
                sHolder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app's GeneratedDatabaseHolder is missing", e);
            }
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return sContext;
    }

    /**
     * An unknown database name, here and an unknown model class in getModelAdapter, give
     * IllegalArgumentException in this stub, where DBFlow throws its InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabase(String databaseName) {
        getContext();
        DatabaseDefinition database = sHolder.mDatabases.get(databaseName);
        if (database == null) {
            throw new IllegalArgumentException("No database " + databaseName);
        }
        return database;
    }

    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        Class<?> modelClass = getDatabase(databaseName).getModelClassForName(tableName);
        if (modelClass == null) {
            throw new IllegalArgumentException("No table " + tableName + " in " + databaseName);
        }
        return modelClass;
    }

    public static ModelAdapter getModelAdapter(Class<?> modelClass) {
        getContext();
        for (DatabaseDefinition database : sHolder.mDatabases.values()) {
            ModelAdapter<?> adapter = database.getModelAdapter(modelClass);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No table for " + modelClass);
    }
}
