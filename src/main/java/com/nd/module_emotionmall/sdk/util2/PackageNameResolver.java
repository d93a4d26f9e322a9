/*
 * Picks a display name for a package wrapper in a requested language. It falls back to the entry
 * marked "def", then to the wrapper's own package name, and finally to an empty string.
 */
package com.nd.module_emotionmall.sdk.util2;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;

public final class PackageNameResolver {

    public static final String getPackageName(PackageWrap wrap, String lang) {
        if (wrap == null) {
            return "";
        }
        PackageLanguage language = findLanguage(wrap, lang);
        return language != null && !TextUtils.isEmpty(language.getName()) ? language.getName()
                : !TextUtils.isEmpty(wrap.getPkgName()) ? wrap.getPkgName() : "";
    }

    public static PackageLanguage findLanguage(PackageWrap wrap, String lang) {
        if (wrap != null && wrap.getLanguages() != null && !wrap.getLanguages().isEmpty()) {
            // Request codes map to stored codes case-insensitively: "zh" to cn, "zh-tw" to tw, and
            // anything else, including null, to en.
            String languageCode = "en";
            if ("zh".equalsIgnoreCase(lang)) {
                languageCode = "cn";
            } else if ("zh-tw".equalsIgnoreCase(lang)) {
                languageCode = "tw";
            }
            PackageLanguage def = null;
            PackageLanguage result = null;
            // The loop stops at the first entry matching languageCode. For example, with [def, cn]
            // and "zh" the result is cn; with [en] and "fr" it is en; with [cn] and "fr" it is
            // null.
            for (PackageLanguage i : wrap.getLanguages()) {
                if (i.getLanguage().equals("def")) {
                    def = i;
                }
                if (i.getLanguage().equals(languageCode)) {
                    result = i;
                    break;
                }
            }
            if (result == null) {
                result = def;
            }
            return result;
        } else {
            return null;
        }
    }
}
