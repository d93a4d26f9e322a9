/*
 * Maps MyStudyStatusCountVo objects to and from the my_study_status_count_vo table for DBFlow.
 * Writes bind the five columns in a fixed order, checking_count, enrolling_count, studying_count,
 * finish_count, then did. That order matches the INSERT text, and both statement binding and
 * ContentValues follow it. Reads go the other way, from a Cursor back into the model. Rows are
 * found by did alone, through getPrimaryConditionClause, which exists also uses. Column lookups by
 * name go to MyStudyStatusCountVo_Table.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class MyStudyStatusCountVo_Adapter extends ModelAdapter<MyStudyStatusCountVo>
{
    /**
     * Only the database definition goes to the superclass, which ties this adapter to the database
     * the table belongs to.
     */
    public MyStudyStatusCountVo_Adapter(DatabaseHolder holder, DatabaseDefinition associatedDatabaseDefinition) {
        super(associatedDatabaseDefinition);
    }

    /**
     * Returns the table name
     */
    @Override

    public final String getTableName() {
        // The name is wrapped in backticks, so it can be placed into SQL text as it is.
        return "`my_study_status_count_vo`";
    }

    /**
     * Binds the {@link MyStudyStatusCountVo} to the {@link DatabaseStatement}.
     */
    @Override

    public final void bindToStatement(DatabaseStatement statement, MyStudyStatusCountVo model) {
        // Starts at offset 0, so the five values land on placeholders 1 to 5 of the INSERT query.
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Binds the {@link MyStudyStatusCountVo} to the {@link DatabaseStatement}.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MyStudyStatusCountVo model, int start) {
        // Placeholder position is 1-based plus start. With start 0, checking_count binds to 1 and
        // did to 5. Reordering these calls without changing the query text would put values in the
        // wrong columns.
        statement.bindLong(1 + start, model.getCheckingCount());
        statement.bindLong(2 + start, model.getEnrollingCount());
        statement.bindLong(3 + start, model.getStudyingCount());
        statement.bindLong(4 + start, model.getFinishCount());
        // A null did binds as SQL NULL, because bindString is given only non-null values.
        if (model.getDid() != null) {
            statement.bindString(5 + start, model.getDid());
        } else {
            statement.bindNull(5 + start);
        }
    }

    /**
     * Puts all columns of the {@link MyStudyStatusCountVo} into the {@link ContentValues}.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MyStudyStatusCountVo model) {
        // Keys come from each column property's cursor key, so the ContentValues names match the
        // table's columns.
        values.put(MyStudyStatusCountVo_Table.checking_count.getCursorKey(), model.getCheckingCount());
        values.put(MyStudyStatusCountVo_Table.enrolling_count.getCursorKey(), model.getEnrollingCount());
        values.put(MyStudyStatusCountVo_Table.studying_count.getCursorKey(), model.getStudyingCount());
        values.put(MyStudyStatusCountVo_Table.finish_count.getCursorKey(), model.getFinishCount());
        if (model.getDid() != null) {
            values.put(MyStudyStatusCountVo_Table.did.getCursorKey(), model.getDid());
        } else {
            values.putNull(MyStudyStatusCountVo_Table.did.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, MyStudyStatusCountVo model) {
        // Update values are the same five columns as an insert, did included.
        bindToInsertValues(values, model);
    }

    /**
     * Loads all columns into the {@link MyStudyStatusCountVo} from a {@link Cursor}.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, MyStudyStatusCountVo model) {
        // Each column is looked up by name. If the cursor lacks the column (index -1) or holds
        // NULL there, the count is set to 0. For example, a query that selects only did and
        // finish_count = 7 loads 0, 0, 0, 7 for the four counts.
        int index_checking_count = cursor.getColumnIndex("checking_count");
        if (index_checking_count != -1 && !cursor.isNull(index_checking_count)) {
            model.setCheckingCount(cursor.getInt(index_checking_count));
        } else {
            model.setCheckingCount(0);
        }
        int index_enrolling_count = cursor.getColumnIndex("enrolling_count");
        if (index_enrolling_count != -1 && !cursor.isNull(index_enrolling_count)) {
            model.setEnrollingCount(cursor.getInt(index_enrolling_count));
        } else {
            model.setEnrollingCount(0);
        }
        int index_studying_count = cursor.getColumnIndex("studying_count");
        if (index_studying_count != -1 && !cursor.isNull(index_studying_count)) {
            model.setStudyingCount(cursor.getInt(index_studying_count));
        } else {
            model.setStudyingCount(0);
        }
        int index_finish_count = cursor.getColumnIndex("finish_count");
        if (index_finish_count != -1 && !cursor.isNull(index_finish_count)) {
            model.setFinishCount(cursor.getInt(index_finish_count));
        } else {
            model.setFinishCount(0);
        }
        // did falls back to null, not an empty string, when it is missing or NULL, so later
        // primary-key lookups compare against null.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.setDid(cursor.getString(index_did));
        } else {
            model.setDid(null);
        }
    }

    /**
     * Returns a {@link ConditionGroup} of the {@link MyStudyStatusCountVo}'s primary keys.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(MyStudyStatusCountVo model) {
        // The clause matches on did alone, because did is the table's only primary key.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(MyStudyStatusCountVo_Table.did.eq(model.getDid()));
        return clause;
    }

    /**
     * Creates a new instance of the {@link MyStudyStatusCountVo} object.
     */
    @Override
    public final MyStudyStatusCountVo newInstance() {
        return new MyStudyStatusCountVo();
    }

    /**
     * @return The {@link Class} that this class adapts.
     */
    @Override
    public final Class<MyStudyStatusCountVo> getModelClass() {
        return MyStudyStatusCountVo.class;
    }

    /**
     * @return All column properties of this table
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return MyStudyStatusCountVo_Table.getAllColumnProperties();
    }

    @Override

    public final String getCompiledStatementQuery() {
        // Same statement as getInsertStatementQuery: five placeholders in the column order used by
        // bindToInsertStatement.
        return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`did`) VALUES (?,?,?,?,?)";
    }

    @Override

    public final String getInsertStatementQuery() {
        return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`did`) VALUES (?,?,?,?,?)";
    }

    @Override

    public final String getCreationQuery() {
        // IF NOT EXISTS makes table creation a no-op when the table already exists. The count
        // columns are plain INTEGER with no default, which is why loadFromCursor maps NULL to 0.
        return "CREATE TABLE IF NOT EXISTS `my_study_status_count_vo`(`checking_count` INTEGER,`enrolling_count` INTEGER,`studying_count` INTEGER,`finish_count` INTEGER,`did` TEXT, PRIMARY KEY(`did`));";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Defers to the table class, which throws IllegalArgumentException for any name outside
        // the five columns.
        return MyStudyStatusCountVo_Table.getProperty(name);
    }

    @Override
    public final boolean exists(MyStudyStatusCountVo model, DatabaseWrapper wrapper) {
        // Counts rows with this model's did and reports true when at least one is found, so the
        // check costs a query each time it runs.
        return new Select(Method.count()).from(MyStudyStatusCountVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }
}
