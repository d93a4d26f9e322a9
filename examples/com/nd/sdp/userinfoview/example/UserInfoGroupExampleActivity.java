package com.nd.sdp.userinfoview.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.HashMap;
import java.util.Map;

/**
 * Example host of the user-info group view, which no screen of the app hosts: one group view for
 * each user of the extra uids (comma-separated, default 20001,20002,20004,20006) in the component
 * of the extra component (default com.nd.social.weibo), each with a line of the host's below its
 * infos ("Posted by &lt;uid&gt;"), laid out in the extra width in pixels (default: the screen's).
 */
public class UserInfoGroupExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uids = getIntent().getStringExtra("uids");
        String component = getIntent().getStringExtra("component");
        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        // The same params for all: the views' requests go to the service as one call.
        Map<String, String> params = new HashMap<>();
        params.put("v_org_id", "481036337156");
        String widthExtra = getIntent().getStringExtra("width");
        int width = widthExtra == null ? 0 : Integer.parseInt(widthExtra);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String uid : (uids == null ? "20001,20002,20004,20006" : uids).split(",")) {
            TextView insert = new TextView(this);
            insert.setText("Posted by " + uid);
            root.addView(manager.getGroupView(this, component == null ? "com.nd.social.weibo" : component,
                    Long.parseLong(uid), params, width, insert).getView());
        }
        setContentView(root);
    }
}
