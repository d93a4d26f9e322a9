/*
 * Reads and writes the current user's quick blessing texts in the birthdaywishes_quick_blessing
 * table. The texts are seeded from a string resource array and the default texts follow the app's
 * current language. getAllBlessings is the entry point. On first use it inserts the defaults and
 * records an init flag and the language in PrefsManager. After a language change it rewrites each
 * default text before querying again. Each row carries resid, the index into the resource array,
 * with -1 marking text the user wrote. Saves upsert by _id, while deletes and reorders match rows
 * by text and uid.
 */
package com.nd.module_birthdaywishes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.PrefsManager;
import com.nd.module_birthdaywishes.common.utils.BirthdayWishesUtils;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;

public class QuickBlessingOperator {
    private static QuickBlessingOperator instance;

    public QuickBlessingOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuickBlessingOperator getInstance() {
        if (instance == null) {
            synchronized (QuickBlessingOperator.class) {
                if (instance == null) {
                    instance = new QuickBlessingOperator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the user's blessings ordered by _index. An empty list comes back when the init flag
     * is set but the user has no rows, because neither branch runs in that case.
     */
    public ArrayList<BirthdayWishesQuickBlessing> getAllBlessings(Context context){
        String uid = BirthdayWishesUtils.getCurrentUidString();
        ArrayList<BirthdayWishesQuickBlessing> list = queryBlessingsByUid(context, uid);

        // The flag lives in the per-user preferences file, so each account is seeded once.
        boolean init = PrefsManager.getInstance().getBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT",false);
        if(!init && (list == null || list.isEmpty())){ // 表示第一次进这个界面, 表示需要插入默认文本到数据库
            String[] defaultBlessing = context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
            ArrayList<BirthdayWishesQuickBlessing> insertList = new ArrayList<>();
            for(int i=0;i< defaultBlessing.length;i++){
                BirthdayWishesQuickBlessing blessing = new BirthdayWishesQuickBlessing();
                // Order and resource index both start equal to the array position: the third
                // default gets order 2 and resid 2, so its text can later be reloaded from the
                // same slot.
                blessing.setOrder(i);
                blessing.setResId(i);
                blessing.setText(defaultBlessing[i]);
                blessing.setUid(uid);
                insertList.add(blessing);
            }
            // The new objects have no _id, so saveBlessings inserts them. The list is then queried
            // again to get the ids the database assigned.
            saveBlessings(context, insertList);
            PrefsManager.getInstance().putBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT",true);

            PrefsManager.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE",
                    ClientResourceUtils.getAppMafAcceptLanguage());
            list = queryBlessingsByUid(context, uid);
        }else if(list !=null && !list.isEmpty()){// 表示之前插入过默认文本，需要根据上次打开该界面时的语言，更该文本到数据库
            // Defaults to an empty string, so if no language was ever stored the texts are
            // rewritten on the first call, unless the current language is also empty.
            String  preLanguage = PrefsManager.getInstance().getString(
                    "BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE", "");
            if(!preLanguage.equals(ClientResourceUtils.getAppMafAcceptLanguage())){
                // 需要更新。
                String[] defaultBlessing = context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
                int size = list.size();
                for(int i=0;i<size;i++){
                    BirthdayWishesQuickBlessing blessing = list.get(i);
                    if(blessing.getResId()==-1){ // 表示自定义的文本，不更改该文本值
                       continue;
                    }
                    // Fallback used when resid lies outside the current array, for instance when
                    // the array has fewer entries than the stored rows expect.
                    String text = "unknow";
                    if(blessing.getResId() >=0 && blessing.getResId()< defaultBlessing.length){
                        text =  defaultBlessing[list.get(i).getResId()];
                    }

                    //更新到数据库
                    blessing.setText(text);
                    // Each row is saved in its own transaction, so a failure part way through
                    // still leaves the earlier rows rewritten and the language record updated.
                    this.saveBlessing(context,blessing);
                }
                // 记录下当前的语言
                PrefsManager.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE",
                        ClientResourceUtils.getAppMafAcceptLanguage());
                // 重新读取
                list = queryBlessingsByUid(context, uid);
            }

        }
        return list;
    }

    /**
     * The read is wrapped in a transaction. If a column lookup throws, the error is logged and the
     * rows gathered so far are returned. The result is an empty list rather than null when nothing
     * matches.
     */
    public ArrayList<BirthdayWishesQuickBlessing> queryBlessingsByUid(Context context,String uid) {
        SQLiteDatabase db = BirthdayWishesDbHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT * FROM birthdaywishes_quick_blessing WHERE uid =? ORDER BY _index", new String[]{uid});
        ArrayList<BirthdayWishesQuickBlessing> result = new ArrayList<>();
        try {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BirthdayWishesQuickBlessing blessing = new BirthdayWishesQuickBlessing();
                    blessing.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    blessing.setOrder(cursor.getInt(cursor.getColumnIndex("_index")));
                    blessing.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                    blessing.setResId(cursor.getInt(cursor.getColumnIndexOrThrow("resid")));
                    blessing.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    result.add(blessing);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("QuickBlessingOperator",
                    "getAllQuickBlessing: ", e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * One transaction covers the batch. Any exception is logged and rolls back every row in the
     * list, and the caller is not told.
     */
    public void saveBlessings(Context context, ArrayList<BirthdayWishesQuickBlessing>
            blessingList) {
        if (blessingList != null && !blessingList.isEmpty()) {
            SQLiteDatabase db = BirthdayWishesDbHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                for (BirthdayWishesQuickBlessing blessing : blessingList) {
                    ContentValues values = new ContentValues();
                    values.put("_index", blessing.getOrder());
                    values.put("uid", blessing.getUid());
                    values.put("text", blessing.getText());
                    values.put("resid", blessing.getResId());
                    // An _id of 0 or less marks a new row. Inserting does not change the object's
                    // _id, because the generated id is not read back.
                    if (blessing.get_id() <= 0) {
                        db.insert("birthdaywishes_quick_blessing", null, values);
                        continue;
                    }
                    // If no row with this _id exists any more, the values are inserted as a new
                    // row with a fresh _id.
                    int updateline = db.update("birthdaywishes_quick_blessing", values, "_id =" + blessing.get_id(), null);
                    if (updateline <= 0) {
                        db.insert("birthdaywishes_quick_blessing", null, values);
                    }

                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("QuickBlessingOperator",
                        "multiInsertOrUpdateQuickBlessing: ", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns false for a null blessing or when a statement throws. An insert that reports failure
     * by returning -1 still yields true.
     */
    public boolean saveBlessing(Context context, BirthdayWishesQuickBlessing blessing) {
        if (blessing == null) {
            return false;
        }
        boolean success = true;
        SQLiteDatabase db = BirthdayWishesDbHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_index", blessing.getOrder());
            values.put("uid", blessing.getUid());
            values.put("text", blessing.getText());
            values.put("resid", blessing.getResId());

            if (blessing.get_id() <= 0) {
                db.insert("birthdaywishes_quick_blessing", null, values);
            } else {
                int updateline = db.update("birthdaywishes_quick_blessing", values, "_id =" + blessing.get_id(), null);
                if (updateline <= 0) {
                    db.insert("birthdaywishes_quick_blessing", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("QuickBlessingOperator",
                    "insertOrUpdateQuickBlessing: ", e);
            success = false;
        } finally {
            db.endTransaction();
        }

        return success;
    }

    public boolean deleteBlessing(Context context, BirthdayWishesQuickBlessing blessing) {
        // Uid and text are both required because rows are matched by them, not by _id, so every
        // row of that user with the same text is deleted. Returns true only when at least one row
        // was removed.
        if (blessing == null || TextUtils.isEmpty(blessing.getUid()) || TextUtils.isEmpty(blessing.getText())) {
            return false;
        }
        boolean result = false;
        SQLiteDatabase db = BirthdayWishesDbHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            int updateline = db.delete("birthdaywishes_quick_blessing", "text=? AND uid=?", new String[]{blessing.getText(), blessing.getUid()});
            result = updateline > 0;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("QuickBlessingOperator",
                    "deleteQuickBlessing: ", e);
        } finally {
            db.endTransaction();
        }
        return result;
    }

    public boolean updateBlessingOrder(Context context, BirthdayWishesQuickBlessing blessing) {
        if (blessing == null) {
            return false;
        }
        boolean success = false;
        SQLiteDatabase db = BirthdayWishesDbHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_index", blessing.getOrder());
            // Matches rows by text and uid, as deleteBlessing does. The count of updated rows is
            // not checked, so true is returned even when no row matched.
            db.update("birthdaywishes_quick_blessing", values, "text=? AND uid=?", new String[]{blessing.getText(), blessing.getUid()});
            success = true;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("QuickBlessingOperator",
                    "updateQuickBlessingOrder: ", e);
        } finally {
            db.endTransaction();
        }
        return success;
    }
}
