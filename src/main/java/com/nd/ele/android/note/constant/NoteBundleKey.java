/*
 * Defines the string keys under which the note module's pages pass parameters, both in component
 * URIs read by NoteHelper.goPage and in bundles between screens.
 */
package com.nd.ele.android.note.constant;

import com.nd.sdp.imapp.fix.Hack;

public class NoteBundleKey {
    //页面之间传递的键 key
    public static final String PAGE_PARAM = "page_param"; //页面之间传递的参数 key

    //页面参数业务之间传递的键 key
    public static final String BIZ_PARAM = "biz_param"; // 接口参数

    /**
     * Whether this key has a value decides between the book list and the plain note list when
     * my_note_book is opened.
     */
    public static final String UNIT_ID = "unit_id";   //单元id
    public static final String BIZ_URL = "biz_url";
    public static final String TRIGGER_EVENT_NAME_PREFIX = "trigger_event_name_prefix"; //事件名称前缀

    //主要用于页面间传递参数 keyname
    public static final String BIZ_DATA = "biz_data"; // 业务数据

    public static final String FROM_WHERE = "from_where";
    public static final String COURSE_STUDY_YET = "course_study_yet";
    public static final String VIEW_GROUP = "view_group";
    public static final String FROM_COURSE_TO_SHOW_ACTIVITY = "from_course_to_show_activity";

    private NoteBundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Required by both note list screens; opening either one without it shows a format error and
     * launches nothing.
     */
    public static final String NOTE_BOOK_ID = "note_book_id";   //笔记本id:用作进入笔记列表界面 key
    public static final String NOTE_BOOK_NAME = "note_book_name";   //笔记本名称:用作进入笔记列表界面 key

    //笔记属性（添加笔记重要）
    public static final String BIZ_VIEW = "biz_view";   //添加笔记来源模块
    /**
     * biz_view, context_id and target_id, together with biz_url, must all be non-empty to add a
     * note; target_name and other_data are optional.
     */
    public static final String CONTEXT_ID = "context_id";
    public static final String TARGET_ID = "target_id"; // 笔记目标id
    public static final String TARGET_NAME = "target_name";
    public static final String OTHER_DATA = "other_data";

    /**
     * 笔记对象
     */
    public static final String NOTE_VO = "notevo";

}
