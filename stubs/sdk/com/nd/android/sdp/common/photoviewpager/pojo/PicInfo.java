package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

/** Stand-in for the vendor photo viewer's picture: its address and the address of its preview. */
public class PicInfo implements Serializable {
    public String url;
    public String previewUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PicInfo mInfo = new PicInfo();

        public Builder url(String url) {
            mInfo.url = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            mInfo.previewUrl = previewUrl;
            return this;
        }

        public PicInfo build() {
            return mInfo;
        }
    }
}
