/*
 * Builds the "my study" screen: a collapsible top area with function shortcuts and a RankInfoView
 * sits above a TabLayout bound to a ViewPager whose pages come from mStudyMineSubFragment.
 * afterCreate builds the views and the first tab list, then subscribes to store streams for module
 * settings, channel settings and status counts. onReadyResume and onHiddenChanged send fresh
 * requests whose results reach the same view setters. Tabs for required courses, enrolling items
 * and review are added or removed at runtime from EventBus events and counts, and the position
 * fields and the parallel arrays tbs and mTabItems must move in step with the fragment list.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleRequiredCourseFragment;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so that one onClick method handles all six function shortcut
 * views, telling them apart by view id.
 */
public class EleStudyMineFragment extends BaseFragment implements View.OnClickListener {

    private AppBarLayout mTopAppbarLayout;
    private TabLayout mTabLayout;//TabLayout的Title
    private BaseViewPager mViewPager;//容器ViewPager
    private LinearLayout mLlAnswer;//答疑
    private LinearLayout mLlNote;//笔记
    private LinearLayout mLlMessage;//消息
    private LinearLayout mLlDownload;//下载
    private LinearLayout mLlEva;//测评

    private LinearLayout mLlvoucher;
    private RankInfoView rankInfoView;

    /**
     * The key matches the argument that newInstance stores. initHeaderView reads this flag to show
     * or hide the header.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;
    protected SimpleHeader mHeaderView;

    /**
     * Backing list for the pager adapter. After each setupWithViewPager, fragment i pairs with tab
     * i, and the four position fields are indexes into this list.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;

    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;
    private EleMyStudyEnrollUnderwayFragment mObligationsFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    /**
     * Passed to both bindChannelSetting and requestChannelSetting. The is_open value of the
     * returned setting controls whether the evaluation shortcut is shown.
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";
    private EleRequiredCourseFragment mRequiredCourseFragment;
    /**
     * Current title of each tab, indexed like the tabs and kept the same length as mTabItems.
     * addTab and removeTab replace it with a resized copy.
     */
    private String[] tbs;
    private StudyTabItem[] mTabItems;
    /**
     * A value of -1 means the tab is absent. With the required tab enabled the layout starts as
     * require 0, study 1, finish 2, enroll 3; without it, study 0, finish 1, enroll 2.
     */
    private int studyPostion = -1;//学习中
    private int finishPostion = -1;//已完成
    private int enrollPostion = -1;//待处理
    private int requirePostision = -1;//必修

    /**
     * Base titles without counts, set by initTbs. Count suffixes are always appended to these, so
     * repeated updates give "title(5)" rather than a growing chain of suffixes.
     */
    private String titleOfLearing;
    private String titleOfCompleted;
    private String titleOfObligations;
    private String titleOfRequireCourse;
    View mFunView;

    /**
     * Last status count received. addEnrollTab reads its enrolling count to build the first title
     * of a new enroll tab.
     */
    private MyStudyStatusCountVo statusCount;

    /**
     * Created lazily and reused by every requestData call, so each refresh does not allocate new
     * observers.
     */
    private Observer<EleModuleSettings> mStudySettingObserver;
    private Observer<EleChannelSetting> mChannelSettingObserver;
    /**
     * Created once by postOffsetChanged. It is removed in onPause and added again on resume or
     * show.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    public static EleStudyMineFragment newInstance(boolean is_show_title) {
        EleStudyMineFragment My = new EleStudyMineFragment();
        Bundle args = new Bundle();
        args.putSerializable("is_show_title", is_show_title);
        My.setArguments(args);
        return My;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyHome(getActivity());
        initData();
        initView();
        initHeaderView();
        setListener();
        setView();
        bindDefer();
        checkLogin();
    }

    /**
     * Shows or hides the review tab. When shown, it is inserted as the second tab (index 1).
     */
    @ReceiveEvents(name = "event_mystudy_checking_show")
    private void onReceiveEvents(boolean show) {
        if (show) {
            addCheckTab();
        } else {
            removeCheckTab();
        }
    }

    /**
     * Refreshes both the status counts and the required-course count, which can each add, remove
     * or retitle tabs.
     */
    @ReceiveEvents(name = "event_refresh_my_study_status_count")
    private void refreshReviewData() {
        refreshMyStudyStatusCount();
        requestRequireCourseData();
    }

    /**
     * The argument is ignored. The tab is removed only when the required tab is currently present.
     */
    @ReceiveEvents(name = "event_remove_require_tab")
    private void removeRequestTab(String notify) {
        if (requirePostision != -1) {
            removeTab(requirePostision, "require");
        }
    }

    @ReceiveEvents(name = "event_notify_require_count")
    private void notifyRequireCount(int notify) {
        setRequireTabCount(notify);
    }

    private void addCheckTab() {
        // The indexOf check stops the same review fragment from being inserted twice when the show
        // event repeats.
        if (mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
            mStudyMineSubFragment.add(1, mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    private void removeCheckTab() {
        if (mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
            mStudyMineSubFragment.remove(mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    private void requestCheckTabFragment() {
        if (mReviewFragment != null) {
            mReviewFragment.requestRefreshData();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mFunView != null) {
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onPause() {
        // Removing the listener here lets postOffsetChanged add it again on the next resume
        // without registering it twice.
        super.onPause();
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    private void checkLogin() {
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    /**
     * Subscribes to three store streams. defer postpones each store call until subscription, which
     * runs on the io scheduler, and results arrive on the main thread. The module-settings stream
     * is skipped when the top functions are hidden, since their views are gone then. Errors are
     * only printed.
     */
    private void bindDefer() {
        bindStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun())
            Observable.defer(new Func0<Observable<EleModuleSettings>>() {
                @Override
                public Observable<EleModuleSettings> call() {
                    return MyStudyStore.get().bindModuleSetting();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EleModuleSettings>() {
                        @Override
                        public void call(EleModuleSettings settings) {
                            if (settings != null && settings.getModule_settings() != null) {
                                setModuleView(settings);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        Observable.defer(new Func0<Observable<EleChannelSetting>>() {
            @Override
            public Observable<EleChannelSetting> call() {
                return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting setting) {
                        if (setting != null && setting.getIs_open() != null) {
                            setChannelView(setting);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Status counts feed setTabTextWithStatusCount, which may add or remove the enroll tab
        // before it rewrites the titles.
        Observable.defer(new Func0<Observable<MyStudyStatusCountVo>>() {
            @Override
            public Observable<MyStudyStatusCountVo> call() {
                return MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo statusCountVo) {
                        setTabTextWithStatusCount(statusCountVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void bindStudyData() {
        rankInfoView.getStudyDataLoader();
    }

    /**
     * Sends fresh requests. Their results go through the same setters as the bound streams in
     * bindDefer, so both paths update the views identically.
     */
    private void requestData() {
        requestStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun())
            MyStudyStore.get().requestModuleSetting().subscribe(getStudySettingObserver());
        MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT).subscribe(getChannelSettingObserver());
        refreshMyStudyStatusCount();
        requestRequireCourseData();
    }

    /**
     * Runs only when the required tab is enabled in config. Only getTotalCount of the result is
     * read; it goes to setRequireTabCount, which may add, retitle or remove the required tab.
     */
    private void requestRequireCourseData() {
        if (AppFactoryConfWrapper.get().isShowRequestTab()) {
            MyStudyStore.get().requestRequiredCourse(0, 15)
                    .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                        @Override
                        public void call(PagerResultUserStudyUnitVo result) {
                            if (result != null) {
                                int count = result.getTotalCount();
                                setRequireTabCount(count);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Lazily built and cached observer. onCompleted has an empty body, so the explicit calls to it
     * in onError and onNext have no effect.
     */
    private Observer<EleChannelSetting> getChannelSettingObserver() {
        if (mChannelSettingObserver == null) {
            mChannelSettingObserver = new Observer<EleChannelSetting>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors reach the user as a snackbar, unlike the bound stream in bindDefer,
                    // which only prints them.
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting channelSetting) {
                    if (channelSetting != null && channelSetting.getIs_open() != null) {
                        setChannelView(channelSetting);
                    }
                    onCompleted();
                }
            };
        }
        return mChannelSettingObserver;
    }

    private void requestStudyData() {
        rankInfoView.requestStudyData();
    }

    /**
     * Same caching pattern as the channel observer. A null setting or null module list is ignored,
     * so the shortcut views keep their current visibility.
     */
    private Observer<EleModuleSettings> getStudySettingObserver() {
        if (mStudySettingObserver == null) {
            mStudySettingObserver = new Observer<EleModuleSettings>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleModuleSettings settings) {
                    if (settings != null && settings.getModule_settings() != null) {
                        setModuleView(settings);
                    }
                    onCompleted();
                }
            };
        }
        return mStudySettingObserver;
    }

    private void initData() {
        mStudyMineSubFragment= new ArrayList<>();
    }

    private void initHeaderView() {
        // The left header button finishes the host activity. The header itself is shown only when
        // isShowTitle is set.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_title));
        if (isShowTitle) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends with setVisibleStatues, which needs mFunView and rankInfoView to be assigned above it.
     */
    private void initView() {
        rankInfoView = (RankInfoView) findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);
        mLlAnswer = (LinearLayout) findViewCall(R.id.ll_study_mine_answer);
        mLlNote = (LinearLayout) findViewCall(R.id.ll_study_mine_note);
        mLlDownload = (LinearLayout) findViewCall(R.id.ll_study_mine_download);
        mLlMessage = (LinearLayout) findViewCall(R.id.ll_study_mine_message);
        mLlvoucher = (LinearLayout) findViewCall(R.id.ll_study_mine_voucher);
        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mLlEva = (LinearLayout) findViewCall(R.id.ll_study_mine_eva);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        setVisibleStatues();
    }

    private void setVisibleStatues() {
        // Hiding the top functions hides both the shortcut area and the rank view. Otherwise the
        // rank view follows the separate statistics flag.
        if (AppFactoryConfWrapper.get().isHideTopFun()) {
            mFunView.setVisibility(View.GONE);
            rankInfoView.setVisibility(View.GONE);
        } else {
            mFunView.setVisibility(View.VISIBLE);
            setStudyStatisticViewVisibleStatues();
        }
    }

    private void setStudyStatisticViewVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideStudyStatistic()) {
            rankInfoView.setVisibility(View.GONE);
        } else {
            rankInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // This listener has an empty body. The listener that posts offset events is added
        // separately by postOffsetChanged.
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });
        mLlAnswer.setOnClickListener(this);
        mLlNote.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlEva.setOnClickListener(this);
        mLlvoucher.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mTabLayout != null) {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setView() {
        mViewPager.setScrollable(true);
        initTabFragment();
    }

    //初始化Title
    private void initTabFragment() {
        // The required tab is added first so that it sits at index 0. Each later tab records
        // size()-1 right after its add: for example, study becomes 1 with the required tab and 0
        // without it.
        if (AppFactoryConfWrapper.get().isShowRequestTab()) {
            mRequiredCourseFragment = new EleRequiredCourseFragment();
            mStudyMineSubFragment.add(mRequiredCourseFragment);
            requirePostision = 0;
        }
        mLearningFragment = new EleStudyMineLearningFragment();
        mStudyMineSubFragment.add(mLearningFragment);
        studyPostion = mStudyMineSubFragment.size() - 1;
        mCompletedFragment = new EleStudyMineCompletedFragment();
        mStudyMineSubFragment.add(mCompletedFragment);
        finishPostion = mStudyMineSubFragment.size() - 1;
        mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
        mStudyMineSubFragment.add(mObligationsFragment);
        enrollPostion = mStudyMineSubFragment.size() - 1;

        // Setting the offscreen limit to the page count keeps every page alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(mStudyMineSubFragment.size());
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);

        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            // setupWithViewPager creates one tab per adapter page, which is why fragment i can be
            // given tab i below.
            mTabLayout.setupWithViewPager(mViewPager);
            // Replaces the default tab listener with one that only moves the pager to the chosen
            // tab.
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }

        // Must run after setupWithViewPager, because initTbs sizes its array from the tab count.
        initTbs();

        // Each tab gets a StudyTabItem custom view that holds its title. Tab 0 is marked selected
        // because onPageSelected has not fired yet.
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
            mTabItems[index] = new StudyTabItem(getContext());
            tabAt.setCustomView(mTabItems[index].getTabView());
            mTabItems[index].setTabTitle(tbs[index]);
        }
        mTabItems[0].setTextSelect(true);
    }

    private void initTbs() {
        // Identifies each fragment by its simple class name. A non-empty configured title wins
        // over the string resource, and the chosen base is kept in the matching titleOf field. A
        // fragment of any other type leaves its slot null.
        tbs = new String[mTabLayout.getTabCount()];
        for (int index = 0; index < mStudyMineSubFragment.size(); index++) {
            String name = mStudyMineSubFragment.get(index).getClass().getSimpleName();
            if (name.contentEquals(EleRequiredCourseFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfRequireCourse())) {
                    tbs[index] = getString(R.string.ele_mystudy_mine_require);
                } else {
                    tbs[index] = AppFactoryConfWrapper.get().getTitleOfRequireCourse();
                }
                titleOfRequireCourse = tbs[index];
            } else if (name.contentEquals(EleStudyMineLearningFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                    tbs[index] = getString(R.string.ele_mystudy_mine_learning);
                } else {
                    tbs[index] = AppFactoryConfWrapper.get().getTitleOfLearning();
                }
                titleOfLearing = tbs[index];
            } else if (name.contentEquals(EleStudyMineCompletedFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                    tbs[index] = getString(R.string.ele_mystudy_mine_complete);
                } else {
                    tbs[index] = AppFactoryConfWrapper.get().getTitleOfCompleted();
                }
                titleOfCompleted = tbs[index];
            } else if (name.contentEquals(EleMyStudyEnrollUnderwayFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfObligations())) {
                    tbs[index] = getString(R.string.ele_mystudy_mine_obligations);
                } else {
                    tbs[index] = AppFactoryConfWrapper.get().getTitleOfObligations();
                }
                titleOfObligations = tbs[index];
            }
        }
    }

    private void setTabTextWithStatusCount(MyStudyStatusCountVo statusCount) {
        // A null count is ignored. Enroll-tab presence is adjusted first, because adding or
        // removing that tab resizes tbs and mTabItems. For example, a base title "Learning" with a
        // studying count of 3 becomes "Learning(3)". The title loop then pushes every entry to its
        // custom view.
        if (statusCount != null) {
            this.statusCount = statusCount;
            if (statusCount.getEnrollingCount() > 0) {
                addEnrollTab();
            } else {
                removeEnrollTab();
            }
            if (studyPostion != -1) {
                tbs[studyPostion] = titleOfLearing + String.format("(%d)", statusCount.getStudyingCount());
            }
            if (finishPostion != -1) {
                tbs[finishPostion] = titleOfCompleted + String.format("(%d)", statusCount.getFinishCount());
            }
            if (enrollPostion != -1) {
                tbs[enrollPostion] = titleOfObligations + String.format("(%d)", statusCount.getEnrollingCount());
            }
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                mTabItems[i].setTabTitle(tbs[i]);
            }
        }
    }


    private void setRequireTabCount(int requireCount) {
        // A count above 0 with the tab present updates its title, for example count 4 becomes
        // titleOfRequireCourse plus "(4)". A count of 0 with the tab present removes it, and a
        // count above 0 with the tab absent inserts it at index 0. A negative count changes
        // nothing.
        if (requireCount > 0 && requirePostision > -1) {
            tbs[requirePostision] = titleOfRequireCourse + String.format("(%d)", requireCount);
            mTabItems[requirePostision].setTabTitle(tbs[requirePostision]);
        }
        if (requireCount == 0 && requirePostision >= 0) {
            removeRequestTab("");
        } else if (requireCount > 0 && requirePostision == -1) {
            addTab(0, "require", requireCount);
        }
    }

    private void refreshMyStudyStatusCount() {
        // checkEnrollTab and setTabTextWithStatusCount both adjust the enroll tab. The second call
        // sees the enrollPostion set by the first, so the tab is not added twice. Errors show only
        // the throwable's message.
        MyStudyStatusCountVoStore.get().getMyStudyStatusCountVo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo statusCountVo) {
                        checkEnrollTab(statusCountVo);
                        setTabTextWithStatusCount(statusCountVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    private void checkEnrollTab(MyStudyStatusCountVo statusCountVo) {
        // statusCount is stored before addEnrollTab runs, because addEnrollTab reads its enrolling
        // count. A negative enrolling count adds nothing and removes nothing.
        if (statusCountVo != null) {
            this.statusCount = statusCountVo;
            if (statusCount.getEnrollingCount() > 0) {
                addEnrollTab();
            } else if (statusCount.getEnrollingCount() == 0) {
                removeEnrollTab();
            }
        }
    }

    private void addEnrollTab() {
        Log.e("EnrollTab", "addEnrollTab" + enrollPostion);
        // Adds the tab only when it is absent, appending it after the last tab. Its first count
        // comes from statusCount, or 0 when no count has arrived yet.
        if (enrollPostion < 0) {
            addTab(mTabLayout.getTabCount(), "enroll", statusCount == null ? 0 : statusCount.getEnrollingCount());
        }
    }

    private void removeEnrollTab() {
        Log.e("EnrollTab", "removeEnrollTab" + enrollPostion);
        // When enrollPostion is -1, the bounds check in removeTab turns this call into a no-op.
        removeTab(enrollPostion, "enroll");
    }

    private synchronized void removeTab(int removePostion, String type) {
        // Out-of-range positions, including -1, are ignored. Removing the required tab from index
        // 0 shifts the other positions down by one: require 0, study 1, finish 2, enroll 3 becomes
        // study 0, finish 1, enroll 2. Removing enroll resets only enrollPostion.
        if (removePostion >= 0 && removePostion < mTabLayout.getTabCount()) {
            if (type.contentEquals("enroll")) {
                enrollPostion = -1;
            } else if (type.contentEquals("require")) {
                requirePostision = -1;
                if (enrollPostion != -1) {
                    enrollPostion = enrollPostion - 1;
                }
                studyPostion = studyPostion - 1;
                finishPostion = finishPostion - 1;
            }
            mStudyMineSubFragment.remove(removePostion);
            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            // The tabs are rebuilt from the adapter, which discards their custom views. The views
            // are reattached at the end of this method.
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }

            // Compacts both arrays around removePostion: entries before it keep their index, and
            // later ones shift left by one. For example, removing index 0 from four tabs gives
            // new[i] = old[i+1] for i from 0 to 2.
            StudyTabItem[] newTabItems = new StudyTabItem[mTabLayout.getTabCount()];
            String[] newtbs = new String[tbs.length - 1];
            for (int index = 0; index < newTabItems.length; index++) {
                if (index < removePostion) {
                    newTabItems[index] = mTabItems[index];
                    newtbs[index] = tbs[index];
                } else {
                    newTabItems[index] = mTabItems[index + 1];
                    newtbs[index] = tbs[index + 1];
                }
            }
            tbs = newtbs;
            mTabItems = newTabItems;
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                mTabLayout.getTabAt(i).setCustomView(mTabItems[i].getTabView());
            }
        }
    }

    private void addTab(int addPostion, String type, int initialVal) {
        String title = "";
        // A negative position skips the list update entirely. For the enroll type, a position past
        // the current tab count returns without any change.
        if (addPostion >= 0) {
            if (type.contentEquals("enroll")) {
                if (addPostion > mTabLayout.getTabCount()) {
                    return;
                }
                enrollPostion = addPostion;
                if (mObligationsFragment == null) {
                    mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
                }
                // The enroll fragment is always appended at the end of the list, so its position
                // matches only when addPostion equals the tab count, which is the value
                // addEnrollTab passes.
                mStudyMineSubFragment.add(mObligationsFragment);
                title = titleOfObligations + String.format("(%d)", initialVal);
            } else if (type.contentEquals("require")) {
                // The required tab is always placed at index 0, so study, finish and an existing
                // enroll tab each move up by one.
                requirePostision = 0;
                if (enrollPostion != -1) {
                    enrollPostion = enrollPostion + 1;
                }
                studyPostion = studyPostion + 1;
                finishPostion = finishPostion + 1;
                if (mRequiredCourseFragment == null) {
                    mRequiredCourseFragment = new EleRequiredCourseFragment();
                }
                mStudyMineSubFragment.add(addPostion, mRequiredCourseFragment);
                title = titleOfRequireCourse + String.format("(%d)", initialVal);
            }

            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }

        }

        // Rebuilds both arrays from the last index down. When addPostion is 0, every other slot
        // takes old[index-1]; otherwise slots keep their old index, which fits an append. For
        // example, adding at 0 to three tabs gives new[3]=old[2], new[2]=old[1], new[1]=old[0] and
        // new[0] = the new title.
        StudyTabItem[] newTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        String[] newtbs = new String[mTabLayout.getTabCount()];
        for (int index = newtbs.length - 1; index >= 0; index--) {
            if (index == addPostion) {
                newTabItems[index] = new StudyTabItem(getContext());
                newtbs[index] = title;
            } else {
                if (addPostion == 0) {
                    newTabItems[index] = mTabItems[index - 1];
                    newtbs[index] = tbs[index - 1];
                } else {
                    newTabItems[index] = mTabItems[index];
                    newtbs[index] = tbs[index];
                }
            }
        }
        tbs = newtbs;
        mTabItems = newTabItems;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(mTabItems[i].getTabView());
        }
        // The title is set after the custom view is attached, through the same StudyTabItem that
        // now sits in mTabItems.
        newTabItems[addPostion].setTabTitle(newtbs[addPostion]);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_study_mine_answer) {
            CloudAtlasUtil.eventMyStudyFuncQa(getActivity(), getString(R.string.ele_my_func_answer));
            String cmpUri = ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri);
            }
        } else if (view.getId() == R.id.ll_study_mine_note) {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-note/my_note");

        } else if (view.getId() == R.id.ll_study_mine_message) {
            // 消息入口暂无操作
        } else if (view.getId() == R.id.ll_study_mine_download) {
            CloudAtlasUtil.eventMyStudyFuncDownload(getActivity(), getString(R.string.ele_my_func_download));
            String cmpUri = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                ModuleCallFactory.getMyStudyFacade().getDownloadManager().doAPICallWithActivity(getActivity());
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri);
            }
        } else if (view.getId() == R.id.ll_study_mine_voucher) {
            CloudAtlasUtil.eventMyStudyFuncCoinCert(getActivity(), getString(R.string.ele_my_func_coin_certificate));
            MethodProtocol coinCertificate = ModuleCallFactory.getMyStudyFacade().getCoinCertificate();
            String cmpUri = coinCertificate.getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                coinCertificate.doAPICallWithActivity(getActivity());
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri);
            }

        } else if (view.getId() == R.id.ll_study_mine_eva) {
            CloudAtlasUtil.eventMyStudyFuncExam(getActivity(), getString(R.string.ele_my_func_exam));

            // The evaluation shortcut always opens the exam center activity directly, without a
            // facade lookup.
            startActivity(new Intent(getActivity(), EleMyStudyExamCenterActivity.class));
        }
    }

    private void setChannelView(EleChannelSetting channelSetting) {
        // The shortcut is shown only when is_open equals 1 and config does not hide the study
        // exam. Both callers have already checked that is_open is non-null.
        if (channelSetting.getIs_open() == 1 && !AppFactoryConfWrapper.get().isHideStudyExam()) {
            mLlEva.setVisibility(View.VISIBLE);
        } else {
            mLlEva.setVisibility(View.GONE);
        }
    }

    private void setModuleView(EleModuleSettings settings) {
        // For QA, voucher and note, a status of 1 shows the view and any other status hides it.
        // The rank status is passed to RankInfoView unchanged. Unknown types are skipped, and the
        // loop stops at the first null entry, so entries after it are not applied.
        for (int i = 0; i < settings.getModule_settings().size(); i++) {
            EleMyStudySetting eleMyStudySetting = settings.getModule_settings().get(i);
            if (eleMyStudySetting == null) {
                break;
            }

            if (eleMyStudySetting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                if (eleMyStudySetting.getStatus() == 1) {

                    mLlAnswer.setVisibility(View.VISIBLE);
                } else {
                    mLlAnswer.setVisibility(View.GONE);
                }

            } else if (eleMyStudySetting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                rankInfoView.setmRankStatus(eleMyStudySetting.getStatus());
            } else if (eleMyStudySetting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                if (eleMyStudySetting.getStatus() == 1) {
                    mLlvoucher.setVisibility(View.VISIBLE);
                } else {
                    mLlvoucher.setVisibility(View.GONE);
                }
            } else if (eleMyStudySetting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {
                if (eleMyStudySetting.getStatus() == 1) {
                    mLlNote.setVisibility(View.VISIBLE);
                } else {
                    mLlNote.setVisibility(View.GONE);
                }
            }

        }
    }

    private void tabCloudAtlas(int position) {
        // Maps a tab position to a tracking label. At position 1, a list size of 3 selects the
        // finish label and any other size selects the pending label. Positions above 2 are not
        // tracked.
        switch (position) {
            case 0:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_starting));
                break;
            case 1:
                if (mStudyMineSubFragment.size() == 3) {
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                } else {
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_pending));
                }
                break;
            case 2:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                break;
        }
    }

    private void TabFragmentViewPagerNotify() {
        // Runs after the review tab is inserted or removed. It re-creates the tabs from the
        // adapter and installs a selection listener that also records the tracking event.
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    tabCloudAtlas(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void postOffsetChanged() {
        // Builds the listener only once and adds the same instance on every call. onPause removes
        // it, which keeps a pause and resume cycle from registering it twice.
        if (mOnOffsetChangedListener == null) {
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Posts true when verticalOffset is 0, meaning the app bar is fully
                        // expanded, and false otherwise.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", verticalOffset == 0);
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }
}
