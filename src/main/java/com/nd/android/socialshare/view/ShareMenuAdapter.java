/*
 * Binds share menus to fixed-height rows showing a title and icon, and passes a tapped row's menu
 * to the one listener set through setListener. getView records each row's position in a view
 * holder, and onClick reads it back to fetch the menu again; taps do nothing until a listener is
 * set.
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
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuAdapter extends ItemListAdapter<SocialShareMenu> implements View.OnClickListener {

	private MenuClickListener listener;

	public ShareMenuAdapter(Context context) {
		super(context);
	}

	public void setListener(MenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void addItems(List<SocialShareMenu> list) {
		// Null input is ignored; menus are appended, creating the list first if it is null, then
		// the view is refreshed.
		if (list != null) {
			if (items == null)
				items = new ArrayList<SocialShareMenu>();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try {
			// 复用
			if (convertView == null) {
				// New rows get full width and a fixed 95 dp height converted to pixels.
				vi = inflater.inflate(R.layout.share_adapter_item, null);
				AbsListView.LayoutParams gLayoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				gLayoutParams.height = Tools.dipToPx(context, 95.0f);
				vi.setLayoutParams(gLayoutParams);

				MenuViewHolder holder = new MenuViewHolder();
				holder.titleView = (TextView) vi
						.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
				holder.iconView = (ImageView) vi
						.findViewById(R.id.umeng_socialize_shareboard_image);

				vi.setTag(holder);
			}

			// 获取数据，显示数据
			SocialShareMenu menu = (SocialShareMenu) getItem(position);
			MenuViewHolder holder = (MenuViewHolder) vi.getTag();
			// The position is rewritten on each bind because recycled rows change item.
			holder.position = position;
			// The title comes from the menu's string resource when its id is nonzero and resolves,
			// else from its plain title.
			holder.titleView.setText(menu.getTitle(context));
			
			boolean iconValid;
			try {
				// An icon id the resources cannot name, such as 0, throws NotFoundException and is
				// replaced by the default share drawable with a warning.
				iconValid = !TextUtils.isEmpty(context.getResources().getResourceName(menu.getIcon()));
			} catch (Resources.NotFoundException notFound) {
				iconValid = false;
			}
			if (!iconValid) { 
				Logger.w(ShareMenuAdapter.class.getSimpleName(), "menu_icon is error: " + menu.getIcon());
				holder.iconView.setImageResource(R.drawable.share_share);
			} else {
				holder.iconView.setImageResource(menu.getIcon());
			}

			vi.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	protected static class MenuViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public int position;
	}

	/**
	 * click menu.
	 */
	public interface MenuClickListener {
		/**
		 * a menu is clicked
		 *
		 * @param menu
		 *            object
		 */
		void onMenuClick(SocialShareMenu menu);
	}

	@Override
	public void onClick(View v) {

		// A view without a holder tag, or a position with no menu, is ignored.
		MenuViewHolder holder = (MenuViewHolder) v.getTag();
		if (holder != null) {
			SocialShareMenu menu = (SocialShareMenu) getItem(holder.position);
			if (menu != null && listener != null) {
				listener.onMenuClick(menu);
			}
		}

	}

}
