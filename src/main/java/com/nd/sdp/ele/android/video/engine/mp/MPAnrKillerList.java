/*
 * Keeps a fixed list of three strings, filled once when the class loads, and answers whether a
 * given string is one of them.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MPAnrKillerList {

    private static List<String> schindlerList = new ArrayList<>();

    static {
        schindlerList.add("latte");
        schindlerList.add("virgo");
        schindlerList.add("bbk89_cmcc_jb2");
    }

    public MPAnrKillerList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses an exact, case-sensitive List.contains match, so a null argument gives false because
     * the list holds no null entry.
     */
    public static boolean isInList(String str) {
        return schindlerList.contains(str);
    }

}
