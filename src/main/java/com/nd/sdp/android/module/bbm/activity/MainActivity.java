/*
 * Home screen of the module. It sets up the toolbar, builds two MainTabFragment tabs and shows the
 * first, then lets the title switch tabs through a popup. Tab switching goes through loadFragment,
 * which adds a fragment on first use and afterwards only shows or hides it, so each tab keeps its
 * state. The publish menu item opens FuncDialog, which starts PublishActivity with publish_type 1
 * or 2, or starts PublishSkillActivity. A shadow view is shown while the title popup is open and
 * hidden by the popup's dismiss listener.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.fragment.BaseFragment;
import com.nd.sdp.android.module.bbm.fragment.MainTabFragment;
import com.nd.sdp.android.module.bbm.utils.StatisticHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;

/**
 * main activity
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    /**
     * Index 0 is the default tab and index 1 is the tab built with TYPE set; loadFragment indexes
     * into this list.
     */
    private List<BaseFragment> fragmentList;
    /**
     * Created on the first title tap and reused afterwards.
     */
    private PopupWindow titlePopupWindow;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getStatisticPageId() {
        // Drives the page start and end statistics in BaseActivity.
        return "social_ndbbmv1_page_review_Index";
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        setContentView(R.layout.bbm_main);

        mToolbar = findView(R.id.toolbar);
        // The title text view opens the tab popup through onClick below.
        findViewById(R.id.titlelayout_title_tv).setOnClickListener(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Only with the showback extra does the navigation button close the screen; otherwise the
        // icon is removed.
        if (getIntent().getBooleanExtra("showback", false)) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            mToolbar.setNavigationIcon(null);
        }

        ((TextView) findView(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_campusbbm);
        ((TextView) findView(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoubottom, 0);

        // Must run before loadFragment, which reads fragmentList.
        prepareTabFragments();
        loadFragment(0);
    }

    /**
     * Adds the chosen fragment if it is new and shows it, and hides every other added one.
     * Example: switching to index 1 the first time hides fragment 0, then adds and shows fragment
     * 1; switching back only shows 0 and hides 1.
     */
    private void loadFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fr = fragmentList.get(i);
            if (i == index) {
                if (!fr.isAdded()) {
                    ft.add(R.id.main_fl, fr);
                }
                ft.show(fr);
            } else {
                if (fr.isAdded()) {
                    ft.hide(fr);
                }
            }
        }
        // Allows committing after state is saved, at the cost of losing this change if that state
        // is restored.
        ft.commitAllowingStateLoss();
    }

    private void prepareTabFragments() {
        fragmentList = new ArrayList<BaseFragment>();
        fragmentList.add(new MainTabFragment());
        // Second tab: the same fragment class, differing only by the TYPE argument set to true.
        MainTabFragment mtf = new MainTabFragment();
        Bundle b = new Bundle();
        b.putBoolean(MainTabFragment.TYPE, true);
        mtf.setArguments(b);
        fragmentList.add(mtf);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_title_tv) {
            // The shadow is hidden again by the popup's dismiss listener.
            findViewById(R.id.main_shadow).setVisibility(View.VISIBLE);
            showTitlePopupWindow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected reacts to; its title is empty because only
        // the skin icon is shown.
        MenuItem menuItem = menu.add(0, 1, 200, "");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_publish);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                // Any other item id is ignored, and true is returned in every case.
                new FuncDialog().show();
                break;
        }
        return true;
    }

    private class FuncDialog extends Dialog implements View.OnClickListener {

        /**
         * Uses the activity's context field, so the dialog must be made after onBaseCreate has
         * run.
         */
        public FuncDialog() {
            super(context, R.style.bbm_center_dialog);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.main_func_seekhelp) {
                Intent intent = new Intent(context, PublishActivity.class);
                Bundle bundle = new Bundle();
                // The seek-help button sends publish_type 1 and the sell button sends 2; the skill
                // button opens a separate activity.
                bundle.putInt("publish_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);

                // Each choice closes the dialog after starting its activity.
                dismiss();
            } else if (v.getId() == R.id.main_func_sell) {
                Intent intent = new Intent(context, PublishActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("publish_type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                dismiss();
            } else if (v.getId() == R.id.main_func_skill) {
                Intent intent = new Intent(context, PublishSkillActivity.class);
                startActivity(intent);
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.bbm_main_func_dialog);

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // The width is 206/292 of the screen; multiplying first keeps integer division from
            // giving 0. For 1080 px: 1080 * 206 = 222480, and 222480 / 292 = 761.
            lp.width = screenWidth * 206 / 292;

            this.getWindow().setAttributes(lp);
            setCanceledOnTouchOutside(true);
            findViewById(R.id.main_func_seekhelp).setOnClickListener(this);
            findViewById(R.id.main_func_sell).setOnClickListener(this);
            findViewById(R.id.main_func_skill).setOnClickListener(this);
        }
    }

    private void showTitlePopupWindow() {
        // The popup and its listeners are built once; later taps only position and show it.
        if (titlePopupWindow == null) {
            View popupWindowView = LayoutInflater.from(context).inflate(R.layout.bbm_main_title_popupwindow, null);
            // Focusable and outside-touchable, so an outside tap or back dismisses it and triggers
            // the listener below.
            titlePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Gives the popup a fully transparent background drawable.
            titlePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            titlePopupWindow.setOutsideTouchable(true);
            titlePopupWindow.setFocusable(true);

            titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDismiss() {
                    // Undoes what onClick and the end of showTitlePopupWindow set: it hides the
                    // shadow and turns the arrow back down.
                    findViewById(R.id.main_shadow).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoubottom, 0);
                }
            });
            ((RadioGroup) popupWindowView.findViewById(R.id.bbm_main_title_popupwindow_radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The campus choice shows tab 0 and the other choice shows tab 1; each logs
                    // its own event, updates the title and closes the popup.
                    if (checkedId == R.id.mian_title_campusbbm) {
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(),
                                "social_ndbbmv1_event_School_clicked");
                        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_campusbbm);
                        loadFragment(0);
                        titlePopupWindow.dismiss();
                    } else if (checkedId == R.id.mian_title_mypusbbm) {
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(),
                                "social_ndbbmv1_event_myBBM_clicked");
                        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.bbm_main_mybbm);
                        loadFragment(1);
                        titlePopupWindow.dismiss();
                    }
                }
            });
        }

        // The popup's vertical position is the shadow's top edge on screen.
        View shadow = findViewById(R.id.main_shadow);
        int[] location = new int[2];
        shadow.getLocationOnScreen(location);

        // For Arabic the popup anchors to the right edge, otherwise to the left, with no
        // horizontal offset.
        if (LanguageUtils.isArabic()) {
            titlePopupWindow.showAtLocation(shadow, Gravity.RIGHT | Gravity.TOP, 0, location[1]);
        } else {
            titlePopupWindow.showAtLocation(shadow, Gravity.LEFT | Gravity.TOP, 0, location[1]);
        }

        ((TextView) findViewById(R.id.titlelayout_title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_jiantoutop, 0);
    }

}
