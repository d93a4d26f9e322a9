/*
 * Holds the part of a QTI question's JSON that Jackson maps here: a list of responses, each an
 * identifier with its correct values, and a list of feedbacks, each an identifier with content
 * text. Unknown JSON keys are ignored at every level, so extra fields in the question content
 * don't break parsing.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The parts of a QTI question's content the explanation needs: its responses and feedbacks. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiQuestion implements Serializable {
    /**
     * Null when the JSON has no responses key, so callers must check before iterating.
     */
    @JsonProperty("responses")
    private List<ResponsesItem> responses;
    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    /** One response (sub-question) and its correct values. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponsesItem implements Serializable {
        @JsonProperty("identifier")
        private String identifier;
        /**
         * One string per correct value; null when the key is absent.
         */
        @JsonProperty("corrects")
        private List<String> corrects;

        public String getIdentifier() {
            return identifier;
        }

        public List<String> getCorrects() {
            return corrects;
        }
    }

    /** A feedback text (identifier "showAnswer": the explanation). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Feedbacks implements Serializable {
        @JsonProperty("identifier")
        private String identifier;
        @JsonProperty("content")
        private String content;

        public String getIdentifier() {
            return identifier;
        }

        public String getContent() {
            return content;
        }
    }
}
