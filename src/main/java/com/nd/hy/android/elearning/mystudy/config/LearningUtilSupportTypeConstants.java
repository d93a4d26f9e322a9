/*
 * Holds the string codes that name exam, exercise, course and training types. Each code is kept as
 * a static constant so type checks compare against one shared value. The class has no state, and
 * it is used only through its constants.
 */
package com.nd.hy.android.elearning.mystudy.config;

/**
 * 学习工具/练习类型常量
 */
public class LearningUtilSupportTypeConstants
{
    /**
     * Public no-argument constructor; an instance adds nothing, since every member of the class is
     * static.
     */
    public LearningUtilSupportTypeConstants()
    {
        super();
    }

    /******
     * 普通考试
     *********************************************************************************************/
    public static final String EXAM = "exam";// 普通考试
    public static final String EXERCISE = "exercise";// 普通练习

    public static final String MOOC_EXAM = "mooc-exam";// mooc 考试

    public static final String MOOC_EXERCISE = "mooc-exercise";

    /**
     * Separators vary between values, with a hyphen in mooc-exam but an underscore in custom_exam
     * and standard_exam, so compare against these constants rather than rebuilding a string by
     * hand.
     */
    public static final String CUSTOM_EXAM = "custom_exam";// 自定义考试

    /** 业务课程 */
    public static final String BUSINESS_COURSE = "business_course";

    /** openCourse */
    public static final String OPEN_COURSE = "open-course";

    /******
     * 标准考试
     *********************************************************************************************/
    public static final String STANDARD_EXAM = "standard_exam";
    // 竞赛
    public static final String COMPETITION = "competition";
    // Auxo-专项
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    // Auxo-培训
    public static final String AUXO_TRAIN = "auxo-train";
    // mooc-年级课程
    public static final String MOOC_GRADECOURSE = "mooc-gradecourse";

    /** 关卡考试 */
    public final static String BARRIER = "barrier";
}
