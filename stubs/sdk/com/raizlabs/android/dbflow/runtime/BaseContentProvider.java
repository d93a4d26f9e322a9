package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's content provider base: starts FlowManager, and inserts a batch one row at
 * a time through the subclass's single-row bulkInsert, giving the number of rows written.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /** Gives a table's column property by its name. */
    public interface PropertyConverter {
        IProperty fromName(String name);
    }

    @Override
    public boolean onCreate() {
        FlowManager.init(getContext());
        return true;
    }

    protected abstract String getDatabaseName();

    protected abstract int bulkInsert(Uri uri, ContentValues values);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues value : values) {
            count += bulkInsert(uri, value);
        }
        return count;
    }
}
