/*
 * Read-only shape of a paper from JSON: an id, a title and parts, each part a title with its
 * PaperQuestion list. There are no setters, so Jackson fills the private fields directly.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A paper: its title and its parts, each a titled list of questions. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * This is null when the JSON has no parts. Otherwise the list keeps the order of the JSON
     * array.
     */
    @JsonProperty("parts")
    private List<Part> parts;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Part> getParts() {
        return parts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Part implements Serializable {
        @JsonProperty("title")
        private String title;
        /**
         * Read from the key paper_questions. Each entry carries a question id and its score in
         * this paper, not the question's content.
         */
        @JsonProperty("paper_questions")
        private List<PaperQuestion> paperQuestions;

        public String getTitle() {
            return title;
        }

        public List<PaperQuestion> getPaperQuestions() {
            return paperQuestions;
        }
    }
}
