package runtool;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media") as far as the app reads it: the photos on the
 * device's storage (their path and time), newest first. The run tool's gallery step adds them.
 */
public class Gallery extends ContentProvider {
    private static final List<Object[]> PHOTOS = new ArrayList<Object[]>();

    static synchronized void add(String path) {
        PHOTOS.add(0, new Object[]{PHOTOS.size() + 1, path, System.currentTimeMillis() / 1000 + PHOTOS.size()});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED});
        for (Object[] photo : PHOTOS) {
            cursor.addRow(photo);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
