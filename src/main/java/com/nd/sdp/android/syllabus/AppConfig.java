package com.nd.sdp.android.syllabus;

/**
 * The timetable service's address, set by SyllabusComponent from its property server_url_prefix.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private String apiUrl = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The service address, ending with "/" (the DAOs append their paths to it). */
    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String url) {
        apiUrl = url == null || url.endsWith("/") ? url : url + "/";
    }
}
