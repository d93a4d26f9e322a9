/*
 * Shows the result of one PK record from the current user's side. afterCreate binds the views,
 * then creates and starts a PkResultPresenter, which calls back into setLoadingIndicator,
 * refreshView, showErrorIndicator and showShareBtn. refreshView decides whether the current user
 * is the challenger and places each side's avatar, score, time and PK points on the "my" or the
 * opponent side. A load still in flight at onStop is dropped with the presenter's subscriptions
 * and restarted at the next onStart. The two action buttons forward to the presenter's
 * goChallenge.
 */
package com.nd.ele.android.exp.main.vp.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.util.DateUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class PkResultFragment extends BaseFragment implements PkResultContract.View,
        View.OnClickListener {

    /**
     * Filled from the argument that newInstance stores under the same key, and passed to the
     * presenter in initPresenter.
     */
    @Restore("pk_record_id")
    private String mPkRecordId;

    @Restore("user_last_answer_time")
    private String mUserLatestAnswerTime;

    /**
     * Stays null until afterCreate, which is why onStart and onStop check it.
     */
    private PkResultPresenter mPresenter;

    /**
     * Mirrors the last setLoadingIndicator call. It becomes true in start() and false only when a
     * record arrives. showErrorIndicator leaves it true, so stopping after a failed load also
     * schedules a reload.
     */
    private boolean mLoading;

    /**
     * Set only in onStop and cleared when used in onStart, so the first onStart after afterCreate
     * does not start a second load.
     */
    private boolean mReloadOnStart;

    private ExpComSimpleHeader mShHeader;
    private ImageView mIvPkResult;
    private ImageView mIvMyAvatar;
    private ImageView mIvMyWin;
    private ImageView mIvChallengerAvatar;
    private ImageView mIvChallengerWin;
    private TextView mTvMyScore;
    private TextView mTvMyPkScore;
    private TextView mTvMyCostTime;
    private TextView mTvChallengerName;
    private TextView mTvChallengerScore;
    private TextView mTvChallengerPkScore;
    private TextView mTvChallengerCostTime;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvChangeOpponent;
    private TextView mTvResponse;

    public PkResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkResultFragment newInstance(String pkRecordId, String userLatestAnswerTime) {
        return FragmentBuilder.create(new PkResultFragment())
                .putString("pk_record_id", pkRecordId)
                .putString("user_last_answer_time", userLatestAnswerTime)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Order matters: click binding needs the views found first, and the presenter goes last
        // because start() immediately calls setLoadingIndicator on mViewLoadingAndTip.
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mIvMyAvatar = (ImageView) findView(R.id.iv_result_my_avatar);
        mIvMyWin = (ImageView) findView(R.id.iv_result_my_win);
        mIvChallengerAvatar = (ImageView) findView(R.id.iv_result_challenger_avatar);
        mIvChallengerWin = (ImageView) findView(R.id.iv_result_challenger_win);
        mTvMyScore = (TextView) findView(R.id.tv_my_score);
        mTvMyPkScore = (TextView) findView(R.id.tv_my_pk_score);
        mTvMyCostTime = (TextView) findView(R.id.tv_my_cost_time);
        mTvChallengerScore = (TextView) findView(R.id.tv_challenger_score);
        mTvChallengerPkScore = (TextView) findView(R.id.tv_challenger_pk_score);
        mTvChallengerCostTime = (TextView) findView(R.id.tv_challenger_cost_time);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mTvChallengerName = (TextView) findView(R.id.tv_challenger_name);
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    private void initPresenter() {
        mPresenter = new PkResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkRecordId, mUserLatestAnswerTime);
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarting runs the whole start() sequence again, including the delay when a positive
        // answer time was given.
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    /**
     * Pending requests, including a delayed reload, are dropped here and started again in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Sampled before unsubscribing. If the record had already arrived, mLoading is false and
        // nothing is reloaded.
        mReloadOnStart = mLoading;
        if (mPresenter != null) mPresenter.unSubscribe();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading = active;
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String message) {
        // Tapping the tip reruns presenter.start(), which shows the loading view again and repeats
        // any delay.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_empty, message, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void showShareBtn() {
        // The click uses the presenter's loaded record and share link. This is only bound after a
        // record has loaded and sharing is enabled.
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleShareBtnClick(getContext());
            }
        });
    }

    /**
     * pkRecord is changed in place (its status may be swapped), and the presenter keeps the same
     * instance.
     */
    @Override
    public void refreshView(PkRecord pkRecord) {

        mShHeader.setCenterText(pkRecord.getName());

        // Stays false when the record has no challenger, so the current user is then treated as
        // the defender.
        boolean isChallenger = false;
        UcUserDisplay challenger = pkRecord.getChallenger();
        if (challenger != null) {
            // Compares the challenger's id as a string with the logged-in user id.
            isChallenger = String.valueOf(challenger.getUserId()).equals(UcManagerUtil.getUserId());
            // The challenger's avatar goes to the my-side view when the current user is the
            // challenger, otherwise to the opponent view; the defender's avatar takes the other
            // one.
            Glide.with(getContext())
                    .load(challenger.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_avatar_empty).into(isChallenger ? mIvMyAvatar : mIvChallengerAvatar);
        }
        UcUserDisplay defender = pkRecord.getDefender();
        if (defender != null) {
            Glide.with(getContext())
                    .load(defender.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_avatar_empty).into(!isChallenger ? mIvMyAvatar : mIvChallengerAvatar);

            // The opponent name is always the side that is not the current user. It is set only
            // when a defender is present.
            mTvChallengerName.setText(UcManagerUtil.getUserName(isChallenger ? defender : challenger));
        }

        // 设置答题信息
        if (pkRecord.getDefenderPkAnswer() != null && pkRecord.getDefenderPkAnswer().getUserExamSession() != null) {
            UserExamSession userExamSession = pkRecord.getDefenderPkAnswer().getUserExamSession();
            // A missing answer or session leaves that side's score and time as they were. Scores
            // are formatted to two decimals.
            if (isChallenger) {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            } else {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
        if (pkRecord.getChallengerPkAnswer() !=null && pkRecord.getChallengerPkAnswer().getUserExamSession() != null) {
            UserExamSession userExamSession = pkRecord.getChallengerPkAnswer().getUserExamSession();
            if (isChallenger) {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvMyCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            } else {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

        // 我的结果在前面显示
        if (!isChallenger) {
            // Statuses 2 and 3 are swapped for the defender, so that refreshPkResult's mapping (2
            // shows the my-side badge, 3 the opponent badge) holds for whoever is viewing.
            // Example: a record with status 2 opened by its defender becomes 3, so the opponent's
            // badge shows. Other statuses are left unchanged.
            switch (pkRecord.getStatus()) {
                case 2 :
                    pkRecord.setStatus(3);
                    break;
                case 3 :
                    pkRecord.setStatus(2);
                    break;
            }
        }

        int status = pkRecord.getStatus();

        refreshPkResult(status);

        // PK points are filled only for these three statuses; for any other status the point
        // fields keep their previous text.
        if (status == 2
                || status == 3
                || status == 4) {

            setPkScore(isChallenger, pkRecord);
        }
    }

    /**
     * The status is also used as the result image's drawable level.
     */
    private void refreshPkResult(int pkResultStatus) {
        mIvPkResult.setImageLevel(pkResultStatus);
        switch (pkResultStatus) {
            case 2 :
                mIvMyWin.setVisibility(View.VISIBLE);
                mIvChallengerWin.setVisibility(View.GONE);
                break;
            case 3 :
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.VISIBLE);
                break;
            case 4 :
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                break;
            // This branch runs after refreshView has set the opponent's score and time, so it
            // overwrites them with the placeholder strings.
            default:
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                mTvChallengerScore.setText(R.string.ele_exp_void);
                mTvChallengerCostTime.setText(R.string.ele_exp_null);
                break;
        }
    }

    private void setPkScore(boolean isChallenger, PkRecord pkRecord) {
        // Points follow the same side mapping as the avatars: the challenger's points go to "my"
        // when the current user is the challenger, the defender's points otherwise.
        mTvMyPkScore.setText(NumberUtil.formatPoint(isChallenger ? pkRecord.getChallengerPkPoint() : pkRecord.getDefenderPkPoint()));
        mTvChallengerPkScore.setText(NumberUtil.formatPoint(isChallenger ? pkRecord.getDefenderPkPoint() : pkRecord.getChallengerPkPoint()));
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil judges too quick for the same view id are dropped, so
        // goChallenge, which closes the page, does not run twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) return;

        int id = v.getId();
        if (id == R.id.tv_change_opponent) {
            mPresenter.goChallenge(true);
        } else if (id == R.id.tv_response) {
            mPresenter.goChallenge(false);
        }
    }

}
