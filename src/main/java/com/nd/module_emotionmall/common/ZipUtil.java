/*
 * Extracts a zip archive into a directory entry by entry, creating directories as needed, and
 * returns the absolute paths of the files written. Entries whose canonical target lies outside the
 * output directory are skipped. Any exception or OutOfMemoryError makes unzip return null after
 * each stream is closed quietly.
 */
package com.nd.module_emotionmall.common;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
    public static ArrayList<Object> unzip(String zipFileString, String outPath) {
        ArrayList<Object> list = new ArrayList<Object>();
        FileInputStream inZip = null;
        ZipInputStream zipStream = null;
        FileOutputStream out = null;
        try {
            inZip = new FileInputStream(zipFileString);
            zipStream = new ZipInputStream(inZip);

            ZipEntry zipEntry;
            String fileName;
            // The trailing separator makes the prefix test exact. With outPath /data/emo, an entry
            // resolving to /data/emo2/x does not match /data/emo/, and an entry ../x resolving to
            // /data/x is skipped as well.
            String outCanonicalPath = new File(outPath).getCanonicalPath() + File.separator;

            byte[] buffer = new byte[256];
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                // Backslashes become slashes, so entries named with them create subdirectories
                // instead of file names that contain backslashes.
                fileName = zipEntry.getName().replace('\\', '/');

                File file = new File(outPath, fileName);

                // 跳过解压目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(outCanonicalPath)) {
                    zipStream.closeEntry();
                    continue;
                }

                File parent = new File(file.getParentFile().getPath());

                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    zipStream.closeEntry();
                    continue;
                }

                if (!parent.exists()) {
                    parent.mkdirs();
                }

                out = new FileOutputStream(file);

                // Only regular files are listed; directory entries and skipped entries never
                // appear in the result.
                list.add(file.getAbsolutePath());

                int length = 0;
                while ((length = zipStream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }

                zipStream.closeEntry();
                out.close();
            }

            inZip.close();
            zipStream.close();

            return list;
        } catch (Exception e) {
            System.err.println("Extract error:" + e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.w("ZipUtil", "OutOfMemoryError:" + zipFileString, e);
        } finally {
            closeQuietly(out);
            closeQuietly(zipStream);
            closeQuietly(inZip);
        }

        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
