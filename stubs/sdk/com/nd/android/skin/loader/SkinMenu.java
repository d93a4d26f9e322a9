package com.nd.android.skin.loader;

/** Stand-in for the vendor skin SDK's skinned menu items; the app has one skin, so it holds nothing. */
public class SkinMenu {
}
