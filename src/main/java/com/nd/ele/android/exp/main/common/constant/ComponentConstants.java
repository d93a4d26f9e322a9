/*
 * Shared constants for the exam-player component: its component key, the config names under which
 * gateway and API hosts are looked up, integer status codes for pk results, pk records and exams,
 * and the component channel name.
 */
package com.nd.ele.android.exp.main.common.constant;

/**
 * 组件配置常量
 */
public class ComponentConstants {

    /** 答题组件 */
    public static final String COMPONENT_KEY     = "com.nd.sdp.component.elearning-exam-player";
    /** PK网关地址 */
    public static final String PK_GATEWAY_HOST   = "pkHost";
    /** 答题网关地址 */
    public static final String EXAM_HOST         = "examHost";
    /** PeriodTest网关地址 **/
    public static final String PERIOD_Gateway_HOST = "periodGatewayHost";
    /** PK接口地址 */
    public static final String PK_HOST           = "pkApiHost";
    /** 答题接口地址 */
    public static final String ANSWER_HOST       = "answerApiHost";
    /** 批阅接口接口地址 */
    public static final String MARK_HOST         = "markApiHost";
    /** wq批阅接口接口地址 */
    public static final String WQ_API_HOST         = "wqApiHost";
    /** 模块wq专属网关 */
    public static final String WQ_GATEWAY_HOST  = "wqGatewayHost";
    /** 题库接口地址 */
    public static final String QUESTION_BANK_API_HOST= "questionBankApiHost";
    /** 资源网关地址 */
    public static final String RESOURCE_GATEWAY_HOST = "resourceGatewayHost";

    /**
     * Pk result codes run 0 answering, 1 waiting, 2 win, 3 lose, 4 draw. The record codes below
     * use a separate numbering in which win, lose and draw are 4, 5 and 6. So the value 4 means a
     * draw here but a win as a record state, and a code must be read against the right group.
     */
    public static final int    WAIT_STATUS       = 1;
    public static final int    WIN_STATUS        = 2;
    public static final int    LOSE_STATUS       = 3;
    public static final int    DRAW_STATUS       = 4;
    public static final int    ANSWERING_STATUS  = 0;

    /** PK记录-等待作答状态*/
    public static final int PK_RECORDS_WAIT_ANSWERING = 0;
    /** PK记录-等待公布结果*/
    public static final int PK_RECORDS_WAIT_FINISHING = 1;
    /** PK记录-等待应战*/
    public static final int PK_RECORDS_WAIT_INVITING  = 2;
    /** PK记录-PK已邀请*/
    public static final int PK_RECORDS_INVITED        = 3;
    /** PK记录-状态：胜利*/
    public static final int PK_RECORDS_WIN            = 4;
    /** PK记录-状态：败*/
    public static final int PK_RECORDS_LOSE           = 5;
    /** PK记录-状态：平*/
    public static final int PK_RECORDS_DRAW           = 6;

    /** 考试状态 **/
    public static final int EXAM_ANSWERING          = 0;//试卷作答 [0-作答；1-结束；]
    public static final int EXAM_ANSWERING_FINISHED = 1;//试卷结束 [0-作答；1-结束；]

    /**组件渠道*/
    public static final String CHANNEL_NAME  = "examplayer";
}
