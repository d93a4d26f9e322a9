/*
 * RecyclerView adapter for a grid of collected emotions, each item a string that EmotionMallApi
 * turns into a thumbnail URL. When selectable is true, position 0 becomes an add tile and every
 * data item shifts down one position. getDataCount, isAddPosition and bindDataViewHolder must
 * therefore agree on that offset. Selection is kept as a list of item strings, and each add,
 * remove or clear redraws the whole list and reports the selection to the SelectionListener.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionCollectionAdapter extends RecyclerViewBaseAdapter {

    private ArrayList<String> items;
    /**
     * Selected item strings, created on first addSelected. It stays null until then, and
     * getSelectedItems returns that null unchanged.
     */
    private ArrayList selectedItems;
    private boolean selectable;
    private SelectionListener selectionListener;
    /**
     * The add tile only gets a click handler if this is set before the tile is bound.
     */
    AddClickListener addListener;

    public EmotionCollectionAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDataCount() {
        // Example: three items give a count of 4 when selectable (add tile plus items) and 3
        // otherwise. A null list gives 0.
        int dataCount = 0;
        if (items != null) {
            if (isSelectable()) {
                dataCount = items.size() + 1;
            } else {
                dataCount = items.size();
            }
        }
        return dataCount;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item_collection, parent, false);
        CollectionViewHolder vh = new CollectionViewHolder(v);
        return vh;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
        if (isAddPosition(position)) {
            viewHolder.previewView.setBackgroundResource(R.drawable.emotionmall_input_bottom_more_normal);
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
            if (addListener != null) {
                viewHolder.itemView.setOnClickListener(new CollectionAddClickListener(this));
            }
        } else {
            // Maps the adapter position back to an index into items. With selectable on, position
            // 3 reads items[2].
            int dataPosition = position;
            if (isSelectable()) {
                dataPosition = dataPosition - 1;
            }
            String item = items.get(dataPosition);
            // An empty item string gets the placeholder picture and is always drawn unselected.
            if (!TextUtils.isEmpty(item)) {
                boolean selected = isSelected(item);
                if (selected) {
                    viewHolder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedView.setVisibility(View.INVISIBLE);
                }
                String url = EmotionMallApi.getEmotionThumbUrl(item);
                ImageLoader2.load(viewHolder.previewView, url);
            } else {
                viewHolder.selectedView.setVisibility(View.INVISIBLE);
                viewHolder.previewView.setBackgroundResource(R.drawable.general_picture_normal);
            }
        }
    }

    public void setAddListener(AddClickListener addListener) {
        this.addListener = addListener;
    }

    public void setSelectionListener(SelectionListener l) {
        this.selectionListener = l;
    }

    /**
     * Duplicates are ignored, so re-adding a selected item neither redraws nor notifies.
     * selectionListener must be set before any selection changes.
     */
    public void addSelected(String item, int position) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
            if (isSelectable()) {
                position++;
            }
            notifyDataSetChanged();
            selectionListener.onSelectionChanged(getSelectedItems());
        }
    }

    public boolean isAddPosition(int position) {
        return isSelectable() && position == 0;
    }

    /**
     * contains compares with equals, so equal strings in items share one selection state.
     */
    public boolean isSelected(String item) {
        return selectedItems != null && selectedItems.contains(item);
    }

    public ArrayList<String> getItems() {
        return items;
    }

    /**
     * Removes only the first equal entry, and does nothing before any selection exists. Once the
     * list exists, the redraw and callback happen even if the item was not selected.
     */
    public void removeSelected(String item, int position) {
        if (selectedItems != null) {
            selectedItems.remove(item);
            if (isSelectable()) {
                position++;
            }
            notifyDataSetChanged();
            selectionListener.onSelectionChanged(getSelectedItems());
        }
    }

    /**
     * Unlike removeSelected, this always redraws and notifies. It passes null if nothing was ever
     * selected.
     */
    public void clearSelected() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
        selectionListener.onSelectionChanged(getSelectedItems());
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView previewView;
        ImageView selectedView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            previewView = (ImageView) itemView.findViewById(R.id.iv_preivew);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<String> list);
    }

    public interface AddClickListener {
        void onAddClick();
    }
}
