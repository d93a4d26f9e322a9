package com.nd.ele.android.exp.data.service.api;

/**
 * REST interface of the Wq service. Its calls come with the paper player and the
 * wrong-question set (the PK, records, result and periodic screens call none).
 */
public interface WqApi {
}
