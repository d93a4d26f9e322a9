package com.nd.ele.android.exp.data.model.wq;

/** Wrong-question service model; its fields come with the wrong-question set's calls. */
public class WrongQuestionContent {
}
