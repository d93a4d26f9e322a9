package com.nd.weibo;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The weibo component (com.nd.social.weibo). Only its settings that the post card and its helpers
 * read are here: the praise counts at which a post turns "hot" (three levels), whether a post shows
 * its source, whether the detail's top-right button is hidden, and the address of the user's
 * circle list (none set: circle names come from the posts). At start it gives the weibo classes the
 * application context.
 */
public class WeiboComponent extends ComponentBase {
    public static int PROPERTY_HOT_LEVEL_ONE = 10;
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 100;
    public static boolean PROPERTY_SOURCE_SHOW = true;
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    public static String PROPERTY_CIRCLE_LIST_URL = "";

    @Override
    public void onInit() {
        super.onInit();
        CurrentUser2.appContext = getContext();
    }
}
