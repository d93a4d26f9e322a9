/*
 * One attached file, with remote storage fields, a local filePath and a client-side upload status.
 */
package com.nd.sdp.android.module.bbm.bean;

public class Component extends BaseBean {

    public long component_id;
    public String cs_id;
    public String cs_path;
    public String cs_url;
    public int index;
    public String name;
    /**
     * Hides the size field inherited from BaseBean.
     */
    public int size;
    public int status;
    public String filePath;
    public boolean isTakePhotoOrOnNet = false;


    private LocalStatus localStatus=LocalStatus.WaitingForUploading;

    public LocalStatus getLocalStatus() {
        // A positive component_id forces the status to Uploaded and stores it, so an id from the
        // server overrides any earlier local status.
        if(component_id>0&&localStatus!=LocalStatus.Uploaded) localStatus = LocalStatus.Uploaded;
        return localStatus;
    }

    public void setLocalStatus(LocalStatus localStatus) {
        this.localStatus = localStatus;
    }

    public static enum LocalStatus {
        WaitingForUploading,
        Uploading,
        Uploaded,
        UploadFailed
    }
}
