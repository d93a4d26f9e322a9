/*
 * Holds the int codes for answer status (joining, submitted, marked) as constants to compare
 * against numeric status fields; the class carries no state.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class PkExamStatus {

    /**
     * 答题状态
     */
    public static final int JOINING = 0;
    public static final int SUBMIT = 1;
    public static final int MARKED = 2;

    public PkExamStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
