/*
 * Wraps one call to the e-learning gateway's search as an Observable: the request is posted as
 * JSON and the answer is parsed into a list of channel results.
 */
package com.nd.hy.ele.android.search.request;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/** The e-learning search service: resources by name, a page of each channel. */
public class ClientApi {
    /**
     * Unknown fields in the answer are ignored instead of failing the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String mBaseUrl;

    public ClientApi(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public Observable<List<ChannelResourceFindResult>> getChannelResourceResult(final ChannelResourceFind find) {
        // fromCallable defers the network call until subscription and runs it on the subscribing
        // thread; an exception from the post or the parse reaches subscribers as an error.
        return Observable.fromCallable(new Callable<List<ChannelResourceFindResult>>() {
            @Override
            public List<ChannelResourceFindResult> call() throws Exception {
                String answer = new ClientResource(mBaseUrl + "/v1/channels/resources/search").post(MAPPER.writeValueAsString(find));
                // The answer must be a JSON array of channel results.
                return MAPPER.readValue(answer, MAPPER.getTypeFactory().constructCollectionType(List.class, ChannelResourceFindResult.class));
            }
        });
    }
}
