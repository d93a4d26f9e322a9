package com.nd.android.sdp.common.photoviewpager;

import java.io.Serializable;

/** Stand-in for the vendor photo viewer's options: the picture shown first. */
public class PhotoViewOptions implements Serializable {
    int defaultPosition;

    public static PhotoViewOptions createDefault() {
        return new PhotoViewOptions();
    }

    public static class Builder {
        private final PhotoViewOptions mOptions = new PhotoViewOptions();

        public Builder defaultPosition(int position) {
            mOptions.defaultPosition = position;
            return this;
        }

        public PhotoViewOptions build() {
            return mOptions;
        }
    }
}
