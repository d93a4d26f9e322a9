package com.nd.android.social.mediaRecorder.bean;

/**
 * Stand-in for the video recorder library's result (not served): a recorded video's local file,
 * its thumbnail image, its size in pixels and bytes and its length in seconds.
 */
public class VideoInfo {
    private final String mVideoFilePath;
    private final String mVideoThumbImgPath;
    private final int mWidth;
    private final int mHeight;
    private final long mVideoSize;
    private final int mVideoDuration;

    public VideoInfo(String videoFilePath, String videoThumbImgPath, int width, int height, long videoSize, int videoDuration) {
        mVideoFilePath = videoFilePath;
        mVideoThumbImgPath = videoThumbImgPath;
        mWidth = width;
        mHeight = height;
        mVideoSize = videoSize;
        mVideoDuration = videoDuration;
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public String getVideoThumbImgPath() {
        return mVideoThumbImgPath;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public int getVideoDuration() {
        return mVideoDuration;
    }
}
