/*
 * Shows the signed-in user's own meeting page and acts as the view that MyMeetPresenter calls
 * back: a portrait, an admirer count or tip, and a strip of mutual matches. onCreate reads the
 * cached gender, portrait dentry id and tip strings from preferences and draws the portrait. It
 * then wires the change-portrait dialog and a local upload receiver, attaches the presenter and
 * requests user info, the admirer count and the mutual list. Presenter callbacks switch the mutual
 * label, list and blank text, keeping the count, list and loaded-all flag for WeMeetActivity. A
 * new portrait comes from PhotoChooseActivity and is decoded at reduced size, and tapping the
 * portrait enlarges it.
 */
package com.nd.photomeet.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.dialog.ChangePortraitDialog;
import com.nd.photomeet.ui.presenter.impl.MyMeetPresenter;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.MyMeetView;
import com.nd.photomeet.widget.MutualLoveView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class MyMeetActivity extends HeadActivity implements MyMeetView, View.OnClickListener,
        MutualLoveView.OnMutualLoveItemClickListener {

    private ImageView mIvPortrait;//头像
    private TextView mTvBlank;//空白描述
    private TextView mTvLoveMe;
    private TextView mTvMutualLove;
    private MutualLoveView mMutualLoveView;//两情相悦人群

    private LinearLayout mLlLoveMe;
    private ViewStub mVsNoPortrait;//头像为空
    private View mNoPortrait;//头像为空
    private ChangePortraitDialog mChangePortraitDialog;//设置头像
    private ImageView loadingImage;

    /**
     * -1 means no gender was stored; any other value is used as a 1-based index into the dialog
     * title and message arrays.
     */
    private int mGender = -1;
    /**
     * Dentry id of the current portrait; empty means no portrait, which decides whether the upload
     * action prompts first.
     */
    private String mDentryId;
    /**
     * Set by a finished load or a cropped pick; tapping the portrait opens the enlarged view only
     * when this is non-null.
     */
    private Bitmap mHeadBitmap;
    /**
     * Set once the presenter reports the whole mutual list is loaded, and forwarded to
     * WeMeetActivity.
     */
    private boolean mIsLoadAllMutualLoveData;
    private int mMutualLoveCount;
    /**
     * Tips shown when nobody likes the user; one is picked at random each time.
     */
    private String[] mArrNobodyLikesTip;
    private UploadImageReceiver mUploadPhotoBroadcastReceiver;

    /**
     * Created as an ArrayList so showMoreMutualLove can pass it as a parcelable list extra;
     * cleared and refilled by each showMutualLove.
     */
    private final List<UserInfo> mMutualLoveInfos = new ArrayList<>();

    @Inject
    MyMeetPresenter mPresenter;

    public MyMeetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMeetActivity.class));
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void showMutualLoveCount(int count) {
        // Kept so showMoreMutualLove can forward the total.
        mMutualLoveCount = count;
        mMutualLoveView.setCount(count);
        // Locale.US keeps the number formatting fixed whatever the device language.
        mTvMutualLove.setText(String.format(Locale.US, getString(R.string.photomeet_we_meet_X), count));
        mTvMutualLove.setVisibility(View.VISIBLE);
    }

    @Override
    public void emptyMutualLove() {
        mTvMutualLove.setVisibility(View.GONE);
        mMutualLoveView.setVisibility(View.GONE);
        mTvBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorLoadMutualLove(String errorMsg) {
        // Empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
        }
    }

    @Override
    public void loadAllMutualLoveData() {
        mIsLoadAllMutualLoveData = true;
    }

    @Override
    public void completeLoadMutualLove() {
        mTvBlank.setVisibility(View.GONE);
    }

    @Override
    public void showMutualLove(List<UserInfo> mutualLoveInfos) {
        // The entries are copied into the field's own list, so it does not hold the caller's list
        // object.
        mMutualLoveInfos.clear();
        mMutualLoveInfos.addAll(mutualLoveInfos);
        mMutualLoveView.setData(mutualLoveInfos);
        mMutualLoveView.setVisibility(View.VISIBLE);
        mTvBlank.setVisibility(View.GONE);
    }

    @Override
    public void completeLoadLoveMeCount() {

    }

    @Override
    public void emptyLoveMeCount() {
        mLlLoveMe.setGravity(Gravity.CENTER);
        // nextInt(length) yields 0 to length-1, so with three tips any of indexes 0, 1 or 2 can
        // appear; the array needs at least one tip.
        mTvLoveMe.setText(mArrNobodyLikesTip[new SecureRandom().nextInt(mArrNobodyLikesTip.length)]);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void showLoveMeCount(int count) {
        mTvLoveMe.setText(String.format(Locale.US, getString(R.string.photomeet_XX_love_you), count));
        // A tip is centred, while a count is only centred vertically.
        mLlLoveMe.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void errorLoadLoveMeCount(String errorMsg) {

    }

    @Override
    public void saveNewData(String key) {
        // The preference key is the format string with the user id inserted, so each user keeps a
        // separate value.
        PreferenceUtil.write(this, String.format(Locale.US, getString(R.string.photomeet_new_mutual_love_key), PhotoMeetComponent.getUserId()), key);
    }

    @Override
    public void informEmpty() {
    }

    @Override
    public void showInformExitDialog() {
        showInformDialog(this);
    }

    @Override
    public void gotoHomePage(UserInfo info) {
        // Reports an analytics event before opening the tapped user's home page by its numeric
        // uid.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("subEventId", "查询个人遇见信息");
        EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Query_Info", map);
        UiUtil.toHomePage(this, String.valueOf(info.getmUid()));
    }

    @Override
    public void loadingLoveMeCount() {
        // While the count loads, a random tip stands in its place.
        emptyLoveMeCount();
    }

    @Override
    public void loadingMutualLove() {
        mTvBlank.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // Needs setContentView to have run, which onCreate does first.
        mLlLoveMe = (LinearLayout) findViewById(R.id.fl_my_meet_love_me);
        mIvPortrait = (ImageView) findViewById(R.id.iv_my_meet_portrait);
        mTvLoveMe = (TextView) findViewById(R.id.tv_my_meet_love_me);
        mTvMutualLove = (TextView) findViewById(R.id.tv_my_meet_mutual_love);
        mTvBlank = (TextView) findViewById(R.id.tv_my_meet_blank);
        mMutualLoveView = (MutualLoveView) findViewById(R.id.mlv_my_meet_love);
        loadingImage = (ImageView) findViewById(R.id.iv_my_meet_loading);
        mVsNoPortrait = (ViewStub) findViewById(R.id.vs_photomeet_no_portrait);

        mIvPortrait.setOnClickListener(this);
        mMutualLoveView.setOnMutualLoveItemClickListener(this);

        int screenWidth = EntUiUtil.getScreenWidth(this);
        // Both sides use the screen width, so the portrait box is a square as wide as the screen,
        // e.g. 1080 px wide gives 1080 x 1080.
        int screenHeight = EntUiUtil.getScreenWidth(this);

        mIvPortrait.getLayoutParams().width = screenWidth;
        mIvPortrait.getLayoutParams().height = screenHeight;
        mIvPortrait.requestLayout();// 通知view重绘一下
    }

    private void loadMutualLoveData() {
        mPresenter.getMutualLove(PhotoMeetComponent.getUserId());
    }

    private void loadLoveMeData() {
        mPresenter.getAdmirersCount(PhotoMeetComponent.getUserId());
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_my_meet_menu;
    }

    @Override
    protected void onMenuCreated() {
        // Sets the icon of the first menu item from the current skin.
        MenuItem menuItem = getMenuItem(0);
        UiUtil.setMenuItemIconFromSkin(menuItem, R.drawable.general_top_icon_photograph);
    }

    @Override
    protected void expandDropMenu() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_my_meet);
        initView();
        setHeadTitle(R.string.photomeet_my_meet);
        requireHeadTitleEllipsize();
        requireHeadTitleMaxLength();
        // Tips come from this preference string split on '-', e.g. "a-b-c" gives three tips, or
        // from the bundled array when the string is empty.
        String nobodyLikesTip = PreferenceUtil.read(this, "nobody_likes_tip_content", "");
        // Gender and dentry id are stored per user, with the user id as key prefix.
        mGender = PreferenceUtil.read(this, PhotoMeetComponent.getUserId() + "_login_user_gender", -1);
        mDentryId = PreferenceUtil.read(this, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", "");
        if (TextUtils.isEmpty(nobodyLikesTip)) {
            mArrNobodyLikesTip = getResources().getStringArray(R.array.photomeet_nobody_likes_tip_content);
        } else {
            mArrNobodyLikesTip = nobodyLikesTip.split("-");
        }
        // mDentryId already holds this id, so the saveDentryId inside showPhoto skips the write.
        showPhoto(mDentryId);

        // Confirming the dialog dismisses it and goes straight to the photo picker.
        mChangePortraitDialog = new ChangePortraitDialog(this);
        mChangePortraitDialog.setOnDialogClickListener(new ChangePortraitDialog.OnDialogClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onConfirm() {
                mChangePortraitDialog.dismiss();
                gotoPhotoChoose();
            }
        });

        registerUpLoadPhotoReceiver();

        // The view is attached before the three requests below are issued.
        mPresenter.onViewAttach(this);
        mPresenter.getUserInfo();//获取个人信息
        loadLoveMeData();//爱我的人
        loadMutualLoveData();//两情相悦的人群
    }

    private void registerUpLoadPhotoReceiver() {
        // Only broadcasts sent through LocalBroadcastManager inside this process reach this
        // receiver.
        String action = "upload_status_receive_action";
        IntentFilter filter = new IntentFilter(action);
        mUploadPhotoBroadcastReceiver = new UploadImageReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mUploadPhotoBroadcastReceiver,
                filter);
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: detach the presenter and unregister the receiver, then drop the
        // reference.
        mPresenter.onViewDetach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUploadPhotoBroadcastReceiver);
        mUploadPhotoBroadcastReceiver = null;
        super.onDestroy();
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
    public void toast(@StringRes int resId) {
        super.toast(resId);
    }

    @Override
    public void toast(String message) {
        super.toast(message);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The enlarged view opens only once a portrait bitmap exists.
        if (R.id.iv_my_meet_portrait == i) {
            if (mHeadBitmap != null) {
                showBigPicture();
            }
        } else if (i == R.id.photomeet_inform_exit_btn) {
            hideInformDialog();
            finish();
        }
    }

    private void showBigPicture() {
        View view = LayoutInflater.from(this).inflate(R.layout.phtomeet_view_my_meet_show_big_picture, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_my_meet_show_big_picture);
        int screenWidth = EntUiUtil.getScreenWidth(this);
        // A 3:4 box, e.g. 1080 px wide gives 1080 * 4 / 3 = 1440 px high.
        int screenHeight = screenWidth * 4 / 3;
        imageView.getLayoutParams().width = screenWidth;
        imageView.getLayoutParams().height = screenHeight;
        imageView.requestLayout();
        imageView.setImageBitmap(mHeadBitmap);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        // Tapping the enlarged image also cancels the dialog, besides outside taps and back.
        view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    @Override
    public boolean menuItemClick(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.upload_photo_action) {
            // With no portrait but a known gender, the gender-specific prompt comes first and its
            // confirm leads to the picker; returning true skips super for that case only.
            if (TextUtils.isEmpty(mDentryId) && -1 != mGender) {
                showTipDialog(mGender);
                return true;
            } else {
                gotoPhotoChoose();
            }

        }
        return super.menuItemClick(item);
    }

    private void gotoPhotoChoose() {
        Intent intent = new Intent(this, PhotoChooseActivity.class);
        // Request code 30 is matched in onActivityResult.
        getActivityToStartActivityForResult().startActivityForResult(intent, 30);
    }

    @Override
    public void showLoadingAvatar() {
        hideNoPortrait();

        // Only starts when the spinner is hidden, so repeated calls do not restart the animation.
        if (loadingImage != null && View.GONE == loadingImage.getVisibility()) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    loadingImage.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) loadingImage.getBackground()).start();
                }
            });
        }
    }

    @Override
    protected boolean isGuideViewShow() {
        return false;
    }

    @Override
    protected View getGuideView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other results and request codes go straight to super.
        if (-1 == resultCode) {
            if (30 == requestCode) {
                // The picker returns the cropped image as a Uri extra, resolved to a file path
                // below.
                Uri croppedImageUrl = data.getParcelableExtra("crop_photo_result");
                hideNoPortrait();
                String filePath = UiUtil.getRealPathFromUri(this, croppedImageUrl);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int portraitWidth = EntUiUtil.getScreenWidth(this);
                // The first pass only reads the image bounds into options, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                // The sample size is derived from those bounds against a square of screen width,
                // shrinking the second decode.
                options.inSampleSize = UiUtil.calculateInSampleSize(options, portraitWidth, portraitWidth);
                // RGB_565 stores two bytes per pixel instead of four, halving the bitmap's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                mHeadBitmap = BitmapFactory.decodeFile(filePath, options);
                mIvPortrait.setImageBitmap(mHeadBitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hideNoPortrait() {
        // The stub's view exists only after showPhoto has inflated it for an empty id.
        if (mNoPortrait != null) {
            mNoPortrait.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingAvatar() {
        hideNoPortrait();

        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
            // The spinner is stopped and hidden 150 ms later rather than at once.
            loadingImage.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ((AnimationDrawable) loadingImage.getBackground()).stop();
                    loadingImage.setVisibility(View.GONE);
                }
            }, 150);
        }
    }

    @Override
    public void showPhoto(String dentryId) {
        // A new non-empty id is persisted before drawing.
        saveDentryId(dentryId);
        if (TextUtils.isEmpty(dentryId)) {
            if (mVsNoPortrait != null) {
                // ViewStub.inflate replaces the stub in the layout and returns the inflated view.
                mNoPortrait = mVsNoPortrait.inflate();
                mNoPortrait.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-null tag marks a load in flight. mDentryId is set in onCreate and when an
            // upload finishes; saveDentryId writes to preferences, not to the field.
            if (mIvPortrait.getTag() == null || !dentryId.equals(mDentryId)) {
                // Drops any earlier display task on this view before starting the new one.
                ImageLoader.getInstance().cancelDisplayTask(mIvPortrait);
                ImageUtil.getInstance().loadImageByUrl(this, mIvPortrait,
                        CsManager.getDownCsUrlByRangeDen(dentryId),
                        ImageLoaderUtil.MY_MEET_PORTRAIT_OPTIONS, new ImageLoadingListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // The spinner shows only when no portrait bitmap is already held.
                                if (mHeadBitmap == null) {
                                    showLoadingAvatar();
                                }
                                // Every end callback below clears this tag again.
                                mIvPortrait.setTag(new Object());
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                hideLoadingAvatar();
                                mIvPortrait.setTag(null);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                hideLoadingAvatar();
                                mIvPortrait.setTag(null);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                hideLoadingAvatar();
                                // Kept so a tap on the portrait can enlarge it.
                                mHeadBitmap = loadedImage;
                                mIvPortrait.setTag(null);
                            }

                            @Override
                            public void onLoadingProgress(long current, long total) {

                            }
                        });
            }
        }
    }

    private void saveDentryId(String dentryId) {
        // Skip empty ids and the id already known, to avoid needless writes.
        if (!TextUtils.isEmpty(dentryId) && !dentryId.equals(mDentryId)) {
            PreferenceUtil.write(this, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", dentryId);
        }
    }

    private void showTipDialog(int gender) {
        mChangePortraitDialog.show();
        String[] arrTitle = getResources().getStringArray(R.array.photomeet_my_meet_photo_dialog_title);
        String[] arrMsg = getResources().getStringArray(R.array.photomeet_my_meet_photo_dialog_message);
        // Gender is 1-based: gender 1 picks index 0 and gender 2 picks index 1; the only caller
        // never passes -1.
        mChangePortraitDialog.setTitle(arrTitle[gender - 1]);
        mChangePortraitDialog.setMessage(arrMsg[gender - 1]);
    }

    @Override
    protected void setComponent(PhotoMeetCmp photoMeetCmp) {
        // Fills mPresenter through the activity component; the parameter itself is not used.
        getActivityComponent().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed here and routed to onBackPressed.
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }
        return retValue;
    }

    @Override
    protected void setInterceptTouchEvent(boolean interceptTouchEvent) {
    }

    @Override
    public void showMoreMutualLove() {
        Intent intent = new Intent(this, WeMeetActivity.class);
        intent.putExtra("total_mount", mMutualLoveCount);
        intent.putExtra("load_all_data", mIsLoadAllMutualLoveData);
        // The cast holds because the field is created as an ArrayList.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) mMutualLoveInfos);
        startActivity(intent);
    }

    /**
     * Persists and keeps the id of a finished upload; it does not redraw the portrait.
     */
    private class UploadImageReceiver extends BroadcastReceiver {

        private UploadImageReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing flag counts as failure, so nothing changes.
                boolean isSuccess = intent.getBooleanExtra("upload_status", false);
                if (isSuccess) {
                    String dentryId = intent.getStringExtra("upload_dentry_id");
                    saveDentryId(dentryId);
                    if (!TextUtils.isEmpty(dentryId)) {
                        // Keeping the field current lets the upload menu's no-portrait check see
                        // the new photo.
                        mDentryId = dentryId;
                    }
                }
            }
        }
    }
}
