package com.nd.android.votesdk.common;

/**
 * Base address of the vote service that every dao builds its requests on. VoteSdkManager.initSdk
 * sets it.
 */
public class VoteRequireUrl {

    public static String BASE_URL = "";
}
