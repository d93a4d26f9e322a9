package com.nd.android.votesdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f0904cc;
    }
    public static final class id {
        public static final int wb_content = 0x7f1001a8;
    }
    public static final class layout {
    }
}
