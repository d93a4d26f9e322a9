package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the vendor photo picker's settings: how many photos may be picked and which are
 * picked already. Originals, camera and video choices are kept but the stand-in offers none of them.
 */
public class PickerConfig implements Serializable {
    int maxCount = 9;
    ArrayList<String> chooseImages = new ArrayList<String>();

    public static class Builder {
        private final PickerConfig mConfig = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            mConfig.maxCount = maxCount;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> chooseImages) {
            mConfig.chooseImages = chooseImages == null ? new ArrayList<String>() : new ArrayList<String>(chooseImages);
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setVideo(boolean video) {
            return this;
        }

        public PickerConfig build() {
            return mConfig;
        }
    }
}
