/*
 * Builds a second fixed settings tree of LinkedHashMaps and ArrayLists with the same stack steps:
 * put an empty child, fetch it, push, fill, pop. Beyond the keys it shares with the app tree, it
 * adds per-platform lists ("android", "ios"), an i18n label map, iOS usage texts and a two-entry
 * "language" list besides the seven-entry "language_list". The root is the only object left on the
 * stack at the end and is returned. Each call creates all-new objects, so nothing carries over
 * between calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Config implements IJsonMapCreator {
    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map after all pushes and pops balance. Callers get a new tree on every
     * call.
     */
    @Override
	public Map<String, Object> createMap() {
	    // Builds the nested config; the stack holds the containers currently being filled.
	    Stack stackCreate = new Stack();
	    Map<String, Object> tempRit = null;
        List<Object> tempList=null;
        // The 20 is only an initial capacity. Insertion order, kept by LinkedHashMap, decides the
        // key order seen when iterating the result.
        tempRit = new LinkedHashMap<String, Object>(20);
        stackCreate.push(tempRit);

        tempRit = (Map<String, Object>) stackCreate.peek();
        // Here "android" is a list holding one map, not a map itself. This extra level means a
        // push for the list and another for its element, and two pops before peek returns the
        // root.
        tempRit.put("android", new ArrayList<Object>(1));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("android");
        stackCreate.push(tempList);
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempRit);
        // Empty strings are stored as values, not left out, so these keys exist with "" as their
        // value.
        tempRit.put("android_lancher_icon", "");
        tempRit.put("notice", "http://content.example/v0.1/static/cs_app_native_storage/apps/editor/67493760-e434-4915-b4fc-c70db44b93b5/1467362047244.png");
        tempRit.put("versionMinSdk", "");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        // This pops the "android" list. Without it, the root keys below would be put into the
        // list's cast, and the cast to Map would throw ClassCastException.
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("appid", "");
        // build_time is a Long, while dns_enable and env are Strings, the same as in the app tree.
        tempRit.put("build_time", 1496914819032L);
        tempRit.put("dns_enable", "true");
        tempRit.put("env", "8");
        tempRit.put("env_client", "release");
        tempRit.put("history_url", "https://app-history.example/");

        // i18n maps a language code to its display label, for en and zh-CN only.
        tempRit.put("i18n", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("i18n");
        stackCreate.push(tempRit);
        tempRit.put("en", "English");
        tempRit.put("zh-CN", "简体（大陆）");
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // A list holding one map of five iOS permission keys, each set to a short usage text.
        tempRit.put("iOSUsageDescription", new ArrayList<Object>(1));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("iOSUsageDescription");
        stackCreate.push(tempList);
        tempList.add(new LinkedHashMap<String, Object>(5));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempRit);
        tempRit.put("NSCameraUsageDescription", "Used to open camera");
        tempRit.put("NSLocationAlwaysUsageDescription", "Used to open Location");
        tempRit.put("NSMicrophoneUsageDescription", "Used to open microphone");
        tempRit.put("NSPhotoLibraryUsageDescription", "Used to open photo library");
        tempRit.put("NSRemindersUsageDescription", "Used to open reminders");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        // Pops the list itself after its element map was popped at the line before the peek,
        // returning to the root.
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // The ios list holds one map whose five settings are all empty strings.
        tempRit.put("ios", new ArrayList<Object>(1));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("ios");
        stackCreate.push(tempList);
        tempList.add(new LinkedHashMap<String, Object>(5));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempRit);
        tempRit.put("UIFileSharing", "");
        tempRit.put("ios_ats_arbitrary", "");
        tempRit.put("ios_standard_architecture", "");
        tempRit.put("pad", "");
        tempRit.put("versionMinSdk", "");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // label is put on the root just before "language", which fixes its place in iteration
        // order.
        tempRit.put("label", "Alumni-zhjgst");
        // "language" has two entries shaped like the first two of language_list (alias, display,
        // name). The two copies are separate objects, so changing one does not change the other.
        tempRit.put("language", new ArrayList<Object>(2));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language");
        stackCreate.push(tempList);
        tempList.add(new LinkedHashMap<String, Object>(3));
        // Index 0 is the entry just added. The next entry uses index 1, matching the count of
        // entries already present.
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "en");
        tempRit.put("ios", "en");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "English");
        tempRit.put("name", "en");
        stackCreate.pop();
        // After the entry map is popped, peek returns the "language" list, so the next entry is
        // added to the list and not to the previous entry.
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(1);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "zh-CN");
        tempRit.put("ios", "zh-Hans");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "简体（大陆）");
        tempRit.put("name", "zh-CN");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        // Pops "language", leaving the root on top for language_default.
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // language_default has three keys: "default" is "en", while "chs" and "zh" both give
        // "zh-CN".
        tempRit.put("language_default", new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("language_default");
        stackCreate.push(tempRit);
        tempRit.put("chs", "zh-CN");
        tempRit.put("default", "en");
        tempRit.put("zh", "zh-CN");
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("language_enable", new ArrayList<String>(2));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language_enable");
        stackCreate.push(tempList);
        tempList.add("en");
        tempList.add("zh-CN");
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // The result has the shape [["zh-CN"]]. The inner list is pushed on top of the outer one,
        // so two pops follow.
        tempRit.put("language_group", new ArrayList<Object>(1));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language_group");
        stackCreate.push(tempList);
        tempList.add(new ArrayList<String>(1));
        tempList = (List<Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempList);
        tempList.add("zh-CN");
        stackCreate.pop();
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // Seven language entries with the same values as the app tree's language_list, but built
        // as independent objects.
        tempRit.put("language_list", new ArrayList<Object>(7));
        tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language_list");
        stackCreate.push(tempList);
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "en");
        tempRit.put("ios", "en");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "English");
        tempRit.put("name", "en");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        // Each get(i) must equal the count of entries already added. If one entry is removed,
        // later indexes must drop by one, or the code fills the wrong map or hits
        // IndexOutOfBoundsException.
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(1);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "zh-CN");
        tempRit.put("ios", "zh-Hans");
        stackCreate.pop();
        // With alias popped, peek is the entry map, so display and name stay outside alias.
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "简体（大陆）");
        tempRit.put("name", "zh-CN");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(2);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "zh-HK");
        tempRit.put("ios", "zh-Hant-HK");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "繁体（香港）");
        tempRit.put("name", "zh-HK");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(3);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "zh-TW");
        tempRit.put("ios", "zh-Hant");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "繁体（台湾）");
        tempRit.put("name", "zh-TW");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(4);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        // The Android and iOS codes differ here ("in" and "id"), and name follows the iOS code.
        tempRit.put("android", "in");
        tempRit.put("ios", "id");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "Indonesia");
        tempRit.put("name", "id");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(5);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "th");
        tempRit.put("ios", "th");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "ไทย");
        tempRit.put("name", "th");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        tempList.add(new LinkedHashMap<String, Object>(3));
        tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(6);
        stackCreate.push(tempRit);
        tempRit.put("alias", new LinkedHashMap<String, Object>(2));
        tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
        stackCreate.push(tempRit);
        tempRit.put("android", "ar");
        tempRit.put("ios", "ar");
        stackCreate.pop();
        tempRit = (Map<String, Object>) stackCreate.peek();
        tempRit.put("display", "عربي");
        tempRit.put("name", "ar");
        stackCreate.pop();
        tempList = (List<Object>) stackCreate.peek();
        // Pops language_list, leaving only the root on the stack.
        stackCreate.pop();

        tempRit = (Map<String, Object>) stackCreate.peek();
        // The last four root keys are the same as at the end of the app tree.
        tempRit.put("launcher", "cmp://com.nd.social.greenhandguide/greenhandguide");
        tempRit.put("lite_app_host", "https://lite-app.example/");
        tempRit.put("stage", "release");
        tempRit.put("update_host", "https://update.example/");

        // tempRit holds the root here because it was reassigned from peek after the final pop.
        return tempRit;
	}
}
