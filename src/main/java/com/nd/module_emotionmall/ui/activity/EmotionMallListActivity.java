/*
 * Shows one list page per category in a tabbed pager, with the tab titles taken from the same
 * category list. onCreate sets up the views and registers three receivers before asking the
 * presenter for categories, so events that arrive while the list loads are not lost. The presenter
 * answers through onCategoriesLoaded, which builds the pages and opens the tab named by the launch
 * intent, or through onCategoriesError. onDestroy releases the presenter and undoes each of the
 * three registrations that onCreate made.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.adapter.EmotionMallListFragmentAdapter;
import com.nd.module_emotionmall.ui.contract.CategoryView;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;
import com.nd.module_emotionmall.ui.presenter.CategoriesPresenter;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall: a tab of packages for each category (GET /categories). Download events go to the page
 * shown, the installed-packages broadcast and a paid package's update to every page.
 */
public class EmotionMallListActivity extends CommonBaseCompatActivity implements CategoryView.CategoryPresenter {
    /**
     * Key of the intent extra that holds the index of the tab to open first; onCategoriesLoaded
     * reads it.
     */
    private static final String EXTRA_PAGE = "page";

    ViewPager viewPager;
    /**
     * Null until onCategoriesLoaded runs, so code that reads it before the categories arrive sees
     * null.
     */
    List<Fragment> fragments;
    private TabLayout tabLayout;
    private CategoriesPresenter presenter;
    /**
     * The three receivers each hold this activity and live as long as it does; they are registered
     * in onCreate and unregistered in onDestroy.
     */
    private final EventReceiver downloadReceiver = new CurrentFragmentEventReceiver(this);
    private final EventReceiver paidReceiver = new PackageUpdateReceiver(this);
    private final FragmentBroadcastReceiver updateReceiver = new FragmentBroadcastReceiver(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmotionMallListActivity.class));
    }

    /**
     * A page that is negative, zero or past the last category leaves the first tab selected, as
     * checked in onCategoriesLoaded.
     */
    public static void startWithPage(Context context, int page) {
        context.startActivity(new Intent(context, EmotionMallListActivity.class).putExtra(EXTRA_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.emotionmall_title);
        tabLayout = (TabLayout) findViewById(R.id.tabs_list);
        viewPager = (ViewPager) findViewById(R.id.vp_list);
        // All five download actions go to one receiver.
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
        EventBus.registerReceiver(paidReceiver, "event_nd_payment_successful");
        registerReceiver(updateReceiver, new IntentFilter("com.nd.social.emotionmall.updated"));
        presenter = new CategoriesPresenter(this);
        // The result comes back through onCategoriesLoaded or onCategoriesError.
        presenter.loadCategories(null, 0, 100);
    }

    @Override
    public void onCategoriesLoaded(ResultGetCategories result) {
        // A null result, or a result with no items, gives an empty pager with no tabs and no error
        // message.
        List<Category> categories = result == null || result.getItems() == null ? new ArrayList<Category>()
                : result.getItems();
        fragments = new ArrayList<Fragment>();
        for (Category category : categories) {
            fragments.add(EmotionMallMainListFragment.newInstance(category.getCategoryId()));
        }
        // Pages and categories are passed in the same order, so tab i belongs to page i.
        viewPager.setAdapter(new EmotionMallListFragmentAdapter(getSupportFragmentManager(), fragments, categories));
        tabLayout.setupWithViewPager(viewPager);
        int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        // Index 0 is already the pager's current item, so only later pages need a call; for
        // example, page 3 with only two categories is ignored.
        if (page > 0 && page < fragments.size()) {
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    public void onCategoriesError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Each registration made in onCreate is undone here; a receiver left registered would keep
        // this destroyed activity reachable.
        presenter.release();
        EventBus.unregisterReceiver(downloadReceiver);
        EventBus.unregisterReceiver(paidReceiver);
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
