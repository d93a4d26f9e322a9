/*
 * Hosts the paged quiz player for a paper. afterCreate finds the pager, then builds and starts a
 * presenter that runs the problem drama and calls back setProblemContext and showQuizPlayer.
 * showQuizPlayer installs an adapter that creates a QuizPlayerFragment for each position, and it
 * reports page selections back to the presenter. Bus events received by the annotated methods move
 * the pager, forward prepare requests into the drama, announce the first finished quiz load, and
 * choose between the auto, manual and no-confirm submit dialogs. The handlers read
 * mProblemContext, which the presenter assigns while it starts.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.player.event.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.player.quiz.QuizPlayerFragment;
import com.nd.ele.android.exp.core.player.widget.CustomViewPager;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 试卷
 */
public class PaperPlayerFragment extends BaseCoreFragment implements PaperPlayerContract.View {

    /**
     * Pages kept alive on each side of the current one, so up to five quiz fragments can exist at
     * once: the current page plus two on either side.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;
    public static final String TAG = "PaperPlayerFragment";

    /**
     * Restored under the same key that newInstance uses to write the config into the fragment
     * arguments.
     */
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;

    private CustomViewPager mVpQuizPlayer;
    private QuizPlayerPagerAdapter mQuizPagerAdapter;
    private PaperPlayerContract.Presenter mPresenter;
    /**
     * Stays true until the first quiz-player load-finished event, so the first-load work runs at
     * most once per fragment instance.
     */
    private boolean mFirstQuizPlayerLoadFinish = true;
    private ProblemContext mProblemContext;

    /**
     * Jumps to the requested index without animation. Out-of-range values are ignored, e.g. 5 when
     * there are 5 quizzes.
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            mVpQuizPlayer.setCurrentItem(position, false);
        }
    }

    /**
     * The presenter receives the saved state so its drama director can restore from it. start()
     * builds the drama and later calls back setProblemContext and showQuizPlayer on this fragment.
     */
    private void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PaperPlayerPresenter(this,
                mExpCoreConfig,
                SchedulerProvider.getInstance(),
                savedInstanceState);
        mPresenter.start();
    }

    /**
     * Stores the config under "exp_core_config", which is the key mExpCoreConfig is restored from.
     */
    public static PaperPlayerFragment newInstance(ExpCoreConfig expCoreConfig) {
        return FragmentBuilder.create(new PaperPlayerFragment())
                .putSerializable("exp_core_config", expCoreConfig)
                .build();
    }

    /**
     * Publishes the context to the cache manager again, then announces load success along with the
     * start answer info held by the cache.
     */
    private void onFirstQuizPlayerLoadFinish() {
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
        ExpPlayerEventProvider.postPaperPlayerLoadSuccess(
                ExpCacheManager.getInstance().getStartAnswerInfo());
    }

    /**
     * Advances to position + 1 after the configured delay, but only if the fragment is still added
     * and the presenter's position still equals the posted one. For example, if 3 is posted and
     * the user swipes to 4 during the delay, nothing happens. For the last quiz, position + 1
     * equals the page count, which ViewPager clamps to the last page.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // The single emission only acts as a timer tick. This subscription is not added to the
            // presenter's subscriptions, so onStop does not cancel it; the isAdded check covers a
            // fragment that has been removed.
            Observable.just(null)
                    .delay(mExpCoreConfig.getNextQuizDelayMs(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (isAdded() && mPresenter.getCurrentPosition() == position) {
                                mVpQuizPlayer.setCurrentItem(position + 1, false);
                            }
                        }
                    });
        }
    }

    /**
     * Relays the request into the drama under the problem-core event name. The presenter wraps the
     * position into the event arguments.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        ExpLog.d("PaperPlayerFragment#onPrepareQuiz()", "position: " + position);
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    /**
     * Only the first completion triggers the success announcement; later completions are ignored.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED")
    private void onQuizPlayerLoadFinish() {
        if (mFirstQuizPlayerLoadFinish) {
            mFirstQuizPlayerLoadFinish = false;
            onFirstQuizPlayerLoadFinish();
        }
    }

    /**
     * Auto submit takes precedence: any manual-submit dialog found by its tag is dismissed first.
     * The auto dialog is shown under the tag that the manual and no-confirm handlers check before
     * showing their own dialogs.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_AUTO_SUBMIT_PAPER")
    private void showAutoSubmitPaperDialog() {
        FragmentActivity activity = getActivity();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag("ManualSubmitDialogFragment");
        if (null != fragment && fragment instanceof DialogFragment) {
            ExpLog.w(TAG, "ManualSubmitDialogFragment is visible, dismiss it.");
            ((DialogFragment) fragment).dismiss();
        }

        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AutoSubmitDialogFragment.newInstance(mProblemContext, mExpCoreConfig);
            }
        }, "AutoSubmitDialogFragment");
    }

    /**
     * Shows nothing while the auto-submit dialog is visible. Otherwise it skips confirmation when
     * the config allows it and every quiz is done (e.g. 20 done of 20 total), and in all other
     * cases asks for manual confirmation.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER")
    private void showManualSubmitPaperDialog() {
        FragmentActivity activity = getActivity();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else if (mExpCoreConfig.isAllDoneSubmitNoConfirm() &&
                (mProblemContext.getDoneCount() == mProblemContext.getQuizTotalCount())) {
            NoConfirmSubmitDialogFragment.showDialog(fragmentManager, mProblemContext, mExpCoreConfig);
        } else {
            ManualSubmitDialogFragment.showDialog(fragmentManager, mProblemContext, mExpCoreConfig);
        }
    }


    /**
     * Uses the same guard as the manual path, so an auto submit in progress is never overlaid.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER")
    private void showNoConfirmSubmitPaperDialog() {
        FragmentActivity activity = getActivity();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.showDialog(fragmentManager, mProblemContext, mExpCoreConfig);
        }
    }

    /**
     * initView must run first, so the pager exists before the presenter can call back
     * showQuizPlayer.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initPresenter(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_paper_player;
    }

    protected void initView() {
        mVpQuizPlayer = (CustomViewPager) findView(R.id.vp_paper_player);
        // When the config disables paging, page changes come only from the position events handled
        // above.
        mVpQuizPlayer.setPagingEnabled(mExpCoreConfig.isPagingEnable());
    }

    /**
     * True at or beyond the last index. With 10 quizzes, positions 9 and above return true; with 0
     * quizzes the bound is -1, so every position returns true.
     */
    public boolean isLastQuiz() {
        return mPresenter.getCurrentPosition() >= (mProblemContext.getCurrentQuizCount() - 1);
    }

    /**
     * The presenter is updated first, because it marks the previously shown quiz as done using its
     * old position before storing the new one.
     */
    protected void onQuizPositionChange(int position) {
        mPresenter.onQuizPositionChange(position);
        ExpPlayerEventProvider.postCurrentPositionChange(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes the drama's state into the same bundle.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is only created in afterCreate, hence the null check.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void showQuizPlayer(int quizCount, int curPosition) {
        // Runs again after a problem reset, replacing the adapter and therefore every page.
        mQuizPagerAdapter = new QuizPlayerPagerAdapter(getChildFragmentManager(), quizCount);
        mVpQuizPlayer.setAdapter(mQuizPagerAdapter);
        mVpQuizPlayer.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // The initial item is set before the listener is added, so the start position is not
        // reported as a position change.
        mVpQuizPlayer.setCurrentItem(curPosition, false);
        mVpQuizPlayer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Records whether the current scroll began with a user drag.
            boolean mDragging = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragging = true;
                        break;

                    // SETTLING clears the flag, so only a drag that goes straight to IDLE on the
                    // last page posts the event. A drag that settles onto another page does not.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mVpQuizPlayer.getCurrentItem() == mQuizPagerAdapter.getCount() - 1 && mDragging) {
                            ExpPlayerEventProvider.postLastQuizDragging();
                        }
                        mDragging = false;
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragging = false;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for programmatic jumps as well as swipes, so event-driven moves also update
            // the presenter.
            @Override
            public void onPageSelected(int position) {
                onQuizPositionChange(position);
            }
        });
    }

    /**
     * The page count is fixed when the adapter is created. Pages are built on demand, and
     * offscreen fragments are released with their state saved by the state adapter.
     */
    private class QuizPlayerPagerAdapter extends FragmentStatePagerAdapter {

        private int mCount;

        QuizPlayerPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the shared context and config plus its own index.
            return QuizPlayerFragment.newInstance(mProblemContext, mExpCoreConfig, position);
        }
    }
}
