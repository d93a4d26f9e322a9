package com.nd.hy.android.course.utils;

import java.util.List;
import java.util.Map;

/** Reads the course's module settings ({"module": name, "enabled": bool} each). */
public class MapPlatformUtil {

    public static boolean isModulSettingEnabled(List settings, String module) {
        for (Object setting : settings) {
            if (setting instanceof Map && module.equals(((Map) setting).get("module"))) {
                return Boolean.TRUE.equals(((Map) setting).get("enabled"));
            }
        }
        return false;
    }
}
