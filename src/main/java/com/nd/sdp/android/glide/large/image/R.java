package com.nd.sdp.android.glide.large.image;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() { if (Boolean.FALSE) { System.out.println(Hack.class); } }
    public static final class attr {
        public attr() { if (Boolean.FALSE) { System.out.println(Hack.class); } }
        public static final int assetName=0x7f01026e;
        public static final int panEnabled=0x7f01026f;
        public static final int quickScaleEnabled=0x7f010271;
        public static final int src=0x7f01026d;
        public static final int tileBackgroundColor=0x7f010272;
        public static final int zoomEnabled=0x7f010270;
    }

    public static final class styleable {
        public styleable() { if (Boolean.FALSE) { System.out.println(Hack.class); } }
        public static final int LargeImageView_assetName=1;
        public static final int LargeImageView_panEnabled=2;
        public static final int LargeImageView_quickScaleEnabled=4;
        public static final int LargeImageView_src=0;
        public static final int LargeImageView_tileBackgroundColor=5;
        public static final int LargeImageView_zoomEnabled=3;
        public static final int[] LargeImageView={
                0x7f01026d,0x7f01026e,0x7f01026f,0x7f010270,
                0x7f010271,0x7f010272
        };
    } }
