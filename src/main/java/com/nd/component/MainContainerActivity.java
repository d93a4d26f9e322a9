/*
 * Builds a tab bar from the "items" list of the page config named by the pageid extra. Each item
 * map gives a tab's text, its page uri and image names for the normal and selected states. Tabs
 * share the bar's width equally. Selecting a tab marks only that tab selected, sets each tab's top
 * icon for its state and copies the tab's text into the title. The first tab is selected on
 * create.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main page: a tab bar with the items that the configured page (the pageid parameter)
 * lists, each with its text and image. Tapping a tab selects it and opens its page through the
 * platform.
 */
public class MainContainerActivity extends Activity {
    private final List<TextView> mTabs = new ArrayList<TextView>();
    private List<Map<String, Object>> mItems;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_main_container);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mTitle = (TextView) findViewById(R.id.maincomponent_tab_title);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.maincomponent_tab_bar);
        IConfigBean page = AppFactory.instance().getConfigManager()
                .getPageConfigBean(getIntent().getStringExtra(MainComponent.PARAM_PAGE_ID));
        // A missing page config gives an empty list, so no tabs are built and none is selected.
        mItems = page == null ? new ArrayList<Map<String, Object>>() : page.getPropertyList("items");
        for (int i = 0; i < mItems.size(); i++) {
            TextView tab = new TextView(this);
            // String.valueOf turns a missing "text" into the word null rather than throwing.
            tab.setText(String.valueOf(mItems.get(i).get("text")));
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    AppFactory.instance().goPage(MainContainerActivity.this, String.valueOf(mItems.get(index).get("page")));
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        if (!mTabs.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            tab.setSelected(i == index);
            String image = String.valueOf(mItems.get(i).get(i == index ? "image_selected" : "image"));
            // A name like tab_home.png becomes the drawable name tab_home. An unknown name gives
            // id 0, which leaves the tab without an icon.
            int drawable = getResources().getIdentifier(image.replaceFirst("\\.png$", ""), "drawable", getPackageName());
            tab.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        }
        mTitle.setText(mTabs.get(index).getText());
    }
}
