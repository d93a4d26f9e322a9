package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Pages_en implements IJsonMapCreator {

	public Pages_en() {
		// Boolean.FALSE unboxes to false, so the print never runs and constructing an instance has
		// no visible effect.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the root map. It is the only element left on the stack once every nested push has
	 * been matched by a pop.
	 */
	@Override
	public Map<String, Object> createMap() {
		// Holds both maps and lists, so every peek needs a cast. A peek that meets the wrong type
		// throws ClassCastException, and a pop too many throws EmptyStackException.
		Stack<Object> stack = new Stack<Object>();
		// Each initial capacity equals the number of keys put into that map. Here that is 6: five
		// page URIs plus tab. LinkedHashMap keeps insertion order, so iteration follows the put
		// order below.
		stack.push(new LinkedHashMap<>(6));
		Map<String, Object> map0 = (Map<String, Object>) stack.peek();

		// Each page entry uses the same four-key shape: component, page_name, properties and
		// template. Its template repeats the entry's own key URI.
		stack.push(new LinkedHashMap<>(4));
		map0.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "e-exam");
		map0.put("namespace", "com.nd.hy");
		// Pops the component map so that peek again yields the page entry, and page_name lands
		// beside component rather than inside it.
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "exam_preparation");
		stack.push(new LinkedHashMap<>(2));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("interval_subjects", "2");
		map0.put("interval_time", "10");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
		// Closes the page entry. map0 becomes the root again, ready for the next URI key.
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		map0.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "uc_component");
		map0.put("namespace", "com.nd.sdp");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "login");
		// Capacity 32 matches the 32 property keys put below. Every value is a String, including
		// flags such as "true" and numbers such as "0".
		stack.push(new LinkedHashMap<>(32));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("account_hint", "Please enter your account.");
		map0.put("auto_login", "");
		map0.put("customer_service_phone", "");
		// Both this value and the next are single comma-separated strings, not lists. Host 1 pairs
		// with suffix 1 only by position, and the first list has 24 hosts for 24 suffixes.
		map0.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
		map0.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
		// Same URI as the template of the tab entry built further down.
		map0.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		map0.put("login_uri", "");
		map0.put("logo", "login_72efe7aa_logo.png");
		map0.put("on_account_register_button_click", "");
		map0.put("on_reset_password_button_click", "");
		map0.put("open_forget_password", "true");
		map0.put("open_guide_login", "false");
		map0.put("open_need_complete_userinfo", "true");
		map0.put("open_register_account", "false");
		map0.put("open_register_account_by_email", "false");
		map0.put("open_third_bind", "false");
		map0.put("open_third_login", "");
		map0.put("open_third_login_text", "");
		map0.put("password", "");
		map0.put("password_level", "0");
		map0.put("psw_hint", "Please enter your password.");
		map0.put("show_password_switch", "");
		map0.put("show_user_agreement", "true");
		map0.put("take_over_app_key_android", "");
		map0.put("take_over_app_key_ios", "");
		map0.put("take_over_app_secret_android", "");
		map0.put("take_over_app_secret_ios", "");
		map0.put("take_over_login_url_android", "");
		map0.put("take_over_login_url_ios", "");
		map0.put("uc_is_landscape", "");
		map0.put("user_agreement_url", "http://agreement.example/user_agreement.html");
		map0.put("user_name", "");
		// Each pop must follow its push in reverse order. Dropping this one would put template
		// into the properties map instead of the login entry.
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template", "cmp://com.nd.sdp.uc_component/login");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		map0.put("cmp://com.nd.social.im/chat_list", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "im");
		map0.put("namespace", "com.nd.social");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "chat_list");
		stack.push(new LinkedHashMap<>(3));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("im_community_enabled", "false");
		map0.put("im_contact_click", "");
		map0.put("im_recent_more_icon", "");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template", "cmp://com.nd.social.im/chat_list");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		map0.put("cmp://com.nd.social.im/group_detail", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "im");
		map0.put("namespace", "com.nd.social");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "group_detail");
		stack.push(new LinkedHashMap<>(1));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("im_group_space_url", "");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template", "cmp://com.nd.social.im/group_detail");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		map0.put("cmp://com.nd.social.im/org_tree", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "im");
		map0.put("namespace", "com.nd.social");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "org_tree");
		stack.push(new LinkedHashMap<>(1));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("im_support_vorg", "true");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template", "cmp://com.nd.social.im/org_tree");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();

		// Seven keys: __namespace, _component, _page_name, component, page_name, properties and
		// template. Some of these duplicate others under an underscore prefix with the same
		// values.
		stack.push(new LinkedHashMap<>(7));
		map0.put("tab", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("__namespace", "com.nd.smartcan.appfactory.main_component");

		stack.push(new LinkedHashMap<>(2));
		map0.put("_component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "main_component");
		map0.put("namespace", "com.nd.smartcan.appfactory");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_page_name", "main");

		// A second component map separate from _component. Both hold the same name and namespace,
		// but they are distinct map objects.
		stack.push(new LinkedHashMap<>(2));
		map0.put("component", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("name", "main_component");
		map0.put("namespace", "com.nd.smartcan.appfactory");
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_name", "main");
		stack.push(new LinkedHashMap<>(2));
		map0.put("properties", stack.peek());
		map0 = (Map<String, Object>) stack.peek();

		// The list is pushed like a map so the same pop discipline applies. Capacity 5 matches the
		// five tab items added below.
		stack.push(new ArrayList<>(5));
		map0.put("items", stack.peek());
		List<Object> tabItems = (List<Object>) stack
				.peek();
		// Each tab item is a seven-key map: two flags, two image file names, a target page URI, a
		// param map and the label text.
		stack.push(new LinkedHashMap<>(7));
		tabItems.add(stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_not_switch_tab", "");
		map0.put("_stick", "false");
		map0.put("image",
				"main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
		map0.put(
				"image_selected",
				"main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
		map0.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
		// param is pushed and popped at once, so it stays an empty map in the result.
		stack.push(new LinkedHashMap<>(0));
		map0.put("param", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("text", "ERP");
		stack.pop();
		// After the item map is popped, the list is on top again, so the next item is appended to
		// the same list.
		tabItems = (List<Object>) stack.peek();
		stack.push(new LinkedHashMap<>(7));
		tabItems.add(stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_not_switch_tab", "");
		map0.put("_stick", "false");
		map0.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
		map0.put("image_selected",
				"main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
		map0.put("page", "cmp://com.nd.social.im/chat_list");
		stack.push(new LinkedHashMap<>(0));
		map0.put("param", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("text", "Chats");
		stack.pop();
		tabItems = (List<Object>) stack.peek();
		stack.push(new LinkedHashMap<>(7));
		tabItems.add(stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_not_switch_tab", "");
		map0.put("_stick", "false");
		map0.put("image",
				"main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
		map0.put("image_selected",
				"main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
		// Four of the five tab pages match keys of this tree: chat_list under com.nd.social.im,
		// and the others by their own URIs. Only chat_list is also a root entry here.
		map0.put("page", "cmp://com.nd.hy.elearning/forcestudy");
		stack.push(new LinkedHashMap<>(0));
		map0.put("param", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("text", "Learn");
		stack.pop();
		tabItems = (List<Object>) stack.peek();
		stack.push(new LinkedHashMap<>(7));
		tabItems.add(stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_not_switch_tab", "");
		map0.put("_stick", "false");
		map0.put("image",
				"main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
		map0.put(
				"image_selected",
				"main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
		map0.put("page", "cmp://com.nd.social.appbox/appboxList");
		stack.push(new LinkedHashMap<>(0));
		map0.put("param", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("text", "Discover");
		stack.pop();
		tabItems = (List<Object>) stack.peek();
		stack.push(new LinkedHashMap<>(7));
		tabItems.add(stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		map0.put("_not_switch_tab", "");
		map0.put("_stick", "false");
		map0.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
		map0.put("image_selected",
				"main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
		map0.put("page", "cmp://com.nd.pbl.pblcomponent/me");
		stack.push(new LinkedHashMap<>(0));
		map0.put("param", stack.peek());
		map0 = (Map<String, Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("text", "Me");
		stack.pop();
		// The list is popped next, so map0 returns to the properties map, which gets page_display
		// beside items.
		tabItems = (List<Object>) stack.peek();
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("page_display", "默认页面");
		// Pops properties and then, at the next pop, the tab entry. This leaves the stack at depth
		// one, holding only the root.
		stack.pop();
		map0 = (Map<String, Object>) stack.peek();
		map0.put("template",
				"cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		stack.pop();
		// Peeks instead of popping. The stack is local, so leaving the root on it has no effect
		// once the method returns.
		return (Map<String, Object>) stack.peek();
	}

}
