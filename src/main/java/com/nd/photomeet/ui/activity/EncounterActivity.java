/*
 * Runs a screen where the user swipes through other users' photos, likes or skips each one,
 * reports one, and sees a match overlay when the presenter reports a pairing. The activity is the
 * view side of the injected EncounterPresenter: onCreate attaches it and asks it to restore the
 * last position and load a batch of peers, and the presenter calls back through EncounterView
 * methods such as setImageListData, goToNextImage, matchSuccess and the loading toggles. Overlays
 * use the HeadActivity guide-view hooks: isGuideViewShow decides whether one is needed and sets
 * flags that getGuideView then reads to pick the first-visit tutorial, the match mask or a prompt
 * to set one's own photo. A local broadcast receiver takes the result of a photo upload started
 * from that prompt. Viewing progress is saved on back and on destroy, and it is counted against
 * MAX_NUM_NO_IMAGE_CAN_VIEW to push users without a photo to add one.
 */
package com.nd.photomeet.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.adapter.PeerImageAdapter;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.customview.InformConfirmPopupWindow;
import com.nd.photomeet.ui.customview.RoundRectImageView;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;
import com.nd.photomeet.ui.presenter.impl.EncounterPresenter;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.EncounterView;
import com.nd.photomeet.widget.LazyViewPager;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 配对界面类，配对需要滑动图片，有点赞和不喜欢功能
 */
public class EncounterActivity extends HeadActivity implements View.OnClickListener, SwipeLockViewPager.OnSwipeLockListener, EncounterView, LazyViewPager.OnPageChangeListener {

    /**
     * How many peer images a user without a photo may view before the set-photo prompt appears,
     * counted as images from earlier visits plus the current index; popupSetImageDialog fires when
     * that sum is greater than this value, while onPageSelected fires when it reaches it.
     */
    private static final int MAX_NUM_NO_IMAGE_CAN_VIEW = 10;
    /**
     * UID存储key
     */
    public static final String KEY_UID = "UID";

    /**
     * Application context set in onCreate, used for preferences, inflation and the local broadcast
     * manager.
     */
    private Context mContext;
    private SwipeLockViewPager mPeerImagesVp;
    /**
     * Created by the first setImageListData call, and later batches are appended to its list; it
     * is null before then and after onDestroy, so getImageListData returns null in those windows.
     */
    private PeerImageAdapter mPeerImageAdapter;
    /**
     * Login user id taken from PhotoMeetComponent, replaced by the saved-state value when the
     * activity is recreated.
     */
    private long mUid;

    private ImageView mLoadingIv;

    /**
     * Makes the analytics enter event in onResume fire once per activity instance rather than on
     * every resume.
     */
    private boolean mIsFirstEnter = true;

    private UploadImageReceiver mUploadImageReceiver;

    @Inject
    EncounterPresenter mPresenter;
    /**
     * Position last reported by onPageSelected; it indexes the adapter data for like and report
     * actions and is added to the stored viewed-image count.
     */
    private int mCurrentIndex;
    private InformConfirmPopupWindow mInformPopupWindow;

    /**
     * Refreshed from the presenter by isGuideViewShow; while true, getGuideView shows the
     * tutorial, and the second tutorial page's button clears it.
     */
    private boolean isFirstEnterApp;
    /**
     * True when the user chose to skip setting a photo; getGuideView then shows the set-photo
     * prompt instead of the match mask, and setImageListData cancels a pending auto-advance.
     */
    private boolean isIgnoreSetImage;
    /**
     * Cached result of the presenter's hasImageSet, read by getGuideView to choose between the
     * match mask and the set-photo prompt.
     */
    private boolean isImageSet;
    /**
     * Tutorial page, 1 or 2, that getGuideView inflates during the first visit.
     */
    private int mGuideViewIndex;
    /**
     * True while the match mask is on screen, so that the back key closes the mask instead of
     * leaving.
     */
    private boolean mIsMatchSuccess;
    /**
     * Photo dentry id and user id of the matched peer, stored by matchSuccess before addGuideView
     * so getMatchView can load them.
     */
    private String mMatchDentryId;
    private long mMatchUserId;
    /**
     * Images viewed in earlier visits, read in popupSetImageDialog; it stays 0 when
     * isGuideViewShow returns early for a first visit or a skipped prompt, because the || there
     * short-circuits.
     */
    private int mUserViewImagesNumber;

    public EncounterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_home);
        // The presenter is attached before any presenter call, and initView runs before the first
        // load, because callbacks such as setImageListData and the loading toggles use
        // mPeerImagesVp and mLoadingIv.
        mPresenter.onViewAttach(this);
        mContext = getApplicationContext();
        initHeadView();
        initView();
        mPresenter.init();
        mUid = PhotoMeetComponent.getUserId();
        // On recreation the saved uid takes the place of the component's current user id.
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getLong(KEY_UID);
        }
        // Restores saved view info before requesting the first batch of peers, then records the
        // visit and starts listening for upload results.
        mPresenter.restoreLastViewInfo(mContext);
        mPresenter.incrementLoadPeerImages();
        mPresenter.recordUserAccessAction(mUid);
        registerUploadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The images seen in this session (mCurrentIndex) are added to the stored count that
        // popupSetImageDialog later reads, and the view info is saved before the presenter is
        // detached.
        mPresenter.accumulateRecordImagesNumber(mContext, mCurrentIndex);
        mPresenter.saveLastViewInfo(mContext);
        mPeerImageAdapter = null;
        mPresenter.onViewDetach();
        // Unregisters the same receiver instance from the same manager that registerUploadReceiver
        // used, then drops the reference.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mUploadImageReceiver);
        mUploadImageReceiver = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the match mask is up, back closes only the mask and consumes the key;
            // otherwise the view info is saved and the base class handles back.
            if (mIsMatchSuccess) {
                mIsMatchSuccess = false;
                removeGuideView();
                return true;
            }
            mPresenter.saveLastViewInfo(mContext);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 30 is the request code used when starting PhotoChooseActivity
        if (RESULT_OK == resultCode && 30 == requestCode) {
            // A photo was chosen, so the overlay is removed and an upload progress dialog is shown
            // only when the network is available; UploadImageReceiver hides the dialog when the
            // status broadcast arrives.
            removeGuideView();
            if (EvnUtils.isNetworkAvailable(this)) {
                showLoading(getString(R.string.photomeet_uploading_image));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        mPeerImagesVp = (SwipeLockViewPager) findViewById(R.id.peer_image_vp);
        mPeerImagesVp.setSwipeLockListener(this);
        mPeerImagesVp.setOnPageChangeListener(this);
        // Swiping starts locked in every direction; the presenter changes the lock later through
        // setPeerImagesSwipeLockDirection.
        mPeerImagesVp.setLockDirection(SwipeLockViewPager.SwipeLockDirection.ALL);
        // Keeps up to five pages on each side of the current one; only attached pages can be found
        // by tag in onPageSelected and animateLikeAction.
        mPeerImagesVp.setOffscreenPageLimit(5);
        mLoadingIv = (ImageView) findViewById(R.id.photo_meet_loading_iv);
    }

    private void initHeadView() {
        setHeadTitle(R.string.photomeet_app_name);
    }

    @Override
    protected boolean isGuideViewShow() {
        // Called by HeadActivity to decide on an overlay, and it also refreshes the flags
        // getGuideView reads. A first visit sets tutorial page 1 and returns true; a skipped
        // prompt returns true. Otherwise popupSetImageDialog decides: with no photo, 7 earlier
        // images plus index 4 gives 11, which is more than 10, so it returns true.
        isFirstEnterApp = mPresenter.isFirstEnter(mContext);
        if (isFirstEnterApp) {
            mGuideViewIndex = 1;
        }
        isIgnoreSetImage = mPresenter.getIgnoreImageThisTime(mContext);
        return isFirstEnterApp || isIgnoreSetImage || popupSetImageDialog();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getGuideView() {
        // Builds the overlay picked by the flags: tutorial page 1 or 2 on a first visit, the match
        // mask when the user has a photo and has not skipped, otherwise the set-photo prompt. On a
        // first visit with a page index other than 1 or 2 it returns null.
        View guideView = null;
        if (isFirstEnterApp) {
            if (mGuideViewIndex == 1) {
                guideView = LayoutInflater.from(mContext).inflate(R.layout.photomeet_first_guide_view, null);
                TextView nextStepView = (TextView) guideView.findViewById(R.id.tv_first_guide_view_next_step);
                nextStepView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // Moves to page two and rebuilds; addGuideView calls back into
                        // getGuideView, which now reads index 2.
                        mGuideViewIndex = 2;
                        removeGuideView();
                        addGuideView();
                    }
                });
            } else if (mGuideViewIndex == 2) {
                guideView = LayoutInflater.from(mContext).inflate(R.layout.photomeet_senond_guide_view, null);
                TextView nextStepView = (TextView) guideView.findViewById(R.id.tv_second_guide_view_confirm);
                nextStepView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        removeGuideView();
                        // Ends the tutorial, so later getGuideView calls fall through to the match
                        // mask or the set-photo prompt.
                        isFirstEnterApp = false;
                    }
                });
            }
        } else if (isImageSet && !isIgnoreSetImage) {
            guideView = getMatchView();
        } else {
            guideView = LayoutInflater.from(mContext).inflate(R.layout.photomeet_third_guide_view, null);
            TextView nextTimeView = (TextView) guideView.findViewById(R.id.tv_second_guide_view_next_time);
            TextView setImageView = (TextView) guideView.findViewById(R.id.tv_second_guide_view_set_image);
            nextTimeView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // Stores the choice to skip and closes the screen; on the next entry
                    // isGuideViewShow sees the flag and shows this prompt again.
                    mPresenter.setIgnoreImageThisTime(mContext, true);
                    finish();
                }
            });
            setImageView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    removeGuideView();
                    Intent intent = new Intent(mContext, PhotoChooseActivity.class);
                    // Starts the photo picker with request code 30, which onActivityResult checks
                    // before it shows the upload dialog.
                    getActivityToStartActivityForResult().startActivityForResult(intent, 30);
                }
            });
        }
        return guideView;
    }

    @SuppressLint("InflateParams")
    private View getMatchView() {
        // Set first so that the back key closes this mask while it is shown.
        mIsMatchSuccess = true;
        View matchSuccessView = LayoutInflater.from(mContext).inflate(R.layout.photomeet_match_success_mask, null);
        TextView tipView = (TextView) matchSuccessView.findViewById(R.id.photomeet_match_tip_tv);
        mPresenter.getAndDisplayRandomMatchSuccessTip(mContext, tipView);
        Button chatBtn = (Button) matchSuccessView.findViewById(R.id.photomeet_chat_btn);
        Button resumeBtn = (Button) matchSuccessView.findViewById(R.id.photomeet_resume_btn);
        chatBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Opens a chat with the matched user, closes the mask, logs the analytics event
                // and records the chat with both user ids.
                UiUtil.startChat(EncounterActivity.this, String.valueOf(mMatchUserId));
                mIsMatchSuccess = false;
                removeGuideView();
                Map<String, String> sparseArray = new ConcurrentHashMap<>();
                sparseArray.put("subEventId", "点击给配对打招呼，进入聊天界面");
                EntMobclickAgentUtil.triggerEventValue(EncounterActivity.this, "PMC_BuriedPoint_Enter_Chat", sparseArray);
                mPresenter.recordChatAction(mUid, mMatchUserId);
            }
        });
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                mIsMatchSuccess = false;
                removeGuideView();
            }
        });
        RoundRectImageView matchImageView = (RoundRectImageView) matchSuccessView.findViewById(R.id.photomeet_other_image_riv);
        RoundRectImageView loginUserView = (RoundRectImageView) matchSuccessView.findViewById(R.id.photomeet_my_image_riv);
        // The peer photo loads at size 120 and the own photo at size 160; both names are fetched
        // and set by the presenter.
        ImageUtil.getInstance().loadImageByDentryId(mContext, matchImageView, mMatchDentryId, CsManager.CS_FILE_SIZE.SIZE_120);
        TextView myNameView = (TextView) matchSuccessView.findViewById(R.id.photomeet_my_name_tv);
        TextView otherNameView = (TextView) matchSuccessView.findViewById(R.id.photomeet_other_name_tv);
        otherNameView.setText("");
        mPresenter.getAndDisplayUserName(mMatchUserId, otherNameView);
        // The own name uses PhotoMeetComponent's id, while the preference key below uses mUid; the
        // two differ only when mUid came from saved state.
        mPresenter.getAndDisplayUserName(PhotoMeetComponent.getUserId(), myNameView);
        String loginUserDentryId = PreferenceUtil.read(mContext, mUid + "_login_user_dentry_id", "");
        // The own photo dentry is read from the preference key made of the uid plus
        // "_login_user_dentry_id", and loading is skipped when it is empty.
        if (!TextUtils.isEmpty(loginUserDentryId)) {
            ImageUtil.getInstance().loadImageByDentryId(mContext, loginUserView, loginUserDentryId, CsManager.CS_FILE_SIZE.SIZE_160);
        }
        Animation leftToRight = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_match_left_right);
        Animation rightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_match_right_left);
        Animation alpha = AnimationUtils.loadAnimation(mContext, R.anim.photomeet_fade_in);
        LinearLayout loginLayout = (LinearLayout) matchSuccessView.findViewById(R.id.photomeet_my_image_ll);
        LinearLayout matchLayout = (LinearLayout) matchSuccessView.findViewById(R.id.photomeet_other_image_ll);
        // The two photo blocks slide in from opposite sides while the tip and both buttons fade
        // in, all three sharing one alpha animation object.
        loginLayout.startAnimation(rightToLeft);
        matchLayout.startAnimation(leftToRight);
        tipView.startAnimation(alpha);
        chatBtn.startAnimation(alpha);
        resumeBtn.startAnimation(alpha);
        return matchSuccessView;
    }

    @VisibleForTesting
    public void setPresenter(EncounterPresenter presenter) {
        // Replaces the injected presenter so tests can supply their own.
        mPresenter = presenter;
    }

    private boolean popupSetImageDialog() {
        // Besides returning the decision, this stores the viewed count and photo state in fields
        // that getGuideView and onPageSelected use. Without a photo, 6 plus index 5 gives 11 and
        // returns true, while 6 plus 4 gives 10 and returns false.
        mUserViewImagesNumber = mPresenter.getAccumulateRecordImageNumber(mContext);
        isImageSet = mPresenter.hasImageSet(mContext);
        return !isImageSet && (mUserViewImagesNumber + mCurrentIndex) > MAX_NUM_NO_IMAGE_CAN_VIEW;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore the same uid after recreation.
        outState.putLong(KEY_UID, mUid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_main_menu;
    }

    @Override
    protected void expandDropMenu() {

    }

    @Override
    protected void onMenuCreated() {
        // Sets the icon of the first menu item from the skin.
        UiUtil.setMenuItemIconFromSkin(getMenuItem(0), R.drawable.general_top_icon_man);
    }

    @Override
    public boolean menuItemClick(MenuItem menuItem) {
        boolean isHandled = true;
        // While any overlay is shown, every menu click is swallowed and reported as handled;
        // otherwise the my-encounters item logs an event and opens MyMeetActivity, and any other
        // item goes to the base class.
        if(!isGuideViewExist()) {
            if (menuItem.getItemId() == R.id.enter_my_encounter_action) {
                Map<String, String> sparseArray = new ConcurrentHashMap<>();
                sparseArray.put("subEventId", "进入我的遇见");
                EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Enter_My_PhotoMeet", sparseArray);
                startActivity(new Intent(this, MyMeetActivity.class));
            } else {
                isHandled = super.menuItemClick(menuItem);
            }
        }
        return isHandled;
    }

    private void showLoadingAnimation(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        // The loading view's background must be an AnimationDrawable, as the cast assumes; these
        // two helpers drive the spinner on a single pager page.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.start();
    }

    private void hideLoadingAnimation(ImageView ivLoading) {
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.stop();
        ivLoading.setVisibility(View.GONE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EncounterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setComponent(PhotoMeetCmp photoMeetCmp) {
        // Injection goes through getActivityComponent(), which fills the @Inject presenter field.
        getActivityComponent().inject(this);
    }

    @Override
    public void onSwipe() {
        // When every batch is loaded, the user is told the images are finished. Otherwise, on the
        // last item (for example index 19 of 20) the next batch is requested, and on any earlier
        // item a pending auto-advance is cancelled.
        if (mPresenter.isDataLoadFinished()) {
            toast(R.string.photomeet_image_view_finish);
        } else {
            if (mCurrentIndex == getImageListData().size() - 1) {
                mPresenter.incrementLoadPeerImages();
            } else {
                mPresenter.setGotoNextImage(false);
            }
        }
    }

    @Override
    public void getAndDisplayImage(String dentryId) {
        mPresenter.getImageAndDisplay(dentryId);
    }

    @Override
    public void onLock() {
        // Swiping back is locked, so the user is only told it is not allowed.
        toast(R.string.photomeet_cannot_swipe_back);
    }

    @Override
    public List<AnonymUser> getImageListData() {
        // Returns null before the first batch arrives and after onDestroy.
        return mPeerImageAdapter != null ? mPeerImageAdapter.getData() : null;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public void disableLikeButton(boolean isDisable) {
    }

    @Override
    public void setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection lockDirection) {
        mPeerImagesVp.setLockDirection(lockDirection);
    }

    @Override
    public void setImageListData(PeerImageList peerImageList) {
        // The first batch creates the adapter and later batches are appended to its list. If
        // goToNextImage left an advance pending and there are at least two items, the advance is
        // cancelled when the user skipped setting a photo; otherwise the pager moves to the
        // presenter's index plus 1 after 800 ms, and the flag is checked again then because
        // onSwipe or goToNextImage may have cleared it. For example, with 10 items at index 9 a
        // new batch of 10 makes 20, and the pager moves to 10.
        if (mPeerImageAdapter == null) {
            mPeerImageAdapter = new PeerImageAdapter(this, peerImageList.getmUsers());
            mPeerImagesVp.setAdapter(mPeerImageAdapter);
        } else {
            List<AnonymUser> data = mPeerImageAdapter.getData();
            if(data != null){
                data.addAll(peerImageList.getmUsers());
                mPeerImageAdapter.notifyDataSetChanged();
            }
        }
        if (mPresenter.isGotoNextImage() && mPeerImageAdapter.getData().size() > 1) {
            if (mPresenter.getIgnoreImageThisTime(mContext)) {
                mPresenter.setGotoNextImage(false);
            } else {
                mPeerImagesVp.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        if(mPresenter.isGotoNextImage()){
                            mPeerImagesVp.setCurrentItem(mPresenter.getCurrentViewIndex() + 1);
                            mPresenter.setGotoNextImage(false);
                        }

                    }
                }, 800L);
            }
        }
        // Refreshes the like button state for the current list in every case.
        mPresenter.toggleLikeButton();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        toast(resId);
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    public void showLoadingAnimation() {
        // Returns early when the view is missing or already visible, so repeated calls do not
        // restart the animation; the work is posted with runOnUiThread so that callers off the
        // main thread can use it.
        if (mLoadingIv == null || mLoadingIv.getVisibility() != View.GONE) {
            return;
        }
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mLoadingIv.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getBackground();
                animationDrawable.start();
            }
        });
    }

    @Override
    public void hideLoadingAnimation() {
        // Unlike showLoadingAnimation there is no visibility check, so repeated calls just stop
        // and hide again.
        if (mLoadingIv == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getBackground();
                animationDrawable.stop();
                mLoadingIv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void goToNextImage() {
        // Uses the presenter's current index, not mCurrentIndex. With 10 items at index 8, 10 is
        // more than 9, so the pager moves to 9 and clears any pending advance. At index 9 the
        // check fails: the user is told the images are finished if all are loaded, otherwise an
        // advance is marked pending and more are loaded, and setImageListData then performs the
        // move.
        if (mPeerImageAdapter.getData().size() > mPresenter.getCurrentViewIndex() + 1) {
            if (mPresenter.isGotoNextImage()) {
                mPresenter.setGotoNextImage(false);
            }
            mPeerImagesVp.setCurrentItem(mPresenter.getCurrentViewIndex() + 1);
        } else {
            if (mPresenter.isDataLoadFinished()) {
                toast(R.string.photomeet_image_view_finish);
            } else {
                mPresenter.setGotoNextImage(true);
                mPresenter.incrementLoadPeerImages();
            }
        }
    }

    @Override
    public void matchSuccess(String dentryId, long userId) {
        // Logs the pairing, then stores the peer data that getMatchView reads when addGuideView
        // calls getGuideView; during a first visit or after a skipped prompt, getGuideView builds
        // the tutorial or the set-photo prompt instead.
        Map<String, String> sparseArray = new ConcurrentHashMap<>();
        sparseArray.put("subEventId", "配对成功");
        EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Pairing_Success", sparseArray);
        mMatchDentryId = dentryId;
        mMatchUserId = userId;
        // The match mask shows only when the own photo is known to be set; read it now, since
        // isGuideViewShow skips that read on the first visit.
        isImageSet = mPresenter.hasImageSet(mContext);
        addGuideView();
    }

    @Override
    public void animateLikeAction() {
        if (mPeerImageAdapter != null) {
            List<AnonymUser> data = mPeerImageAdapter.getData();
            // Marks the current peer as liked (1) in the adapter list, logs the peer's mid, writes
            // the list back, and updates the page view found by its dentry tag when that page is
            // attached.
            data.get(mCurrentIndex).setLike(1);
            Map<String, String> sparseArray = new ConcurrentHashMap<>();
            sparseArray.put("user_id", data.get(mCurrentIndex).getMid());
            EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Be_Liked", sparseArray);
            mPeerImageAdapter.setData(data);
            View imageView = mPeerImagesVp.findViewWithTag(mPeerImageAdapter.getData().get(mCurrentIndex).getmDentryId());
            if (imageView != null) {
                mPeerImageAdapter.updateViewStatus(imageView, true);
            }
        }
    }

    @Override
    public void showInformExitDialog() {
        // This activity is passed to the base dialog; its onClick handles the exit button by
        // hiding the dialog and finishing.
        showInformDialog(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the page buttons, the report popup and the exit dialog, dispatched
        // by view id; the dislike button only logs an event and advances.
        if (v.getId() == R.id.photo_meet_unlike_btn) {
            Map<String, String> sparseArray = new ConcurrentHashMap<>();
            sparseArray.put("subEventId", "不喜欢");
            EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_UnLike", sparseArray);
            goToNextImage();
        } else if (v.getId() == R.id.photo_meet_like_btn) {
            Map<String, String> sparseArray = new ConcurrentHashMap<>();
            sparseArray.put("subEventId", "喜欢");
            EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Like", sparseArray);
            mPresenter.performLikeAction();
        } else if (v.getId() == R.id.photo_meet_inform_image_iv) {
            // The report popup is created once, reused on later taps, and shown centred on the
            // container.
            if (mInformPopupWindow == null) {
                mInformPopupWindow = new InformConfirmPopupWindow(this, this);
            }
            mInformPopupWindow.showAtLocation((View) findViewById(R.id.photo_meet_container), Gravity.CENTER, 0, 0);
        } else if (v.getId() == R.id.photomeet_inform_cancel_btn) {
            closeInformPopupWindow();
        } else if (v.getId() == R.id.photomeet_inform_confirm_btn) {
            informCurrentImage();
            closeInformPopupWindow();
        } else if (v.getId() == R.id.photomeet_inform_exit_btn) {
            hideInformDialog();
            finish();
        }
    }

    private void closeInformPopupWindow() {
        if (mInformPopupWindow != null) {
            mInformPopupWindow.dismiss();
        }
    }

    public void informCurrentImage() {
        // The bounds check skips the report when the index is past the list; otherwise it sends
        // the peer's mid, the dentry id and the reporting user's id.
        if (mCurrentIndex < mPeerImageAdapter.getData().size()) {
            String mid = mPeerImageAdapter.getData().get(mCurrentIndex).getMid();
            String dentryId = mPeerImageAdapter.getData().get(mCurrentIndex).getmDentryId();
            mPresenter.informPeerImage(mid, dentryId, PhotoMeetComponent.getUserId());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mPeerImageAdapter != null) {
            List<AnonymUser> data = mPeerImageAdapter.getData();
            if (data != null) {
                // Pages are tagged with their dentry id, so the selected page's layout is found by
                // that tag.
                View imageLayout = mPeerImagesVp.findViewWithTag(data.get(position).getmDentryId());
                if (imageLayout != null) {
                    final RoundedImageView imageView = (RoundedImageView) imageLayout.findViewById(R.id.photo_meet_figure_iv);
                    final ImageView ivLoading = (ImageView) imageLayout.findViewById(R.id.photo_meet_loading_iv);
                    // The image view's tag marks a load as started or done: it is set when loading
                    // starts or completes and cleared on failure or cancel, so a failed page
                    // retries the next time it is selected and a loaded page is not fetched again.
                    if (imageView != null && imageView.getTag() == null) {
                        ImageUtil.getInstance().loadImageByDentryId(mContext, imageView, mPeerImageAdapter.getData().get(
                                        position).getmDentryId(), CsManager.CS_FILE_SIZE.SIZE_480,
                                new ImageLoadingListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                        showLoadingAnimation(ivLoading);
                                        imageView.setTag(new Object());
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        hideLoadingAnimation(ivLoading);
                                        imageView.setTag(null);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        hideLoadingAnimation(ivLoading);
                                        imageView.setTag(new Object());
                                    }

                                    @Override
                                    public void onLoadingProgress(long current, long max) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                        hideLoadingAnimation(ivLoading);
                                        imageView.setTag(null);
                                    }
                                });
                    }
                }
                // The presenter is also asked to fetch and display the image whether or not the
                // page view was found.
                getAndDisplayImage(data.get(position).getmDentryId());
            }
            // The index is updated before the presenter calls below, which work from the new
            // position.
            mCurrentIndex = position;
            mPresenter.lockSwipeDirection(position);
            if (mPresenter.needReloadData()) {
                mPresenter.incrementLoadPeerImages();
            }
            mPresenter.toggleLikeButton();
            // The test here is greater than or equal, so 4 earlier images plus position 6 gives 10
            // and triggers the prompt. isImageSet is forced false so getGuideView picks the
            // set-photo prompt, which is added only when no overlay already exists.
            if ((mUserViewImagesNumber + position) >= MAX_NUM_NO_IMAGE_CAN_VIEW && !mPresenter.hasImageSet(mContext)) {
                isImageSet = false;
                if (!isGuideViewExist()) {
                    addGuideView();
                }
            }
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void registerUploadReceiver() {
        // Listens on the local broadcast manager for upload status; onDestroy unregisters the
        // receiver.
        IntentFilter intentFilter = new IntentFilter("upload_status_receive_action");
        mUploadImageReceiver = new UploadImageReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mUploadImageReceiver, intentFilter);
    }

    private class UploadImageReceiver extends BroadcastReceiver {

        private UploadImageReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Any status broadcast closes the overlay and the progress dialog. On success,
                // which defaults to false when the extra is missing, the skip flag is cleared, the
                // photo is marked as set and the new dentry id goes to the presenter.
                removeGuideView();
                hideLoading();
                boolean isUploadSuccessful = intent.getBooleanExtra("upload_status", false);
                if (isUploadSuccessful) {
                    mPresenter.setIgnoreImageThisTime(mContext, false);
                    isImageSet = true;
                    String uploadDentryId = intent.getStringExtra("upload_dentry_id");
                    mPresenter.notifyChangeImage(uploadDentryId);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Sends the pause analytics event before the base pause runs.
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
        // Besides the resume event on every resume, the enter event is logged only on the first
        // resume of this instance.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            Map<String, String> sparseArray = new ConcurrentHashMap<>();
            sparseArray.put("subEventId", "进入遇见");
            EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Enter", sparseArray);
        }
    }
}
