/*
 * Holds the serializable settings for a PK answering session: the PK id, the rival's id, whether
 * this is a challenge page and whether it is a PBL activity. The class has no setters; its nested
 * Builder collects values and writes them straight into the private fields of a new instance.
 * Being serializable lets the object travel in a Bundle from the activity's launch to its
 * fragment. Any value left unset keeps its Java default: null id, rival 0, and both flags false.
 */
package com.nd.ele.android.exp.core.biz.pk.container;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK答题容器配置
 */
public class PkContainerConfig implements Serializable{

    /**pk ID*/
    private String mPkId;
    /**对手ID*/
    private long mRivalId;
    /**是否是挑战页*/
    private boolean mIsPkChallenge;
    /**是否是pbl活动*/
    private boolean mIsPblActive;

    public PkContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取pk id
     * @return pk id
     */
    public String getPkId() {
        return mPkId;
    }

    /**
     * 获取对手id
     * @return 对手id
     */
    public long getRivalId() {
        return mRivalId;
    }

    /**
     * 是否是pk挑战页
     * @return true: 是
     */
    public boolean isPkChallenge() {
        return mIsPkChallenge;
    }

    /**
     * 是否是pbl活动
     * @return true：是
     */
    public boolean isPblActive() {
        return mIsPblActive;
    }

    /**
     * 答题容器配置 构造
     */
    public static class Builder {
        /**pk ID*/
        private String mPkId;
        /**对手ID*/
        private long mRivalId;
        /**是否是挑战页*/
        private boolean mIsPkChallenge;
        /**是否是pbl活动*/
        private boolean mIsPblActive;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置pkId
         * @param pkId pkId
         */
        public Builder setPkId(String pkId) {
            mPkId = pkId;
            return this;
        }

        /**
         * 设置对手id
         * @param rivalId rivalId
         */
        public Builder setRivalId(long rivalId) {
            mRivalId = rivalId;
            return this;
        }

        /**
         * 是否是pk挑战页
         * @param pkChallenge true: 是
         */
        public Builder setPkChallenge(boolean pkChallenge) {
            mIsPkChallenge = pkChallenge;
            return this;
        }

        /**
         * 是否是pbl活动
         * @param pblActive true: 是
         */
        public Builder setPblActive(boolean pblActive) {
            mIsPblActive = pblActive;
            return this;
        }

        /**
         * Each call makes a fresh instance, so one Builder can produce several configs, and a
         * later setter call does not change a config that was already built.
         */
        public PkContainerConfig build() {
            PkContainerConfig pkContainerConfig = new PkContainerConfig();
            applyConfig(pkContainerConfig);
            return pkContainerConfig;
        }

        /**
         * Copies all four fields. A field added to both classes must also be copied here, or built
         * configs will keep its default.
         */
        private void applyConfig(PkContainerConfig pkContainerConfig) {
            pkContainerConfig.mPkId = mPkId;
            pkContainerConfig.mRivalId = mRivalId;
            pkContainerConfig.mIsPkChallenge = mIsPkChallenge;
            pkContainerConfig.mIsPblActive = mIsPblActive;
        }
    }
}
