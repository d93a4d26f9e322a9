/*
 * Base for share content aimed at one platform: it holds a title, text, target url, app site and
 * image, and subclasses name the platform through getTargetPlatform. It can be built empty, from
 * text, from another media or from a Parcel; SocializeEntity.setMedia uses getTargetPlatform to
 * file the content under its platform. Only the four strings take part in parceling.
 */
package com.nd.android.socialshare.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

/**
 * 一个平台的分享内容：标题、文字、跳转地址、应用网址及图片
 */
public abstract class BaseShareContent implements UMediaObject, Parcelable {
    protected String mTitle;
    protected String mShareContent;
    protected String mTargetUrl;
    protected String mAppWebSite;
    protected UMImage mShareImage;

    public BaseShareContent() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; the image is not read, so it is
     * null after unparceling.
     */
    protected BaseShareContent(Parcel in) {
        mTitle = in.readString();
        mShareContent = in.readString();
        mTargetUrl = in.readString();
        mAppWebSite = in.readString();
    }

    public BaseShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public BaseShareContent(UMediaObject media) {
        // A UMImage becomes the image, and a BaseShareContent is copied field by field, sharing
        // the same UMImage object; any other media, or null, leaves every field unset.
        if (media instanceof UMImage) {
            mShareImage = (UMImage) media;
        } else if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            mTitle = content.mTitle;
            mShareContent = content.mShareContent;
            mTargetUrl = content.mTargetUrl;
            mAppWebSite = content.mAppWebSite;
            mShareImage = content.mShareImage;
        }
    }

    public abstract SHARE_MEDIA getTargetPlatform();

    @Override
    public boolean isMultiMedia() {
        return true;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getAppWebSite() {
        return mAppWebSite;
    }

    public void setAppWebSite(String appWebSite) {
        mAppWebSite = appWebSite;
    }

    public UMImage getShareImage() {
        return mShareImage;
    }

    public void setShareImage(UMImage shareImage) {
        mShareImage = shareImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; mShareImage is not written.
        dest.writeString(mTitle);
        dest.writeString(mShareContent);
        dest.writeString(mTargetUrl);
        dest.writeString(mAppWebSite);
    }

    @Override
    public String toString() {
        // Uses the image's own toString, and a null field prints as null.
        return "title=" + mTitle + ", content=" + mShareContent + ", targetUrl=" + mTargetUrl + ", image="
                + mShareImage + " ";
    }
}
