package com.nd.module_im.im.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/** Message helpers of the conversation list. */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** A message's info line for the list: its time (HH:mm). */
    public static Observable<String> observeMessageInfo(ISDPMessage message) {
        return Observable.just(timeText(message.getTime()));
    }

    public static String timeText(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
