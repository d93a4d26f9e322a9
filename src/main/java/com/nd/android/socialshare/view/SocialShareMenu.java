package com.nd.android.socialshare.view;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.Serializable;

/**
 * 分享的功能项
 */
public class SocialShareMenu implements Serializable {

    /**
     * Serializable so a menu can be passed whole. icon and titleResId are Android resource ids,
     * with 0 meaning unset.
     */
    private String id;
    private int icon;
    /**
     * deprecated by getTitle(Context context).
     */
    @Deprecated
    private String title;
    private String clickEventName;
    private int titleResId;

    private boolean isNeedInput;

    public String getClickEventName() {
        return clickEventName;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * please use getTitle(Context) instead.
     *
     * @deprecated
     * @return the title
     */
    @Deprecated
    public String getTitle() {
        return title;
    }

    /**
     * get title.
     *
     * @param context
     *              context.
     * @return the title from titleResId, or the plain title
     */
    public String getTitle(Context context) {

        // A titleResId of 0 means none was set, so the plain title is used instead.
        if (getTitleResId() != 0) {
            try {
                return context.getResources().getString(getTitleResId());
            } catch (Exception e) {
                Logger.e("socialShare", "menu_title_id is error");
            }
        }

        return getTitle();
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean isNeedInput() {
        return isNeedInput;
    }

    public void setClickEventName(String clickEventName) {
        this.clickEventName = clickEventName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedInput(boolean isNeedInput) {
        this.isNeedInput = isNeedInput;
    }

    /**
     * use setTitleResId(int) instead.
     *
     * @param title
     *          title
     * @deprecated
     */
    @Deprecated
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * set the res id of title.
     *
     * @param titleResId
     *                  res id.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

}
