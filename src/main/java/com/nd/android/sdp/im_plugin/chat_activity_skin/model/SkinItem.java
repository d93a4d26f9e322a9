/*
 * Converts one chat background to and from a JSON object with the keys dentry_id, md5, file_name,
 * start_time and end_time. Equality compares all five fields, while the hash uses only the dentry
 * id, so equal items always hash alike.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat background of the skin service: its file (content-service dentry id, MD5, file name)
 * and the time window it is shown in (server time in ms, both ends included).
 */
public class SkinItem {
    private String dentryId;
    private String md5;
    private String fileName;
    private long startTime;
    private long endTime;

    /**
     * Every key is required: getString and getLong throw JSONException when one is missing, so a
     * partial object yields no item.
     */
    public static SkinItem fromJson(JSONObject json) throws JSONException {
        SkinItem item = new SkinItem();
        item.dentryId = json.getString("dentry_id");
        item.md5 = json.getString("md5");
        item.fileName = json.getString("file_name");
        item.startTime = json.getLong("start_time");
        item.endTime = json.getLong("end_time");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("dentry_id", dentryId).put("md5", md5).put("file_name", fileName)
                .put("start_time", startTime).put("end_time", endTime);
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkinItem)) {
            return false;
        }
        SkinItem other = (SkinItem) o;
        // dentryId, md5 and fileName of this item must be non-null here, since equals is called on
        // them. The times are compared as exact numbers.
        return dentryId.equals(other.dentryId) && md5.equals(other.md5) && fileName.equals(other.fileName)
                && startTime == other.startTime && endTime == other.endTime;
    }

    @Override
    public int hashCode() {
        return dentryId.hashCode();
    }
}
