package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's model adapter (its annotation processor is not run here): a table's name,
 * its CREATE statement and its conflict actions, read from the model's @Table, @Column and
 * @PrimaryKey annotations.
 */
public class ModelAdapter<T> {
    private final DatabaseDefinition mDatabase;
    private final Class<T> mModelClass;

    public ModelAdapter(DatabaseDefinition database, Class<T> modelClass) {
        mDatabase = database;
        mModelClass = modelClass;
    }

    public Class<T> getModelClass() {
        return mModelClass;
    }

    private Table table() {
        return getModelClass().getAnnotation(Table.class);
    }

    /** The table's name, quoted. */
    public String getTableName() {
        String name = table().name();
        return "`" + (name.isEmpty() ? getModelClass().getSimpleName() : name) + "`";
    }

    public ConflictAction getInsertOnConflictAction() {
        return table().insertConflict();
    }

    public ConflictAction getUpdateOnConflictAction() {
        return table().updateConflict();
    }

    public String getCreationQuery() {
        List<String> columns = new ArrayList<String>();
        List<String> keys = new ArrayList<String>();
        for (Field field : getModelClass().getDeclaredFields()) {
            if (field.getAnnotation(Column.class) == null) {
                continue;
            }
            columns.add("`" + field.getName() + "` " + sqlType(field.getType()));
            if (field.getAnnotation(PrimaryKey.class) != null) {
                keys.add("`" + field.getName() + "`");
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        sql.append(android.text.TextUtils.join(",", columns));
        if (!keys.isEmpty()) {
            sql.append(", PRIMARY KEY(").append(android.text.TextUtils.join(",", keys)).append(')');
        }
        return sql.append(");").toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == short.class
                || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : "BLOB";
    }
}
