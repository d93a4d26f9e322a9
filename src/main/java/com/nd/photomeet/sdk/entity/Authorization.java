/*
 * Plain holder for three strings, an access token, a mac and a nonce, which the getters and
 * setters read and write directly with no checks or conversion.
 */
package com.nd.photomeet.sdk.entity;

public class Authorization {
    private String access_token;
    private String mac;
    private String nonce;

    public String getAccess_token() {
        return access_token;
    }

    public String getMac() {
        return mac;
    }

    public String getNonce() {
        return nonce;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

}
