/*
 * Holds one saved answer as Jackson writes it: the question id, the seconds spent and a list of
 * Sub entries. Each Sub carries its answer as a JSON string, not a parsed object.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** One quiz's answer as it is saved: the question, the seconds spent, the answers of its sub-questions (JSON). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerBody implements Serializable {
    @JsonProperty("question_id")
    private String questionId;
    /**
     * Whole seconds as a long. For example, 2 minutes 5 seconds is sent as 125.
     */
    @JsonProperty("cost_seconds")
    private long costSeconds;
    /**
     * One entry per sub-question, in list order. Jackson writes the list as the JSON array subs.
     */
    @JsonProperty("subs")
    private List<Sub> subs;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public long getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(long costSeconds) {
        this.costSeconds = costSeconds;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    /** One sub-question's answer: its JSON ({"RESPONSE_1-1": {"value": [...]}}). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {
        /**
         * The answer is a string holding JSON text, so it is sent as a quoted, escaped string
         * rather than as a nested object.
         */
        @JsonProperty("answer")
        private String answer;

        /**
         * The no-argument constructor lets Jackson create a Sub when reading one back.
         */
        public Sub() {
        }

        public Sub(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
