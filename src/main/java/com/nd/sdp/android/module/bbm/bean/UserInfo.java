/*
 * Author profile: name, id, sex, grade, major and profile image URL.
 */
package com.nd.sdp.android.module.bbm.bean;

public class UserInfo extends BaseBean {

    public String major;
    public int grade;
    public String profile_img_url;
    public int sex;
    public long user_id;
    public String user_name;
}
