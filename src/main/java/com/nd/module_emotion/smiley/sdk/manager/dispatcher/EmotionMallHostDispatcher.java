/*
 * Turns an environment name into the base URL of the sticker service API. The public method maps a
 * case-insensitive name to an integer host code, and the private overload maps that code to a URL
 * string. An unrecognised name keeps code -1, falls to the default branch and yields an empty
 * string rather than null.
 */
package com.nd.module_emotion.smiley.sdk.manager.dispatcher;

import com.nd.sdp.imapp.fix.Hack;

public final class EmotionMallHostDispatcher {
    public EmotionMallHostDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only codes 1, 2, 5, 6, 8, 10 and 16 have a URL. Any other int, including the -1 sentinel,
     * returns the initial empty value.
     */
    private static String getBaseUrl(int host) {
        String baseUrl = "";
        switch (host) {
            case 1:
                baseUrl = "http://dev.sticker-service.example/v0.3";
                break;
            case 2:
                baseUrl = "http://debug.sticker-service.example/v0.3";
                break;
            case 8:
                baseUrl = "https://sticker-service.example/v0.3";
                break;
            case 5:
                baseUrl = "http://beta.sticker-service.example/v0.3";
                break;
            case 6:
                baseUrl = "http://qa.sticker-service.example/v0.3";
                break;
            case 10:
                baseUrl = "http://aws.sticker-service.example/v0.3";
                break;
            case 16:
                baseUrl = "http://partner.sticker-service.example/v0.3";
                break;
            default:
                break;
        }
        return baseUrl;
    }
    
    /**
     * The constant is the receiver of equalsIgnoreCase, so a null host is simply unmatched. For
     * example, "formal" gives 8 and the https production URL, "PRE_FORMAL" gives 5 and "aws" gives
     * 10.
     */
    public static String getBaseUrl(String host) {
        int hostInt= (-1);
        if ("DEV".equalsIgnoreCase(host)) {
        	hostInt=1;
		}else if ("TEST".equalsIgnoreCase(host)) {
        	hostInt=2;
		}else if ("PRESSUER_TEST".equalsIgnoreCase(host)) {
        	hostInt=6;
		}else if ("PRE_FORMAL".equalsIgnoreCase(host)) {
			hostInt=5;
		}else if ("FORMAL".equalsIgnoreCase(host)) {
			hostInt=8;
		}else if ("AWS".equalsIgnoreCase(host)) {
			hostInt=10;
		}else if ("PARTY_HOME".equalsIgnoreCase(host)) {
        	hostInt=16;
		}
        return getBaseUrl(hostInt);
    }
}
