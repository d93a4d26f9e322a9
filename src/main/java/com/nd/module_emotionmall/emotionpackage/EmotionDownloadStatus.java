/*
 * Holds a snapshot of one package's download URL, progress and state.
 * EmotionPackageInstaller.getDownloadStatus fills the package-private fields directly, and the
 * getters expose them read-only.
 */
package com.nd.module_emotionmall.emotionpackage;

import com.nd.sdp.imapp.fix.Hack;

// 表情包下载信息
// 下载URL，进度(0～1f)，状态(0:正在初始化 1:未开始 2:正在下载 3:等待下载 4:下载完成)
public class EmotionDownloadStatus{
    String pkgId;
    String url = "";
    float progress = 0f;
    int state = 0;
    public EmotionDownloadStatus(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }
}
