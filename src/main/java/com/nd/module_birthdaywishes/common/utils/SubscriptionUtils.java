/*
 * Null-tolerant helpers that keep an RxJava CompositeSubscription usable or tear it down.
 */
package com.nd.module_birthdaywishes.common.utils;

import rx.subscriptions.CompositeSubscription;

public final class SubscriptionUtils {
    private SubscriptionUtils() {
    }

    /** The given subscription while it is live, else a new one. */
    public static CompositeSubscription ensureSubscription(CompositeSubscription subscription) {
        // A CompositeSubscription that is already unsubscribed unsubscribes anything added to it
        // at once, so it is replaced rather than reused.
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    /**
     * Null is ignored, so this may run before any subscription exists.
     */
    public static void unsubscribe(CompositeSubscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
