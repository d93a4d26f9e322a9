/*
 * Shows one emotion image together with its package's cover, name and download state, and lets the
 * user buy or download the package or open a more-options popup. The screen is launched with a
 * package id and a code id, either given directly or parsed from a bracketed tag, and it finishes
 * at once if either one is missing. The show image loads right away, while package data handed to
 * onPackageSelected is stored and then drives refreshState. Download progress reaches the screen
 * through an EventBus receiver that is registered in onPostCreate and removed in onDestroy, and
 * the download status is read again on every resume.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.module_emotionmall.emotionpackage.EmotionDownloadStatus;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.contract.PackageDownloadView;
import com.nd.module_emotionmall.ui.presenter.PackageDetailPresenter;
import com.nd.module_emotionmall.ui.widget.BottomPopupOption;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.ui.widget.loading.NdLoading;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情展示页面
 */
public class EmotionShowActivity extends CommonBaseCompatActivity implements PackageDownloadView.PackageDownloadPresenter {

    /**
     * Intent extra key for the package id; onCreate finishes the screen when this extra is empty.
     */
    public static String EXTRA_PACKAGE_ID = "package_id";

    /**
     * Intent extra key for the emotion code; startFromTag stores the whole tag here, and
     * loadShowImage turns it into the image URI.
     */
    public static String EXTRA_CODE_ID = "code_id";

    private ImageView coverImage;
    String codeId;
    private TextView nameText;
    /**
     * Package shown on screen; in this class it is set only by onPackageSelected, and refreshState
     * does nothing while it is null.
     */
    Package pkg;
    /**
     * Created lazily in loadShowImage and released in onDestroy if it exists.
     */
    PackageDownloadView presenter;
    BottomPopupOption optionPopup;
    private Toolbar toolbar;
    /**
     * Both dialogs are built on first use and then reused; later calls only show them again when
     * they are not already showing.
     */
    private MaterialDialog vipDialog = null;
    private MaterialDialog loadingDialog = null;
    String packageId;

    private View infoLayout;

    private ImageView showImage;

    private View progressLayout;


    /**
     * 请求展示图加载监听
     */
    ImageLoader2.ImageLoadListener imageLoadListener = new EmotionShowImageListener(this);
    NdLoading loadingView;
    private IOSDialog failDialog;
    private ProgressBar progressBar;

    /**
     * Holds the value of CacheKeyHelper.getCurrentUid() taken in onCreate, and refreshState passes
     * it to getDownloadStatus.
     */
    private long openTime;
    /**
     * True between onPause and the next onResume; onCreate also resets it to false.
     */
    boolean paused = false;

    public EmotionShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen for a known package id and code id; both must be non-empty, or onCreate
     * finishes the new activity straight away.
     */
    public static void start(Activity activity, String packageId, String mServerId) {
        Intent intent = new Intent(activity, EmotionShowActivity.class);
        intent.putExtra(EXTRA_PACKAGE_ID, packageId);
        intent.putExtra(EXTRA_CODE_ID, mServerId);
        activity.startActivity(intent);
    }

    public static void startFromTag(Context context, String tag) {
        Intent intent = new Intent(context, EmotionShowActivity.class);
        String packageId = "";
        // Finds the first [word:word] group anywhere in the tag and takes the text before the
        // colon as the package id, so "hi [pk01:smile]" gives "pk01"; the whole tag, not only the
        // second group, becomes the code id.
        Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher matcher = pattern.matcher(tag);
        if (matcher.find()) {
            packageId = matcher.group(1);
        }
        // No match, or an empty first group such as "[:smile]", leaves the id empty, so only a
        // warning is logged and no activity starts.
        if (TextUtils.isEmpty(packageId)) {
            Log.w("emotionMall", " param is error");
        } else {
            intent.putExtra(EXTRA_PACKAGE_ID, packageId);
            intent.putExtra(EXTRA_CODE_ID, tag);
            context.startActivity(intent);
        }
    }

    final void requestBuy(Package pkg) {
        // Buying goes through CollectConfig.execute, which is handed a ShowDownloadStartListener
        // bound to this activity and the given package.
        CollectConfig.execute(this, new ShowDownloadStartListener(this, pkg));
    }

    private void loadShowImage() {
        // The code id is turned into an image URI by EmotionErrorFormatter.getSmileyUri and loaded
        // into showImage, with imageLoadListener receiving the load callbacks.
        String serverId = EmotionErrorFormatter.getSmileyUri(this, codeId);
        ImageLoader2.display(showImage, serverId, imageLoadListener);

        // The presenter is created only once and is then given the package id through setTitle;
        // onCreate calls this only after initViews, so the views already exist.
        if (presenter == null) {
            presenter = new PackageDetailPresenter(this);
        }

        presenter.setTitle(packageId);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar; the toolbar title is hidden, so the package name appears only in the info
        // layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        infoLayout = findViewById(R.id.rl_info);
        showImage = (ImageView) findViewById(R.id.im_emotion_show);
        loadingView = (NdLoading) findViewById(R.id.pro_loading);
        coverImage = (ImageView) findViewById(R.id.im_emotion_cover);
        nameText = (TextView) findViewById(R.id.tv_name);
        progressLayout = findViewById(R.id.rl_pro);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Taps on the package info go to ShowDetailClickListener and taps on the state view go to
        // ShowBuyClickListener; multiStateView must be assigned here before refreshState or
        // resetProgress can run.
        infoLayout.setOnClickListener(new ShowDetailClickListener(this));
        multiStateView = (EmotionMultiStateView) findViewById(R.id.multi_state_view);
        multiStateView.setOnClickListener(new ShowBuyClickListener(this));
    }

    private EmotionMultiStateView multiStateView;

    final void refreshState() {
        // Without a package id or a loaded Package there is nothing to show, so calls from
        // onResume that happen before onPackageSelected do nothing.
        if (TextUtils.isEmpty(packageId) || pkg == null) {
            return;
        }

        // The status is read fresh each time from EmotionPackageInstaller using the package id,
        // openTime and the file manager's sub directory, then pushed into the state view together
        // with the package.
        EmotionDownloadStatus state = EmotionPackageInstaller.getDownloadStatus(this, packageId, openTime, EmotionFileManager.getInstance().getSubDir());
        multiStateView.setPackage(pkg);
        multiStateView.setStatus(state);
    }

    final void resetProgress() {
        multiStateView.setProgress(0);
    }

    private View.OnClickListener moreClickListener = new ShowPopupClickListener(this);

    private void showMoreMenu() {
        // The popup is created once with moreClickListener, but its items are rebuilt from codeId
        // on every opening before it is shown at the bottom centre of the main layout.
        if (optionPopup == null) {
            optionPopup = new BottomPopupOption(this, moreClickListener);
        }

        optionPopup.buildMenuItems(this, codeId);
        optionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        optionPopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        openTime = CacheKeyHelper.getCurrentUid();
        if (getIntent() != null) {
            packageId = getIntent().getStringExtra(EXTRA_PACKAGE_ID);
            codeId = getIntent().getStringExtra(EXTRA_CODE_ID);
        }

        // Both extras are required; if either is missing, the reason is logged and the activity
        // finishes without inflating its layout, so initViews and loadShowImage never run and the
        // view fields stay null.
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(codeId)) {
            if (TextUtils.isEmpty(packageId)) {
                Log.i("EmotionShowActivity", "pkgid is NULL, activity finish !!");
            } else if (TextUtils.isEmpty(codeId)) {
                Log.i("EmotionShowActivity", "mCodeId is NULL, activity finish !!");
            }
            finish();
        } else {
            setContentView(R.layout.emotionmall_activity_show);
            initViews();
            loadShowImage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more menu is inflated only when the IM component is present, and true is returned
        // either way.
        Object imComponent = AppFactory.instance().getComponent("com.nd.social.im");
        if (imComponent != null) {
            getMenuInflater().inflate(R.menu.menu_emotion_show, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onPostCreate; the presenter can be null here when
        // onCreate finished early.
        unregisterDownloadReceiver();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home goes back and still falls through to the superclass call, while only the more item
        // is reported as handled here.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_more) {
            showMoreMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void registerDownloadReceiver() {
        // downloadReceiver gets the start, downloading, cancel, pre-complete and completed
        // download actions from the EventBus.
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING", "download.ACTION_CANCEL",
                "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    private EventReceiver downloadReceiver = new ShowDownloadEventReceiver(this);

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The receiver is registered on each creation and removed in onDestroy.
        registerDownloadReceiver();
    }

    @Override
    public void showToastRes(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showFailDialog(Context context, String pkgId) {
        // The fail dialog is built once on the given context, with a confirm button that runs
        // ShowDismissDialogListener, and later calls only re-show it.
        if (failDialog == null) {
            failDialog = new IOSDialog.Builder(context).setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new ShowDismissDialogListener(this)).create();
        }

        if (failDialog != null && !failDialog.isShowing()) {
            failDialog.show();
        }
    }

    @Override
    public void onPackageSelected(Package pkg) {
        // A null package is ignored, which leaves the previous package and the progress layout as
        // they were.
        if (pkg != null) {
            this.pkg = pkg;
            // The cover URL fills its placeholders with the package id and the word cover, so
            // package id p1 gives the base URL plus /packages/p1/files/cover?platform=ANDROID; the
            // id comes from the intent, not from pkg.
            ImageLoader2.display(coverImage,
                    EmotionMallConfig.INSTANCE.getBaseUrl() + "/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", packageId).replaceAll(
                            "_file_", "cover"));
            nameText.setText(pkg.getPkgName());
            // Once data has arrived, the progress layout is hidden and the download state is
            // refreshed, now that pkg is set.
            progressLayout.setVisibility(View.GONE);
            refreshState();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 此方法与方法onPostCreate相对，移除EventBus事件
     */
    public void unregisterDownloadReceiver() {
        EventBus.unregisterReceiver(downloadReceiver);
    }

    public void showVipDialog() {
        if (vipDialog == null) {
            // The VIP dialog can be cancelled by the user, and its positive button runs
            // ShowVipDialogCallback.
            vipDialog = new MaterialDialog.Builder(this).cancelable(true).title(getString(R.string.emotionmall_hint)).content(
                    getString(R.string.emotionmall_tips_govippage)).positiveText(getString(R.string.emotionmall_be_vip)).negativeText(
                    getString(R.string.confirm)).onPositive(new ShowVipDialogCallback(this)).build();
        }

        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(
                    getString(R.string.emotionmall_loading)).build();
        }

        // The loading dialog cannot be cancelled by the user and is not shown once the activity is
        // finishing; hideLoading dismisses it only while it is showing.
        if (!loadingDialog.isShowing() && !this.isFinishing()) {
            loadingDialog.show();

        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_more);
        // the menu is only inflated when the IM component is present
        if (menuItem != null) {
            menuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download status may change while the screen is away, so it is read again on every
        // resume.
        paused = false;
        refreshState();
    }
}
