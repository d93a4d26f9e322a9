package com.nd.android.votesdk;

/**
 * Configuration handed to VoteSdkManager.initSdk: where the vote service lives.
 */
public interface IVoteSdkConfig {

    /**
     * The vote service host, without the version path (initSdk adds "/v0.2/").
     */
    String getVoteUrl();
}
