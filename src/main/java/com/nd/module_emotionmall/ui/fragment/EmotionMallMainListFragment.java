/*
 * Paged list of emotion packages for one category, whose id comes from the arguments set by
 * newInstance. initPresenter creates a PackageListPresenter and requests the first page, and the
 * presenter answers through onPackagesLoaded, onListError or onRetry. Download events are passed
 * to the adapter. A cancelled download tagged with an emotion package id becomes a toast, the VIP
 * dialog or an error dialog, but only while the fragment is not paused. Both dialogs are built
 * once and reused.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.ui.adapter.EmotionMallMainListAdapter;
import com.nd.module_emotionmall.ui.presenter.PackageListPresenter;
import com.nd.module_emotionmall.ui.contract.PackageListView;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情包列表
 */

public class EmotionMallMainListFragment extends EmotionMallBaseListFragment implements PackageListView.PackageListPresenter {
    private String logTag = EmotionMallMainListFragment.class.getSimpleName();
    private String categoryId;
    private List packages;
    /**
     * Set in onPause and cleared in onResume, so cancel messages are not shown while the fragment
     * is in the background.
     */
    private boolean isPaused = false;
    private IOSDialog errorDialog;
    EmotionMallMainListAdapter adapter;
    private PackageListPresenter presenter;

    public long startTime = 0;
    private MaterialDialog vipDialog = null;

    public static EmotionMallMainListFragment newInstance(String id) {
        EmotionMallMainListFragment fragment = new EmotionMallMainListFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", id);
        fragment.setArguments(args);
        return fragment;
    }

    public EmotionMallMainListFragment() {
        isPaused = false;
        // The same value is handed to every adapter built in createAdapter.
        startTime = CacheKeyHelper.getCurrentUid();
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reacts only to the emotion-mall updated action and asks the adapter to redraw the package
     * named in the emotion_pkg_id extra. Intents without an id, or that arrive before the adapter
     * exists, are ignored.
     */
    public void onEmotionUpdated(Context context, Intent intent) {
        if ("com.nd.social.emotionmall.updated".equals(intent.getAction())) {
            String pkgId = intent.getStringExtra("emotion_pkg_id");
            if (!TextUtils.isEmpty(pkgId) && adapter != null) {
                adapter.notifyPackageChanged(pkgId);
            }
        }
    }

    /**
     * Called by the base class during view setup. Each call builds a fresh adapter and an empty
     * package list, and ties the adapter to the base RecyclerView, which initViews has already
     * found.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        packages = new ArrayList();
        adapter = new EmotionMallMainListAdapter(getActivity(), startTime);
        adapter.setRecyclerView(getRecyclerView());
        isPaused = false;

        return adapter;
    }

    public void showDownloadError(Context ctx, String error) {
        // Built on first use and kept; a dialog that is already showing is not shown again.
        if (errorDialog == null) {
            errorDialog = new IOSDialog.Builder(ctx)
                    .setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new DismissClickListener(this))
                    .create();
        }
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * Copies the available code from updated onto every loaded package with the same id and
     * redraws each match. Null packages and packages with an empty id are skipped.
     */
    public void updatePackage(com.nd.module_emotionmall.sdk.bean.Package updated) {
        if (adapter != null && adapter.getPackages() != null) {
            List<com.nd.module_emotionmall.sdk.bean.Package> downloaded = adapter.getPackages();
            if (downloaded != null && !downloaded.isEmpty()) {
                for (int i = 0; i < downloaded.size(); i++) {
                    if (downloaded.get(i) != null
                            && !TextUtils.isEmpty(downloaded.get(i).getPkgId())
                            && downloaded.get(i).getPkgId().equals(updated.getPkgId())) {
                        downloaded.get(i).setAvailableCode(updated.getAvailableCode());
                        adapter.notifyPackageChanged(downloaded.get(i).getPkgId());
                    }
                }
            }
        }
    }

    /**
     * Every Bundle event goes to the adapter first. The rest only runs when the bundle's
     * addition_info parses to a map with a non-empty emotion_pkg_id.
     */
    public void onDownloadEvent(String eventType, Object eventData) {
        if (eventData != null && eventData instanceof Bundle) {
            if (adapter != null) {
                adapter.handleDownloadEvent(eventType, eventData);
            }

            Bundle data = (Bundle) eventData;
            String additionInfo = data.getString("addition_info");
            if (!TextUtils.isEmpty(additionInfo)) {
                Map<String, String> info = AdditionInfoParser.parse(additionInfo);

                boolean verifyAdditionInfo = info != null
                        && !TextUtils.isEmpty(info.get("emotion_pkg_id"));

                if (verifyAdditionInfo) {
                    if ("download.ACTION_START".equals(eventType)) {
                    } else if ("download.ACTION_DOWNING".equals(eventType)) {
                    } else if ("download.ACTION_CANCEL".equals(eventType)) {
                        String error = data.getString("error_msg");
                        // Codes are tried in order: the bill, not-found, rank and VIP-rank codes
                        // each show a toast, and the VIP-required code opens the VIP dialog. Any
                        // other non-empty error except a user cancel opens the download error
                        // dialog. Nothing is shown while paused or when the error is empty.
                        if (!isPaused && !TextUtils.isEmpty(error) && "IME/BILL_REQUIRED".equals(error)) {
                            Toast.makeText(getActivity(), R.string.emotionmall_tips_not_buy, Toast.LENGTH_SHORT).show();
                        } else if (!isPaused && !TextUtils.isEmpty(error) && "IME/PACKAGE_NOT_FOUND".equals(error)) {
                            Toast.makeText(getActivity(), R.string.emotionmall_tips_not_exist, Toast.LENGTH_SHORT).show();
                        } else if (!isPaused && !TextUtils.isEmpty(error) && "IME/RANK_REQUIRED".equals(error)) {
                            Toast.makeText(getActivity(), R.string.emotionmall_tips_unreach_rank, Toast.LENGTH_SHORT).show();
                        } else if (!isPaused && !TextUtils.isEmpty(error) && "IME/VIP_RANK_REQUIRED".equals(error)) {
                            Toast.makeText(getActivity(), R.string.emotionmall_tips_unreach_vip_rank, Toast.LENGTH_SHORT).show();
                        } else if (!isPaused && !TextUtils.isEmpty(error) && "IME/VIP_REQUIRED".equals(error)) {
                            showVipDialog();
                        } else if (!isPaused && !TextUtils.isEmpty(error) && !"ERROR.user_cancel".equals(error)) {
                            showDownloadError(getActivity(), error);
                        }
                    } else if ("download.ACTION_PRE_COMPELETE".equals(eventType)) {

                    } else if ("download.ACTION_COMPELETED".equals(eventType)) {
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPackagesLoaded(List<com.nd.module_emotionmall.sdk.bean.Package> pkgs) {
        if (pkgs != null) {
            // A first-page result replaces the list and attaches the adapter again through the
            // wrapper; a later page is appended. packages then refers to the adapter's full list,
            // whose size loadMore uses, while handleLoadResult judges only the new batch pkgs.
            if (getPageIndex() == PAGE_FIRST) {//first page
                adapter.setPackages(pkgs);
                setupAdapter(adapter);
            } else {
                adapter.addPackages(pkgs);
            }

            packages = adapter.getPackages();
            handleLoadResult(pkgs, packages);
        }
    }

    @Override
    public void loadData() {
        // Always requests PAGE_FIRST; the base class sets pageIndex before calling this.
        presenter.showFailure(PAGE_FIRST, categoryId);
    }

    @Override
    public void onListError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadMore() {
        // Passes the number of packages loaded so far, for example 20 after two full batches of
        // 10, where loadData passes PAGE_FIRST.
        presenter.showFailure(packages.size(), categoryId);
    }

    /**
     * Runs from the base onViewCreated after createAdapter, so adapter is already set. The first
     * request is sent before the item click listener is attached.
     */
    @Override
    public void initPresenter() {
        presenter = new PackageListPresenter(this);
        presenter.showFailure(PAGE_FIRST, categoryId);

        adapter.setOnItemClickListener(new MainItemClickListener(this));
    }

    /**
     * A retry from the presenter is handled like a failure: the spinner stops and the wrapper gets
     * the same load state onLoadFailed sets.
     */
    @Override
    public void onRetry() {
        onLoadFailed();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Built on first use with the activity as its context. The positive button goes to
     * VipDialogCallback and the negative button has no handler of its own. The dialog is shown
     * only if it is not already visible.
     */
    public void showVipDialog() {
        final Context ctx = getActivity();

        if (vipDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
                    .cancelable(true)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .positiveText(getString(R.string.emotionmall_be_vip))
                    .negativeText(getString(R.string.confirm))
                    .onPositive(new VipDialogCallback(this, ctx));
            vipDialog = builder.build();
        }

        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

}
