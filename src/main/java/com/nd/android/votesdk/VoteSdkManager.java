/*
 * Provides one entry point to the vote SDK: a lazily created singleton that hands out a cached
 * IVoteService, and two static initSdk overloads. Both overloads set the static
 * VoteRequireUrl.BASE_URL, so the last call wins.
 */
package com.nd.android.votesdk;

import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.android.votesdk.service.impl.VoteService;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class VoteSdkManager {
    private static VoteSdkManager instance = null;

    private IVoteService voteService;

    private VoteSdkManager() {

    }

    public static synchronized VoteSdkManager getInstance() {
        if (instance == null) {
            instance = new VoteSdkManager();
        }
        return instance;
    }

    public static void initSdk(IVoteSdkConfig config) {
        if (null != config) {
            // A null config leaves BASE_URL unchanged. Otherwise "/v0.2/" is appended to the
            // config URL, so a URL ending in "/api" yields "/api/v0.2/".
            VoteRequireUrl.BASE_URL = config.getVoteUrl() + "/v0.2/";
        }
    }

    public static void initSdk(ProtocolConstant.ENV_TYPE type) {
        String baseUrl = "";
        // Each base here ends in a slash, so appending "v0.2/" gives a versioned base. Any other
        // type falls back to production, and a null type throws NullPointerException at the
        // switch.
        switch (type) {
            case PRODUCTION:
                baseUrl = "http://poll.production.example/";
                break;
            case DEBUG:
                baseUrl = "http://poll.debug.example/";
                break;
            case DEV:
                baseUrl = "http://poll.dev.example/";
                break;
            case BETA:
                baseUrl = "http://poll.beta.example/";
                break;
            default:
                baseUrl = "http://poll.production.example/";
                break;
        }
        VoteRequireUrl.BASE_URL = baseUrl + "v0.2/";
    }

    public IVoteService getVoteService() {
        // The service is created on the first call, and the same instance is returned on every
        // call after that.
        if (voteService == null) {
            voteService = new VoteService();
        }
        return voteService;
    }

}
