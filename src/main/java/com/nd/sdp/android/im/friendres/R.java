package com.nd.sdp.android.im.friendres;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() { if (Boolean.FALSE) { System.out.println(Hack.class); } }
    public static final class string {
        public string() { if (Boolean.FALSE) { System.out.println(Hack.class); } }
        public static final int IMF_FRIEND_EXISTED=0x7f0905a5;
        public static final int IMF_FRIEND_NOT_FOUND=0x7f0905a6;
        public static final int im_chat_add_friend=0x7f0908ac;
        public static final int im_chat_add_friend_faild=0x7f0908ad;
        public static final int im_chat_add_friend_success=0x7f0908b5;
        public static final int im_chat_add_friend_sucs=0x7f0908b6;
        public static final int im_chat_add_friend_sucs_wait_for_confirm=0x7f0908b7;
        public static final int im_chat_add_friend_wait=0x7f0908ba;
        public static final int im_chat_adding_friend=0x7f0908c4;
        public static final int im_chat_agent_friend=0x7f0908c8;
        public static final int im_chat_delete_friend=0x7f090969;
        public static final int im_chat_delete_friend_faild=0x7f09096a;
        public static final int im_chat_delete_friend_success=0x7f09096e;
        public static final int im_chat_delete_friend_sucs=0x7f09096f;
        public static final int im_chat_deleting_friend=0x7f090976;
        public static final int im_chat_friend=0x7f0909dc;
        public static final int im_chat_friend_accepted=0x7f0909dd;
        public static final int im_chat_friend_canot_add_self=0x7f0909de;
        public static final int im_chat_friends=0x7f090a06;
        public static final int im_chat_no_friend_text=0x7f090b4e;
        public static final int im_chat_sure_add_friend=0x7f090c30;
        public static final int im_chat_sure_delete_friend=0x7f090c34;
    } }
