package com.nd.android.weiboui.widget.weibo;

/**
 * What a post card shows and allows, set by the screen that hosts it.
 */
public class ViewConfig {
    public boolean isMicroblogDetail;
    public boolean isNeedFooterBar = true;
    public boolean forceCloseSelectCircle;
    public boolean isShowGlancesNum = true;
    public boolean isShowReward = true;
    public boolean isShowLocation = true;
    public boolean isNeedHandlePraiseState = true;
    public boolean isShowBarrage;
    public boolean isNeedShowCircle = true;
    public boolean isNeedShowRightTopFlag = true;
    public boolean isNeedShowRightTopEyeFlag;
    public boolean isCanClickAvatar = true;
    public boolean isBlockFooter;
    public boolean isNeedLoadForwardBroadcast;
    public boolean isNeedFetchUserInfoAsync;
    /** The user-info view's component key the author is shown for; none: plain avatar and name. */
    public String componentKey;
}
