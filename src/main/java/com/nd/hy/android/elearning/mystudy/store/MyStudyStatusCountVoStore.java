/*
 * Keeps the user's study status counts in the my-study database, one row per signed-in uid.
 * getMyStudyStatusCountVo fetches the counts through MyStudyStore.fetch, stamps them with the uid
 * and writes the row with conflict replace; bindMyStudyStatusCountVo reads back the row for the
 * current uid. Both run inside Observable.fromCallable, so no work happens until subscription, and
 * neither sets a scheduler, so the subscriber's thread decides where the database and network
 * calls run.
 */
package com.nd.hy.android.elearning.mystudy.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The user's study status counts (under review, enrolling, studying, finished): asked from the
 * my-study service and kept in the my-study database, one row a user, so the page shows the last
 * known counts at once.
 */
public class MyStudyStatusCountVoStore {
    private static final MyStudyStatusCountVoStore INSTANCE = new MyStudyStatusCountVoStore();

    public static MyStudyStatusCountVoStore get() {
        return INSTANCE;
    }

    /**
     * Gives the signed-in uid as text, or an empty string when nobody is signed in; MyStudyStore
     * also uses it as the key of its per-user study figures.
     */
    static String did() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }

    private static DatabaseWrapper database() {
        return FlowManager.getDatabase(EleMyStudyDatabase.NAME).getWritableDatabase();
    }

    /** The kept counts of the signed-in user, null when none are kept. */
    public Observable<MyStudyStatusCountVo> bindMyStudyStatusCountVo() {
        return Observable.fromCallable(new Callable<MyStudyStatusCountVo>() {
            @Override
            public MyStudyStatusCountVo call() {
                // Builds an empty model, sets only its uid, and lets the adapter turn that primary
                // key into a where clause, so the query matches just this user's row.
                ModelAdapter<MyStudyStatusCountVo> adapter = FlowManager.getModelAdapter(MyStudyStatusCountVo.class);
                MyStudyStatusCountVo key = adapter.newInstance();
                key.setDid(did());
                ConditionGroup where = adapter.getPrimaryConditionClause(key);
                // Any backquotes in the adapter's table name are stripped before the name goes to
                // the raw query; try-with-resources closes the cursor on every path, including the
                // early null return.
                try (Cursor cursor = database().query(adapter.getTableName().replace("`", ""), null, where.getQuery(), where.getArgs(), null, null, null)) {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Fills the key object's columns from the first matching row, so the same
                    // instance that carried the uid comes back with the counts.
                    adapter.loadFromCursor(cursor, key);
                    return key;
                }
            }
        });
    }

    /** Asks the service for the counts and keeps them. */
    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo() {
        return Observable.fromCallable(new Callable<MyStudyStatusCountVo>() {
            @Override
            public MyStudyStatusCountVo call() throws Exception {
                MyStudyStatusCountVo counts = MyStudyStore.fetch("/v1/my/study_status_count", MyStudyStatusCountVo.class);
                // The uid is set after the fetch so the row is stored under the current user; with
                // CONFLICT_REPLACE a second fetch for that user overwrites the stored row instead
                // of adding another.
                counts.setDid(did());
                ModelAdapter<MyStudyStatusCountVo> adapter = FlowManager.getModelAdapter(MyStudyStatusCountVo.class);
                ContentValues values = new ContentValues();
                adapter.bindToContentValues(values, counts);
                database().insertWithOnConflict(adapter.getTableName().replace("`", ""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
                return counts;
            }
        });
    }
}
