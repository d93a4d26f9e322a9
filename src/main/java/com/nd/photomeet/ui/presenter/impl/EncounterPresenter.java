/*
 * Backs the encounter screen: it pages peer images from MeetOperator, tracks which image the pager
 * shows, and sends like, report, photo-change, chat and access records, keeping per-user flags and
 * counters in preferences. Each remote call runs inside an RxJava Observable on the io scheduler
 * and delivers on the Android main thread, where most callbacks check that the view is still
 * attached before touching it. mLastPosition is the shared cursor into the view's image list that
 * lockSwipeDirection and setCurrentViewIndex move and that the paging, like, save and button
 * methods read. The image-list and like Subscriptions are kept so onViewDetach can cancel them.
 */
package com.nd.photomeet.ui.presenter.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.util.StringUtil;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.view.impl.EncounterView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EncounterPresenter extends BasePresenter<EncounterView> {
    private static final String TAG = "EncounterPresenter";
    private final MeetOperator mOperator;
    /**
     * One container reused across loads: each accepted page and each restore replaces its user
     * list rather than appending, and the same object is handed back to the view.
     */
    private final PeerImageList mPeerImageList = new PeerImageList();
    /**
     * Page-size threshold: a page with fewer users than this is taken as the last one.
     */
    private static final int LOAD_IMAGE_NUMBER_ONCE = 10;
    /**
     * Set when a page comes back empty after filtering, short, or with data status 0 or 2; while
     * true incrementLoadPeerImages does nothing. Cleared only through init or
     * setIsDataLoadFinished.
     */
    private boolean isDataLoadFinish;
    /**
     * Index in the view's image list of the image currently shown; every method that reads the
     * current item indexes with it.
     */
    private int mLastPosition;
    private boolean mGotoNextImage;
    /**
     * Non-null while a peer-image request is pending; doubles as the guard that keeps a second
     * load from starting.
     */
    private Subscription mImageListSubscription;
    private Subscription mPerformLikeActionSubscription;

    @Inject
    public EncounterPresenter(MeetOperator operator) {
        mOperator = operator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true, after showing the exit dialog, only for a DaoException whose extra error info
     * carries the code "MEETYOU/PHOTO_IS_REPORTED"; any other error returns false so the caller
     * shows its own message instead.
     */
    private boolean isInformDialogShow(Throwable throwable) {
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            if (daoException.getExtraErrorInfo() != null && daoException.getExtraErrorInfo().getCode().equals("MEETYOU/PHOTO_IS_REPORTED")) {
                getView().showInformExitDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Drops users whose dentry id is null and returns the same list instance; a null or empty list
     * is returned untouched.
     */
    private List<AnonymUser> removeEmptyItems(List<AnonymUser> items) {
        if (items == null || items.isEmpty()) {
            return items;
        } else {
            // Null-id users are gathered first and removed afterwards, so the index loop never
            // runs over a list that is shrinking.
            List<AnonymUser> emptyItems = new ArrayList<>();
            int listSize = items.size();
            for (int i = 0; i < listSize; ++i) {
                if (items.get(i).getmDentryId() == null) {
                    emptyItems.add(items.get(i));
                }
            }
            items.removeAll(emptyItems);
            return items;
        }
    }

    /**
     * Adds addNumber to the per-user counter "<uid>_view_images_total_number" off the main thread;
     * with 7 stored and addNumber 3, the stored value becomes 10. A missing key counts as 0.
     */
    public void accumulateRecordImagesNumber(Context context, int addNumber) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                int originRecord = PreferenceUtil.read(context, PhotoMeetComponent.getUserId() + "_view_images_total_number", 0);
                int newRecord = originRecord + addNumber;
                PreferenceUtil.write(context, PhotoMeetComponent.getUserId() + "_view_images_total_number", newRecord);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    /**
     * Reads the same per-user counter synchronously, giving 0 when it was never written.
     */
    public int getAccumulateRecordImageNumber(Context context) {
        return PreferenceUtil.read(context, PhotoMeetComponent.getUserId() + "_view_images_total_number", 0);
    }

    /**
     * Picks one tip at random from the "-"-separated preference text and puts it in textView on
     * the main thread if the view is still attached.
     */
    public void getAndDisplayRandomMatchSuccessTip(Context context, TextView textView) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String result = null;
                String content = PreferenceUtil.read(context, "match_success_tip_content", "");
                if (!TextUtils.isEmpty(content)) {
                    // For "a-b-c" this gives three tips and nextInt(3) picks index 0, 1 or 2; an
                    // empty middle piece such as in "a--b" can be picked and is then replaced by
                    // the default below.
                    String[] tips = content.split("-");
                    if (tips.length > 0) {
                        int index = new SecureRandom().nextInt(tips.length);
                        if (index >= tips.length) {
                            index = 0;
                        }
                        result = tips[index];
                    }
                }

                // The resource string is the fallback both when no tips are stored and when the
                // picked tip is empty.
                if (TextUtils.isEmpty(result)) {
                    result = context.getString(R.string.photomeet_match_success_tip);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            textView.setText(s);
                        }
                    }
                });
    }

    /**
     * Looks up the user through UCManager on the io thread and shows the "real_name" entry of
     * their org extra info; textView may be null, in which case only the lookup runs.
     */
    public void getAndDisplayUserName(final long uid, @Nullable final TextView textView) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext((String) UCManager.getInstance().getUserById(uid, "").getOrgExInfo().get("real_name"));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            if (textView != null) {
                                textView.setText(s);
                            }
                        }
                    }
                });
    }

    public int getCurrentViewIndex() {
        return mLastPosition;
    }

    /**
     * Stored as the text "true" or "false"; a missing key reads as "false", and any other text
     * also parses as false.
     */
    public boolean getIgnoreImageThisTime(Context context) {
        return Boolean.parseBoolean(PreferenceUtil.read(context, PhotoMeetComponent.getUserId() + "_ignore_set_image_this_time", "false"));
    }

    /**
     * Fetches the image for the dentry id; the returned value is not used, and success or error
     * both only hide the view's loading animation.
     */
    public void getImageAndDisplay(final String pDentryId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    subscriber.onNext(mOperator.getImage(pDentryId));
                } catch (DaoException e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            Log.e(TAG, e.getMessage());
                            getView().hideLoadingAnimation();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (isViewAttached()) {
                            getView().hideLoadingAnimation();
                        }
                    }
                });
    }

    /**
     * True once setImageHasSet has stored a non-empty dentry id for the current user.
     */
    public boolean hasImageSet(Context context) {
        return !TextUtils.isEmpty(PreferenceUtil.read(context, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", ""));
    }

    public void incrementLoadPeerImages() {
        // At most one page request runs at a time, and none after the end of data has been
        // reached.
        if (isDataLoadFinish || mImageListSubscription != null) {
            return;
        }
        mImageListSubscription = Observable.create(new Observable.OnSubscribe<PeerImageList>() {
            @Override
            public void call(Subscriber<? super PeerImageList> subscriber) {
                Map<String, Object> parms = new ConcurrentHashMap<>();
                // getView() is called here on the io thread, so the view must still be attached
                // when the request starts.
                parms.put("user_id", getView().getUid());

                try {
                    PeerImageList imageList = mOperator.getPeerImageList(parms);
                    // Skips delivery when onViewDetach has already unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(imageList);
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PeerImageList>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the reference on completion or error is what lets the next call
                        // to incrementLoadPeerImages start a new request.
                        mImageListSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mImageListSubscription = null;
                        if (!isInformDialogShow(e)) {
                            if (getView() != null) {
                                getView().showMessage(e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onNext(PeerImageList imageList) {
                        if (imageList != null && isViewAttached()) {
                            // Users without a dentry id are removed before any count is taken, so
                            // a page of 10 with 2 such entries counts as 8.
                            imageList.setmUsers(removeEmptyItems(imageList.getmUsers()));
                            if (imageList.getmUsers().isEmpty()) {
                                isDataLoadFinish = true;
                                // The finish message appears only when isDataLoadFinished also
                                // holds, for instance when the user is already on the last loaded
                                // image.
                                if (isDataLoadFinished()) {
                                    getView().showMessage(R.string.photomeet_image_view_finish);
                                }
                            } else if (imageList.getmDataStatus() == 2 ||
                                    imageList.getmDataStatus() == 0) {
                                //数据状态为 2 或 0 时视为加载结束
                                isDataLoadFinish = true;
                            } else {
                                // A full page of 10 or more leaves loading open; for example 7
                                // users marks the end. Only this branch passes new users to the
                                // view.
                                isDataLoadFinish = imageList.getmUsers().size() >= LOAD_IMAGE_NUMBER_ONCE ? false : true;
                                mPeerImageList.setmUsers(imageList.getmUsers());
                                getView().setImageListData(mPeerImageList);
                            }
                        }
                    }
                });
    }

    /**
     * Reports a peer image: builds InformImageData from the reporter uid, anonym uid and dentry
     * id, sends it, and shows a success or failure message if the view is attached.
     */
    public void informPeerImage(final String anonymUid, final String dentryId, final long mUserId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                InformImageData data = new InformImageData();
                data.setmFromUid(mUserId);
                data.setmAnonymUid(anonymUid);
                data.setmDentryId(dentryId);
                try {
                    String response = mOperator.informPeerImage(data, null);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showMessage(R.string.photomeet_inform_image_fail);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            getView().showMessage(R.string.photomeet_inform_image_success);
                        }
                    }
                });
    }

    /**
     * Resets the two flags only; mLastPosition and any pending request are left as they are.
     */
    public void init() {
        mGotoNextImage = false;
        isDataLoadFinish = false;
    }

    /**
     * && binds tighter than ||, so this is true when a view exists with no list and the position
     * is 0, or when loading has ended and the position is the last index of the list.
     */
    public boolean isDataLoadFinished() {
        return getView() != null && getView().getImageListData() == null
                && mLastPosition == 0 || isDataLoadFinish && mLastPosition == getView().getImageListData().size() - 1;
    }

    /**
     * Uses a global key, not a per-user one: returns true on the first call and writes "false", so
     * every later call returns false.
     */
    public boolean isFirstEnter(Context context) {
        boolean isFirstEnter = Boolean.parseBoolean(PreferenceUtil.read(context, "first_enter_app", "true"));
        if (isFirstEnter) {
            PreferenceUtil.write(context, "first_enter_app", "false");
        }
        return isFirstEnter;
    }

    public boolean isGotoNextImage() {
        return mGotoNextImage;
    }

    /**
     * Compares the new pager position with the previous one: with mLastPosition 3, position 4
     * locks ALL and position 2 locks LEFT and clears the go-to-next flag; an equal position
     * changes no lock. The position is then recorded either way.
     */
    public void lockSwipeDirection(int position) {
        if (position > mLastPosition) {
            getView().setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection.ALL);
        } else if (position < mLastPosition) {
            setGotoNextImage(false);
            getView().setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection.LEFT);
        }
        mLastPosition = position;
    }

    /**
     * True when more pages may exist and the user is on the last loaded image; with 10 items that
     * is position 9. Requires the view to hold a list.
     */
    public boolean needReloadData() {
        return !isDataLoadFinish && mLastPosition == getView().getImageListData().size() - 1;
    }

    /**
     * Tells the server the current user's photo changed to newImageDentryId; the result and any
     * error are ignored.
     */
    public void notifyChangeImage(final String newImageDentryId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Object o = mOperator.changePhoto(PhotoMeetComponent.getUserId(), newImageDentryId);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(o);
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancelling here stops results arriving after detach, and nulling the fields lets a later
        // attach start requests again.
        if (mImageListSubscription != null && !mImageListSubscription.isUnsubscribed()) {
            mImageListSubscription.unsubscribe();
            mImageListSubscription = null;
        }
        if (mPerformLikeActionSubscription != null && !mPerformLikeActionSubscription.isUnsubscribed()) {
            mPerformLikeActionSubscription.unsubscribe();
            mPerformLikeActionSubscription = null;
        }
    }

    /**
     * The dentry id and the anonym id are captured before going async, so the like and a match
     * both refer to the image that was tapped.
     */
    public void performLikeAction() {
        // The position is captured as well, so the callback marks the same item liked even if the
        // user swipes while the request runs.
        final int position = mLastPosition;
        final String dentryId = getView().getImageListData().get(position).getmDentryId();
        final String anonymId = getView().getImageListData().get(position).getMid();
        Observable observable = Observable.create(new Observable.OnSubscribe<LikeActionResult>() {
            @Override
            public void call(Subscriber<? super LikeActionResult> subscriber) {
                FromUserInfo info = new FromUserInfo();
                // The current user goes in the request body and the tapped image's anonym id in
                // the parameters.
                info.setmFromUid(PhotoMeetComponent.getUserId());
                Map<String, Object> parms = new ConcurrentHashMap<>();
                parms.put("anonym_id", anonymId);
                try {
                    LikeActionResult result = mOperator.performLikeAction(info, parms);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });

        // Kept so onViewDetach can cancel the request.
        mPerformLikeActionSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeActionResult>() {
                    @Override
                    public void onCompleted() {
                        mPerformLikeActionSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPerformLikeActionSubscription = null;
                        if (isViewAttached()) {
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(LikeActionResult likeActionResult) {
                        if (isViewAttached()) {
                            // Marks the tapped item liked locally. Status 1 means a match and
                            // opens the match view; anything else advances to the next image.
                            getView().getImageListData().get(position).setLike(1);
                            getView().animateLikeAction();
                            if (likeActionResult != null && likeActionResult.getmStatus() == 1) {
                                getView().matchSuccess(dentryId, likeActionResult.getmToUserId());
                            } else {
                                getView().goToNextImage();
                            }
                        }
                    }
                });
    }

    /**
     * Records that myId started a chat with destinationId; the result and any error are ignored.
     */
    public void recordChatAction(final long myId, final long destinationId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Object o = mOperator.chatToWho(myId, destinationId);
                    subscriber.onNext(o);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Uploads an access record for uid; the response and any error are ignored.
     */
    public void recordUserAccessAction(final long uid) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, Object> parms = new ConcurrentHashMap<>();
                parms.put("user_id", uid);
                try {
                    String response = mOperator.uploadUserAccessAction(parms);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    /**
     * Reads the last viewed user stored under the view's uid and, if it parses, shows it as a
     * one-item list with the go-to-next flag set; an empty key or a null parse leaves everything
     * unchanged.
     */
    public void restoreLastViewInfo(Context context) {
        String json = PreferenceUtil.read(context, getView().getUid() + "_last_view_image", "");
        if (!TextUtils.isEmpty(json)) {
            AnonymUser user = StringUtil.json2Obj(json, AnonymUser.class);
            if (user != null) {
                List<AnonymUser> list = new ArrayList<>();
                list.add(user);
                setGotoNextImage(true);
                mPeerImageList.setmUsers(list);
                getView().setImageListData(mPeerImageList);
            }
        }
    }

    /**
     * Stores the item at mLastPosition as JSON under the current user's "_last_view_image" key;
     * does nothing when the view has no list.
     */
    public void saveLastViewInfo(Context context) {
        if (getView().getImageListData() != null) {
            AnonymUser user = getView().getImageListData().get(mLastPosition);
            String json = StringUtil.obj2Json(user);
            PreferenceUtil.write(context, PhotoMeetComponent.getUserId() + "_last_view_image", json);
        }
    }

    /**
     * Sets the cursor directly, without the swipe-lock handling that lockSwipeDirection applies.
     */
    public void setCurrentViewIndex(int pLastPosition) {
        mLastPosition = pLastPosition;
    }

    public void setGotoNextImage(boolean pGotoNextImage) {
        mGotoNextImage = pGotoNextImage;
    }

    /**
     * Written as text so getIgnoreImageThisTime can read it back with Boolean.parseBoolean.
     */
    public void setIgnoreImageThisTime(Context context, boolean ignore) {
        PreferenceUtil.write(context, PhotoMeetComponent.getUserId() + "_ignore_set_image_this_time", String.valueOf(ignore));
    }

    /**
     * Storing a non-empty id here makes hasImageSet return true for this user.
     */
    public void setImageHasSet(Context context, String dentryId) {
        PreferenceUtil.write(context, PhotoMeetComponent.getUserId() + "_login_user_dentry_id", dentryId);
    }

    public void setIsDataLoadFinished(boolean value) {
        isDataLoadFinish = value;
    }

    /**
     * Passes true when the current item is already liked (like equals 1); the size check skips the
     * call when mLastPosition is beyond the list.
     */
    public void toggleLikeButton() {
        if (getView().getImageListData().size() > mLastPosition) {
            boolean isLike = getView().getImageListData().get(mLastPosition).getLike() == 1;
            getView().disableLikeButton(isLike);
        }
    }
}
