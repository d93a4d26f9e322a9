package com.nd.android.weiboui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The comments of a post that its card shows.
 */
public class MicroblogCommentExtList implements Serializable {
    private List<MicroblogCommentExt> items;

    public List<MicroblogCommentExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        this.items = items;
    }
}
