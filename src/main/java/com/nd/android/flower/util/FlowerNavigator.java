package com.nd.android.flower.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.flower.activity.SendFlowerManagerActivity;

/**
 * 花朵页面跳转: a user's flower page is the page that gives that user (extra flower_uid) flowers.
 */
public final class FlowerNavigator {
    private FlowerNavigator() {
    }

    public static void openFlowerPage(Context context, Intent intent) {
        intent.setClass(context, SendFlowerManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
