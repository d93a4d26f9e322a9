/*
 * Robolectric tests that drive a content provider through the app's ContentResolver, with each
 * table addressed as BASE followed by a table name. Each test first calls resolver(), which
 * launches the Device and registers an observer that records every notified URI in mChanges. The
 * tests can then assert how many notifications each write produced. They cover single and bulk
 * inserts, update and delete with selection arguments, replacement on a key clash, and the refusal
 * of unknown tables and row URIs.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import runtool.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CompulsoryProviderTest {
    /**
     * Every table URI is this authority plus a table name; a path that adds a row id, such as
     * StudyLog/1, is refused by query.
     */
    private static final String BASE = "content://com.nd.hy.android.elearning.compulsory.provider/";

    /**
     * Filled only by the observer registered in resolver(); JUnit makes a new instance for each
     * test, so the list starts empty in every test.
     */
    private final List<Uri> mChanges = new ArrayList<Uri>();

    /**
     * Must be called before any write, or those writes' notifications are not recorded; the Device
     * is launched before the resolver is fetched.
     */
    private ContentResolver resolver(Uri watched) {
        new Device().launch();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // With notifyForDescendants true, watching BASE also catches changes on every table URI
        // below it; a null handler makes onChange run on the notifying thread, so mChanges is
        // already updated when the write call returns.
        resolver.registerContentObserver(watched, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                mChanges.add(uri);
            }
        });
        return resolver;
    }

    /**
     * Builds one StudyLog row; duration is stored as a long and read back with getLong in rows().
     */
    private static ContentValues log(String id, String resource, long duration) {
        ContentValues values = new ContentValues();
        values.put("logId", id);
        values.put("resourceId", resource);
        values.put("duration", duration);
        return values;
    }

    /**
     * Renders rows as "logId=duration" joined by spaces, for example "l1=300 l2=120 l3=600"; trim
     * drops the trailing space, an empty cursor yields "", and the cursor is closed here, so
     * callers must not reuse it.
     */
    private static String rows(Cursor cursor) {
        StringBuilder text = new StringBuilder();
        while (cursor.moveToNext()) {
            text.append(cursor.getString(cursor.getColumnIndex("logId"))).append('=')
                    .append(cursor.getLong(cursor.getColumnIndex("duration"))).append(' ');
        }
        cursor.close();
        return text.toString().trim();
    }

    @Test
    public void insertQueryUpdateAndDeleteATableWithNotifications() {
        Uri uri = Uri.parse(BASE + "StudyLog");
        ContentResolver resolver = resolver(uri);
        // The first row in the empty table gets id 1, so insert returns the table URI plus "/1".
        assertEquals(Uri.parse(BASE + "StudyLog/1"), resolver.insert(uri, log("l1", "course-7", 300)));
        assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{log("l2", "course-7", 120), log("l3", "exam-2", 600)}));
        // One single insert plus a bulk insert of two rows gives three notifications, one per
        // inserted row.
        assertEquals(3, mChanges.size());
        assertEquals("l1=300 l2=120 l3=600", rows(resolver.query(uri, null, null, null, "logId")));

        ContentValues longer = new ContentValues();
        longer.put("duration", 999);
        // The order matters: the update first raises l1 and l2 (course-7) to 999, so the delete of
        // duration < 700 then matches only l3 at 600; run the other way round, it would remove all
        // three rows.
        assertEquals(2, resolver.update(uri, longer, "resourceId = ?", new String[]{"course-7"}));
        assertEquals(1, resolver.delete(uri, "duration < ?", new String[]{"700"}));
        // The update and the delete add one notification each, so 3 + 2 = 5, and the last one
        // carries the table URI.
        assertEquals(5, mChanges.size());
        assertEquals("l1=999 l2=999", rows(resolver.query(uri, null, null, null, "logId")));
        assertEquals(uri, mChanges.get(4));

        // Another table of the same database.
        Uri rank = Uri.parse(BASE + "TaskRank");
        ContentValues values = new ContentValues();
        values.put("taskId", "t1");
        values.put("rank", 3);
        resolver.insert(rank, values);
        // The projection holds only rank, so it is column 0.
        Cursor cursor = resolver.query(rank, new String[]{"rank"}, "taskId = ?", new String[]{"t1"}, null);
        cursor.moveToFirst();
        assertEquals(3, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void writesThatChangeNoRowNotifyNobodyAndAKeyClashReplacesTheRow() {
        // StudyStat rows clash on userId: the second insert for 20001 replaces the first, which
        // leaves one row with finishedCount 4 while both inserts still notify.
        Uri uri = Uri.parse(BASE + "StudyStat");
        ContentResolver resolver = resolver(uri);
        ContentValues values = new ContentValues();
        values.put("userId", "20001");
        values.put("finishedCount", 1);
        resolver.insert(uri, values);
        values.put("finishedCount", 4);
        resolver.insert(uri, values);
        assertEquals(2, mChanges.size());
        // An update or delete that matches no row returns 0 and adds no notification, so the count
        // stays at 2.
        assertEquals(0, resolver.update(uri, values, "userId = ?", new String[]{"nobody"}));
        assertEquals(0, resolver.delete(uri, "userId = ?", new String[]{"nobody"}));
        assertEquals(2, mChanges.size());
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(4, cursor.getInt(cursor.getColumnIndex("finishedCount")));
        cursor.close();
    }

    @Test
    public void anUnknownTableOrARowAddressIsRefused() {
        // Watching BASE with descendants covers every table, so a count of 0 at the end shows that
        // the refused calls notified nothing.
        ContentResolver resolver = resolver(Uri.parse(BASE));
        // A row address is not a supported query target, and query answers null instead of
        // throwing.
        assertNull(resolver.query(Uri.parse(BASE + "StudyLog/1"), null, null, null, null));
        try {
            // A misspelt table fails differently per call: insert throws IllegalStateException
            // while delete throws IllegalArgumentException.
            resolver.insert(Uri.parse(BASE + "StudyLogs"), log("x", "y", 1));
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            resolver.delete(Uri.parse(BASE + "StudyLogs"), null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(0, mChanges.size());
    }
}
