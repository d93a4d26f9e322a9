/*
 * Holds only string constants: key names grouped under the SP heading, an error code for a
 * reported photo, keys for upload and inform status, two broadcast action names, and keys for
 * counters, tip texts and first-run flags. The private constructor stops the class from being
 * instantiated.
 */
package com.nd.photomeet.constant;

import com.nd.sdp.imapp.fix.Hack;

public final class GlobalConstant {
    /*SP*/
    public static final String PHOTO_MEET_SP_FILE_NAME = "photo_meet_sp_file";

    /**
     * Each value is a key name, so renaming a string means anything saved under the old name is no
     * longer found with it.
     */
    public static final String SP_KEY_SESSION = "photo_meet_session";
    public static final String SP_KEY_PATH = "photo_meet_path";
    public static final String SP_KEY_DENTRY_ID = "photo_meet_dentry_id";
    public static final String LOGIN_USER_DENTRY_ID = "login_user_dentry_id";
    public static final String LOGIN_USER_GENDER = "login_user_gender";

    //判断举报情况
    public static final String INFORM_STATUS = "inform_status";
    /**
     * Unlike the keys around it, this value is an error code and must match the exact string it is
     * compared against.
     */
    public static final String INFORMED_ERROR_CODE = "MEETYOU/PHOTO_IS_REPORTED";


    //存放图片的本地路径
    public static final String LOCAL_FILE_PATH = "local_file_path";
    //上传状态
    public static final String UPLOAD_STATUS = "upload_status";
    //上传的dentry id
    public static final String UPLOAD_DENTRY_ID = "upload_dentry_id";
    //用于上传过程的广播action
    public static final String UPLOAD_STATUS_RECEIVE_ACTION = "upload_status_receive_action";
    //用于举报照片的action
    public static final String INFORM_STATUS_RECEIVE_ACTION = "inform_status_receive_action";

    //已查看图片的总数
    public static final String VIEWED_IMAGES_TOTAL_NUMBER = "view_images_total_number";
    //匹配成功给用户提示信息
    public static final String MATCH_SUCCESS_TIP_CONTENT = "match_success_tip_content";
    //无人喜欢时提示语
    public static final String NOBODY_LIKES_TIP_CONTENT = "nobody_likes_tip_content";
    //更新系统配置提示内容
    public static final String UPDATE_SYSTEM_CONFIG_CONTENT = "update_system_config_content";
    //最后一次查看的图片
    public static final String LAST_VIEW_IMAGE = "last_view_image";
    //忽略这次设置形象
    public static final String IGNORE_SET_IMAGE_THIS_TIME = "ignore_set_image_this_time";
    //用户已经设置一次形象
    public static final String HAS_SET_IMAGE = "has_set_image";
    //系统语言信息
    public static final String SYSTEM_LOCALE = "system_locale";
    //第一次进入app
    public static final String FIRST_ENTER_APP = "first_enter_app";

    /**
     * Private, and the class is final, so there are neither instances nor subclasses.
     */
    private GlobalConstant(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
