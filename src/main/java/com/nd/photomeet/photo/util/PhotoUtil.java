/*
 * Scans the device's external image store and groups each image path by its parent directory into
 * Folders, keyed by absolute directory path. An extra folder, named and keyed by a localized
 * string resource, collects the same Image objects from every directory, so each image sits in two
 * lists. Rows arrive newest-modified first, so each list keeps that order, while the HashMap
 * itself has no order.
 */
package com.nd.photomeet.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.photomeet.R;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.photo.bean.Image;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {

    public PhotoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Map<String, Folder> getPhotos(Context context) {
        Map<String, Folder> map = new HashMap<>();

        // 路径
        String folderPath = context.getString(R.string.photomeet_all_photo);

        Folder folder = new Folder();
        folder.setName(folderPath);
        folder.setPath(folderPath);
        folder.setImages(new ArrayList<Image>());
        // This folder is registered before the scan so the later map.get calls find it. If the
        // query returns no cursor, the map holds only this empty folder.
        map.put(folderPath, folder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(mImageUri, null, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            while (cursor.moveToNext()) {
                String thePath = cursor.getString(columnIndex);
                // Rows whose path has no parent directory are skipped rather than grouped.
                File parentFile = new File(thePath).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String file = parentFile.getAbsolutePath();
                if (!map.containsKey(file)) {
                    Folder folders = new Folder();

                    List<Image> images = new ArrayList<>();
                    Image image = new Image();
                    image.setPath(thePath);
                    images.add(image);
                    folders.setImages(images);
                    folders.setPath(file);
                    // The name is the last path segment, e.g. /storage/DCIM/Camera gives Camera.
                    // The cover is never set here.
                    folders.setName(file.substring(file.lastIndexOf(File.separator) + 1, file.length()));

                    map.put(file, folders);

                    // 相册【所有照片】文件夹填充
                    //noinspection ConstantConditions
                    map.get(folderPath).getImages().add(image);

                } else {
                    Folder folder2 = null;

                    Image image = new Image();
                    image.setPath(thePath);
                    folder2 = map.get(file);
                    folder2.getImages().add(image);

                    // 相册【所有照片】文件夹填充
                    //noinspection ConstantConditions
                    map.get(folderPath).getImages().add(image);
                }
            }
            cursor.close();
        }
        return map;
    }
}
