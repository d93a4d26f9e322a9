package com.nd.module_emotionmall.sdk.enunn;

/** The files of a package the service serves (/packages/{id}/files/{zip|cover|banner}). */
public enum PackageFileType {
    ZIP("zip"), COVER("cover"), BANNER("banner");

    private final String value;

    PackageFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
