/*
 * Models a prize listing read from JSON, as JackpotDao.getPrizeListInJackPot returns it. It holds
 * a total count and a list of groups, and each group carries a rank, its own count and its Prize
 * items. Groups sort by rank through compareTo, while equals and hashCode keep Object identity.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/***
 * 奖品列表
 */
public class PrizeList {

    /**
     * Read from the "count" key; nothing here checks it against the number of groups, and mItems
     * stays null when the JSON has no "items".
     */
    @JsonProperty("count")
    private int mTotal;
    @JsonProperty("items")
    private List<PrizeListGroup> mItems;

    public PrizeList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 总数
     */
    public int getTotal() {
        return mTotal;
    }

    /**
     * 总数
     */
    public void setTotal(int total) {
        this.mTotal = total;
    }

    /**
     * 分组详细的列表
     */
    public List<PrizeListGroup> getItems() {
        return mItems;
    }

    /**
     * 分组详细的列表
     */
    public void setItems(List<PrizeListGroup> items) {
        this.mItems = items;
    }

    @SuppressWarnings("unused")
    public static class PrizeListGroup implements Comparable<PrizeListGroup> {
        @JsonProperty("count")
        private int mCount;
        @JsonProperty("rank")
        private int mRank;
        @JsonProperty("items")
        private List<Prize> mItems;

        public PrizeListGroup() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Orders groups by ascending rank: rank 1 against rank 3 gives 1 - 3 = -2, so rank 1 sorts
         * first. A null argument gives 1, which places this group after it.
         */
        @Override
        public int compareTo(PrizeListGroup another) {
            if (another == null) {
                return 1;
            } else {
                return mRank - another.mRank;
            }
        }

        /**
         * Delegates to Object, so two groups with the same rank and items are still unequal unless
         * they are the same instance.
         */
        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        /**
         * 本组奖品的数量
         */
        public int getCount() {
            return mCount;
        }

        /**
         * 本组奖品的详细列表
         */
        public List<Prize> getItems() {
            return mItems;
        }

        /**
         * 奖的等级
         */
        public int getRank() {
            return mRank;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * 本组奖品的数量
         */
        public void setCount(int count) {
            this.mCount = count;
        }

        /**
         * 本组奖品的详细列表
         */
        public void setItems(List<Prize> items) {
            this.mItems = items;
        }

        /**
         * 奖的等级
         */
        public void setRank(int rank) {
            this.mRank = rank;
        }

    }
}
