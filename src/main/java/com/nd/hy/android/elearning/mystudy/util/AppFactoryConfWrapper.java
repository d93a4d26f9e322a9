/*
 * Reads the component's settings from the app factory's component config for COMPONENT_ID. Every
 * read asks the config manager again and nothing is cached. Flags are parsed from text, and titles
 * and page addresses default to the empty string when unset.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The my-study component's own properties (com.nd.sdp.component.ele-my-study): which parts of the
 * page are hidden, whether the required tab shows, and tab titles that replace the built-in ones.
 */
public class AppFactoryConfWrapper {
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-my-study";

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    /**
     * Falls back to the default when the component has no config bean; otherwise the bean is asked
     * for the key with that same default.
     */
    private String property(String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    /**
     * Boolean.parseBoolean gives true only for the text true, ignoring case, so values such as yes
     * or 1 read as false; an unset key yields the default's text.
     */
    private boolean flag(String key, boolean defaultValue) {
        return Boolean.parseBoolean(property(key, String.valueOf(defaultValue)));
    }

    public String getProperty(String key) {
        return property(key, "");
    }

    public boolean isHideTopFun() {
        return flag("hide_top_fun", false);
    }

    public boolean isHideStudyStatistic() {
        return flag("hide_study_statistic", false);
    }

    public boolean isHideStudyExam() {
        return flag("hide_study_exam", false);
    }

    /**
     * The only flag that defaults to on: the tab shows unless show_require_tab is set to text
     * other than true.
     */
    public boolean isShowRequestTab() {
        return flag("show_require_tab", true);
    }

    /**
     * An empty result means no title is configured.
     */
    public String getTitleOfRequireCourse() {
        return property("title_require_course", "");
    }

    public String getTitleOfLearning() {
        return property("title_learning", "");
    }

    public String getTitleOfCompleted() {
        return property("title_completed", "");
    }

    public String getTitleOfObligations() {
        return property("title_obligations", "");
    }
}
