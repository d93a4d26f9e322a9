/*
 * Serializable holder for one clicked PK record row: record id, status, rival id and PK id.
 * RecordsFragment reads it from the clicked view's tag and passes it to the presenter's
 * viewPkItemDetail.
 */
package com.nd.ele.android.exp.main.vp.records;

import java.io.Serializable;

public class ClickedItemInfo implements Serializable {

    private long pkRecordId;
    private int status;
    private long rivalId;
    private String pkId;

    /**
     * All four values are stored as given with no checks, so pkId may be null.
     */
    public ClickedItemInfo(long pkRecordId, int status, long rivalId, String pkId) {
        this.pkRecordId = pkRecordId;
        this.status = status;
        this.rivalId = rivalId;
        this.pkId = pkId;
    }

    public String getPkId() {
        return pkId;
    }

    public long getPkRecordId() {
        return pkRecordId;
    }

    public long getRivalId() {
        return rivalId;
    }

    public int getStatus() {
        return status;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPkRecordId(long pkRecordId) {
        this.pkRecordId = pkRecordId;
    }

    public void setRivalId(long rivalId) {
        this.rivalId = rivalId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
