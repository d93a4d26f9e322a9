package com.nd.module_emotionmall.common;

import java.util.UUID;

/** Row ids of the emotion mall's tables. */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
