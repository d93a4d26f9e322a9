package com.nd.android.cmtirt.bean.interaction;

import java.util.List;

/**
 * Stand-in for the cmtirt SDK's page of interactions, with the total count.
 */
public class CmtIrtInterActionList {
    private List<CmtIrtInterAction> items;
    private int count;

    public List<CmtIrtInterAction> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
