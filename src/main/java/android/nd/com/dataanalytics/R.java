package android.nd.com.dataanalytics;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class style {
        public static final int AppTheme = 2131427514;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int android_templet_page_not_correct = 2131300353;
        public static final int app_name = 2131297484;
        public static final int app_name_ucmaincomlan = 2131297835;
        public static final int data_analytics_umeng_app_name = 2131298374;
        public static final int maincomponent_SDCard_unavailable = 2131299593;
        public static final int maincomponent_apk_changed = 2131299594;
        public static final int maincomponent_can_not_move_to_more = 2131299595;
        public static final int maincomponent_cancel = 2131299596;
        public static final int maincomponent_check_update_error_downloading = 2131299597;
        public static final int maincomponent_check_update_error_json = 2131299598;
        public static final int maincomponent_check_update_error_latest_version = 2131299599;
        public static final int maincomponent_check_update_error_network = 2131299600;
        public static final int maincomponent_check_update_error_others = 2131299601;
        public static final int maincomponent_check_update_error_request = 2131299602;
        public static final int maincomponent_click_to_move_tag = 2131299603;
        public static final int maincomponent_common_quit_hint = 2131299604;
        public static final int maincomponent_confirm = 2131299605;
        public static final int maincomponent_download_content = 2131299606;
        public static final int maincomponent_download_content_without_name = 2131299607;
        public static final int maincomponent_download_file_failed = 2131299608;
        public static final int maincomponent_exist_app = 2131299609;
        public static final int maincomponent_expired_tips = 2131299610;
        public static final int maincomponent_file_error = 2131299611;
        public static final int maincomponent_install = 2131299612;
        public static final int maincomponent_last_tag_must_to_keep = 2131299613;
        public static final int maincomponent_log_out_error = 2131299616;
        public static final int maincomponent_login_again = 2131299618;
        public static final int maincomponent_logout_fail_chinese = 2131299619;
        public static final int maincomponent_logout_success_chinese = 2131299620;
        public static final int maincomponent_more = 2131299621;
        public static final int maincomponent_network_unavailable = 2131299622;
        public static final int maincomponent_not_wifi_download_tip = 2131299623;
        public static final int maincomponent_retry = 2131299625;
        public static final int maincomponent_set_tabs = 2131299626;
        public static final int maincomponent_turn_on_download_manager = 2131299627;
        public static final int maincomponent_update = 2131299628;
        public static final int maincomponent_update_now = 2131299629;
        public static final int maincomponent_updating = 2131299630;
        public static final int third_login_component_facebook = 2131299804;
        public static final int third_login_component_qq = 2131299805;
        public static final int third_login_component_tencent_qq_app_scheme = 2131304073;
        public static final int third_login_component_twitter = 2131299806;
        public static final int third_login_component_wechat = 2131299807;
        public static final int third_login_component_weibo = 2131299808;
        public static final int uc_component_account_not_exist = 2131299824;
        public static final int uc_component_account_restrict = 2131304078;
        public static final int uc_component_apk_not_installed = 2131299825;
        public static final int uc_component_app_name = 2131299826;
        public static final int uc_component_birthday = 2131299827;
        public static final int uc_component_call = 2131299978;
        public static final int uc_component_cancel = 2131299828;
        public static final int uc_component_change_avatar = 2131299829;
        public static final int uc_component_check_password = 2131299830;
        public static final int uc_component_choose_birthday = 2131299831;
        public static final int uc_component_choose_from_gallery = 2131299832;
        public static final int uc_component_choose_identity = 2131299833;
        public static final int uc_component_choose_identity_fail = 2131299834;
        public static final int uc_component_choose_organization = 2131299835;
        public static final int uc_component_choose_region = 2131299979;
        public static final int uc_component_clip = 2131299836;
        public static final int uc_component_clip_file_save_fail = 2131299837;
        public static final int uc_component_complete_info = 2131299838;
        public static final int uc_component_complete_info_ok = 2131299839;
        public static final int uc_component_confirm_pw = 2131299840;
        public static final int uc_component_confirm_pw_hint = 2131299841;
        public static final int uc_component_copyright = 2131299842;
        public static final int uc_component_customer_service = 2131299980;
        public static final int uc_component_customer_service_phone = 2131299981;
        public static final int uc_component_empty_nickname = 2131299843;
        public static final int uc_component_find_password = 2131299844;
        public static final int uc_component_find_password_input_mobile_tip = 2131299845;
        public static final int uc_component_finish = 2131299846;
        public static final int uc_component_forget_password = 2131299847;
        public static final int uc_component_get_msg_code = 2131299848;
        public static final int uc_component_get_user_info = 2131299849;
        public static final int uc_component_get_user_info_fail = 2131299850;
        public static final int uc_component_getting_identity = 2131299851;
        public static final int uc_component_input_mobile = 2131299852;
        public static final int uc_component_input_msg_code = 2131299853;
        public static final int uc_component_input_nickname = 2131299854;
        public static final int uc_component_input_password = 2131299855;
        public static final int uc_component_input_password_again = 2131299856;
        public static final int uc_component_invalid_argument = 2131299857;
        public static final int uc_component_logging_out = 2131299858;
        public static final int uc_component_login = 2131299859;
        public static final int uc_component_login_empty_name = 2131299860;
        public static final int uc_component_login_empty_psw = 2131299861;
        public static final int uc_component_login_fail = 2131299862;
        public static final int uc_component_login_fail_chs = 2131299863;
        public static final int uc_component_login_fail_org_no_surport = 2131299864;
        public static final int uc_component_login_hint_account = 2131299865;
        public static final int uc_component_login_hint_psw = 2131299866;
        public static final int uc_component_login_login = 2131299867;
        public static final int uc_component_login_name_title = 2131299868;
        public static final int uc_component_login_psw_title = 2131299869;
        public static final int uc_component_login_success_chs = 2131299870;
        public static final int uc_component_logout = 2131299871;
        public static final int uc_component_logout_fail_chs = 2131299872;
        public static final int uc_component_logout_hint = 2131299873;
        public static final int uc_component_logout_success_chs = 2131299874;
        public static final int uc_component_mobile = 2131299875;
        public static final int uc_component_mobile_has_register = 2131299876;
        public static final int uc_component_mobile_incorrect = 2131299877;
        public static final int uc_component_mod_init_pw = 2131299878;
        public static final int uc_component_mod_init_pw_hint = 2131299879;
        public static final int uc_component_mod_pw = 2131299880;
        public static final int uc_component_mod_pw_fail = 2131299881;
        public static final int uc_component_mod_pw_success = 2131299882;
        public static final int uc_component_mod_user_info = 2131299883;
        public static final int uc_component_mod_user_info_ok = 2131299884;
        public static final int uc_component_network_error = 2131299885;
        public static final int uc_component_network_unavailable = 2131299886;
        public static final int uc_component_new_pw_hint = 2131299887;
        public static final int uc_component_next_step = 2131299888;
        public static final int uc_component_nickname = 2131299889;
        public static final int uc_component_no_account = 2131299890;
        public static final int uc_component_old_pw = 2131299891;
        public static final int uc_component_old_pw_not_correct = 2131299892;
        public static final int uc_component_org_not_exist = 2131299893;
        public static final int uc_component_password_not_correct = 2131299894;
        public static final int uc_component_pw_not_match = 2131299895;
        public static final int uc_component_pw_restrict = 2131304080;
        public static final int uc_component_pw_same = 2131299896;
        public static final int uc_component_read_and_accept = 2131299989;
        public static final int uc_component_read_and_accept_user_agreement = 2131299990;
        public static final int uc_component_reg = 2131299897;
        public static final int uc_component_reg_fail = 2131299898;
        public static final int uc_component_reg_ok = 2131299899;
        public static final int uc_component_register = 2131299900;
        public static final int uc_component_resend_msg_code = 2131299901;
        public static final int uc_component_reset_password_tip = 2131299991;
        public static final int uc_component_reset_pw_fail = 2131299902;
        public static final int uc_component_reset_pw_ok = 2131299903;
        public static final int uc_component_sdp_img_description = 2131299904;
        public static final int uc_component_send_msg_fail = 2131299905;
        public static final int uc_component_set_password = 2131299906;
        public static final int uc_component_setting_identity = 2131299907;
        public static final int uc_component_sms_expired = 2131299908;
        public static final int uc_component_sms_invalid = 2131299909;
        public static final int uc_component_sms_send_failure = 2131299910;
        public static final int uc_component_sms_tip = 2131299911;
        public static final int uc_component_sms_type_invalid = 2131299912;
        public static final int uc_component_submit = 2131299913;
        public static final int uc_component_take_from_camera = 2131299914;
        public static final int uc_component_third_login = 2131299915;
        public static final int uc_component_third_login_facebook = 2131299916;
        public static final int uc_component_third_login_qq = 2131299917;
        public static final int uc_component_third_login_twitter = 2131299918;
        public static final int uc_component_third_login_wechat = 2131299919;
        public static final int uc_component_third_login_weibo = 2131299920;
        public static final int uc_component_unknown_error = 2131299921;
        public static final int uc_component_upload_avatar_fail = 2131299922;
        public static final int uc_component_uploading_avatar = 2131299923;
        public static final int uc_component_user_agreement = 2131299992;
        public static final int uc_component_user_agreement_tip = 2131299993;
        public static final int uc_component_user_not_exist = 2131299924;
        public static final int uc_component_view_big_avatar = 2131299925;
        public static final int uc_component_yes = 2131299926;
        public static final int webcomponent_close = 2131299931;
        public static final int webcomponent_copy_to_clipboard = 2131299932;
        public static final int webcomponent_copy_url = 2131299933;
        public static final int webcomponent_font_larger = 2131299934;
        public static final int webcomponent_font_largest = 2131299935;
        public static final int webcomponent_font_normal = 2131299936;
        public static final int webcomponent_font_smaller = 2131299937;
        public static final int webcomponent_font_smallest = 2131299938;
        public static final int webcomponent_is_not_url = 2131299939;
        public static final int webcomponent_load_page_fail = 2131299940;
        public static final int webcomponent_network_is_useless = 2131299941;
        public static final int webcomponent_open_with_browser = 2131299942;
        public static final int webcomponent_refresh = 2131299943;
        public static final int webcomponent_retry = 2131299944;
        public static final int webcomponent_return = 2131299945;
        public static final int webcomponent_set_font = 2131299946;
        public static final int webview_wrapper_save_to_device = 2131303806;
        public static final int webview_wrapper_save_to_deviece_toast = 2131303808;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903041;

        public mipmap() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int umeng_example_analytics_fragment_stack = 2130970430;
        public static final int umeng_example_analytics_fragment_tabs = 2130970431;
        public static final int umeng_example_analytics_webview = 2130970432;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int new_fragment = 2131760078;
        public static final int realtabcontent = 2131760079;
        public static final int simple_fragment = 2131760077;
        public static final int wb_content = 2131755432;
        public static final int webview = 2131755094;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131492918;
        public static final int activity_vertical_margin = 2131493009;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
