/*
 * Retrofit error handler for the exam services. It builds an ExpBizException carrying the server's
 * message field when the error body is JSON that has one, otherwise the RetrofitError's own
 * message. It also logs the request URL with that message.
 */
package com.nd.ele.android.exp.data.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.InputStream;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns a failed call into an {@link ExpBizException}: the server's {@code message} when its
 * error body has one, else the failure's own text.
 */
public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        String message = cause.getMessage();
        Response response = cause.getResponse();
        if (response != null && response.getBody() != null) {
            // Any failure reading or parsing the body only logs a warning, and the original
            // message is kept.
            try {
                InputStream in = response.getBody().in();
                JsonNode node = ObjectMapperUtils.getMapperInstance().readTree(in);
                if (node != null && node.hasNonNull("message")) {
                    message = node.get("message").asText();
                }
            } catch (Exception e) {
                ExpLog.w("BasicErrorHandler", "error body unreadable: " + e.getMessage());
            }
        }
        ExpLog.e("BasicErrorHandler", cause.getUrl() + ": " + message);
        // The RetrofitError stays attached as the cause.
        return new ExpBizException(message, cause);
    }
}
