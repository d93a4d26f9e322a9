package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages for the app's components. The app has no web container component of its own
 * (the configured hybrid web controller has no Android side), so a page opens in the device's
 * browser.
 */
public class AfWebViewUtils {

    private AfWebViewUtils() {
    }

    public static void startAfWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
