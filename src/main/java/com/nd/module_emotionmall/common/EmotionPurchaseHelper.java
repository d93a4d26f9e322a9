package com.nd.module_emotionmall.common;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * What the user may do with a package, from its price and the owner check's answer
 * (availableCode: empty when the user may use it, else the server's refusal code).
 */
public final class EmotionPurchaseHelper {
    private EmotionPurchaseHelper() {
    }

    /** Sold for a price (a payment channel). */
    public static boolean isPaid(Package pkg) {
        return pkg != null && !TextUtils.isEmpty(pkg.getPayType());
    }

    /** The user may use it now: free and open, or bought. */
    public static boolean isPurchased(Package pkg) {
        return pkg != null && TextUtils.isEmpty(pkg.getAvailableCode());
    }

    public static boolean canDownload(Package pkg) {
        return isPurchased(pkg);
    }

    /** A paid package the user has not bought yet. */
    public static boolean needsPayment(Package pkg) {
        return isPaid(pkg) && "IME/BILL_REQUIRED".equals(pkg.getAvailableCode());
    }

    /** A paid package, which a paid order makes the user's own. */
    public static boolean isOwned(Package pkg) {
        return isPaid(pkg);
    }

    /** Open only to VIPs or users of a rank. */
    public static boolean hasPrivilege(Package pkg) {
        return pkg != null && pkg.getPrivileges() != null && !pkg.getPrivileges().isEmpty();
    }
}
