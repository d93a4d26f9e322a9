package com.nd.android.weiboui.business;

/**
 * Privileged praises (a praise that plays an effect). The app has no privilege service, so they
 * are off; the praise item still tells its listener.
 */
public final class PrivilegeManager {

    /** Told by a footer item when a praise plays its effect or changes the count. */
    public interface PrivilegeListener {
        void onPraiseEffect(int effectType, float xCenter, float yCenter);

        void onPraiseChanged(int praiseState, int praiseNumber);
    }

    private PrivilegeManager() {
    }

    public static boolean isPrivilegeEnable() {
        return false;
    }
}
