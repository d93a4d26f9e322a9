/*
 * Read-only Jackson binding of one int, subjective_mark_strategy, which stays 0 when the key is
 * absent; no setter exists.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MarkStrategy {

    @JsonProperty(value = "subjective_mark_strategy")
    private int subjectiveMarkStrategy;

    public MarkStrategy() {

    }

    public int getSubjectiveMarkStrategy() {
        return subjectiveMarkStrategy;
    }
}
