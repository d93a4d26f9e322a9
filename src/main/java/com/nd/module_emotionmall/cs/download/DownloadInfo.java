/*
 * Describes one download (source url, target directory, file name, extra key/value info and a
 * state code) and owns the thread that performs it. The manager sets the listener and calls start
 * and cancel. start creates a thread, reuses one that was never started, or replaces a used one.
 * cancel marks the cancel as the user's, interrupts the thread and sets the state to stopped. A
 * Parcel carries only url, path, name, addition info, create time and state, so a copy read back
 * cannot start until it is given a listener.
 */
package com.nd.module_emotionmall.cs.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

public class DownloadInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * State codes kept in state: the manager's callbacks set ready, downloading, pre-complete and
     * completed, and stop comes from the constructors, cancel or a cancel callback.
     */
    public static final int STATE_READY = 0;

    public static final int STATE_STOP = 1;

    public static final int STATE_DOWNING = 2;

    public static final int STATE_PRE_COMPLETE = 3;

    public static final int STATE_COMPLETED = 4;

    /**
     * 下载资源路径
     */
    String url;

    /**
     * 下载目录路径
     */
    String filePath;

    /**
     * 下载后文件名称
     */
    String fileName;

    /**
     * 附加信息
     */
    String additionInfo;

    /**
     * 生成时间<长度为13的数值类型timemillis>
     */
    long createTime;


    /**
     * 用户取消下载
     */
    boolean userCancelled = false;

    /**
     * 下载状态
     */
    int state = STATE_STOP;


    /**
     * Handed to every new DownloadThread; start does nothing while this is null.
     */
    DownloadListener listener;

    /**
     * 下载器线程
     */
    DownloadThread downloadThread;


    /**
     * Delegates with an empty addition info, which getAdditionInfo then reports as null.
     */
    public DownloadInfo(String url, String filePath, String fileName) {
        this(url, filePath, fileName, "");
    }

    public DownloadInfo(String url, String filePath, String fileName, String additionInfo) {
        this(url, filePath, fileName, additionInfo, System.currentTimeMillis(), STATE_STOP);
    }

    /**
     * Copies only the six persisted fields, not the listener, thread or cancel flag, so the copy
     * needs a listener before it can start.
     */
    public DownloadInfo(DownloadInfo info) {
        this(info.url, info.filePath, info.fileName, info.additionInfo, info.createTime, info.state);
    }

    private DownloadInfo(String url, String filePath, String fileName, String additionInfo, long createTime, int state) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.additionInfo = additionInfo;
        this.createTime = createTime;
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds the object from a Parcel; the read order must match writeToParcel exactly.
     */
    public DownloadInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parses the stored string into a new map on every call; an empty or null string gives null
     * rather than an empty map.
     */
    public Map<String, String> getAdditionInfo() {
        return !TextUtils.isEmpty(additionInfo) ? AdditionInfoParser.parse(additionInfo) : null;
    }

    /**
     * Only the formatted string is kept, and that string is what gets parceled and sent in event
     * bundles.
     */
    public void setAdditionInfo(Map<String, String> additionInfo) {
        this.additionInfo = AdditionInfoParser.format(additionInfo);
    }

    public String getAdditionInfoStr() {
        return additionInfo;
    }

    /**
     * Zero until a thread has been created; after that it reads the thread's own progress.
     */
    public float getDownloadProgress() {
        return downloadThread == null ? 0.0f : downloadThread.getProgress();
    }

    public String getDownloadURL() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getState() {
        return state;
    }

    /**
     * A download needs all three of url, directory and file name; start and the manager's
     * addDownload both refuse an info that lacks one.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName);
    }

    /**
     * Equality looks only at the url, the same key the manager's map uses, so two infos for one
     * url with different targets count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadInfo) {
            DownloadInfo info = (DownloadInfo) o;
            return url.equals(info.url);
        }
        return false;
    }

    /**
     * A stricter match than equals: url, directory and file name must all be equal.
     */
    public boolean found(String url, String filePath, String fileName) {
        return this.url.equals(url) && this.filePath.equals(filePath) && this.fileName.equals(fileName);
    }

    protected void readFromParcel(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        fileName = in.readString();
        additionInfo = in.readString();
        createTime = in.readLong();
        state = in.readInt();
    }

    /**
     * Writes url, path, name, addition info, create time and state, in the order readFromParcel
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(additionInfo);
        dest.writeLong(createTime);
        dest.writeInt(state);
    }

    public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();

    @Override
    public int describeContents() {
        return url.hashCode();
    }

    /**
     * Runs only with a listener and valid fields. A thread still in the NEW state is started as it
     * is. Any other thread is interrupted and replaced, because a Java thread cannot be started
     * twice. The cancel flag is then cleared, so a later failure is not reported as a user cancel.
     */
    final void start() {
        if (listener != null && !isInvalid()) {
            if (downloadThread != null) {
                Thread.State ts = downloadThread.getState();
                if (Thread.State.NEW == ts) {
                    downloadThread.start();
                } else {
                    if (!downloadThread.isInterrupted()) {
                        downloadThread.interrupt();
                    }
                    downloadThread = new DownloadThread(listener, url, filePath, fileName);
                    downloadThread.start();
                }
            } else {
                downloadThread = new DownloadThread(listener, url, filePath, fileName);
                downloadThread.start();
            }
            userCancelled = false;
        }
    }

    /**
     * The flag is set before the interrupt so that the manager's onCancel, if it follows, reports
     * a user cancel. The state becomes stop at once, without waiting for any callback.
     */
    final void cancel() {
        userCancelled = true;
        if (downloadThread != null) {
            if (!downloadThread.isInterrupted()) {
                downloadThread.interrupt();
            }
        }
        state = STATE_STOP;
    }
}
