/*
 * Builds each REST endpoint of the module by joining the host in SEVER_HOST with a fixed path, at
 * call time rather than once. Because every method reads the field anew, a host set by
 * Component.afterInit applies to all URLs built afterwards, while URLs built earlier keep the
 * default host.
 */
package com.nd.sdp.android.module.bbm.common;

public class Urls {
    /**
     * Not final: it is replaced at startup with the configured host, which is stripped of a
     * trailing slash because every path here begins with "/".
     */
    public static String SEVER_HOST = "http://service.example";

    public static final String URL_SYSTEM_DATETIME_GET() {
        return SEVER_HOST + "/api/v0.1/bbm/system/datetime";
    }

    public static final String URL_HELP_GET(String gId) {
        return SEVER_HOST + "/api/v0.1/bbm/help/" + gId;
    }

    public static final String URL_HELP_POST() {
        return SEVER_HOST + "/api/v0.1/bbm/help";
    }

    public static final String URL_HELP_LIST_GET() {
        return SEVER_HOST + "/api/v0.1/bbm/help/list";
    }

    /**
     * Same path as URL_HELP_POST; create and update differ only by HTTP method, as do the sale
     * pair and the like GET/DELETE pair.
     */
    public static final String URL_HELP_PUT() {
        return SEVER_HOST + "/api/v0.1/bbm/help";
    }

    public static final String URL_HELP_DELETE(String gId){
        return SEVER_HOST + "/api/v0.1/bbm/help/"+gId;
    }

    public static final String URL_SALE_GET(String gId) {
        return SEVER_HOST + "/api/v0.1/bbm/sale/" + gId;
    }

    public static final String URL_SALE_POST() {
        return SEVER_HOST + "/api/v0.1/bbm/sale";
    }

    public static final String URL_SALE_LIST_GET() {
        return SEVER_HOST + "/api/v0.1/bbm/sale/list";
    }

    public static final String URL_SALE_PUT() {
        return SEVER_HOST + "/api/v0.1/bbm/sale";
    }

    public static final String URL_SALE_DELETE(String gId){
        return SEVER_HOST + "/api/v0.1/bbm/sale/"+gId;
    }

    public static final String URL_SALE_LIKE_DELETE(String gId) {
        return SEVER_HOST + "/api/v0.1/bbm/sale/" + gId + "/like";}

    public static final String URL_SALE_LIKE_GET(String gId) {
        return SEVER_HOST + "/api/v0.1/bbm/sale/" + gId + "/like";
    }

    public static final String URL_BBM_KEYWORDS_GET() {
        return SEVER_HOST + "/api/v0.1/bbm/keywords/list";
    }

    public static final String URL_COMPONENT_UPLOAD_POST() {
        return SEVER_HOST + "/api/v0.1/bbm/component/upload";
    }

    public static final String URL_HELP_RELEVANT_GET(String gId) {
        return SEVER_HOST + "/api/v0.1/bbm/help/relevant/" + gId;
    }

    /**
     * The user id goes before "/list", e.g. uid "42" gives host + "/api/v0.1/bbm/sale/42/list",
     * unlike URL_SALE_GET, where the id ends the path.
     */
    public static String URL_SALE_USER_LIST_GET(String uid) {
        return SEVER_HOST + "/api/v0.1/bbm/sale/"+uid+"/list";
    }

    public static String URL_HELP_USER_LIST_GET(String uid) {
        return SEVER_HOST + "/api/v0.1/bbm/help/"+uid+"/list";
    }
}
