/*
 * Shows a swipeable pager of user profiles, with the header title showing the presenter's
 * indicator for the current page. Users passed in the launching intent are shown first, then the
 * presenter is asked for the full list; results return through the WeMeetView callbacks. mOffset
 * counts the users loaded so far and serves as the start index for the next page request. A new
 * page is requested when the selected page is three before the end of the loaded data, unless
 * loadAllData has marked the list complete.
 */
package com.nd.photomeet.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.adapter.WeMeetPageAdapter;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.WeMeetView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

/**
 * 遇见它们
 */
public class WeMeetActivity extends HeadActivity implements WeMeetView {

    /**
     * Intent extra keys read in onCreate: DATA holds a parcelable UserInfo list, TOTAL_MOUNT an
     * int and LOAD_ALL_DATA a boolean.
     */
    public static final String DATA = "data";
    public static final String TOTAL_MOUNT = "total_mount";
    public static final String LOAD_ALL_DATA = "load_all_data";

    /**
     * Set by setComponent, which BaseActivity.onCreate calls, so it is ready once this class's
     * onCreate has returned from super.onCreate.
     */
    @Inject
    WeMeetPresenter mPresenter;

    private ViewPager mViewPager;
    private WeMeetPageAdapter mPageAdapter;

    /**
     * Count of users loaded into the pager; it is both the loadMoreData start index and the base
     * of the prefetch trigger in selectedPage.
     */
    private int mOffset;
    private int mTotalMount;
    /**
     * Once true, selectedPage stops requesting further pages.
     */
    private boolean mIsLoadAllData;

    public WeMeetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(){
        mViewPager = (ViewPager) findViewById(R.id.vp_we_meet);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change goes through selectedPage, which updates the presenter and may
                // start paging.
                selectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    private void selectedPage(int position){
        // The position is set first so the indicator and info that follow describe the newly
        // selected page.
        mPresenter.setCurrentPosition(position);
        mPresenter.showCurrentIndicator();
        mPresenter.showCurrentInfo();

        // Example: with mOffset 20 the trigger is page 17, three before the last loaded index 19;
        // with fewer than three users it clamps to 0, so page 0 triggers the request.
        int offset = mOffset - 3;
        offset = offset < 0 ? 0 : offset;
        if(!mIsLoadAllData && offset == position){
            loadNextPage();
        }
    }

    private void loadNextPage(){
        mPresenter.loadMoreData(mOffset, PhotoMeetComponent.getUserId());
    }

    /**
     * 初始化ViewPager，加载用户
     * @param infos
     */
    private void initViewPager(List<UserInfo> infos){

        mPageAdapter.setData(infos);
        mViewPager.setAdapter(mPageAdapter);
        // setCurrentItem(0) reports no selection when the pager is already at 0, so
        // selectedPage(0) is called directly to show the first indicator and run the paging check.
        mViewPager.setCurrentItem(0);

        if(mViewPager.getCurrentItem() == 0) {
            selectedPage(0);
        }
    }

    public void gotoHomePage(){
        mPresenter.gotoHomepage();
    }

    public void syaHi(){
        mPresenter.sayHi();
    }

    @Override
    protected void expandDropMenu() {

    }

    @Override
    protected View getGuideView() {
        // With no guide view and isGuideViewShow false, BaseActivity.onResume adds no overlay and
        // the back button always finishes.
        return null;
    }

    @Override
    public int getTotalMount(){
        return mTotalMount;
    }

    @Override
    protected boolean isGuideViewShow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_we_meet);

        initView();
        // The title stays empty until the presenter supplies an indicator through
        // showCurrentIndicator.
        setHeadTitle("");

        // The pager receives this adapter only in initViewPager, so a null getAdapter() later
        // means no data has been shown yet.
        mPageAdapter = new WeMeetPageAdapter(getSupportFragmentManager());

        // Attached before initData and loadData so the presenter's callbacks can reach this view.
        mPresenter.onViewAttach(this);

        // Each extra is read only when present; otherwise the defaults 0 and false stay.
        if(getIntent().hasExtra(TOTAL_MOUNT)) {
            mTotalMount = getIntent().getIntExtra(TOTAL_MOUNT, 0);
        }

        if(getIntent().hasExtra(LOAD_ALL_DATA)){
            mIsLoadAllData  = getIntent().getBooleanExtra(LOAD_ALL_DATA, false);
        }

        if(getIntent().hasExtra(DATA)) {
            List<UserInfo> userInfos = getIntent().getParcelableArrayListExtra(DATA);

            // mOffset starts at 0, so this sets it to the number of users passed in the intent.
            mOffset += userInfos.size();

            mPresenter.initData(userInfos);
            initViewPager(userInfos);
        }

        //加载全部用户
        mPresenter.loadData(PhotoMeetComponent.getUserId());
    }

    @Override
    protected void onMenuCreated() {

    }

    @Override
    protected void onPause() {
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void setComponent(PhotoMeetCmp photoMeetCmp) {
        // The parameter is not used; injection goes through the lazily built activity component.
        getActivityComponent().inject(this);
    }

    @Override
    public void setTotalMount(int totalMount) {
        mTotalMount = totalMount;
    }

    @Override
    public void loadAllData() {
        mIsLoadAllData = true;
    }

    @Override
    public void loadDataSuccess(List<UserInfo> list) {
        // A full load replaces the data, so the count is reset rather than added to: 10 users from
        // the intent and then 30 from loadData leave mOffset at 30.
        mOffset = list.size();
        // Without a DATA extra the pager has no adapter yet, so the first full result sets up the
        // presenter and pager; otherwise only the adapter's data is replaced.
        if (mViewPager.getAdapter() == null) {
            mPresenter.initData(list);
            initViewPager(list);
        } else {
            mPageAdapter.setData(list);
        }
        mPresenter.showCurrentIndicator();
    }

    @Override
    public void loadNextPageSuccess(List<UserInfo> list) {

        // Pages are appended: 30 loaded plus 20 gives 50, so the next request fires when page 47
        // is selected.
        mOffset += list.size();
        mPageAdapter.addData(list);
    }

    @Override
    public void toHomePage(String userId) {
        UiUtil.toHomePage(this, userId);
    }

    @Override
    public void startChat(String userId) {
        UiUtil.startChat(this, userId);
    }

    @Override
    public void showCurrentIndicator(String indicator) {
        this.setHeadTitle(indicator);
    }

    @Override
    public void showCurrentInfo(UserInfo info) {

    }

    @Override
    public void toast(@StringRes int strId) {
        super.toast(strId);
    }

    @Override
    public void toast(String str) {
        super.toast(str);
    }
}
