package com.nd.smartcan.content.model;

/**
 * Stand-in for the vendor data-collection SDK's event record: a name and a text of extra
 * information (a number or a JSON object, as the recorder chooses).
 */
public class EventBean {
    private final String mEventName;
    private final String mExtendInfo;

    public EventBean(String eventName, String extendInfo) {
        mEventName = eventName;
        mExtendInfo = extendInfo;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getExtendInfo() {
        return mExtendInfo;
    }
}
