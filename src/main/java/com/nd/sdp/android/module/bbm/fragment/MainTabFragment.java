/*
 * Builds a two-page tab screen in which a RadioGroup and a ViewPager switch between two
 * MainListFragment pages, and an indicator bar slides along with the page scroll. The boolean TYPE
 * argument picks either the user's own help and sell lists or the public ones. Only the public
 * mode opens a filter popup when a tab is clicked. Each popup is created on first use, works from
 * a keyword list that starts with a local sentinel entry and is filled later by network requests,
 * and passes its chosen keyword ids as one comma-joined string to the matching page's filterData.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.adapter.ViewPagerAdapter;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.widget.MainFilterPopupWindow;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabFragment extends BaseFragment {

    /**
     * Argument key for a boolean; true switches both tabs to the user's own lists and turns the
     * filters off.
     */
    public static String TYPE = "TYPE";
    private ArrayList<BaseFragment> list;
    /**
     * Each popup is built on the first qualifying click of its tab and then reused, so its keyword
     * list and dismiss listener are set only once.
     */
    private MainFilterPopupWindow filterPopupWindow1, filterPopupWindow2;
    private boolean isMyBBM;
    /**
     * Holds the main_tab1 button, used as the reference view for every right-to-left check below.
     */
    private RadioButton radioButton;
    /**
     * Updated by the pager listener; the tab click handlers open a popup only while this is
     * SCROLL_STATE_IDLE, so no filter appears in the middle of a swipe.
     */
    private int viewPagerScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Passed by reference to the popups; it gets the sentinel entry first, and fetched keywords
     * are appended after it when their request succeeds.
     */
    private List<Keyword> helpKeywordList = new ArrayList<>();
    private List<Keyword> saleKeywordList = new ArrayList<>();

    @Override
    protected int getViewLayout() {
        return R.layout.bbm_campusbbm;
    }

    @Override
    protected void afterCreate(View v, Bundle savedInstanceState) {
        list = new ArrayList<>();
        final MainListFragment frag1 = new MainListFragment();
        final MainListFragment frag2 = new MainListFragment();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        radioButton = (RadioButton) v.findViewById(R.id.main_tab1);
        // With no arguments the fragment falls back to the public help and sell lists, the same as
        // TYPE set to false.
        if (getArguments() != null) {
            isMyBBM = getArguments().getBoolean(TYPE, false);
            if (isMyBBM) {
                radioButton.setText(R.string.bbm_main_myseekhelp);
                ((RadioButton) v.findViewById(R.id.main_tab2)).setText(R.string.bbm_main_mysell);
                // The drawables are cleared in this mode, which matches the click handlers never
                // opening a filter while isMyBBM is true.
                bundle1.putString(MainListFragment.TYPE, MainListFragment.TYPE_MYSEEKHELP);
                bundle2.putString(MainListFragment.TYPE, MainListFragment.TYPE_MYSELL);
                ((RadioButton) v.findViewById(R.id.main_tab1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((RadioButton) v.findViewById(R.id.main_tab2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                bundle1.putString(MainListFragment.TYPE, MainListFragment.TYPE_SEEKHELP);
                bundle2.putString(MainListFragment.TYPE, MainListFragment.TYPE_SELL);
            }
        }
        else {
            bundle1.putString(MainListFragment.TYPE, MainListFragment.TYPE_SEEKHELP);
            bundle2.putString(MainListFragment.TYPE, MainListFragment.TYPE_SELL);
        }
        frag1.setArguments(bundle1);
        frag2.setArguments(bundle2);
        list.add(frag1);
        list.add(frag2);
        //序号1的单选按钮宽度
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab's share of the screen width, for example 1080 px / 2 pages = 540 px; the
        // indicator is given this width.
        final int w = dm.widthPixels / list.size();
        final View indicate_view = v.findViewById(R.id.indicate_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicate_view.getLayoutParams();
        layoutParams.width = w;
        indicate_view.setLayoutParams(layoutParams);
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive, so neither list is rebuilt
        // when the user swipes back to it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(10);
        final RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radiogroup);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            @TargetApi(17)
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicate_view
                        .getLayoutParams();
                if (Build.VERSION.SDK_INT >= 17) {
                    // The offset is w × (position + positionOffset); with w = 540, position 0 and
                    // an offset of 0.5 the bar sits at 270 px, halfway between the tabs. A start
                    // margin is used so the bar mirrors in right-to-left layouts.
                    layoutParams.setMarginStart((int) (w * position + w * positionOffset));
                }
                else {
                    layoutParams.leftMargin = (int) (w * position + w * positionOffset);
                }
                indicate_view.setLayoutParams(layoutParams);
            }

            // Page 0 maps to RadioGroup child 1 and page 1 to child 4, so this depends on that
            // child order in the layout. Checking the button fires onCheckedChanged, which sets
            // the same page again.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position * 3 + 1)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewPagerScrollState = state;
            }
        });
        v.findViewById(R.id.main_tab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A popup opens only in public mode, when this tab is checked and the pager is
                // idle; in every other case the click does nothing.
                if (((RadioButton) view).isChecked() && !isMyBBM && viewPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    if (filterPopupWindow1 == null) {
                        filterPopupWindow1 = new MainFilterPopupWindow(context, helpKeywordList,
                                new MainFilterPopupWindow.FilterListener() {
                                    @Override
                                    public void onComplete(int areaFilter, int otherFilter, int dateFilter, List<Keyword> keywordList) {
                                        // Builds a comma-separated id string, skipping any entry
                                        // named like the sentinel. For example, entries
                                        // sentinel(-1), 5 and 8 give "5,8"; a null list or a list
                                        // with only the sentinel gives "".
                                        String keywords = "";
                                        if (keywordList != null) {
                                            for (int i = 0; i < keywordList.size(); i++) {
                                                if (!getString(R.string.bbm_buxian).equals(keywordList.get(i).name)) {
                                                    // The first id is added without a comma and each
                                                    // later one with a leading comma.
                                                    keywords = TextUtils.isEmpty(keywords) ? keywords + keywordList.get(i).keyword_id : keywords + "," + keywordList.get(i).keyword_id;
                                                }
                                            }
                                        }
                                        ((MainListFragment) list.get(0)).filterData(areaFilter, otherFilter, dateFilter, keywords);
                                    }
                                }, false);
                        // When the popup closes, the tab's dropdown icon is put back on the same
                        // side where the open icon was shown.
                        filterPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (isLayoutRTL(radioButton)) {
                                    ((RadioButton) v.findViewById(R.id.main_tab1)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbm_main_drawableright_selector, 0, 0, 0);
                                }
                                else {
                                    ((RadioButton) v.findViewById(R.id.main_tab1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_main_drawableright_selector, 0);
                                }
                            }
                        });
                    }
                    // While the popup is open, the tab shows the yellowtop icon, placed on the
                    // left in right-to-left layouts and on the right otherwise.
                    if (isLayoutRTL(radioButton)) {
                        ((RadioButton) v.findViewById(R.id.main_tab1)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbm_index_yellowtop, 0, 0, 0);
                    }
                    else {
                        ((RadioButton) v.findViewById(R.id.main_tab1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_index_yellowtop, 0);

                    }
                    // Both popups drop down from the shared main_tab view rather than from the
                    // clicked button.
                    filterPopupWindow1.showAsDropDown(v.findViewById(R.id.main_tab));
                }
            }
        });
        v.findViewById(R.id.main_tab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the first tab, but it uses the sale keyword list and sends its results
                // to page 1.
                if (((RadioButton) view).isChecked() && !isMyBBM && viewPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    if (filterPopupWindow2 == null) {
                        filterPopupWindow2 = new MainFilterPopupWindow(context, saleKeywordList,
                                new MainFilterPopupWindow.FilterListener() {
                                    @Override
                                    public void onComplete(int areaFilter,
                                                           int otherFilter, int dateFilter, List<Keyword> keywordList) {
                                        // Same keyword joining as the first tab; the result goes
                                        // to the second list fragment.
                                        String keywords = "";
                                        if (keywordList != null) {
                                            for (int i = 0; i < keywordList.size(); i++) {
                                                if (!getString(R.string.bbm_buxian).equals(keywordList.get(i).name)) {
                                                    keywords = TextUtils.isEmpty(keywords) ? keywords + keywordList.get(i).keyword_id : keywords + "," + keywordList.get(i).keyword_id;
                                                }
                                            }
                                        }
                                        ((MainListFragment) list.get(1)).filterData(areaFilter, otherFilter, dateFilter, keywords);
                                    }
                                }, true);
                        filterPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (isLayoutRTL(radioButton)) {
                                    ((RadioButton) v.findViewById(R.id.main_tab2)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbm_main_drawableright_selector, 0, 0, 0);
                                }
                                else {
                                    ((RadioButton) v.findViewById(R.id.main_tab2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_main_drawableright_selector, 0);
                                }
                            }
                        });
                    }
                    if (isLayoutRTL(radioButton)) {
                        ((RadioButton) v.findViewById(R.id.main_tab2)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbm_index_yellowtop, 0, 0, 0);
                    }
                    else {
                        ((RadioButton) v.findViewById(R.id.main_tab2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bbm_index_yellowtop, 0);
                    }
                    filterPopupWindow2.showAsDropDown(v.findViewById(R.id.main_tab));
                }
            }
        });

        // Paired with onPageSelected so the checked button and the current page stay in step
        // whether the user taps or swipes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main_tab1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.main_tab2) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // The adapter pages follow list order, frag1 at index 0 and frag2 at index 1, which is the
        // index scheme used by the radio handlers and the filter callbacks.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), list, viewPager);
        viewPager.setAdapter(adapter);
        // Runs after all the views are wired; the keyword requests finish asynchronously, so a
        // popup opened early may see only the sentinel.
        initKeyword();
    }

    /**
     * Returns true only on API 17 or later, when the view is non-null and laid out right to left;
     * on older versions it is always false.
     */
    public boolean isLayoutRTL(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && view != null
                && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Runs an HttpDao keyword request for the given type through postCommand and, on success,
     * appends the returned items to the given list. On failure nothing is added, so the list keeps
     * whatever it already holds.
     */
    private void getKeyword(final String keywordType, final List<Keyword> list) {
        postCommand(new RequestCommand<Object>() {
            @Override
            public Object execute() throws Exception {
                Map<Object, Object> params = new HashMap<>();
                // Asks for page 1 with at most 11 keywords per type.
                params.put("default_first", 0);
                params.put("page", 1);
                params.put("size", 11);
                Object keywordList = new HttpDao().getKeyword(keywordType, params);
                return keywordList;
            }
        }, new CommandCallback<Object>() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to BaseBean; a null result or null items leave the list
                // unchanged.
                BaseBean baseBean = (BaseBean) result;
                if (baseBean == null || baseBean.items == null) {
                    return;
                }
                // Appended after the sentinel, so the sentinel entry stays first.
                list.addAll(baseBean.items);
            }
        });
    }

    private void initKeyword() {
        // The sentinel has id -1 and the bbm_buxian text as its name; the same instance goes into
        // both lists, and onComplete drops it by comparing names.
        Keyword keyword = new Keyword();
        keyword.keyword_id = -1L;
        keyword.name = getString(R.string.bbm_buxian);
        helpKeywordList.add(keyword);
        saleKeywordList.add(keyword);
        // The help list uses type "0" and the sale list uses type "1,2"; both strings go unchanged
        // to HttpDao.getKeyword.
        getKeyword("0", helpKeywordList);
        getKeyword("1,2", saleKeywordList);
    }

}
