/*
 * Holds the string constants shared by the search module. They cover the resource type codes that
 * AllChannelSearchProvider matches to choose a page address, the keys for passing search
 * arguments, and the source codes under which the aggregate and single-channel providers are known
 * to the search widget.
 */
package com.nd.hy.ele.android.search.base;

public class BundleKey {
    private BundleKey() {if (Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    /**
     * The type codes from here through LECTURER are compared by exact string equality against a
     * ChannelResourceItem's type, so changing a value stops that resource kind from opening its
     * page.
     */
    public static final String AUXO_OPEN_COURSE = "auxo-open-course";//课程项目

    public static final String AUXO_SPECIALTY = "auxo-specialty";//专业项目

    public static final String AUXO_TRAIN = "auxo-train";//培训项目

    public static final String OPEN_COURSE = "open-course";//课程

    public static final String STANDARD_EXAM = "standard_exam";//统考

    public static final String CUSTOM_EXAM = "custom_exam";//自定义考试

    public static final String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";//创新互动考试

    public static final String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";//创新互动练习

    public static final String PK = "pk";//竞赛PK

    public static final String COMPETITION = "competition";//竞赛

    public static final String BUSINESS_COURSE = "business_course";//业务学堂

    public static final String E_CERTIFICATE = "e-certificate";//证书

    public static final String LECTURER = "lecturer";//讲师


    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_TYPE = "search_type";
    /**
     * AllChannelSearchProvider reports ELE_ALL_PROVIDER_ID as its own source code and registers
     * SingleChannelSearchProvider under ELE_SINGLE_PROVIDE_ID when a channel's more link is
     * tapped.
     */
    public static final String ELE_ALL_PROVIDER_ID = "ele_all_provider_id";
    public static final String ELE_SINGLE_PROVIDE_ID = "ele_single_provider_id";
    /**搜索类型, 相互用","隔开*/
    public static final String SEARCH_TYPE_ALL = AUXO_TRAIN+","+AUXO_OPEN_COURSE+","+"auxo-exam-center";
    public static final String EL_SEARCH = "el_search";

    /**门户跳转key*/
    public static final String ELE_PROVIDER_PROTAL = "ele_provider_protal";
}
