package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.process.EmotionParser;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;

import java.io.File;

/** The texts of the emotion service's refusal codes, and where an emotion's image is. */
public final class EmotionErrorFormatter {
    private EmotionErrorFormatter() {
    }

    /** A refusal code of the emotion service ("IME/..."). */
    public static boolean isValidCode(String code) {
        return code != null && code.startsWith("IME/");
    }

    /** The text for an IME code of the owner check or a download; an unknown code as it is. */
    public static String formatError(Context context, String code) {
        if ("IME/PACKAGE_NOT_FOUND".equals(code)) {
            return context.getString(R.string.emotionmall_tips_not_exist);
        } else if ("IME/BILL_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_not_buy);
        } else if ("IME/VIP_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_collect_vip_required);
        } else if ("IME/VIP_RANK_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_unreach_vip_rank);
        } else if ("IME/RANK_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_unreach_rank);
        }
        return code;
    }

    /**
     * The image of an emotion code: its file in the signed-in user's installed package
     * (file://...), else its address on the emotion service.
     */
    public static String getSmileyUri(Context context, String smiley) {
        String[] parts = EmotionParser.parserEmotCode(smiley);
        if (!TextUtils.isEmpty(parts[0])) {
            EmotionPackage emotionPackage = EmotionPackagesDao.findEmotionPackage(context, parts[0],
                    CacheKeyHelper.getUserId(), EmotionFileManager.getInstance().getSubDir());
            if (emotionPackage != null && emotionPackage.getSmileys() != null) {
                for (Smiley item : emotionPackage.getSmileys()) {
                    File file = new File(emotionPackage.getPath(), String.valueOf(item.getFilename()));
                    if (parts[1].equals(item.getId()) && file.isFile()) {
                        return "file://" + file.getAbsolutePath();
                    }
                }
            }
        }
        return EmotionMallApi.getEmotionUrl(smiley);
    }
}
