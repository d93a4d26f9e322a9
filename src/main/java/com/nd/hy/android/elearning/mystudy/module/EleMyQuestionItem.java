/*
 * Holds one question entry read from JSON: Jackson fills each field from the snake_case key named
 * in its @JsonProperty. transQuestionItem then copies a subset of the fields into the
 * question-and-answer view's QuestionList.QuestionItem. It also builds a nested UserInfo from the
 * creator fields and converts the ISO time strings to dates.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 问题列表项
 */
public class EleMyQuestionItem {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("month")
    private String month;
    @JsonProperty("content")
    private String content;
    @JsonProperty("create_time")
    private String create_time;
    @JsonProperty("last_answer_time")
    private String lastAnswerTime;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("answer_count")
    private Integer answerCount;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("is_mine")
    private Integer isMine;
    @JsonProperty("course_name")
    private String courseName;
    @JsonProperty("is_current_user_answer")
    private int is_current_user_answer; // 1:是
    @JsonProperty("count_question_by_month")
    private Integer countQuestionByMonth;
    @JsonProperty("create_user_name")
    private String createUserName;

    /**
     * Returns a new view item on every call and never changes this object. The create_user id goes
     * to both the item's uid and its UserInfo uid, and create_user_name becomes the nickname.
     */
    public QuestionList.QuestionItem transQuestionItem() {
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setContent(content);
        questionItem.setQuestionId(id);
        questionItem.setUid(createUser);
        questionItem.setCurMonthCounts(countQuestionByMonth);
        questionItem.setReplyCount(answerCount);
        // The view's target id comes from custom_id; the target_id field is not copied.
        questionItem.setTargetId(customId);
        QuestionList.UserInfo userInfo = new QuestionList.UserInfo();
        userInfo.setUid(createUser);
        userInfo.setNickName(createUserName);
        questionItem.setUserInfo(userInfo);
        questionItem.setFirstModuleName(courseName);
        // Both time fields go through TimeUtil.isoToDate, so what it returns for an absent or
        // malformed string decides the view item's dates.
        questionItem.setCreateTime(TimeUtil.isoToDate(create_time));
        questionItem.setLastAnswerTime(TimeUtil.isoToDate(lastAnswerTime));
        // Only the value 1 marks the current user as having replied. A missing key leaves the int
        // at 0, so it gives false, and so does any other number such as 2.
        questionItem.setCurUserReply(is_current_user_answer == 1);
        return questionItem;
    }
}
