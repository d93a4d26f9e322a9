/*
 * RecyclerView adapter that shows a package's emotion strings as square previews. Each string is
 * resolved to an image URI through EmotionErrorFormatter.getSmileyUri and loaded with
 * ImageLoader2. The position equal to selectedPosition is drawn with a highlight shape, and every
 * other item gets a plain color background.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.module_emotionmall.ui.widget.SquareImageView;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionItemAdapter extends RecyclerViewBaseAdapter {

    private ArrayList<String> items;
    /**
     * The constructor's context, kept for resolving preview URIs during binding.
     */
    private Context context2;
    /**
     * -1 marks no highlighted item, since adapter positions start at 0.
     */
    private int selectedPosition = -1;

    public EmotionItemAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.context2 = context;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDataCount() {
        // items must not be null. The count is exactly its size, with no header or extra tile.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item_detail, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String emotion = items.get(position);
        String previewUrl = EmotionErrorFormatter.getSmileyUri(context2, emotion);
        ImageLoader2.load(viewHolder.preview, previewUrl);
        // Both branches set the background, so a recycled holder never keeps the highlight from
        // the row it showed before.
        if (position == selectedPosition) {
            viewHolder.preview.setBackgroundResource(R.drawable.emotionmall_shape_show_gif);
        } else {
            viewHolder.preview.setBackgroundResource(R.color.color7);
        }
    }

    public ArrayList<String> getItems() {
        return items;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        SquareImageView preview;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            preview = (SquareImageView) itemView.findViewById(R.id.iv_preivew);
        }
    }
}
