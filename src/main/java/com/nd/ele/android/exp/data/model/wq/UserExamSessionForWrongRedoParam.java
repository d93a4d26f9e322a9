package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks for a sitting that redoes the user's wrong questions (of one question type, or all). */
public class UserExamSessionForWrongRedoParam {
    @JsonProperty("question_type")
    private String questionType;

    public UserExamSessionForWrongRedoParam(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionType() {
        return questionType;
    }
}
