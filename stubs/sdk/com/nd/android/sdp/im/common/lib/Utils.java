package com.nd.android.sdp.im.common.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the IM common library's file helpers: the GIF test and the file copy.
 */
public final class Utils {
    private Utils() {
    }

    /** True when the file starts with a GIF signature ("GIF87a" or "GIF89a"). */
    public static boolean isGifFile(String path) {
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String signature = new String(head);
        return signature.equals("GIF87a") || signature.equals("GIF89a");
    }

    /** Copies from into to; an existing to is overwritten only when rewrite is set. */
    public static void copyfile(File from, File to, boolean rewrite) throws IOException {
        if (to.exists() && !rewrite) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
