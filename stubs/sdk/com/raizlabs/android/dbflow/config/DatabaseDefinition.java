package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's database definition: one SQLite file per @Database class, its tables made
 * from the model adapters added to it when it is first opened.
 */
public class DatabaseDefinition {
    private final Database mDatabase;
    private final Map<String, ModelAdapter<?>> mAdapters = new LinkedHashMap<String, ModelAdapter<?>>();
    private DatabaseWrapper mWrapper;

    public DatabaseDefinition(Class<?> databaseClass) {
        mDatabase = databaseClass.getAnnotation(Database.class);
    }

    public String getDatabaseName() {
        return mDatabase.name();
    }

    /** Adds a model's table, through its hand-kept adapter, or else one read from its annotations. */
    public <T> void addModel(Class<T> modelClass, ModelAdapter<T> adapter) {
        ModelAdapter<T> modelAdapter = adapter != null ? adapter : new ModelAdapter<T>(this, modelClass);
        mAdapters.put(modelAdapter.getTableName().replace("`", ""), modelAdapter);
    }

    Class<?> getModelClassForName(String tableName) {
        ModelAdapter<?> adapter = mAdapters.get(tableName);
        return adapter == null ? null : adapter.getModelClass();
    }

    ModelAdapter<?> getModelAdapter(Class<?> modelClass) {
        for (ModelAdapter<?> adapter : mAdapters.values()) {
            if (adapter.getModelClass() == modelClass) {
                return adapter;
            }
        }
        return null;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mWrapper == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), mDatabase.name() + ".db", null, mDatabase.version()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter<?> adapter : mAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // An upgrade only reruns each table's CREATE TABLE IF NOT EXISTS, so tables
                    // already there keep their old columns; DBFlow also runs the database's
                    // migrations on upgrade.
                    onCreate(db);
                }
            };
            mWrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return mWrapper;
    }
}
