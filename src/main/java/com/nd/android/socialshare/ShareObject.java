package com.nd.android.socialshare;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Holds data fields for social share
 * 
 */
public class ShareObject implements Serializable {
    /** title to share */
    private String title;

    /** extra flag identify the share type not must */
    private String shareBizType;

    /** content to share */
    private String content;

    /** target url to share */
    private String targetUrl;

    /** image to share */
    private String imageUrl;

    /** audio url to share */
    private String audioUrl;

    /**
     * Only the first constructor sets this; the second leaves it null.
     */
    private String videoUrl;

    /** Reserved filter */
    private String cmpUrl;

    /** micro-app download url */
    private String appWebsiteUrl;

    /**
     * Used as the image source only when imageUrl is empty and imageResId is null. Only the second
     * constructor sets it.
     */
    private String dentryId;

    /**
     * Wins over dentryId but loses to a non-empty imageUrl when the share image is chosen.
     */
    private Integer imageResId;

    /**
     * Leaves dentryId, cmpUrl and shareBizType null. There is no CS image fallback, and the click
     * callbacks receive a null business type.
     */
    public ShareObject(String title, String content, String targetUrl,
            String imageUrl, Integer imageResId, String audioUrl,
            String videoUrl, String appWebsiteUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.audioUrl = audioUrl;
        this.videoUrl = videoUrl;
        this.appWebsiteUrl = appWebsiteUrl;
        // Boolean.FALSE unboxes to false, so this never prints; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param title
     * @param content
     * @param imageUrl
     *            if not null, dentryId will be ignored
     * @param dentryId Cs 的portal,used to image download
     *            {@link com.nd.smartcan.content.CsManager#getDownCsUrlByRangeDen(String, com.nd.smartcan.content.CsManager.CS_FILE_SIZE)}
     * @param imageResId 分享图标资源id
     * @param targetUrl 客户端点击分享后跳转网页url地址
     * @param cmpUrl 过滤词 <br/>
     *            for cmp://pkgId/ClassName格式,以http开头的网页url，以及code格式
     * @param appWebsiteUrl 应用的网站url,用来进行下载对应的应用
     * @param shareBizType 业务类型 一般用模块缩写,如： 论坛模块 BIZ_FORUM 资源中心 BIZ_MYDRIVER
     */
    public ShareObject(String title, String content, String imageUrl,
            String dentryId, Integer imageResId, String targetUrl,
            String cmpUrl, String appWebsiteUrl, String shareBizType) {
        // Leaves audioUrl and videoUrl null.
        super();
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.dentryId = dentryId;
        this.imageResId = imageResId;
        this.targetUrl = targetUrl;
        this.cmpUrl = cmpUrl;
        this.appWebsiteUrl = appWebsiteUrl;
        this.shareBizType = shareBizType;
    }

    public String getAppWebsiteUrl() {
        return appWebsiteUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCmpUrl() {
        return cmpUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDentryId() {
        return dentryId;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareBizType() {
        return shareBizType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppWebsiteUrl(String appWebsiteUrl) {
        this.appWebsiteUrl = appWebsiteUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCmpUrl(String cmpUrl) {
        this.cmpUrl = cmpUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareBizType(String shareBizType) {
        this.shareBizType = shareBizType;
    }

    /**
     * ShareManager2 calls this when a clicked target overrides the URL. The change stays on this
     * object for any later share that reuses it.
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
}
