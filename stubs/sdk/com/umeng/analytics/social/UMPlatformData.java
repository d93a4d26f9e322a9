package com.umeng.analytics.social;

/** Stand-in for the Umeng analytics SDK's social-share record (see MobclickAgent). */
public class UMPlatformData {
}
