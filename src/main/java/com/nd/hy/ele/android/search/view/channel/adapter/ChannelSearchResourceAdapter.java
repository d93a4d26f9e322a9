/*
 * Adapts a list of channel resources to rows with a title, a description and a cover image loaded
 * by Universal Image Loader. When used through SimpleListViewAdapterFactory, no convertView is
 * passed, so each row is inflated anew.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The rows of a channel's resources found by a search: cover, title and description. */
public class ChannelSearchResourceAdapter extends BaseAdapter {
    /**
     * An empty cover URL or a failed load falls back to the default cover drawable.
     */
    private static final DisplayImageOptions COVER = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ele_search_cover_default)
            .showImageOnFail(R.drawable.ele_search_cover_default).build();

    private final Context mContext;
    private final List<ChannelResourceItem> mItems;

    public ChannelSearchResourceAdapter(Context context, List<ChannelResourceItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check and relies on callers asking only
        // for positions below this count.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ChannelResourceItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place in the list rather than the
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its fields are overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.ele_search_resource_item, parent, false);
        ChannelResourceItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_resource_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_resource_description)).setText(item.getDescription());
        // The cover loads asynchronously into the row's image view.
        ImageLoader.getInstance().displayImage(item.getCoverUrl(), (ImageView) view.findViewById(R.id.iv_resource_cover), COVER);
        return view;
    }
}
