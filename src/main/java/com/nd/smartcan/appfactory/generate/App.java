/*
 * Builds a fixed, nested settings tree out of LinkedHashMaps and ArrayLists, shaped like a JSON
 * object, and returns it from createMap. A raw Stack tracks which container is being filled. Each
 * nested map or list is put into its parent, read back by key or index, pushed, filled, then
 * popped so that peek returns the parent again. The root map stays at the bottom of the stack
 * throughout and is what the method returns. Every call builds new objects, so no state is shared
 * between calls or instances.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class App implements IJsonMapCreator {
    public App() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map once every nested container has been pushed and popped. The stack lives
     * only for this call, and a caller changing the result does not affect later calls.
     */
    @Override
	public Map<String, Object> createMap() {
            // Builds the nested app config; the stack holds the containers currently being filled.
            Stack stackCreate = new Stack();
            // These two are only cursors. Each block reassigns them from peek() or get() before
            // use, so a value left over from the previous block never matters.
            Map<String, Object> tempRit = null;
            List<Object> tempList=null;

            // The 16 is only an initial capacity and the map grows as needed. LinkedHashMap keeps
            // insertion order, so iterating the result yields keys in the order of the put calls
            // below.
            tempRit = new LinkedHashMap<String, Object>(16);
            stackCreate.push(tempRit);

            // Each block uses the same steps: put an empty child into the map on top, fetch it
            // back, push it, fill it, then pop it. If a pop is dropped, the next peek returns the
            // child, and keys meant for the root (here "appid" onward) land inside "android".
            tempRit = (Map<String, Object>) stackCreate.peek();
            tempRit.put("android", new LinkedHashMap<String, Object>(1));
            tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("android");
            stackCreate.push(tempRit);
            tempRit.put("versionMinSdk", "15");
            stackCreate.pop();

            tempRit = (Map<String, Object>) stackCreate.peek();
            tempRit.put("appid", "");
            // build_time is stored as a Long, while flags such as dns_enable ("true") and env
            // ("8") are Strings. A reader must take each key by the type stored here.
            tempRit.put("build_time", 1496914819032L);
            tempRit.put("dns_enable", "true");
            tempRit.put("env", "8");
            tempRit.put("env_client", "release");
            tempRit.put("history_url", "https://app-history.example/");
            tempRit.put("label", "Alumni-zhjgst");

            tempRit.put("language_default", new LinkedHashMap<String, Object>(3));
            tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("language_default");
            stackCreate.push(tempRit);
            tempRit.put("chs", "zh-CN");
            tempRit.put("default", "en");
            tempRit.put("zh", "zh-CN");
            stackCreate.pop();

            tempRit = (Map<String, Object>) stackCreate.peek();
            // The list is created as ArrayList<String> but handled through a raw cast to
            // List<Object>. Only strings are added, so the contents match the declared type.
            tempRit.put("language_enable", new ArrayList<String>(2));
            tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language_enable");
            stackCreate.push(tempList);
            tempList.add("en");
            tempList.add("zh-CN");
            stackCreate.pop();

            tempRit = (Map<String, Object>) stackCreate.peek();
            // language_group is a list holding one inner list, giving the shape [["zh-CN"]]. Two
            // pops (inner list, then outer list) are needed before peek sees the root again.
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
            // language_list gets seven entries. Each is a map with an "alias" map of android and
            // ios codes, plus "display" and "name". The 7 is only an initial capacity.
            tempRit.put("language_list", new ArrayList<Object>(7));
            tempList = (List<Object>) ((Map<String, Object>) stackCreate.peek()).get("language_list");
            stackCreate.push(tempList);
            tempList.add(new LinkedHashMap<String, Object>(3));
            // get(i) fetches the entry just added, so i must equal the number of entries already
            // in the list. For example, after three adds the newest entry is get(2). Inserting an
            // entry without shifting later indexes would fill the wrong earlier map, or throw
            // IndexOutOfBoundsException if i reaches the size.
            tempRit = (Map<String, Object>) ((List<Object>) stackCreate.peek()).get(0);
            stackCreate.push(tempRit);
            tempRit.put("alias", new LinkedHashMap<String, Object>(2));
            tempRit = (Map<String, Object>) ((Map<String, Object>) stackCreate.peek()).get("alias");
            stackCreate.push(tempRit);
            tempRit.put("android", "en");
            tempRit.put("ios", "en");
            stackCreate.pop();
            // After the alias map is popped, peek is the entry map again, so display and name go
            // on the entry and not inside alias.
            tempRit = (Map<String, Object>) stackCreate.peek();
            tempRit.put("display", "English");
            tempRit.put("name", "en");
            stackCreate.pop();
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
            // The platform codes can differ from each other and from name. Here android is "in",
            // ios is "id" and name is "id".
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
            // Popping language_list leaves only the root on the stack.
            stackCreate.pop();

            tempRit = (Map<String, Object>) stackCreate.peek();
            tempRit.put("launcher", "cmp://com.nd.social.greenhandguide/greenhandguide");
            tempRit.put("lite_app_host", "https://lite-app.example/");
            tempRit.put("stage", "release");
            tempRit.put("update_host", "https://update.example/");

            // tempRit is the root here because it was reassigned from peek after the final pop.
            return tempRit;
	}
}
