/*
 * Builds the syllabus folder path under external storage once, at class load, ending with a
 * separator for appending file names.
 */
package com.nd.sdp.android.syllabus.storage;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class StoragePaths {
    public static final String syllabusDir = Environment.getExternalStorageDirectory() + File.separator + "SDP" + File.separator + "syllabus" + File.separator;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
