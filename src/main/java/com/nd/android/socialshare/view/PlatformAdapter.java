/*
 * Shows share platforms as fixed-height rows with a title and icon, and turns a row tap into a
 * call to that platform's click listener. bindData loads the platforms together with the share
 * entity and post listener that every click passes on, so it must run before rows are tapped.
 * getView stores each row's position in a view holder, and onClick reads that position back to
 * look the platform up again.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapter extends ItemListAdapter<SnsPlatform> implements View.OnClickListener {

    private SocializeEntity shareEntity;
    private SocializeListeners.SnsPostListener postListener;

	public PlatformAdapter(Context context) {
		super(context);
	}

    /**
     * setItems copies the list and refreshes the view; the entity and listener are then kept for
     * onClick.
     */
    public void bindData(List<SnsPlatform> myList, SocializeEntity shareEntity, SocializeListeners.SnsPostListener postListener) {
        this.setItems(myList);
        this.shareEntity = shareEntity;
        this.postListener = postListener;
    }

	@Override
	public void addItems(List<SnsPlatform> list) {
		// A null list is ignored; otherwise the platforms are appended to the current rows,
		// creating the list first if it is null.
		if (list != null) {
			if (items == null)
				items = new ArrayList<SnsPlatform>();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Any exception while binding is printed and the row is still returned, possibly only
		// partly filled.
		try {
			// 复用
			if (convertView == null) {
				// New rows are inflated without a parent and given AbsListView params here: full
				// width and a fixed 95 dp height, converted to pixels for the screen density.
				vi = inflater.inflate(R.layout.share_adapter_item, null);
				AbsListView.LayoutParams gLayoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				gLayoutParams.height = Tools.dipToPx(context, 95.0f);
				vi.setLayoutParams(gLayoutParams);

				// The holder caches the two child views so recycled rows skip findViewById.
				PlatformViewHolder holder = new PlatformViewHolder();
				holder.titleView = (TextView) vi
						.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
				holder.iconView = (ImageView) vi
						.findViewById(R.id.umeng_socialize_shareboard_image);

				vi.setTag(holder);
			}

			// 获取数据，显示数据
			SnsPlatform snsPlatform = (SnsPlatform) getItem(position);
			PlatformViewHolder holder = (PlatformViewHolder) vi.getTag();
			// The position is rewritten on every bind because a recycled row may now show a
			// different platform.
			holder.position = position;
			holder.titleView.setText(snsPlatform.mShowWord);
			
			boolean iconValid;
			try {
				// getResourceName throws NotFoundException for an id that is no resource, such as
				// 0, so a bad icon falls back to the default share drawable instead of failing.
				iconValid = !TextUtils.isEmpty(context.getResources().getResourceName(snsPlatform.mIcon));
			} catch (Resources.NotFoundException notFound) {
				iconValid = false;
			}
			if (!iconValid) { 
				Logger.w(ShareMenuAdapter.class.getSimpleName(), "menu_icon is error: " + snsPlatform.mIcon);
				holder.iconView.setImageResource(R.drawable.share_share);
			} else {
				holder.iconView.setImageResource(snsPlatform.mIcon);
			}

			// The adapter itself handles clicks for every row.
			vi.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

    protected static class PlatformViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public int position;
    }

    @Override
    public void onClick(View v) {
        PlatformViewHolder holder = (PlatformViewHolder) v.getTag();
        if (holder != null) {
            SnsPlatform platform = (SnsPlatform) getItem(holder.position);
            if (platform != null && platform.mClickListener != null) {
                // The platform listener gets the Activity behind a themed context wrapper when one
                // is found, else the adapter's own context.
                Context activity = StyleUtils.contextThemeWrapperToActivity(context);
                activity = activity != null ? activity : context;
                platform.mClickListener.onClick(activity, shareEntity, postListener);
            }
        }
    }
}
