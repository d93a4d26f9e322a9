package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.db.EmotionDBHelper;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.process.EmotionParser;

/**
 * The smiley store: the emotion database (opened and closed in pairs by its DAOs; it stays open
 * while any caller holds it), the installed packages' parsed smiley.xml and the favourite codes.
 */
public final class SmileyManager {
    private static SmileyManager sInstance;

    private EmotionDBHelper mHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCount;
    private final CollectedEmotionService mCollector = new CollectedEmotionService(this);

    private SmileyManager() {
    }

    public static synchronized SmileyManager getInstance() {
        if (sInstance == null) {
            sInstance = new SmileyManager();
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (mHelper == null) {
            mHelper = new EmotionDBHelper(context.getApplicationContext());
        }
        if (mOpenCount == 0 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        mOpenCount++;
        return mDatabase;
    }

    public synchronized void closeEmotionDatabase() {
        if (mOpenCount > 0 && --mOpenCount == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /** Reads the smiley.xml of an unpacked package and stores it for the user and environment. */
    public boolean saveEmotionByPath(Context context, String packagePath, long uid, String env) {
        EmotionPackage emotionPackage = EmotionParser.parserLocal(packagePath);
        if (emotionPackage == null || TextUtils.isEmpty(emotionPackage.getPkgId())) {
            return false;
        }
        EmotionPackagesDao.insertOrUpdateEmotionPackage(context, emotionPackage, uid, env);
        return true;
    }

    public boolean remove(Context context, String packageId, long uid, String env) {
        return EmotionPackagesDao.deleteEmotionPackage(context, packageId, uid, env);
    }

    public CollectedEmotionService getCollectorSerivce() {
        return mCollector;
    }
}
