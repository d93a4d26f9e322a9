/*
 * A LinearLayout that shows a user's received-flower count in a circle and, optionally, that
 * user's flower message (text or voice) below it. After initData sets the uid and the visibility
 * flags, refreshView runs three steps: the count query, the message (cached copy first, then the
 * server), and the theme, which depends on whether a flower was already sent. While attached, the
 * view listens for a refresh broadcast and for FlowerListenerHub send results, and re-themes
 * itself when a send for this uid arrives. Clicking the circle opens a flower page. Clicking a
 * voice message plays its local file, or downloads the file first.
 */
package com.nd.android.flower.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.listener.FlowerChangeListener;
import com.nd.android.flower.business.FlowerApi;
import com.nd.android.flower.business.FlowerListenerHub;
import com.nd.android.flower.business.FileDownloader;
import com.nd.android.flower.util.FlowerNavigator;
import com.nd.android.flower.util.RecordFileUtils;
import com.nd.android.flower.util.ToastUtils2;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;

import utils.LanguageUtils;

public class FlowerCircleWidget extends LinearLayout implements View.OnClickListener, FlowerChangeListener {
    /**
     * Extension given to downloaded voice files, which are then played by playAmr.
     */
    private static final String RECORD_EXT = ".amr";

    /**
     * Stays 0 until initData, and onClick and the refresh receiver do nothing while it is not
     * positive.
     */
    private long uid;
    private TextView circleText;
    private TextView msgText;
    private View flowerMsgLayout;
    private ProgressBar downloadBar;
    /**
     * Set only by the player callbacks in playAmr. A second click uses it to stop playback instead
     * of starting it, and detaching stops a running player.
     */
    private boolean isPlaying;

    private FlowerMsgSetDao cacheDao;
    /**
     * Message currently shown. It is first read from the cache and then replaced by the server
     * result, so the download callback compares against it to know whether its data is still
     * current.
     */
    private FlowerMsgSet currentData;

    /**
     * Voice bubble bounds in pixels, read from dimens in init and used by setMsgText to size the
     * bubble by duration.
     */
    private int voiceMinWidth;
    private int voiceMaxWidth;

    private int msgPadingRight;

    private AnimationDrawable mAnimationRecord;
    private Context context;
    private boolean isFlowerNumVisibility;
    private boolean isFlowerMsgVisibility;
    private String mCustomerTheme;
    private boolean mIsBirthday;

    /**
     * Last count from the server. refreshData shows it at once, so a refresh does not blank the
     * circle while the new query runs.
     */
    private int receiveFlower;

    public static final String TAG = "FlowerCircleWidget";
    public static final String REFRESH_COUNT_ACTION = "com.nd.android.flower.widget.RefreshCountAction";

    private static final String CIRCLE_TEXT_FLOWER_ICON = "circle_text_flower_icon";
    private static final String CIRCLE_TEXT_TEXT_COLOR = "circle_text_text_color";
    private static final String FLOWER_MSG_LAYOUT_BG = "flower_msg_layout_bg";
    private static final String MSG_TEXT_TEXT_COLOR = "msg_text_text_color";
    private static final String CIRCLE_TEXT_BG = "circle_text_bg";
    private static final String CIRCLE_TEXT_BG_SUC = "circle_text_bg_suc";
    private static final String FLOWER_SEND_BUTTON_STYLE_NORMAL = "flower_send_button_style_normal";
    private static final String FLOWER_SEND_BUTTON_STYLE_BIRTH = "flower_send_button_style_birth";
    /**
     * The order of entries here is the index order expected inside every theme typed array: icon,
     * count text colour, message background, message text colour, normal circle background, sent
     * circle background.
     */
    private static final ArrayList<String> themeItem = new ArrayList<>();

    static {
        themeItem.add(CIRCLE_TEXT_FLOWER_ICON);
        themeItem.add(CIRCLE_TEXT_TEXT_COLOR);
        themeItem.add(FLOWER_MSG_LAYOUT_BG);
        themeItem.add(MSG_TEXT_TEXT_COLOR);
        themeItem.add(CIRCLE_TEXT_BG);
        themeItem.add(CIRCLE_TEXT_BG_SUC);
    }

    public FlowerCircleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FlowerCircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowerCircleWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout, binds the children and clicks, and sets the defaults: count visible,
     * message hidden until initData says otherwise.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.flower_circle_layout, this);
        circleText = (TextView) findViewById(R.id.flower_circle_text);
        msgText = (TextView) findViewById(R.id.flower_msg_text);
        flowerMsgLayout = findViewById(R.id.flower_msg_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);
        circleText.setOnClickListener(this);
        msgText.setOnClickListener(this);
        cacheDao = new FlowerMsgSetDao();

        isFlowerNumVisibility = true;
        isFlowerMsgVisibility = false;
        voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
        msgPadingRight = context.getResources().getDimensionPixelOffset(R.dimen.flower_circle_msg_right_pading);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClick) {
        super.setOnClickListener(onClick);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until initData has supplied a positive uid.
        if (uid > 0) {
            if (v == circleText) {
                try {
                    long currentUid = GlobalSetting.getCurrentUserUid();
                    // The current user's own circle opens the management activity.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
                    // an Activity. Any other uid opens the flower page with the uid as an extra.
                    if (uid == currentUid) {
                        Intent flowerReceiveIntent = new Intent(context, SendFlowerManagerActivity.class);
                        flowerReceiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(flowerReceiveIntent);
                    }
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("flower_uid", uid);
                        FlowerNavigator.openFlowerPage(context, intent);
                    }
                }
                catch (Exception e) {
                    // Failures while resolving the current user or navigating are only printed, so
                    // a click never crashes the view.
                    e.printStackTrace();
                }
            }
            else if (v == msgText) {
                // Only non-text messages react to clicks. Type 0 text does nothing.
                if (currentData != null && currentData.getMsgType() != 0) {
                    // A message already downloaded to an existing file plays directly. Otherwise
                    // msgText holds the content-service reference that is turned into a download
                    // URL.
                    if (!TextUtils.isEmpty(currentData.getMsgPath()) && new File(currentData.getMsgPath()).exists()) {
                        playAmr(currentData.getMsgPath());
                    }
                    else {
                        String csUrl = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
                        // The file name comes from the current time in milliseconds, so repeated
                        // downloads do not reuse a name.
                        final String fileName = RecordFileUtils.getRecordFilePath(context, String.valueOf(System.currentTimeMillis()), RECORD_EXT);
                        // Snapshot of the message being downloaded, because refreshAskMsg may
                        // reassign currentData before the download finishes.
                        final FlowerMsgSet downloadData = currentData;
                        FileDownloader fileDownloader = new FileDownloader(new FileDownloader.DownloadListener() {
                            @Override
                            public void onStart() {
                                // The play icon is removed while the progress bar is showing, and
                                // it is restored on both success and failure.
                                downloadBar.setVisibility(View.VISIBLE);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }

                            @Override
                            public void onProgress(long current, long total) {
                            }

                            @Override
                            public void onSuccess(String path) {
                                downloadBar.setVisibility(View.GONE);
                                Drawable rightDrawable = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
                                // The path is kept only while the downloaded message is still
                                // the current one.
                                if (downloadData == currentData) {
                                    currentData.setMsgPath(path);
                                    currentData.setUid(uid);
                                    cacheDao.saveData(currentData);
                                }
                                // The downloaded file is played even if the message changed
                                // meanwhile. Only the cache update depends on the snapshot.
                                playAmr(path);
                            }

                            @Override
                            public void onFail(String error) {
                                downloadBar.setVisibility(View.GONE);
                                Drawable rightDrawable = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
                                ToastUtils2.showToast(context, R.string.flower_msg_set_voice_download_err);
                            }
                        });
                        fileDownloader.download(csUrl, new File(fileName));
                    }
                }
            }
        }
    }

    /**
     * customerTheme must not be null because isEmpty is called on it. An empty string keeps the
     * previously set theme. isNeedQueryBirth starts an asynchronous user lookup that may later
     * switch to the birthday style.
     */
    public void initData(long uid, boolean isFlowerNumVisibility, boolean isFlowerMsgVisibility, boolean isNeedQueryBirth, String customerTheme) {
        this.uid = uid;
        this.isFlowerNumVisibility = isFlowerNumVisibility;
        this.isFlowerMsgVisibility = isFlowerMsgVisibility;
        if (!customerTheme.isEmpty()) {
            this.mCustomerTheme = customerTheme;
        }
        refreshView();
        if (isNeedQueryBirth) {
            initUser(uid);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(REFRESH_COUNT_ACTION);
        context.registerReceiver(receiver, filter);
        FlowerListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
        FlowerListenerHub.getInstance().removeListener(this);
        if (isPlaying) {
            // Playback is stopped only when this widget's own player reported that it started.
            AudioRecordManager.stopPlayer();
        }
    }

    /**
     * Refreshes only the count, and only when the broadcast uid matches this widget. A missing
     * extra defaults to 0 and is therefore ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_COUNT_ACTION)) {
                long curUid = intent.getLongExtra("uid", 0);
                if (curUid > 0 && curUid == uid) {
                    refreshData();
                }
            }
        }
    };

    public void refreshView() {
        // The count, message and theme are refreshed independently. The first two finish
        // asynchronously through FlowerApi callbacks.
        refreshData();
        refreshAskMsg();
        refreshBg();
    }

    /**
     * When hidden, the layout is gone and no query is made. Otherwise the cached message stored
     * under type 0 is shown at once, then the server copy replaces it if its text differs.
     */
    private void refreshAskMsg() {
        if (!isFlowerMsgVisibility) {
            flowerMsgLayout.setVisibility(View.GONE);
            return;
        }
        msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        currentData = cacheDao.getData(uid, 0);
        setMsgLayout(currentData);
        FlowerApi.getFlowerMsgSet(context, uid, new FlowerApi.MsgSetListener() {
            @Override
            public void onResult(FlowerMsgSet msgSet, DaoException exception) {
                if (exception == null) {
                    // A null server result becomes an empty message set, which setMsgLayout shows
                    // as the default text and which is also cached.
                    if (msgSet == null) {
                        msgSet = new FlowerMsgSet();
                    }

                    // Unchanged text skips the cache write and the redraw.
                    if (msgSet.equalText(currentData)) {
                        return;
                    }

                    currentData = msgSet;
                    // Type 0 matches the key used by the cache lookup getData(uid, 0), so the
                    // saved row is found on the next refresh.
                    currentData.setType(0);
                    currentData.setUid(uid);
                    cacheDao.saveData(currentData);
                    setMsgLayout(currentData);
                }
            }
        });
    }

    private void refreshBg() {
        // The named style comes from the customer theme, and the sent flag selects the normal or
        // the sent circle background.
        boolean isSuccess = FlowerApi.isFlowerSent(uid);
        if (isSuccess) {
            changeTheme(getThemeByCustomer(), true);
        }
        else {
            changeTheme(getThemeByCustomer(), false);
        }
    }

    private void refreshData() {
        // A hidden count clears the circle and skips the server query entirely.
        if (!isFlowerNumVisibility) {
            circleText.setText("");
            return;
        }
        if (receiveFlower > 0) {
            setFlower(receiveFlower);
        }
        FlowerApi.getReceiveFlowerCount(context, 0, uid, new FlowerApi.FlowerCountListener() {
            @Override
            public void onResult(int count, DaoException exception) {
                // On error the previous value stays on screen.
                if (exception == null) {
                    receiveFlower = count;
                    setFlower(receiveFlower);
                }
            }
        });
    }

    private void initUser(long userUid) {
        // The result arrives in mGetUserListener, which changes the theme only for a birthday.
        FlowerApi.getUserInfo(userUid, mGetUserListener);
    }

    /**
     * 监听用户信息回调
     */
    private FlowerApi.UserInfoListener mGetUserListener = new FlowerApi.UserInfoListener() {

        @Override
        public void result(User user) {
            if (UserHelper.isBirthdayToday(user)) {
                // Nothing in this class sets the flag back to false, so later send results keep
                // the birthday style.
                mIsBirthday = true;
                setBirthRes();
            }
        }
    };

    private void setBirthRes() {
        // Same sent and not-sent choice as refreshBg, but with the birthday style in place of the
        // customer theme.
        boolean isSuccess = FlowerApi.isFlowerSent(uid);
        if (isSuccess) {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
        }
        else {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, false);
        }
    }

    private void setFlower(int flowerNum) {
        // Zero or negative counts both display as "0".
        if (flowerNum > 0) {
            circleText.setText(String.valueOf(flowerNum));
        }
        else {
            circleText.setText("0");
        }
    }

    /**
     * A null message or one with empty text shows the default string. Type 0 shows text, type 1
     * shows a voice bubble with its duration, and any other type leaves the previous text in
     * place.
     */
    private void setMsgLayout(FlowerMsgSet msgSet) {
        flowerMsgLayout.setVisibility(View.VISIBLE);
        if (msgSet == null || TextUtils.isEmpty(msgSet.getMsgText())) {
            setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0);
            return;
        }
        switch (msgSet.getMsgType()) {
	        case 0:
	            setMsgText(msgSet.getMsgText(), false, 0);
	            break;
	        case 1:
	            setMsgText(msgSet.getMsgText(), true, msgSet.getDuration());
	            break;
        }
    }

    /**
     * The layout params are cast to FrameLayout.LayoutParams, so msgText's parent must be a
     * FrameLayout.
     */
    private void setMsgText(String text, boolean isVoice, long duration) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgText.getLayoutParams();
        if (!isVoice) {
            msgText.setText(text);
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            lp.width = LayoutParams.WRAP_CONTENT;
        }
        else {
            Drawable rightDrawable = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
            if (LanguageUtils.isArabic()) {
                // The duration is in milliseconds and is floored to whole seconds, for example
                // 65400 gives 65. In Arabic the seconds mark is placed before the number.
                msgText.setText("''" + (int) Math.floor(duration / 1000));
            }
            else {
                msgText.setText((int) Math.floor(duration / 1000) + "''");
            }
            msgText.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);

            // voice bubble widens with the duration (full width at 120 s), clamped to the min/max width
            int wrapSize = voiceMinWidth + msgPadingRight;
            // Example with min 100, max 300 and padding 20: wrapSize is 120. A duration of 60000
            // gives 120 + 200 * 60000 / 120000 = 220, and 150000 gives 370, which is clamped to
            // 300.
            int size = (int) (wrapSize + ((voiceMaxWidth - voiceMinWidth) * duration / 120000));
            if (size < wrapSize) {
                size = wrapSize;
            }

            lp.width = size > voiceMaxWidth ? voiceMaxWidth : size;
            msgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        msgText.setLayoutParams(lp);
    }

    /**
     * Missing or empty paths return silently. Otherwise each call toggles: it stops a running
     * player, or starts one whose callbacks keep isPlaying and the icon animation in step.
     */
    private void playAmr(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        if (isPlaying) {
            AudioRecordManager.stopPlayer();
        }
        else {
            AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder(context).setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {
                // The animated drawable replaces the static icon on the first callback, or when
                // the shown drawable is no longer it. Stopping resets it to frame 0 so the icon
                // looks idle.
                private void switchPlayingAnimation(boolean isShow) {
                    // The animation drawable is created lazily, on the first playback callback,
                    // and reused while it is still the drawable shown.
                    if (mAnimationRecord == null || (isShow && msgText.getCompoundDrawables()[0] != mAnimationRecord)) {
                        mAnimationRecord = (AnimationDrawable) PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(mAnimationRecord, null, null,
                                null);
                    }
                    if (isShow) {
                        mAnimationRecord.start();
                    }
                    else {
                        if (mAnimationRecord.isRunning()) {
                            mAnimationRecord.stop();
                            mAnimationRecord.selectDrawable(0);
                        }
                    }
                }

                @Override
                public void onStartPlayer(MediaPlayer mediaPlayer) {
                    super.onStartPlayer(mediaPlayer);
                    isPlaying = true;
                    switchPlayingAnimation(true);
                }

                @Override
                public void onPlayComplete() {
                    super.onStopPlayer();
                    isPlaying = false;
                    switchPlayingAnimation(false);
                }

                @Override
                public void onStopPlayer() {
                    super.onStopPlayer();
                    isPlaying = false;
                    switchPlayingAnimation(false);
                }
            }).setFilePath(filePath).build();
            AudioRecordManager.play(context, config);
        }
    }

    @Override
    public void onResult(int nResultKey, long lTargetId, String strTargetId) {
        if (nResultKey != -1 && uid == lTargetId) {
            if (mIsBirthday) {
                changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
            }
            else {
                changeTheme(getThemeByCustomer(), true);
            }
        }
    }

    /**
     * Looks up a string-array resource by style name, falling back to the normal style with an
     * error log when the name is unknown. It reads five resource ids at the themeItem positions,
     * taking the normal or the sent circle background by flag, and then applies them. Ids missing
     * from the array default to 0.
     */
    private void changeTheme(String styleName, Boolean isSendSuccessful) {
        int iconId = 0;
        int circletextId = 0;
        int flowermsgId = 0;
        int msgtextId = 0;
        int circleTextBg = 0;
        Resources res = getResources();
        int resID = res.getIdentifier(styleName, "array", context.getPackageName());
        if (resID == 0) {
            resID = res.getIdentifier(FLOWER_SEND_BUTTON_STYLE_NORMAL, "array", context.getPackageName());
            TypedArray tArray = getResources().obtainTypedArray(resID);
            String[] res_args = getResources().getStringArray(resID);
            if (res_args != null) {
                iconId = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                circletextId = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                flowermsgId = tArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgtextId = tArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
                if (!isSendSuccessful) {
                    circleTextBg = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                else {
                    circleTextBg = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                }
            }
            tArray.recycle();
            Logger.e(TAG, "theme resource is 0,set the default theme!");
        }
        else {
            TypedArray tArray = getResources().obtainTypedArray(resID);
            String[] res_args = getResources().getStringArray(resID);
            if (res_args != null) {
                iconId = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                circletextId = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                flowermsgId = tArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgtextId = tArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
                if (!isSendSuccessful) {
                    circleTextBg = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                else {
                    circleTextBg = tArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                }
            }
            tArray.recycle();
        }

        Drawable iconDrawable = PartialSkinUtils.getDrawable(context, iconId);
        circleText.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        circleText.setTextColor(PartialSkinUtils.getColor(context, circletextId));
        flowerMsgLayout.setBackgroundDrawable(PartialSkinUtils.getDrawable(context, flowermsgId));
        msgText.setTextColor(PartialSkinUtils.getColor(context, msgtextId));
        Drawable circleTextDrawable = PartialSkinUtils.getDrawable(context, circleTextBg);
        circleText.setBackgroundDrawable(circleTextDrawable);
        // The top padding is re-applied because setting a background drawable can replace the
        // view's padding.
        circleText.setPadding(0, (int) context.getResources().getDimension(R.dimen.flower_circle_num_top_pading), 0, 0);
    }

    /**
     * Returns the customer theme set by initData, or the normal style name when none was set.
     */
    public String getThemeByCustomer() {
        if (TextUtils.isEmpty(mCustomerTheme)) {
            return FLOWER_SEND_BUTTON_STYLE_NORMAL;
        }
        else {
            return mCustomerTheme;
        }
    }
}
