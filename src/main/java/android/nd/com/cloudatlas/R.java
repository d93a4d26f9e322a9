package android.nd.com.cloudatlas;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int app_name = 2131297484;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int wb_content = 2131755432;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
