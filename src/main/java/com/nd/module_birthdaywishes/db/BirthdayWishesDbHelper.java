/*
 * Owns the module's SQLite database, which has two tables: avatar records keyed by user_id with a
 * yyyyMMdd update_time, and quick blessing texts. The static methods share one helper obtained
 * from getInstance. saveAvatars upserts avatar rows, and the state updaters change the rows of one
 * user. One query reads rows dated the day after a given date, and another reads rows dated
 * neither that day nor the next. deleteStaleAvatars removes the rows the second query reads.
 * Upgrades from older versions are handed to UpgradeUtils.
 */
package com.nd.module_birthdaywishes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BirthdayWishesDbHelper extends SQLiteOpenHelper {
    private static String TAG = "SQLiteOpenHelperWrap";
    private static final String DB_NAME ="birthdaywishes.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int DB_VERSION = 2;
    private static BirthdayWishesDbHelper instance;

    public BirthdayWishesDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the context passed on the first call is kept; later contexts are ignored.
     */
    public static BirthdayWishesDbHelper getInstance(Context context){
        if( instance == null ) {
            synchronized (BirthdayWishesDbHelper.class) {
                if( instance == null ) {
                    instance = new BirthdayWishesDbHelper(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run without error on a database where the tables
        // already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");

        // 快捷祝福语的数据库表：
        db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");

        Log.i(TAG, "创建数据库 数据库版本(这里并没有真正创建，只有在调用getWritableDatabase时才会创建)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UpgradeUtils.upgrade(db,oldVersion,newVersion);
        Log.i(TAG, "升级数据库 旧数据库版本:" + oldVersion + ";新数据库版本：" + newVersion);
    }

    /**
     * Null or empty lists return before the database is opened.
     */
    public static void saveAvatars(Context context, List<BirthdayWishesAvatar> birthdayWishesAvatars) {
        if (birthdayWishesAvatars == null || birthdayWishesAvatars.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // All rows go in one transaction. If any statement throws, endTransaction rolls back the
        // whole batch, and the exception reaches the caller because there is no catch.
        db.beginTransaction();
        try {
            for (BirthdayWishesAvatar birthdayWishesAvatar : birthdayWishesAvatars) {
                ContentValues values = new ContentValues();
                values.put("user_id", birthdayWishesAvatar.getUser_id());
                values.put("avatar_url", birthdayWishesAvatar.getAvatar_url());
                values.put("download_state", birthdayWishesAvatar.getDownload_state());
                values.put("update_time", birthdayWishesAvatar.getUpdate_time());

                // Upsert by user_id: every row with this id is updated, and a new row is inserted
                // only when none matched, so repeated saves do not add rows for an existing user.
                int update = db.update("birthdaywishes_avatar_info", values, "user_id=?", new String[] {birthdayWishesAvatar.getUser_id()});

                if (update <= 0) {
                    db.insert("birthdaywishes_avatar_info", null, values);
                }

            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

    }

    /**
     * Changes only rows that already exist for userId. With no match nothing is written and no row
     * is created. This runs outside any transaction.
     */
    public static void updateDownloadState(Context context, String userId, int currentState) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("download_state", currentState);

        db.update("birthdaywishes_avatar_info", values, "user_id=?", new String[]{userId});
    }

    public static void updateAvatarUrlAndState(Context context, String userId, String avatarUrl, int state) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("avatar_url", avatarUrl);
        values.put("download_state", state);

        db.update("birthdaywishes_avatar_info", values, "user_id=?", new String[]{userId});
    }

    /**
     * Despite the parameter, the rows returned are those whose update_time equals the day after
     * date, compared as yyyyMMdd text.
     */
    public static List<BirthdayWishesAvatar> queryAvatarsByDate(Context context, Date date) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String dateStr = BirthdayWishesUtils.getNextDayString(date);
        List<BirthdayWishesAvatar> result = new ArrayList<>();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from birthdaywishes_avatar_info where update_time=? ", new String[]{dateStr});
        try{
            // If reading throws, the error is logged and the rows read so far are returned.
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar birthdayWishesAvatar = new BirthdayWishesAvatar();
                birthdayWishesAvatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                birthdayWishesAvatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                birthdayWishesAvatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                birthdayWishesAvatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                result.add(birthdayWishesAvatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByAfterDay: ",e );
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static List<BirthdayWishesAvatar> queryStaleAvatars(Context context, Date date) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String todayString = BirthdayWishesUtils.formatDate(date);
        String nextDayString = BirthdayWishesUtils.getNextDayString(date);
        List<BirthdayWishesAvatar> result = new ArrayList<>();
        db.beginTransaction();
        // Rows whose update_time is NULL are not returned, because in SQL a comparison with NULL
        // is never true.
        Cursor cursor = db.rawQuery("select * from birthdaywishes_avatar_info where update_time!=? and update_time!=? ", new String[]{todayString,nextDayString});
        try{
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar birthdayWishesAvatar = new BirthdayWishesAvatar();
                birthdayWishesAvatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                birthdayWishesAvatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                birthdayWishesAvatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                birthdayWishesAvatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                result.add(birthdayWishesAvatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByBeforeToday: ",e );
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Closes the shared helper's database; a later getWritableDatabase call opens it again.
     */
    public static void closeDb(Context context) {
        getInstance(context).close();
    }


    public static int deleteStaleAvatars(Context activityContext,Date toDay) {
        SQLiteDatabase db = getInstance(activityContext).getWritableDatabase();
        String todayString = BirthdayWishesUtils.formatDate(toDay);
        String nextDayString = BirthdayWishesUtils.getNextDayString(toDay);
        // Removes the rows that queryStaleAvatars would list for the same date, again leaving rows
        // with a NULL update_time in place. Returns the number of rows removed.
        int delete = db.delete("birthdaywishes_avatar_info", "update_time!=? and update_time!=?", new String[]{todayString,nextDayString});
        return delete;
    }
}
