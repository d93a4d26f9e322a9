/*
 * Keeps SDK-wide static settings: the chosen Environment, an optional version, and the base URL.
 * Both DAO classes read that URL through getEnvironmentUrl on every request, so a change applies
 * from the next call.
 */
package com.nd.android.lottery.sdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class LotterySdkConfig {
    private static String version;
    private static String environmentUrl = Environment.PRODUCT.getUrl();
    private static Environment environment = Environment.PRODUCT;

    public LotterySdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static String getEnvironmentUrl() {
        return environmentUrl;
    }

    public static void setEnvironment(Environment env) {
        setEnvironment(env, null);
    }

    /**
     * Sets version before computing the URL, since getUrl reads it. A null or blank version gives
     * the bare base, and "v1" gives base + "/v1". A null env throws NullPointerException after
     * version and environment are already set.
     */
    public static void setEnvironment(Environment env, String version) {
        LotterySdkConfig.version = version;
        LotterySdkConfig.environment = env;
        environmentUrl = env.getUrl();
    }

    /**
     * Replaces only the URL; getEnvironment keeps returning the previous constant.
     */
    public static void setEnvironment(String url) {
        environmentUrl = url;
    }

    public enum Environment {
        DEBUG("http://lottery-debug.example"),

        DEV("http://lottery-dev.example"),

        PRODUCT("http://lottery.example"),

        PRE_PRODUCT("http://lottery-beta.example"),

        AWS("http://lottery-aws.example"),;

        private String env;

        Environment(String e) {
            env = e;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getUrl() {
            if ((version == null || "".equals(version.trim()))) {
                return env;
            } else {
                return env + "/" + version;
            }
        }

        @Override
        public String toString() {
            return getUrl();
        }
    }
}
