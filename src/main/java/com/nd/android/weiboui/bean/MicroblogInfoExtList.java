/*
 * Holds one page of posts plus the page's paging and rights data as the service builds it. Every
 * field keeps its default (null items, zero, false) until a setter fills it.
 */
package com.nd.android.weiboui.bean;

import java.util.List;

/**
 * A page of posts with their extras, and the page's paging and rights data.
 */
public class MicroblogInfoExtList {
    /**
     * MicroblogService.getMicroblogInfoExtList loops over these items, so whoever builds the page
     * must set them.
     */
    private List<MicroblogInfoExt> items;
    private int count;
    private boolean finished;
    private int operRight;
    private boolean useOfficial;
    private boolean usePartition;
    private int folds;

    public List<MicroblogInfoExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfoExt> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsFinished(boolean finished) {
        this.finished = finished;
    }

    public void setOperRight(int operRight) {
        this.operRight = operRight;
    }

    public void setUseOfficial(boolean useOfficial) {
        this.useOfficial = useOfficial;
    }

    public void setUsePartition(boolean usePartition) {
        this.usePartition = usePartition;
    }

    public void setFolds(int folds) {
        this.folds = folds;
    }
}
