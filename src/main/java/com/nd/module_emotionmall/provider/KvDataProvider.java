package com.nd.module_emotionmall.provider;

import android.content.Context;

import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;

/**
 * "com.nd.social.emotionmall:get_package_count": the signed-in user's installed packages in the
 * current environment, for any key (callers name themselves in it); the value also goes to the
 * observers of that key.
 */
public class KvDataProvider extends BaseKvDataProvider {
    public KvDataProvider(Context context, String componentId) {
        super(context, componentId);
    }

    @Override
    public String getProviderName() {
        return mComponentId + ":get_package_count";
    }

    @Override
    public int getInt(String key) {
        int count = InstalledEmotionStore.countByUid(mContext, CacheKeyHelper.getCurrentUid(),
                EmotionFileManager.getInstance().getSubDir());
        notifyChange(key, String.valueOf(count));
        return count;
    }

    @Override
    public String getString(String key) {
        return String.valueOf(getInt(key));
    }
}
