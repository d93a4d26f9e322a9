package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * An image of a post: its dentry id, its address (from the post's addition) and its size.
 */
public class MicroblogImage implements Serializable {
    private String id;
    private String imageExt;
    private int imageWidth;
    private int imageHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageExt() {
        return imageExt;
    }

    public void setImageExt(String imageExt) {
        this.imageExt = imageExt;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
