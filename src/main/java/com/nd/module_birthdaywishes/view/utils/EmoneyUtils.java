package com.nd.module_birthdaywishes.view.utils;

/**
 * The name of the wallet's money, as the wallet component's config gives it at login.
 */
public final class EmoneyUtils {
    public static String emoneyName = "";

    private EmoneyUtils() {
    }
}
