/*
 * Lists installed packages, then one extra row of entry links at index packages.size(), and that
 * row appears only while at least one package exists. Sorting depends on two flags: editable must
 * be set before setEditing can turn editing on, and editing shows each row's drag handle and
 * remove button. A drag reorders the list through moveItem. Leaving editing through setEditing or
 * setSortMode saves every package's index as its stored position, and removeItem uninstalls one
 * package and notifies the list in a way that keeps the entries row consistent.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed packages of one category, in the user's order, then a row of entries to the mall
 * and to the favourites. While sorting (editing) each package row shows a drag handle and a remove
 * button; leaving it stores the new order.
 */
public class EmotionManagementAdapter extends RecyclerView.Adapter<EmotionManagementAdapter.EmotionManagementHolder> {
    /**
     * View type of the entries row; package rows use type 0.
     */
    private static final int TYPE_ENTRIES = 1;
    public final Context context;
    final OnStartDragRemoveListener actionListener;
    private final List<PackageWrap> packages = new ArrayList<PackageWrap>();
    /**
     * False by default, so setEditing cannot switch editing on until setEditable(true) has been
     * called.
     */
    private boolean editable;
    private boolean editing;
    private boolean dragging;

    public EmotionManagementAdapter(Context context, OnStartDragRemoveListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public class EmotionManagementHolder extends RecyclerView.ViewHolder {
        final View contentView;
        final ImageView cover;
        final TextView name;
        final View dragHandle;
        final View remove;

        EmotionManagementHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.layout_content);
            cover = (ImageView) itemView.findViewById(R.id.im_emotion_cover);
            name = (TextView) itemView.findViewById(R.id.tv_emotion_name);
            dragHandle = itemView.findViewById(R.id.iv_drag);
            remove = itemView.findViewById(R.id.btn_delete_content);
        }
    }

    /** The packages, sorted by their stored position (then newest first). */
    public void setData(List<PackageWrap> data, boolean editing) {
        // The editing flag passed here is stored as given: editable is not checked and no
        // positions are saved.
        packages.clear();
        packages.addAll(data);
        Collections.sort(packages, new PackageWrapComparator());
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditing() {
        return editing;
    }

    /** Starts or ends sorting; ending it stores each package's place for the user. */
    public void setEditing(boolean editing, long uid) {
        // Positions are saved only on the change from editing to not editing, numbered from 1 in
        // the current order; for example, a list reordered to B, A, C stores B=1, A=2, C=3.
        if (this.editing && !editing) {
            for (int i = 0; i < packages.size(); i++) {
                InstalledEmotionStore.updatePosition(context, packages.get(i).getPkgId(), i + 1, uid,
                        EmotionFileManager.getInstance().getSubDir());
            }
        }
        // When editable is false, editing becomes false even if it was requested, but leaving an
        // edit still saves positions above.
        this.editing = editable && editing;
        notifyDataSetChanged();
    }

    public void setSortMode(boolean sortMode) {
        // Uses the uid of the current user from CacheKeyHelper.
        setEditing(sortMode, CacheKeyHelper.getCurrentUid());
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void moveItem(int from, int to) {
        // Out-of-range indexes are ignored. The two entries are swapped, which gives the same
        // order as a move when the positions are adjacent.
        if (from >= 0 && to >= 0 && from < packages.size() && to < packages.size()) {
            Collections.swap(packages, from, to);
            notifyItemMoved(from, to);
        }
    }

    /** Uninstalls the package of that row for the user and takes it off the list. */
    public void removeItem(int position, long uid) {
        if (position < 0 || position >= packages.size()) {
            return;
        }
        PackageWrap removed = packages.remove(position);
        EmotionPackageInstaller.refreshPackage(context, removed, uid);
        // Removing the last package takes the count from 2 to 0, because the entries row goes too,
        // so a full refresh is used instead of a single removal notice.
        if (packages.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the packages is the entries row.
        return position < packages.size() ? 0 : TYPE_ENTRIES;
    }

    @Override
    public EmotionManagementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmotionManagementHolder(LayoutInflater.from(context).inflate(viewType == TYPE_ENTRIES
                ? R.layout.emotionmall_item_management_entries : R.layout.emotionmall_item_management, parent, false));
    }

    @Override
    public void onBindViewHolder(EmotionManagementHolder holder, int position) {
        // The entries row only needs its two links wired; it has no package to bind.
        if (position == packages.size()) {
            holder.itemView.findViewById(R.id.tv_open_mall).setOnClickListener(new OpenMallClickListener(this));
            holder.itemView.findViewById(R.id.tv_open_collection).setOnClickListener(new OpenCollectionClickListener(this));
            return;
        }
        PackageWrap pkg = packages.get(position);
        holder.contentView.setTag(pkg);
        holder.name.setText(pkg.getPkgName());
        // With no cover, the image view is left as it was.
        if (pkg.getCover() != null) {
            ImageLoader2.display(holder.cover, "file://" + new File(pkg.getPath(), pkg.getCover()).getAbsolutePath());
        }
        holder.dragHandle.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.remove.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Listeners are attached on every bind; while not editing, the hidden handle and button
        // cannot be touched.
        holder.dragHandle.setOnTouchListener(new DragTouchListener(this, holder));
        holder.remove.setOnClickListener(new RemoveClickListener(this, holder));
        holder.contentView.setOnClickListener(new DetailClickListener(this, holder));
    }

    /** The packages and, when there are any, the entries row. */
    @Override
    public int getItemCount() {
        return packages.isEmpty() ? 0 : packages.size() + 1;
    }
}
