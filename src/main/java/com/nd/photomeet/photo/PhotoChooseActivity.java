/*
 * Lets the user pick one photo from the device gallery or take one with the camera, crops it to
 * 3:4 with UCrop, starts UploadPhotoService on the cropped file and returns its Uri as the
 * activity result. onCreate loads photo folders on an IO thread through PhotoUtil.getPhotos, and
 * getPhotosSuccess then fills the grid from the all-photos folder and builds mFolders with that
 * folder first. expandDropMenu opens a lazily inflated folder panel, and choosing a folder there
 * swaps the grid's images. A grid pick goes through onPhotoClick into mSelectedList and enables
 * the complete menu item, which leads through cropPhoto, startCropActivity and onActivityResult to
 * handleCropResult. A camera capture is written to tempFile and then joins the same crop path, and
 * a local broadcast can show an inform dialog that closes the screen.
 */
package com.nd.photomeet.photo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.constant.GlobalConstant;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.photo.adapter.FolderAdapter;
import com.nd.photomeet.photo.adapter.ImageGridAdapter;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.photo.bean.Image;
import com.nd.photomeet.photo.util.PhotoUtil;
import com.nd.photomeet.service.UploadPhotoService;
import com.nd.photomeet.ui.base.HeadActivity;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoChooseActivity extends HeadActivity implements ImageGridAdapter.PhotoClickCallBack {

    /**
     * Extra key under which handleCropResult returns the cropped image's Uri to the caller.
     */
    public static final String CROP_PHOTO_RESULT = "crop_photo_result";

    /**
     * Selection mode for ImageGridAdapter; getPhotosSuccess sets MODE_SINGLE.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * 默认的照片数量
     */
    public static final int DEFAULT_NUM = 9;
    /**
     * Request code for the capture started in showCamera and checked in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CHOOSE_PHOTO = 30;
    /**
     * Fixed file name in the cache dir for UCrop's output, so each crop overwrites the previous
     * one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * Label of the all-photos folder. It is static, stays empty until onCreate loads the string
     * resource, and is compared with folder keys and names to find the all-photos folder.
     */
    private static String sAllPhoto = "";
    private MenuItem mCompleteMenuItem;
    private GridView mGridView;
    private ImageGridAdapter mImageGridAdapter;
    private List<Image> mImageList = new ArrayList<>();
    /**
     * Absolute paths of the chosen image. cropPhoto reads index 0, so the list must be non-empty
     * when the complete action or a camera result triggers a crop.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private Uri mFinalUri;
    private ProgressDialog mProgressDialog;
    /**
     * True while the folder panel is visible; back() and a mask touch then close the panel instead
     * of finishing.
     */
    boolean mIsFolderViewShow = false;
    /**
     * Set once toggleFolderList has inflated the panel and attached its listeners.
     */
    boolean mIsFolderViewInit = false;
    private ListView mLvFolder;
    private ViewStub folderStub;
    /**
     * Folders from the last scan with the all-photos folder at index 0; null until
     * getPhotosSuccess runs.
     */
    private List<Folder> mFolders;
    private InformReceiver mInformReceiver;
    /**
     * Non-null once loading has started, so getPhotos scans at most once per instance; onDestroy
     * unsubscribes it.
     */
    private Subscription getPhotosSubscription;
    /**
     * Cleared after the first onResume so the select-photo analytics event fires only once per
     * instance.
     */
    private boolean mIsFirstEnter = true;
    AnimatorSet inAnimatorSet = new AnimatorSet();
    AnimatorSet outAnimatorSet = new AnimatorSet();
    /**
     * Camera output file, held in memory between showCamera and onActivityResult; null if the
     * camera was never opened.
     */
    private File tempFile;

    public PhotoChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Back closes an open folder panel first, and only a further back finishes the activity.
     */
    private void back() {
        if (mIsFolderViewShow) {
            toggleFolder(folderStub);
        } else {
            finish();
        }
    }

    private void cropPhoto() {
        // Throws IndexOutOfBoundsException if nothing is selected; callers reach it only after a
        // selection or a capture.
        startCropActivity(Uri.fromFile(new File(mSelectedList.get(0))));
    }

    /**
     * Scans device photos on an IO thread and passes the folder map to getPhotosSuccess on the
     * main thread, with a progress dialog shown until then. The null check on
     * getPhotosSubscription stops a second call from starting another scan and dialog.
     */
    private void getPhotos() {
        if (getPhotosSubscription == null) {
            mProgressDialog = ProgressDialog.show(this, null, getString(R.string.photomeet_loading));
            getPhotosSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Folder>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Map<String, Folder>> subscriber) {
                    Map<String, Folder> photos = PhotoUtil.getPhotos(PhotoChooseActivity.this);
                    // After onDestroy unsubscribes, the scan result is dropped instead of reaching
                    // destroyed views.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(photos);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Map<String, Folder>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Map<String, Folder> map) {
                            // Dismissing first means the dialog closes even if getPhotosSuccess
                            // throws.
                            mProgressDialog.dismiss();
                            getPhotosSuccess(map);
                        }
                    });
        }
    }

    /**
     * Fills mImageList from the folder keyed by sAllPhoto, which is left empty if there is no such
     * key. It then binds the grid adapter in single-select mode with the camera entry shown and
     * rebuilds mFolders.
     */
    private void getPhotosSuccess(Map<String, Folder> map) {
        if (map.get(sAllPhoto) != null) {
            mImageList.addAll(map.get(sAllPhoto).getImages());
        }
        mImageGridAdapter = new ImageGridAdapter(this, 3);
        mImageGridAdapter.setIsShowCamera(true);
        mImageGridAdapter.setData(mImageList);
        mImageGridAdapter.setSelectMode(MODE_SINGLE);
        mImageGridAdapter.setPhotoClickCallBack(this);
        mGridView.setAdapter(mImageGridAdapter);
        Set<String> set = map.keySet();
        mFolders = new ArrayList<>();
        // The all-photos folder is marked selected and inserted at index 0, and the others follow
        // in the map's iteration order. For example, keys Camera, All photos, Screenshots give
        // [All photos, Camera, Screenshots].
        for (String key : set) {
            if (sAllPhoto.equals(key)) {
                Folder allFolder = map.get(key);
                allFolder.setSelected(true);
                mFolders.add(0, allFolder);
            } else {
                mFolders.add(map.get(key));
            }
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // Uploads the cropped photo, forwards the crop output URI to the caller and closes the
        // picker.
        final Uri resultUri = UCrop.getOutput(result);
        // The upload service gets the cropped file's local path, while the caller gets the Uri;
        // both refer to the same cropped file.
        Intent upload = new Intent(this, UploadPhotoService.class);
        upload.putExtra(GlobalConstant.LOCAL_FILE_PATH, resultUri.getPath());
        startService(upload);
        Intent data = new Intent();
        data.putExtra(CROP_PHOTO_RESULT, resultUri);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds the panel's show and hide animations. The list slides on translationY between height
     * and 0 while the mask fades between alpha 0 and 0.7, both linear over 300 ms.
     */
    private void initFolderAnimation(View maskView) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        int screenTopHeight = EntUiUtil.getScreenTopHeight(this);
        // Slide distance is the screen top height minus two action bar heights, so 1920 and 168 px
        // give 1584 px. If actionBarSize does not resolve, the full screen top height is used.
        int height = screenTopHeight - actionBarHeight * 2;
        ObjectAnimator maskIn = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f, 0.7f);
        ObjectAnimator maskOut = ObjectAnimator.ofFloat(maskView, "alpha", 0.7f, 0.0f);
        ObjectAnimator lvIn = ObjectAnimator.ofFloat(mLvFolder, "translationY", height, 0f);
        ObjectAnimator lvOut = ObjectAnimator.ofFloat(mLvFolder, "translationY", 0f, height);
        LinearInterpolator interpolator = new LinearInterpolator();
        inAnimatorSet.play(lvIn).with(maskIn);
        inAnimatorSet.setDuration(300);
        inAnimatorSet.setInterpolator(interpolator);
        outAnimatorSet.play(lvOut).with(maskOut);
        outAnimatorSet.setDuration(300);
        outAnimatorSet.setInterpolator(interpolator);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.gv_photo_choose);
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts from inside this app arrive;
     * onDestroy unregisters it.
     */
    private void registerInformReceiver() {
        IntentFilter intentFilter = new IntentFilter("inform_status_receive_action");
        mInformReceiver = new InformReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mInformReceiver, intentFilter);
    }

    /**
     * Checking resolveActivity first avoids ActivityNotFoundException when no camera app exists.
     * EXTRA_OUTPUT makes the camera write the full image into tempFile, whose path
     * onActivityResult then crops.
     */
    private void showCamera() {
        Intent open = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (open.resolveActivity(getPackageManager()) != null) {
            tempFile = UiUtil.createFile(getApplicationContext());
            open.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(open, REQUEST_CAMERA);
        } else {
            Toast.makeText(getApplicationContext(), R.string.photomeet_not_find_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void showInformDialog() {
        // The dialog's click listener closes this screen.
        showInformDialog(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context) {
        Intent pickPhotoIntent = new Intent(context, PhotoChooseActivity.class);
        context.startActivity(pickPhotoIntent);
    }

    /**
     * Opens UCrop for a 3:4 crop from uri into mFinalUri, saved as JPEG at quality 90; the result
     * returns through onActivityResult to handleCropResult.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, mFinalUri);
        //设置宽高比例
        uCrop.withAspectRatio(3, 4);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 设置图片压缩级别
        options.setCompressionQuality(90);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Flips the panel's visibility and mIsFolderViewShow together. Callers pass folderStub, and
     * once a ViewStub is inflated it forwards setVisibility to its inflated layout.
     */
    private void toggleFolder(View maskView) {
        if (mIsFolderViewShow) {
            maskView.setVisibility(View.GONE);
            mIsFolderViewShow = false;
        } else {
            maskView.setVisibility(View.VISIBLE);
            mIsFolderViewShow = true;
        }
    }

    /**
     * The first call inflates the stub, wires the folder list and mask and builds the animations,
     * and every call then toggles the panel. The listener keeps the folders list from that first
     * call, so later calls with another list do not change what the panel shows.
     */
    private void toggleFolderList(final List<Folder> folders) {
        if (!mIsFolderViewInit) {
            folderStub = (ViewStub) findViewById(R.id.vs_photo_choose_folder);
            if (folderStub != null) {
                folderStub.inflate();
            }
            View maskView = findViewById(R.id.view_choose_photo_folder_stub);
            mLvFolder = (ListView) findViewById(R.id.lv_choose_photo_folder_stub);
            final FolderAdapter folderAdapter = new FolderAdapter(this, folders);
            mLvFolder.setAdapter(folderAdapter);
            mLvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: every folder's flag is cleared before the tapped one is
                    // marked.
                    for (Folder folder : folders) {
                        folder.setSelected(false);
                    }
                    Folder folder = folders.get(position);
                    folder.setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    mImageList.clear();
                    mImageList.addAll(folder.getImages());
                    // Only the all-photos folder, matched by name against sAllPhoto, shows the
                    // camera cell.
                    if (sAllPhoto.equals(folder.getName())) {
                        mImageGridAdapter.setIsShowCamera(true);
                    } else {
                        mImageGridAdapter.setIsShowCamera(false);
                    }
                    mImageGridAdapter.notifyDataSetChanged();
                    // Each folder switch returns the grid to the top and sets the title to the
                    // folder name.
                    mGridView.smoothScrollToPosition(0);
                    PhotoChooseActivity.this.setHeadTitle(folder.getName());
                    toggleFolder(folderStub);
                }
            });
            if (maskView != null) {
                maskView.setOnTouchListener(new View.OnTouchListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The mask consumes the touch only while the panel is open, closing it;
                        // otherwise the touch passes through.
                        boolean consume = false;
                        if (mIsFolderViewShow) {
                            toggleFolder(folderStub);
                            consume = true;
                        }
                        return consume;
                    }
                });
            }
            initFolderAnimation(maskView);
            mIsFolderViewInit = true;
        }
        toggleFolder(folderStub);
    }

    @Override
    protected void expandDropMenu() {
        toggleFolderList(mFolders);
    }

    @Override
    protected View getGuideView() {
        return null;
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.photomeet_photo_choose_menu;
    }

    @Override
    protected boolean isGuideViewShow() {
        return false;
    }

    /**
     * Home acts like back, and the complete action crops the selection; other items go to the base
     * class.
     */
    @Override
    public boolean menuItemClick(MenuItem item) {
        boolean isHandled = true;
        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            back();
        } else if (itemId == R.id.choose_photo_complete_action) {
            cropPhoto();
        } else {
            isHandled = super.menuItemClick(item);
        }
        return isHandled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // A successful capture becomes the only selection and is cropped. If tempFile is null,
            // for example because the instance was recreated, the result is ignored.
            if (REQUEST_CAMERA == requestCode) {
                if (tempFile != null) {
                    mSelectedList.clear();
                    mSelectedList.add(tempFile.getAbsolutePath());
                    cropPhoto();
                }
            } else if (requestCode == 69) {
                // result of the crop screen
                handleCropResult(data);
            }
        } else {
            // A cancelled or failed capture deletes the file prepared for it so it is not left
            // behind.
            if (REQUEST_CAMERA == requestCode) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_activity_photo_choose);
        initView();
        // Set before the scan starts, because getPhotosSuccess and the folder click compare folder
        // keys and names with it.
        sAllPhoto = getString(R.string.photomeet_all_photo);
        setHeadTitle(R.string.photomeet_all_photo);
        requireHeadTitleEllipsize();
        requireHeadTitleMaxLength();
        setHeadTitleRightDrawable(R.drawable.general_top_icon_down);
        registerInformReceiver();
        mFinalUri = Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME));

        getPhotos();
        // Shows the inform dialog at once if PhotoMeetComponent already reports the informed
        // state; later changes arrive through InformReceiver.
        if (PhotoMeetComponent.isInformed()) {
            showInformDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the pending scan callback from using torn-down views, and dismissing
        // the dialog avoids leaking its window after the activity is gone.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mInformReceiver);
        mInformReceiver = null;
        if (getPhotosSubscription != null && !getPhotosSubscription.isUnsubscribed()) {
            getPhotosSubscription.unsubscribe();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed and routed through back(), so an open folder panel closes first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onMenuCreated() {
        // Menu item 0 is taken as the complete action and starts disabled until onPhotoClick sees
        // a selection.
        mCompleteMenuItem = getMenuItem(0);
        mCompleteMenuItem.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onpause", null);
    }

    /**
     * Copies the adapter's selected paths into mSelectedList and updates the complete item. With a
     * selection it is enabled and titled with the count, so one pick gives the complete_X text
     * with 1. With no selection it is disabled and shows the plain complete title.
     */
    @Override
    public void onPhotoClick() {
        List<String> imageList = mImageGridAdapter.getSelectedPhotos();
        mSelectedList.clear();
        if (imageList != null && imageList.size() > 0) {
            mSelectedList.addAll(imageList);
            mCompleteMenuItem.setEnabled(true);
            // Locale.US keeps the count in ASCII digits whatever the device locale.
            String menuTitle = String.format(Locale.US, getString(R.string.photomeet_complete_X), imageList.size());
            mCompleteMenuItem.setTitle(menuTitle);
        } else {
            mCompleteMenuItem.setEnabled(false);
            mCompleteMenuItem.setTitle(R.string.photomeet_complete);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntMobclickAgentUtil.sentDataAnalyticsEvent(this, "onresume", null);
        if (mIsFirstEnter) {
            Map<String, String> map = new HashMap<>();
            map.put("subEventId","选择照片");
            EntMobclickAgentUtil.triggerEventValue(this, "PMC_BuriedPoint_Select_Photo", map);
            mIsFirstEnter = false;
        }
    }

    @Override
    protected void setComponent(PhotoMeetCmp cmp) {
    }

    @Override
    protected void setInterceptTouchEvent(boolean b) {

    }

    @Override
    public void takePhoto() {
        showCamera();
    }

    /**
     * Receives the broadcast filtered in registerInformReceiver and shows the inform dialog only
     * when the inform_status extra is true; a false or missing extra is ignored.
     */
    private class InformReceiver extends BroadcastReceiver {
        private InformReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra("inform_status", false)) {
                showInformDialog();
            }
        }
    }
}
