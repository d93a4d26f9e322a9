package com.nd.module_emotionmall.sdk.model;

/** The owner check of one package: usable or not, and the server's code when not. */
public class ResultPostCheckEmotionAvailable {
    public String pkgId;
    public boolean available;
    public String error;

    public String getError() {
        return error;
    }
}
