/*
 * Detail screen for one package, driven by a presenter and by download events. onCreate takes the
 * package id, and the Package when one was sent, from the intent. It builds the grid with a header
 * holding the state button, registers for download events and asks the presenter for data. The
 * presenter answers through the PackageDetailPresenter callbacks, which fill the header and the
 * grid. refreshState recomputes the state button and the delete menu item from the installer's
 * record; it runs on load, resume, stop and delete.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.adapter.EmotionItemAdapter;
import com.nd.module_emotionmall.ui.contract.PackageDetailView;
import com.nd.module_emotionmall.ui.presenter.EmotionPackagePresenter;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.ui.widget.loading.NdLoading;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A package: its cover, name, author, intro and state button (buy, download, progress, installed),
 * and its emotions in a grid; a long press shows an emotion large while the finger stays. The
 * menu deletes an installed package; a failed load offers a retry.
 */
public class EmotionDetailActivity extends CommonBaseCompatActivity implements PackageDetailView.PackageDetailPresenter {
    /**
     * The id is required and the Package is optional; without an id the screen closes at once.
     */
    public static final String EXTRA_PACKAGE_ID = "package_id";
    public static final String EXTRA_PACKAGE = "package";

    String packageId;
    Package packageInfo;
    /**
     * Set in onPause and cleared in onResume, so it is true while the screen is not in front.
     */
    boolean paused;
    Context hostContext;
    RecyclerView recyclerView;
    EmotionItemAdapter adapter;
    GestureDetector gestureDetector;
    /**
     * Both start at -1, which no adapter position has, meaning no cell yet.
     */
    int pendingPosition = -1;
    int lastPosition = -1;
    /**
     * Guards showPopup so a second long press cannot stack a second preview; dismissPopup clears
     * it.
     */
    boolean popupShowing;
    NdLoading previewLoading;

    private PackageDetailView presenter;
    /**
     * Backs the adapter directly; it is refilled in place and the adapter notified, never
     * replaced.
     */
    private final ArrayList<String> emotions = new ArrayList<String>();
    private View header;
    private EmotionMultiStateView stateView;
    private View errorView;
    private PopupWindow popup;
    private IOSDialog stopDialog;
    private IOSDialog failDialog;
    private MaterialDialog vipDialog;
    /**
     * One receiver instance, so onDestroy unregisters the same object that onCreate registered.
     */
    private final EventReceiver downloadReceiver = new DownloadEventReceiver(this);

    public static void start(Activity activity, String packageId, Package pkg) {
        activity.startActivity(intent(activity, packageId, pkg));
    }

    public static void startForResult(Activity activity, String packageId, Package pkg, int requestCode) {
        activity.startActivityForResult(intent(activity, packageId, pkg), requestCode);
    }

    /** From a link's code: a package id, or an emotion code "[package:emotion]". */
    public static void startFromLink(Context context, String code) {
        // Same pattern as EmotionPatterns.PATTERN. find() searches anywhere in the text:
        // "[abc:x1]" gives "abc"; "abc" has no match and is used whole; "[:x1]" gives an empty id,
        // so nothing starts.
        Matcher matcher = Pattern.compile("\\[(\\w*):(\\w*)\\]").matcher(code);
        String packageId = matcher.find() ? matcher.group(1) : code;
        if (!TextUtils.isEmpty(packageId)) {
            context.startActivity(intent(context, packageId, null));
        }
    }

    private static Intent intent(Context context, String packageId, Package pkg) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        intent.putExtra(EXTRA_PACKAGE_ID, packageId);
        // When the Package is absent, the header stays empty until the presenter returns one.
        if (pkg != null) {
            intent.putExtra(EXTRA_PACKAGE, pkg);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        packageId = getIntent().getStringExtra(EXTRA_PACKAGE_ID);
        packageInfo = getIntent().getParcelableExtra(EXTRA_PACKAGE);
        // No id means nothing to load. Returning here, before the receiver is registered or the
        // presenter created, leaves presenter null, which onDestroy checks.
        if (TextUtils.isEmpty(packageId)) {
            finish();
            return;
        }
        setContentView(R.layout.emotionmall_activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        errorView = findViewById(R.id.rl_networi_error);
        findViewById(R.id.btn_retry).setOnClickListener(new DetailActionClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new EmotionItemAdapter(this, emotions);
        // Inflated with the RecyclerView as parent but not attached, so its layout params fit the
        // list; the adapter places it as its header.
        header = LayoutInflater.from(this).inflate(R.layout.emotionmall_layout_detail_header, recyclerView, false);
        stateView = (EmotionMultiStateView) header.findViewById(R.id.multi_state_view);
        stateView.setOnClickListener(new DetailBuyClickListener(this));
        adapter.setHeaderView(header);
        adapter.setOnItemClickListener(new DetailItemClickListener(this));
        recyclerView.setAdapter(adapter);
        gestureDetector = new GestureDetector(this, new DetailLongPressListener(this));
        recyclerView.addOnItemTouchListener(new DetailTouchListener(this));
        recyclerView.addOnScrollListener(new DetailScrollListener(this));
        // Registered before loading starts, so download events that arrive while data loads are
        // not missed.
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
        presenter = new EmotionPackagePresenter(this);
        // Fills the header at once from the intent's Package, if any, before the presenter's
        // answer arrives.
        showPackage();
        loadPackageData();
    }

    /** Loads the package (with the owner check) and its emotions again. */
    final void loadPackageData() {
        // Hides the error view first so a retry shows the list again; onLoadFailed shows it again
        // if the new load also fails.
        errorView.setVisibility(View.GONE);
        presenter.showError(packageId);
        presenter.showMessage(packageId);
    }

    private void showPackage() {
        // Nothing to show until a Package comes from the intent or from onPackageLoaded.
        if (packageInfo == null) {
            return;
        }
        ((TextView) header.findViewById(R.id.tv_package_name)).setText(packageInfo.getPkgName());
        ((TextView) header.findViewById(R.id.tv_designer)).setText(packageInfo.getAuthor());
        ((TextView) header.findViewById(R.id.tv_package_intro)).setText(packageInfo.getIntro());
        ImageLoader2.display((ImageView) header.findViewById(R.id.im_emotion_cover),
                EmotionMallApi.getPackageFileUrl(packageInfo, PackageFileType.COVER));
        refreshState();
    }

    /** The state button: price or download, progress (a tap offers to stop it), installing, installed. */
    final void refreshState() {
        if (packageInfo != null) {
            // The record is keyed by package id, the signed-in user and the current environment
            // directory.
            EmotionDownloadStatus status = EmotionPackageInstaller.getDownloadStatus(this, packageId,
                    CacheKeyHelper.getCurrentUid(), EmotionFileManager.getInstance().getSubDir());
            stateView.setPackage(packageInfo);
            stateView.setStatus(status);
            // State 2 is treated as downloading: the round progress bar shows and a tap goes to
            // DetailOpenClickListener instead of the buy listener. In any other state the bar is
            // hidden.
            boolean downloading = status != null && status.getState() == 2;
            stateView.findViewById(R.id.progressbar_round).setVisibility(downloading ? View.VISIBLE : View.GONE);
            stateView.setOnClickListener(downloading ? new DetailOpenClickListener(this) : new DetailBuyClickListener(this));
            if (downloading) {
                stateView.setEnabled(true);
            }
        }
        // Runs even without a package, so onPrepareOptionsMenu rechecks whether the delete item is
        // shown.
        invalidateOptionsMenu();
    }

    final void checkDownloadAvailable() {
        CollectConfig.execute(this, new DetailDownloadStartListener(this));
    }

    final void onDownloadStart() {
        refreshState();
    }

    /** Uninstalls the package for the signed-in user. */
    final void onPackageDeleted() {
        // The installed directory is parsed back into a PackageWrap, and its id and path are set
        // before refreshPackage. When parsing gives null, only the screen refresh runs.
        String dir = EmotionFileManager.getInstance().getInstalledFile(packageId);
        PackageWrap installed = EmotionPackageInstaller.parsePackage(dir);
        if (installed != null) {
            installed.setPkgId(packageId);
            installed.setPath(dir);
            EmotionPackageInstaller.refreshPackage(this, installed, CacheKeyHelper.getCurrentUid());
        }
        refreshState();
    }

    /** Shows the emotion large over its cell. */
    final void showPopup(View target, String code, int position) {
        // Returns when there is no anchor or a preview is already open, so repeated long-press
        // events do not open another window.
        if (target == null || popupShowing) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.emotionmall_popup_preview, null);
        previewLoading = (NdLoading) content.findViewById(R.id.pro_loading);
        ImageView image = (ImageView) content.findViewById(R.id.iv_preivew);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new DetailPopupDismissListener(this));
        // The drop-down origin is the cell's bottom edge, so a y offset of minus twice the cell
        // height puts the popup's top one cell height above the cell. For a 120 px cell, that is
        // 120 px above its top.
        popup.showAsDropDown(target, 0, -2 * target.getHeight(), Gravity.CENTER);
        popupShowing = true;
        ImageLoader2.display(image, EmotionErrorFormatter.getSmileyUri(this, code), new DetailImageLoadListener(this));
    }

    final void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when no window was showing, so a popup the platform already closed does not
        // block the next preview.
        popupShowing = false;
    }

    /** Asks whether to stop the running download. */
    final void showStopDownDialog(Context context) {
        // Builds a new dialog on each call; dismissStopDialog closes only the latest one, the one
        // kept in stopDialog.
        stopDialog = new IOSDialog.Builder(context).setTitle(R.string.emotionmall_stop_download)
                .setPositiveButton(R.string.emotionmall_confirm, new StopDownloadListener())
                .setNegativeButton(R.string.emotionmall_cancel, new DetailDialogCancelListener(this)).create();
        stopDialog.show();
    }

    final void dismissStopDialog() {
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
    }

    final void showDownloadFailDialog(Context context, String errorCode) {
        // Built once and reused, so the given context matters only on the first build; the showing
        // check keeps repeated failures from stacking dialogs.
        if (failDialog == null) {
            failDialog = new IOSDialog.Builder(context).setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new DetailDialogDismissListener(this)).create();
        }
        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    final void showVipDialog() {
        if (vipDialog == null) {
            // Built once; back or an outside tap cancels it, and the positive button runs
            // VipDialogCallback.
            vipDialog = new MaterialDialog.Builder(this).cancelable(true).title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage)).positiveText(getString(R.string.emotionmall_be_vip))
                    .negativeText(getString(R.string.confirm)).onPositive(new VipDialogCallback(this)).build();
        }
        if (!vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    /** The stop dialog's confirm: the download is cancelled. */
    private final class StopDownloadListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // Cancels by package id, then rebuilds the button from the installer's record.
            EmotionPackageInstaller.cancelDownload(packageId);
            dialog.dismiss();
            refreshState();
        }
    }

    @Override
    public void onPackageLoaded(Package sp) {
        // A null answer keeps whatever the intent supplied.
        if (sp != null) {
            packageInfo = sp;
            showPackage();
        }
    }

    @Override
    public void onPackageItemsLoaded(List<String> urlSet) {
        // Clears before adding, so a reload replaces the list instead of appending to it; a null
        // list leaves the grid empty.
        emotions.clear();
        if (urlSet != null) {
            emotions.addAll(urlSet);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String message) {
        // The error view holds the retry button wired in onCreate.
        errorView.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        refreshState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.emotionmall_delete);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem delete = menu.findItem(R.id.action_delete);
        if (delete != null) {
            // Delete shows only while the package is installed for this user and environment;
            // refreshState invalidates the menu so this check reruns after each state change.
            delete.setVisible(EmotionPackageInstaller.isPackageInstalled(this, packageId, CacheKeyHelper.getCurrentUid(),
                    EmotionFileManager.getInstance().getSubDir()));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // Deletion waits for the confirm button's DetailDialogConfirmListener.
            new IOSDialog.Builder(this).setTitle(R.string.emotionmall_delete_package)
                    .setPositiveButton(R.string.emotionmall_confirm, new DetailDialogConfirmListener(this))
                    .setNegativeButton(R.string.emotionmall_cancel, new DetailDialogCancelListener(this)).create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Refreshed on each return, since a download may progress or finish while the screen is
        // not in front.
        refreshState();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no download event reaches the screen during teardown. presenter is
        // null when onCreate returned early, and dismissPopup closes a preview still attached to
        // this activity.
        EventBus.unregisterReceiver(downloadReceiver);
        if (presenter != null) {
            presenter.release();
        }
        dismissPopup();
        super.onDestroy();
    }
}
