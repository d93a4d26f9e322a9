/*
 * Shows one matched user's page: a rounded portrait downloaded by dentry id, a line of text with
 * that user's name, join year and node name, and two buttons that log an analytics event and then
 * hand off to the hosting WeMeetActivity. newInstance packs a page index and the UserInfo into the
 * arguments, onCreate reads the UserInfo back, and onCreateView builds the view and starts both
 * the image load and the user lookup. The image listener switches an animated loading indicator on
 * and off through showLoading and hideLoading. The lookup runs through RxJava on an io thread, and
 * onDestroy unsubscribes it if it is still running.
 */
package com.nd.photomeet.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.base.BaseFragment;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeMeetPageFragment extends BaseFragment {

    /**
     * Argument keys used by newInstance to pass data into the fragment.
     */
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_DATA = "data";

    /**
     * The matched user read from the arguments; when it is null, both the portrait load and the
     * info lookup are skipped.
     */
    private UserInfo mUserInfo;

    // Rx
    private Subscription getUserSubscription;

    /**
     * Kept as a field because the image callbacks reach it after onCreateView returns; it is null
     * until the view is created.
     */
    private ImageView loadingImage;

    public WeMeetPageFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * userData travels as a Parcelable in the arguments bundle, so it survives recreation of the
     * fragment.
     */
    public static Fragment newInstance(int page, UserInfo userData) {
        WeMeetPageFragment fragment = new WeMeetPageFragment();
        Bundle args = new Bundle();

        args.putInt(EXTRA_PAGE, page);
        args.putParcelable(EXTRA_DATA, userData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance; without arguments, getArguments() is
        // null and this line throws.
        mUserInfo = getArguments().getParcelable(EXTRA_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.photomeet_fragment_we_meet, container, false);
        RoundedImageView pictureView = (RoundedImageView) view.findViewById(R.id.iv_we_meet_picture);
        TextView infoView = (TextView) view.findViewById(R.id.tv_we_meet_info);
        loadingImage = (ImageView) view.findViewById(R.id.iv_we_meet_loading);

        // 查看个人信息，跳转到个人空间
        View homepageView = view.findViewById(R.id.tv_we_meet_homepage);
        homepageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Logs the query event with a one-entry parameter map, then delegates to the
                // activity; the cast requires the host to be a WeMeetActivity.
                Map<String, String> pMap = new ConcurrentHashMap<>();
                pMap.put("subEventId", "查询个人遇见信息");
                EntMobclickAgentUtil.triggerEventValue(getContext(), "PMC_BuriedPoint_Query_Info", pMap);

                ((WeMeetActivity) getActivity()).gotoHomePage();
            }
        });

        // 进入聊天界面
        View sayhiView = view.findViewById(R.id.tv_we_meet_say_hi);
        sayhiView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same pattern as the homepage button: log the chat event, then let WeMeetActivity
                // open the chat.
                Map<String, String> pMap = new ConcurrentHashMap<>();
                pMap.put("subEventId", "点击给配对打招呼，进入聊天界面");
                EntMobclickAgentUtil.triggerEventValue(getContext(), "PMC_BuriedPoint_Enter_Chat", pMap);

                ((WeMeetActivity) getActivity()).syaHi();
            }
        });
        // Without user info, the picture and text keep their layout defaults and no lookup is
        // started.
        if (mUserInfo != null) {
            // The image URL comes from CsManager for the user's dentry id. The loading indicator
            // is shown on start and hidden on failure, completion or cancellation, and progress is
            // ignored.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(mUserInfo.getmDentryId()), pictureView, ImageLoaderUtil.WE_MEET_PORTRAIT_OPTIONS, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    showLoading();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    hideLoading();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    hideLoading();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    hideLoading();
                }

                @Override
                public void onLoadingProgress(long current, long total) {
                }
            });

            // 配对人信息
            getUserInfo(mUserInfo, infoView);
        }

        return view;
    }

    private void showLoading() {
        // Acts only if the view exists, the indicator is currently GONE, so a running animation is
        // not restarted, and the fragment is attached. The view change is posted through
        // EntMainThreadUtil.runOnUiThread.
        if (loadingImage != null && View.GONE == loadingImage.getVisibility() && getActivity() != null) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    loadingImage.setVisibility(View.VISIBLE);
                    // The indicator's background must be an AnimationDrawable, or this cast
                    // throws.
                    AnimationDrawable background = (AnimationDrawable) loadingImage.getBackground();
                    background.start();
                }
            });
        }
    }

    private void hideLoading() {
        // Mirror of showLoading: acts only while the indicator is VISIBLE and the fragment is
        // attached.
        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE && getActivity() != null) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The animation is stopped before the view is hidden.
                    AnimationDrawable background = (AnimationDrawable) loadingImage.getBackground();
                    background.stop();
                    loadingImage.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing prevents the lookup result from reaching the text view after the fragment
        // is destroyed. The null check covers lookups that already finished, because their
        // callbacks clear the field.
        if (getUserSubscription != null && !getUserSubscription.isUnsubscribed()) {
            getUserSubscription.unsubscribe();
        }
    }

    @Override
    protected void setComponent(PhotoMeetCmp cmp) {
    }

    private void getUserInfo(final UserInfo pUserInfo, final TextView mTextView) {

        // The user is looked up by uid with an empty second argument; the call runs on
        // Schedulers.io() and results are delivered on the Android main thread.
        getUserSubscription = Observable.create(new Observable.OnSubscribe<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super User> subscriber) {
                User user;
                try {
                    user = UCManager.getInstance().getUserById(pUserInfo.getmUid(), "");
                    // Skips emitting once onDestroy has unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    }
                } catch (DaoException pE) {
                    // Only DaoException is caught here; it is logged and forwarded to onError.
                    Logger.e("WeMeetPageFragment", pE.getMessage());
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(pE);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Clearing the field on completion or error means onDestroy finds nothing left to
                // unsubscribe.
                getUserSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                getUserSubscription = null;
            }

            @Override
            public void onNext(User user) {
                // A null user, or a user without org extension info, leaves the text unchanged.
                if (user == null) {
                    return;
                }
                Map<String, Object> extInfo = user.getOrgExInfo();

                if (extInfo == null) {
                    return;
                }
                String joinDate = "";
                if (extInfo.containsKey("joindate")) {
                    joinDate = String.valueOf(extInfo.get("joindate"));
                }

                // Example: real_name "A", joindate "2015-07-01" and node_name "B" produce "A
                // 2015级  B".
                StringBuilder textBuilder = new StringBuilder();
                if (extInfo.containsKey("real_name")) {
                    textBuilder.append(extInfo.get("real_name"));
                    textBuilder.append("  ");
                }

                if (!TextUtils.isEmpty(joinDate)) {
                    // Splitting on '-' keeps the part before the first dash, so "2015-07-01" gives
                    // "2015". A value without a dash is kept whole.
                    textBuilder.append(String.valueOf(extInfo.get("joindate")).split("-")[0]);
                    textBuilder.append("级  ");
                }

                // The text is set only when node_name is present; otherwise the name and year that
                // were built are never shown.
                if (extInfo.containsKey("node_name")) {
                    textBuilder.append(extInfo.get("node_name"));
                    mTextView.setText(textBuilder.toString());
                }
            }
        });
    }
}
