package utils;

import java.util.Locale;

/** The language the app shows. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
