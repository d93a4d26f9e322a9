/*
 * Holds the integer ids that Android data binding uses for each bindable variable of the note
 * screens. The ids run from 0 upward in alphabetical order of the variable name, so adding a
 * variable shifts the ids of every name after it.
 */
package com.nd.ele.android.note;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据绑定变量的id
 */
public class BR {
    /**
     * Id 0 is the data binding value that stands for all properties at once when it is passed to a
     * change notification.
     */
    public static final int _all = 0;

    public static final int actionHandler = 1;

    public static final int addNote = 2;

    public static final int coureTab = 3;

    public static final int createTime = 4;

    public static final int formalStatus = 5;

    public static final int iExcerpted = 6;

    public static final int iPraised = 7;

    public static final int myNote = 8;

    public static final int myNoteAndFromExcerpted = 9;

    public static final int myNoteAndReportedMoreThanFour = 10;

    public static final int noteId = 11;

    public static final int noteItem = 12;

    public static final int num = 13;

    public static final int praiseText = 14;

    public static final int startStudyYet = 15;

    public static final int updateTime = 16;

    public BR() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
