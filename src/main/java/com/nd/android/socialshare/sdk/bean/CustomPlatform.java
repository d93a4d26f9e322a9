/*
 * A share platform defined by a label and an icon, with the label also serving as its keyword.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 自定义平台，关键字默认为显示文字
 */
public class CustomPlatform extends SnsPlatform {

    public CustomPlatform(String showWord, int icon) {
        super(showWord);
        mShowWord = showWord;
        mIcon = icon;
    }
}
