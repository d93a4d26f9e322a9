package com.nd.hy.android.course.utils;

import com.nd.hy.android.platform.course.core.model.ResourceType;

/** The course service's numeric resource types as the course platform's types. */
public class ConvertPlatformUtil {

    /** 0 video, 1 document, 2 exercise, 3 link, 4 interactive exercise, 5 virtual English, 6 offline
     *  document, 7 offline link, 8 VR courseware, 9 virtual lab, 10 panorama; any other gives null. */
    public static ResourceType convertType(int type) {
        switch (type) {
            case 0:
                return ResourceType.VIDEO;
            case 1:
                return ResourceType.DOCUMENT;
            case 2:
                return ResourceType.QUIZ;
            case 3:
                return ResourceType.URL;
            case 4:
                return ResourceType.RMPX;
            case 5:
                return ResourceType.VIRUAL_ENG;
            case 6:
                return ResourceType.OFFLINE;
            case 7:
                return ResourceType.OFFLINE_URL;
            case 8:
                return ResourceType.CPX_VR;
            case 9:
                return ResourceType.VIRUAL_LAB;
            case 10:
                return ResourceType.VR;
            default:
                return null;
        }
    }
}
