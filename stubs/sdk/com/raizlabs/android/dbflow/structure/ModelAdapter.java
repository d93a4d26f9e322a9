package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's model adapter (its annotation processor is not run here): a table's name,
 * its CREATE statement and its conflict actions, read from the model's @Table, @Column and
 * @PrimaryKey annotations; a hand-kept adapter of a model overrides them and maps the model's
 * values.
 */
public class ModelAdapter<T> {
    private final DatabaseDefinition mDatabase;
    private final Class<T> mModelClass;

    public ModelAdapter(DatabaseDefinition database, Class<T> modelClass) {
        mDatabase = database;
        mModelClass = modelClass;
    }

    /** For a hand-kept adapter, which names its model class itself. */
    public ModelAdapter(DatabaseDefinition database) {
        this(database, null);
    }

    /**
     * Null for an adapter made through the one-argument constructor unless it overrides this, and
     * then getTableName fails; in DBFlow this method is abstract and each generated adapter names
     * its class.
     */
    public Class<T> getModelClass() {
        return mModelClass;
    }

    // What a hand-kept adapter (as DBFlow's processor writes it) gives for its model; an adapter
    // read from annotations serves tables through a content provider only.

    public T newInstance() {
        throw new UnsupportedOperationException(getTableName());
    }

    public void bindToStatement(DatabaseStatement statement, T model) {
        throw new UnsupportedOperationException(getTableName());
    }

    public void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        throw new UnsupportedOperationException(getTableName());
    }

    public void bindToInsertValues(ContentValues values, T model) {
        throw new UnsupportedOperationException(getTableName());
    }

    public void bindToContentValues(ContentValues values, T model) {
        throw new UnsupportedOperationException(getTableName());
    }

    public void loadFromCursor(Cursor cursor, T model) {
        throw new UnsupportedOperationException(getTableName());
    }

    public ConditionGroup getPrimaryConditionClause(T model) {
        throw new UnsupportedOperationException(getTableName());
    }

    public IProperty[] getAllColumnProperties() {
        throw new UnsupportedOperationException(getTableName());
    }

    public BaseProperty getProperty(String name) {
        throw new UnsupportedOperationException(getTableName());
    }

    public String getCompiledStatementQuery() {
        throw new UnsupportedOperationException(getTableName());
    }

    public String getInsertStatementQuery() {
        throw new UnsupportedOperationException(getTableName());
    }

    public boolean exists(T model, DatabaseWrapper wrapper) {
        throw new UnsupportedOperationException(getTableName());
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

    /**
     * Any other field type, byte and char among them, becomes BLOB in this stub; DBFlow stores
     * bytes and chars as INTEGER and maps types such as dates through its type converters.
     */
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
