/*
 * Shows the user's emotion categories as tabs over a ViewPager of per-category management
 * fragments, and switches sort editing on or off for the fragment currently shown. onCreate sets
 * up the toolbar, binds views (which registers an event-bus receiver on actionRefreshMenu), then
 * reads categories from the launching intent. When that extra is missing or has a zero total, it
 * asks CategoriesPresenter instead, which reports back through onCategoriesLoaded or
 * onCategoriesError. The sort menu item is enabled according to currentAdapter, which the sort
 * action and refreshCurrentFragment take from the fragment at the pager's current position.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.adapter.EmotionMallListFragmentAdapter;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.module_emotionmall.ui.contract.CategoryView;
import com.nd.module_emotionmall.ui.presenter.CategoriesPresenter;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情道具管理主界面
 */
public class EmotionManagementActivity extends CommonBaseCompatActivity implements CategoryView.CategoryPresenter {
    public Toolbar toolbar;
    private TextView collectedText;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private View loadingView;
    /**
     * Looked up in bindViews and again in updateSortMenu, because it can still be null when
     * bindViews runs before the options menu is inflated.
     */
    public MenuItem sortMenuItem;

    /**
     * Registered in bindViews for the actionRefreshMenu event and unregistered in onDestroy.
     */
    private EventReceiver refreshReceiver = new ManagementRefreshReceiver(this);
    private CategoriesPresenter categoryPresenter;
    private View categoryLayout;
    /**
     * Pager position of the page whose adapter the sort action last toggled.
     */
    private int pageIndex;
    /**
     * Cached from fragments at the pager's current position; updateSortMenu disables sorting while
     * this pair is unset or the adapter has at most one item.
     */
    EmotionManagementFragment currentFragment;
    EmotionManagementAdapter currentAdapter;
    /**
     * Current user id from CacheKeyHelper, passed to setEditing whenever edit mode flips.
     */
    public long sessionId = 0;

    public static String extraPackageId = "package_id";
    /**
     * Key under which start puts the parcelable ResultGetCategories that readIntent reads back.
     */
    public static String extraPackageCategorys = "package_categorys";

    public static String actionRefreshMenu = "action_refresh_menu";
    /**
     * Built by setupCategoryTabs with one fragment per category that has a non-empty id; stays
     * null until categories arrive.
     */
    ArrayList<Fragment> fragments;
    public EmotionMallListFragmentAdapter listFragmentAdapter;

    public EmotionManagementActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passing the categories lets the screen build its tabs without a load; a null extra or a zero
     * total makes readIntent fall back to CategoriesPresenter.
     */
    public static void start(Activity activity, ResultGetCategories categories) {
        Intent intent = new Intent(activity, EmotionManagementActivity.class);
        intent.putExtra(extraPackageCategorys, categories);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_emotion_management);
        sessionId = CacheKeyHelper.getCurrentUid();
        // setupToolbar must run before bindViews, which reads toolbar.getMenu(), and readIntent
        // runs last because showCategories writes to the bound views.
        setupToolbar();
        bindViews();
        readIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_emotion_management, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering refresh events to, and holding, a destroyed
        // activity.
        unregisterRefreshReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_sort) {
            // Before categories load, fragments is null, so the sort action does nothing.
            if (viewPager != null && fragments != null && fragments.size() > 0) {
                pageIndex = viewPager.getCurrentItem();
                // The cast holds because setupCategoryTabs only adds EmotionManagementFragment
                // instances.
                currentFragment = (EmotionManagementFragment) fragments.get(pageIndex);
                if (currentFragment != null && currentFragment.getAdapter() != null) {
                    currentAdapter = currentFragment.getAdapter();

                    if (currentAdapter != null && sortMenuItem != null) {
                        // The title comes from the state before the toggle: while editing, the
                        // item goes back to the sort label; otherwise it shows the done label.
                        sortMenuItem.setTitle(currentAdapter.isEditing() ? R.string.emotionmall_sort : R.string.emotionmall_done);
                        currentAdapter.setEditing(!currentAdapter.isEditing(), sessionId);
                        currentAdapter.refresh();
                    }
                }
            }
            // The sort item is always reported as handled, even when no adapter was toggled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // Recomputes the sort item's enabled state each time the menu is prepared.
        updateSortMenu();
        return result;
    }

    @Override
    public void onCategoriesLoaded(ResultGetCategories categories) {
        showCategories(categories);
    }

    @Override
    public void onCategoriesError(String error) {
        // Hides the loading view so a failed load does not leave the spinner up; the error text
        // goes to a toast.
        loadingView.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按照返回的所有表情分类结果，设置显示各个Tab
     */
    private void setupCategoryTabs(List<Category> categories) {
        // Categories that are null or have an empty id get no fragment, so fragments can be
        // shorter than the categories list that the adapter also receives.
        fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i) != null && !TextUtils.isEmpty(categories.get(i).getCategoryId())) {
                fragments.add(EmotionManagementFragment.newInstance(categories.get(i).getCategoryId(), categories.get(i).getName()));
            }
        }
        listFragmentAdapter = new EmotionMallListFragmentAdapter(getSupportFragmentManager(), fragments, categories);
        viewPager.setAdapter(listFragmentAdapter);
        // Links tabs and pager, then installs this module's own tab and page listeners, each built
        // with this activity.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(listFragmentAdapter);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        viewPager.setOnPageChangeListener(new ManagementPageListener(this));
    }

    private void showCategories(ResultGetCategories categories) {
        // Needs both a positive total and a non-empty item list before tabs are built.
        if (categories != null && categories.getTotal() > 0) {
            categoryLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            List<Category> cats = categories.getItems();
            if (cats != null && cats.size() > 0) {
                // With a single category the tab bar is hidden; with two or more it is shown.
                if (cats.size() == 1) {
                    categoryLayout.setVisibility(View.GONE);
                } else {
                    categoryLayout.setVisibility(View.VISIBLE);
                }
                // Beyond three categories, for example four, the tabs scroll instead of sharing
                // the fixed width.
                if (cats.size() > 3) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                for (int i = 0; i < cats.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(cats.get(i).getName()));
                }
                setupCategoryTabs(cats);
            }
        } else {
            // No categories: only the loading view is hidden, and the tab bar stays gone as
            // bindViews left it.
            loadingView.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A present but empty extra (null or zero total) is treated like a missing one and
        // triggers a load.
        if (intent.hasExtra(extraPackageCategorys)) {
            ResultGetCategories categories = intent.getParcelableExtra(extraPackageCategorys);
            if (categories != null && categories.getTotal() > 0) {
                showCategories(categories);
            } else {
                loadCategories();
            }
        } else {
            loadCategories();
        }
    }

    private void loadCategories() {
        // The presenter is created only on this path and reports through this activity's
        // CategoryView callbacks.
        categoryPresenter = new CategoriesPresenter(this);
        categoryPresenter.loadCategories(null, 0, 100);
    }

    private void bindViews() {
        collectedText = (TextView) findViewById(R.id.tv_emotionmanagement_collected);
        tabLayout = (TabLayout) findViewById(R.id.tabs_list);
        viewPager = (ViewPager) findViewById(R.id.vp_list);
        loadingView = findViewById(R.id.rl_load);
        sortMenuItem = toolbar.getMenu().findItem(R.id.action_sort);
        categoryLayout = findViewById(R.id.ll_tablayout);
        // Hidden until showCategories finds at least two categories.
        categoryLayout.setVisibility(View.GONE);
        collectedText.setOnClickListener(new CollectionClickListener(this));

        // Registration happens once per onCreate, matching the single unregister in onDestroy.
        registerRefreshReceiver();
    }

    /**
     * 设置顶部的控制栏
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.emotionmall_myemotion);
    }

    /**
     * Re-reads the adapter of the visible page and refreshes the sort item without changing edit
     * mode.
     */
    public void refreshCurrentFragment() {
        if (viewPager != null && fragments != null && fragments.size() > 0) {
            int currentIndex = viewPager.getCurrentItem();
            currentFragment = (EmotionManagementFragment) fragments.get(currentIndex);
            if (currentFragment != null && currentFragment.getAdapter() != null) {
                currentAdapter = currentFragment.getAdapter();
                updateSortMenu();
            }
        }
    }

    public void updateSortMenu() {
        if (sortMenuItem == null) {
            sortMenuItem = toolbar.getMenu().findItem(R.id.action_sort);
        }
        if (sortMenuItem != null) {
            // Enabled only when the adapter has at least two items; for example, a count of 1
            // disables sorting.
            sortMenuItem.setEnabled(!(currentAdapter == null || currentAdapter.getItemCount() <= 1));
        }
        toolbar.invalidate();
    }

    public void registerRefreshReceiver() {
        EventBus.registerReceiver(refreshReceiver, actionRefreshMenu);
    }

    public void unregisterRefreshReceiver() {
        EventBus.unregisterReceiver(refreshReceiver);
    }
}
