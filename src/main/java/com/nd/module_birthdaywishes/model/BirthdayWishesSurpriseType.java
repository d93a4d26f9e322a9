package com.nd.module_birthdaywishes.model;

/**
 * The kinds of surprise: a text, audio or video message, or a red envelope (BONUS).
 */
public enum BirthdayWishesSurpriseType {
    TEXT, AUDIO, VIDEO, BONUS;

    /** The type of that name (any case), or null. */
    public static BirthdayWishesSurpriseType getTypeByString(String type) {
        for (BirthdayWishesSurpriseType value : values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return null;
    }
}
