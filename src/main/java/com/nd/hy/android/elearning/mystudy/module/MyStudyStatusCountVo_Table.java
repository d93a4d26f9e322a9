/*
 * Exposes the columns of my_study_status_count_vo as typed DBFlow properties for building queries.
 * The adapter uses them for ContentValues keys and for its primary-key clause.
 * getAllColumnProperties lists the columns in the same order as the adapter's INSERT text.
 * getProperty and PROPERTY_CONVERTER map a column name string back to its property.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class MyStudyStatusCountVo_Table {
    /**
     * IntProperty is used for the four count columns, so conditions on them take int values.
     */
    public static final IntProperty checking_count = new IntProperty(MyStudyStatusCountVo.class, "checking_count");

    public static final IntProperty enrolling_count = new IntProperty(MyStudyStatusCountVo.class, "enrolling_count");

    public static final IntProperty studying_count = new IntProperty(MyStudyStatusCountVo.class, "studying_count");

    public static final IntProperty finish_count = new IntProperty(MyStudyStatusCountVo.class, "finish_count");

    public static final Property<String> did = new Property<>(MyStudyStatusCountVo.class, "did");

    /**
     * The array is built anew on each call, in the order checking_count, enrolling_count,
     * studying_count, finish_count, did.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{checking_count, enrolling_count, studying_count, finish_count, did};
    }

    /**
     * Lets a content provider turn a column name into its property; it only forwards to
     * getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so checking_count and `checking_count`
        // both reach the same case.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`checking_count`":
                return checking_count;

            case "`enrolling_count`":
                return enrolling_count;

            case "`studying_count`":
                return studying_count;

            case "`finish_count`":
                return finish_count;

            case "`did`":
                return did;

            default:
                // Any other name, including a column from another table, fails here instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
