package com.nd.module_emotion.smiley.sdk.manager.util;

import java.util.UUID;

/** Row ids of the emotion database. */
public final class IDGenerator {
    private IDGenerator() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
