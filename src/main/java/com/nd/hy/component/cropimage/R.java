package com.nd.hy.component.cropimage;

public final class R {
    public R() {if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    public static final class string {

        public string() {
            if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }

        public static final int hy_multiface_crop_help = 2131303973;
        public static final int hy_runningFaceDetection = 2131303975;

        public static final int hy_savingImage = 2131303976;
        public static final int hy_wallpaper = 2131303977;
    }

    public static final class layout {

        public layout() {
            if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }

        public static final int hy_cropimage = 2130969582;
        public static final int hy_cropimage_2 = 2130969583;
    }

    public static final class id {

        public id() {
            if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }

        public static final int discard = 2131758335;
        public static final int image = 2131755267;
        public static final int save = 2131758336;
    }

    public static final class drawable {

        public drawable() {
            if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);
        }

        public static final int hy_camera_crop_height = 2130840478;
        public static final int hy_camera_crop_width = 2130840479;
        public static final int hy_detail_photo_border= 2130840480;
        public static final int hy_ic_error_indicator= 2130840485;
        public static final int hy_ic_menu_3d_globe= 2130840486;
        public static final int hy_ic_menu_camera_video_view= 2130840487;
        public static final int hy_ic_menu_view_details= 2130840488;
        public static final int hy_ic_right_indicator= 2130840489;
        public static final int hy_indicator_autocrop = 2130840490;
    }
}
