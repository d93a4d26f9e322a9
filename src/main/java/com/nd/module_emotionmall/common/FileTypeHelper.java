/*
 * Detects an image's format from the first bytes of the file, and deletes an installed package's
 * directory tree. getFileFormat reads at most 12 bytes and compares them against each format's
 * signature, returning "" when nothing matches or the file cannot be read. deleteDirectory removes
 * children before their parents.
 */
package com.nd.module_emotionmall.common;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Image formats by their first bytes, and removing an installed package's directory. */
public final class FileTypeHelper {
    private FileTypeHelper() {
    }

    /** "gif", "png", "jpg", "webp" or "bmp"; "" when unknown or unreadable. */
    public static String getFileFormat(String path) {
        // 12 bytes covers the longest check, the WebP one, which looks at offset 8.
        byte[] head = new byte[12];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // A file shorter than 4 bytes gives "". In a short read the bytes not read stay 0, so
            // later checks on them fail.
            if (in.read(head) < 4) {
                return "";
            }
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
        // The checks run in order and the first match wins; a file matching none of them gives "".
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        } else if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        } else if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return "jpg";
        } else if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W') {
            return "webp";
        } else if (head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "";
    }

    public static boolean deleteDirectory(String path) {
        // A null or empty path gives false without touching the disk.
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. Failures on
     * children are ignored; the result reports only whether this file was removed, so a child that
     * stays makes its parent's delete fail. For a plain file listFiles returns null and the file
     * is deleted directly.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
