/*
 * Builds a fresh tree of ordered maps that describes app pages, on every createMap call. The root
 * maps each page URI, and the key "tab", to a page map holding a component name and namespace, a
 * page name, a properties map and a template URI. One stack tracks the container being filled.
 * Each new map or list is pushed, attached to its parent through peek, filled, then popped, so
 * peek yields the parent again. Between pages the stack holds only the root, and that root is
 * returned. Every leaf value is a string, including flags written as "true" or "false".
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields. Each call builds new containers, so a caller can change a returned tree without
 * affecting later calls.
 */
public class Pages_zhCN implements IJsonMapCreator {
    public Pages_zhCN() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map. Every container is a LinkedHashMap, so iteration follows the insertion
     * order below, page by page and key by key.
     */
    @Override
    public Map<String, Object> createMap() {
        // Each nested container is pushed while it is being filled and popped once complete
        Stack<Object> peerStack = new Stack<Object>();

        // The root stays at the bottom of the stack for the whole method. The stack is typed
        // Object because it also holds the tab items list, so each peek is cast to whatever was
        // last pushed. Each capacity passed to a constructor equals the number of entries later
        // put. For example, 6 here covers the five page URIs plus "tab".
        peerStack.push(new LinkedHashMap<String, Object>(6));
        Map<String, Object> cmpMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(4));
        // The page map is attached to the root before it is filled, so later puts through peerMap1
        // land directly in the tree.
        cmpMap1.put("cmp://com.nd.hy.e-exam/exam_preparation", peerStack.peek());
        Map<String, Object> peerMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap1.put("component", peerStack.peek());
        Map<String, Object> tempMap1 = (Map<String, Object>) peerStack.peek();
        tempMap1.put("name", "e-exam");
        tempMap1.put("namespace", "com.nd.hy");
        // Popping the component map puts the page map back on top. The reassignment that follows
        // yields the same object peerMap1 already held.
        peerStack.pop();
        peerMap1 = (Map<String, Object>) peerStack.peek();
        peerMap1.put("page_name", "exam_preparation");
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap1.put("properties", peerStack.peek());
        Map<String, Object> tempMap2 = (Map<String, Object>) peerStack.peek();
        tempMap2.put("interval_subjects", "2");
        tempMap2.put("interval_time", "10");
        // With properties popped, the page map is on top, so "template" becomes its fourth and
        // last key.
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
        // Pops the page map, leaving only the root for the next block to peek. Every page block
        // must end this way. One push without a matching pop would attach later pages to the wrong
        // container or make a cast fail.
        peerStack.pop();
        cmpMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(4));
        cmpMap1.put("cmp://com.nd.sdp.uc_component/login", peerStack.peek());
        Map<String, Object> peerMap2 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap2.put("component", peerStack.peek());
        Map<String, Object> tempMap3 = (Map<String, Object>) peerStack.peek();
        tempMap3.put("name", "uc_component");
        tempMap3.put("namespace", "com.nd.sdp");
        peerStack.pop();
        peerMap2 = (Map<String, Object>) peerStack.peek();
        peerMap2.put("page_name", "login");
        // Capacity 32 matches the 32 login properties added below.
        peerStack.push(new LinkedHashMap<String, Object>(32));
        peerMap2.put("properties", peerStack.peek());
        Map<String, Object> tempMap4 = (Map<String, Object>) peerStack.peek();
        tempMap4.put("account_hint", "请输入学号");
        tempMap4.put("auto_login", "");
        tempMap4.put("customer_service_phone", "");
        tempMap4.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        tempMap4.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        // Holds the same URI as the "template" of the "tab" entry built further down.
        tempMap4.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        tempMap4.put("login_uri", "");
        tempMap4.put("logo", "login_72efe7aa_logo.png");
        tempMap4.put("on_account_register_button_click", "");
        tempMap4.put("on_reset_password_button_click", "");
        tempMap4.put("open_forget_password", "true");
        tempMap4.put("open_guide_login", "false");
        tempMap4.put("open_need_complete_userinfo", "true");
        tempMap4.put("open_register_account", "false");
        tempMap4.put("open_register_account_by_email", "false");
        tempMap4.put("open_third_bind", "false");
        tempMap4.put("open_third_login", "");
        tempMap4.put("open_third_login_text", "");
        tempMap4.put("password", "");
        tempMap4.put("password_level", "0");
        tempMap4.put("psw_hint", "初始密码为学号后六位");
        tempMap4.put("show_password_switch", "");
        tempMap4.put("show_user_agreement", "true");
        tempMap4.put("take_over_app_key_android", "");
        tempMap4.put("take_over_app_key_ios", "");
        tempMap4.put("take_over_app_secret_android", "");
        tempMap4.put("take_over_app_secret_ios", "");
        tempMap4.put("take_over_login_url_android", "");
        tempMap4.put("take_over_login_url_ios", "");
        tempMap4.put("uc_is_landscape", "");
        tempMap4.put("user_agreement_url", "http://portal.example/agreement/user_agreement.html");
        tempMap4.put("user_name", "");
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.sdp.uc_component/login");
        peerStack.pop();
        cmpMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(4));
        // This page and the next two use the same namespace and component name and differ only in
        // page name and properties.
        cmpMap1.put("cmp://com.nd.social.im/chat_list", peerStack.peek());
        Map<String, Object> peerMap3 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap3.put("component", peerStack.peek());
        Map<String, Object> tempMap5 = (Map<String, Object>) peerStack.peek();
        tempMap5.put("name", "im");
        tempMap5.put("namespace", "com.nd.social");
        peerStack.pop();
        peerMap3 = (Map<String, Object>) peerStack.peek();
        peerMap3.put("page_name", "chat_list");
        peerStack.push(new LinkedHashMap<String, Object>(3));
        peerMap3.put("properties", peerStack.peek());
        Map<String, Object> tempMap6 = (Map<String, Object>) peerStack.peek();
        tempMap6.put("im_community_enabled", "false");
        tempMap6.put("im_contact_click", "");
        tempMap6.put("im_recent_more_icon", "");
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.social.im/chat_list");
        peerStack.pop();
        cmpMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(4));
        cmpMap1.put("cmp://com.nd.social.im/group_detail", peerStack.peek());
        Map<String, Object> peerMap4 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap4.put("component", peerStack.peek());
        Map<String, Object> tempMap7 = (Map<String, Object>) peerStack.peek();
        tempMap7.put("name", "im");
        tempMap7.put("namespace", "com.nd.social");
        peerStack.pop();
        peerMap4 = (Map<String, Object>) peerStack.peek();
        peerMap4.put("page_name", "group_detail");
        // This properties map has a single entry, so the value is put straight through peek
        // without a local variable.
        peerStack.push(new LinkedHashMap<String, Object>(1));
        peerMap4.put("properties", peerStack.peek());
        ((Map<String, Object>) peerStack.peek()).put("im_group_space_url", "");
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.social.im/group_detail");
        peerStack.pop();
        cmpMap1 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(4));
        cmpMap1.put("cmp://com.nd.social.im/org_tree", peerStack.peek());
        Map<String, Object> peerMap5 = (Map<String, Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap5.put("component", peerStack.peek());
        Map<String, Object> tempMap8 = (Map<String, Object>) peerStack.peek();
        tempMap8.put("name", "im");
        tempMap8.put("namespace", "com.nd.social");
        peerStack.pop();
        peerMap5 = (Map<String, Object>) peerStack.peek();
        peerMap5.put("page_name", "org_tree");
        peerStack.push(new LinkedHashMap<String, Object>(1));
        peerMap5.put("properties", peerStack.peek());
        ((Map<String, Object>) peerStack.peek()).put("im_support_vorg", "true");
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.social.im/org_tree");
        peerStack.pop();
        cmpMap1 = (Map<String, Object>) peerStack.peek();
        // The "tab" entry has seven keys. Besides component, page_name, properties and template,
        // it carries __namespace, _component and _page_name, which repeat the same namespace,
        // component and page name values.
        peerStack.push(new LinkedHashMap<String, Object>(7));
        cmpMap1.put("tab", peerStack.peek());
        // The locals peerMap1, tempMap1, tempMap2 and tempMap3 are reused here. The maps they
        // pointed to earlier are already attached to the tree, so rebinding them loses nothing.
        peerMap1 = (Map<String, Object>) peerStack.peek();
        peerMap1.put("__namespace", "com.nd.smartcan.appfactory.main_component");
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap1.put("_component", peerStack.peek());
        tempMap1 = (Map<String, Object>) peerStack.peek();
        tempMap1.put("name", "main_component");
        tempMap1.put("namespace", "com.nd.smartcan.appfactory");
        peerStack.pop();
        peerMap1 = (Map<String, Object>) peerStack.peek();
        peerMap1.put("_page_name", "main");
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap1.put("component", peerStack.peek());
        tempMap2 = (Map<String, Object>) peerStack.peek();
        tempMap2.put("name", "main_component");
        tempMap2.put("namespace", "com.nd.smartcan.appfactory");
        peerStack.pop();
        peerMap1 = (Map<String, Object>) peerStack.peek();
        peerMap1.put("page_name", "main");
        peerStack.push(new LinkedHashMap<String, Object>(2));
        peerMap1.put("properties", peerStack.peek());
        tempMap3 = (Map<String, Object>) peerStack.peek();
        // The items list is pushed like a map. Its five entries keep the order in which they are
        // added below.
        peerStack.push(new ArrayList<Object>(5));
        tempMap3.put("items", peerStack.peek());
        List<Object> listMap1 = (List<Object>) peerStack.peek();
        // Each item map ends up with seven keys: two underscore flags, two image file names, a
        // page URI, an empty param map and display text.
        peerStack.push(new LinkedHashMap<String, Object>(7));
        listMap1.add(peerStack.peek());
        Map<String, Object> peerMap6 = (Map<String, Object>) peerStack.peek();
        peerMap6.put("_not_switch_tab", "");
        peerMap6.put("_stick", "false");
        peerMap6.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
        peerMap6.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
        peerMap6.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
        // The param map is pushed and popped right away, so each item gets an empty map of its own
        // rather than a shared one.
        peerStack.push(new LinkedHashMap<String, Object>(0));
        peerMap6.put("param", peerStack.peek());
        Map<String, Object> tempMap9 = (Map<String, Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("text", "校园广场");
        peerStack.pop();
        listMap1 = (List<Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(7));
        listMap1.add(peerStack.peek());
        Map<String, Object> peerMap7 = (Map<String, Object>) peerStack.peek();
        peerMap7.put("_not_switch_tab", "");
        peerMap7.put("_stick", "false");
        peerMap7.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        peerMap7.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        // This page URI is also a root key, the chat_list page defined earlier in this method.
        peerMap7.put("page", "cmp://com.nd.social.im/chat_list");
        peerStack.push(new LinkedHashMap<String, Object>(0));
        peerMap7.put("param", peerStack.peek());
        Map<String, Object> tempMap10 = (Map<String, Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("text", "消息");
        peerStack.pop();
        listMap1 = (List<Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(7));
        listMap1.add(peerStack.peek());
        Map<String, Object> peerMap8 = (Map<String, Object>) peerStack.peek();
        peerMap8.put("_not_switch_tab", "");
        peerMap8.put("_stick", "false");
        peerMap8.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        peerMap8.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        peerMap8.put("page", "cmp://com.nd.hy.elearning/forcestudy");
        peerStack.push(new LinkedHashMap<String, Object>(0));
        peerMap8.put("param", peerStack.peek());
        Map<String, Object> tempMap11 = (Map<String, Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("text", "学习");
        peerStack.pop();
        listMap1 = (List<Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(7));
        listMap1.add(peerStack.peek());
        Map<String, Object> peerMap9 = (Map<String, Object>) peerStack.peek();
        peerMap9.put("_not_switch_tab", "");
        peerMap9.put("_stick", "false");
        peerMap9.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
        peerMap9.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
        peerMap9.put("page", "cmp://com.nd.social.appbox/appboxList");
        peerStack.push(new LinkedHashMap<String, Object>(0));
        peerMap9.put("param", peerStack.peek());
        Map<String, Object> tempMap12 = (Map<String, Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("text", "应用盒子");
        peerStack.pop();
        listMap1 = (List<Object>) peerStack.peek();
        peerStack.push(new LinkedHashMap<String, Object>(7));
        listMap1.add(peerStack.peek());
        Map<String, Object> peerMap10 = (Map<String, Object>) peerStack.peek();
        peerMap10.put("_not_switch_tab", "");
        peerMap10.put("_stick", "false");
        peerMap10.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        peerMap10.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        peerMap10.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        peerStack.push(new LinkedHashMap<String, Object>(0));
        peerMap10.put("param", peerStack.peek());
        Map<String, Object> tempMap13 = (Map<String, Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("text", "我");
        peerStack.pop();
        // The peek here yields the list that is already bound. Popping it leaves the tab's
        // properties map on top, which then receives "page_display" after "items".
        listMap1 = (List<Object>) peerStack.peek();
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("page_display", "默认页面");
        // Popping properties brings back the tab map for its "template" key. The final pop leaves
        // only the root.
        peerStack.pop();
        ((Map<String, Object>) peerStack.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        peerStack.pop();

        // The root is the only element left on the stack. It is read with peek, and the local
        // stack is then dropped.
        return (Map<String, Object>) peerStack.peek();
    }
}
