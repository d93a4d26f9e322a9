/*
 * Adapter that binds each package to a row. onBindViewHolder fills in the text and cover, sets the
 * state view from the installer's stored download status for this user, and attaches fresh click
 * listeners. The list is replaced with a copy by setPackages or extended by addPackages. A
 * download event reaches handleDownloadEvent, and notifyPackageChanged then redraws the matching
 * rows, so their status is read again on rebind. The two static helpers take the adapter
 * explicitly so that code outside an instance method can reuse its context and uid.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mall's packages: cover, name, intro and a state button (price, download, progress,
 * installed) that buys or downloads; a tap on the row opens the package.
 */
public class EmotionMallMainListAdapter extends RecyclerView.Adapter<EmotionMallMainListAdapter.PackageViewHolder> {
    /**
     * Used for inflating rows and reading the download status; requestDownload casts it to
     * Activity, so any other Context fails there.
     */
    public final Context context;
    /**
     * The user whose installed packages decide each row's state.
     */
    private final long uid;
    /**
     * Starts empty, so the list shows no rows before data arrives.
     */
    private List<Package> packages = new ArrayList<Package>();
    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public EmotionMallMainListAdapter(Context context, long uid) {
        this.context = context;
        this.uid = uid;
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView intro;
        final EmotionMultiStateView state;
        /**
         * The package from this holder's latest bind; refreshDownloadState reads it, so it must be
         * set first, as onBindViewHolder does.
         */
        Package pkg;

        PackageViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.im_emotion_cover);
            name = (TextView) itemView.findViewById(R.id.tv_package_name);
            intro = (TextView) itemView.findViewById(R.id.tv_package_intro);
            state = (EmotionMultiStateView) itemView.findViewById(R.id.multi_state_view);
        }
    }

    /** Shows the package's download state (installed, downloading, to buy / download). */
    public static void refreshDownloadState(EmotionMallMainListAdapter adapter, PackageViewHolder holder) {
        // The status is looked up from the installer on every call rather than cached on the
        // holder.
        holder.state.setPackage(holder.pkg);
        holder.state.setStatus(EmotionPackageInstaller.getDownloadStatus(adapter.context, holder.pkg.getPkgId(),
                adapter.uid, EmotionFileManager.getInstance().getSubDir()));
    }

    public static void requestDownload(EmotionMallMainListAdapter adapter, Package pkg, PackageViewHolder holder) {
        CollectConfig.execute((Activity) adapter.context, new DownloadEmotionListener(adapter, pkg, holder));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the live list rather than a copy; changes made to it show only after refresh or
     * another notify call.
     */
    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        // Copies the list, so later changes to the caller's list do not reach the adapter, and
        // addPackages appends to this copy; a null argument throws.
        this.packages = new ArrayList<Package>(packages);
        notifyDataSetChanged();
    }

    public void addPackages(List<Package> more) {
        packages.addAll(more);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyPackageChanged(String pkgId) {
        // Every row with the id is redrawn, duplicates included; null entries are skipped, while a
        // null pkgId throws.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i) != null && pkgId.equals(packages.get(i).getPkgId())) {
                notifyItemChanged(i);
            }
        }
    }

    /** A download event of one of the listed packages redraws its row. */
    public void handleDownloadEvent(String eventType, Object data) {
        // The event data must be a Bundle; a missing addition_info value is passed to the parser
        // as an empty string.
        Map<String, String> info = AdditionInfoParser.parse(((Bundle) data).getString("addition_info", ""));
        // Events that do not name a package id are ignored.
        if (info != null && info.get("emotion_pkg_id") != null) {
            notifyPackageChanged(info.get("emotion_pkg_id"));
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.emotionmall_item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        Package pkg = packages.get(position);
        holder.pkg = pkg;
        holder.name.setText(pkg.getPkgName());
        holder.intro.setText(pkg.getIntro());
        ImageLoader2.display(holder.cover, EmotionMallApi.getPackageFileUrl(pkg, PackageFileType.COVER));
        refreshDownloadState(this, holder);
        // Listeners are created again on each bind, so a recycled holder acts on the package it
        // now shows; the item listener keeps the position it was bound at.
        holder.state.setOnClickListener(new PackageClickListener(this, pkg, holder));
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
