/*
 * Maps the string codes "1" through "7" to seven answer-display modes; each constant stores its
 * code, getValue returns it, and transferResponseType turns a code back into a constant.
 */
package com.nd.ele.android.exp.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 练习答案发布设置
 */
public enum MeasureResponseType implements Serializable {
    NORMAL_RESPONSE("1"),
    CONTINUE_RESPONSE("2"),
    ALL_ANALYSE("3"),
    ERROR_ANALYSE("4"),
    REVIEW_RESPONSE("5"),
    BRUSH("6"),
    PASS_BARRIER("7");

    String mValue;

    MeasureResponseType(String value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转换列表答案显示类型，为实体显示类型
     *
     * @param responseType 答案转型类型
     */
    public static MeasureResponseType transferResponseType(String responseType) {
        // Calling equals on each constant's code rather than on the argument keeps a null
        // responseType from throwing, since every comparison simply fails. For example, "4" stops
        // at ERROR_ANALYSE, while "8" or null falls through to the final else.
        if (NORMAL_RESPONSE.getValue().equals(responseType)) {
            return NORMAL_RESPONSE;
        } else if (CONTINUE_RESPONSE.getValue().equals(responseType)) {
            return CONTINUE_RESPONSE;
        } else if (ALL_ANALYSE.getValue().equals(responseType)) {
            return ALL_ANALYSE;
        } else if (ERROR_ANALYSE.getValue().equals(responseType)) {
            return ERROR_ANALYSE;
        } else if (REVIEW_RESPONSE.getValue().equals(responseType)) {
            return REVIEW_RESPONSE;
        } else if (BRUSH.getValue().equals(responseType)) {
            return BRUSH;
        } else if (PASS_BARRIER.getValue().equals(responseType)) {
            return PASS_BARRIER;
        } else {
            // Unknown or null values fall back to NORMAL_RESPONSE.
            return NORMAL_RESPONSE;
        }
    }

    public String getValue() {
        return mValue;
    }
}
