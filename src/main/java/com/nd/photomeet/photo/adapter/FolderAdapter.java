/*
 * Binds a list of photo folders to rows for a folder chooser. Each row shows a fixed-size square
 * cover made from the folder's first image, the folder name, the folder's image count and a
 * selected marker taken from the folder's own selected flag. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.nd.photomeet.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.photo.bean.Image;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;

import java.util.List;
import java.util.Locale;

/**
 * 描述：相册列表适配器
 */
public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<Folder> mFolders;
    /**
     * Cover thumbnail side in pixels, converted from 90 dp by dip2px, so the cover stays the same
     * physical size across screen densities.
     */
    private int mWidth;

    public FolderAdapter(Context context, List<Folder> data) {
        mContext = context;
        mFolders = data;
        mWidth = EntUiUtil.dip2px(context, 90.0F);
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows, so getView is never asked for a position here.
        return mFolders != null && mFolders.size() != 0 ? mFolders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view with no holder tag is replaced by a new inflation rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photomeet_item_choose_photo_folder, parent, false);
            viewHolder.mIvFolder = (ImageView) convertView.findViewById(R.id.iv_choose_photo_folder);
            viewHolder.mIvSelected = (ImageView) convertView.findViewById(R.id.iv_choose_photo_folder_selected);
            viewHolder.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_choose_photo_folder_name);
            viewHolder.mTvPhotoNumber = (TextView) convertView.findViewById(R.id.tv_choose_photo_folder_image_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind so each cover is forced to a mWidth by mWidth square, whatever the
        // layout file sets.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mWidth);
        viewHolder.mIvFolder.setLayoutParams(params);

        // Hidden first so a recycled row does not keep the marker from a previously selected
        // folder when the item is null.
        viewHolder.mIvSelected.setVisibility(View.GONE);
        Folder item = (Folder) getItem(position);
        if (item != null) {
            viewHolder.mIvSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            viewHolder.mTvFolderName.setText(item.getName());
            // Locale.US keeps the count in ASCII digits whatever the device locale.
            viewHolder.mTvPhotoNumber.setText(String.format(Locale.US, mContext.getString(R.string.photomeet_XX_count), item.getImages().size()));
            // The first image's path is loaded from storage as the folder cover.
            ImageUtil.getInstance().displayFromSDCard(mContext, item.getImages().get(0).getPath(), viewHolder.mIvFolder, ImageLoaderUtil.CHOOSE_FOLDER_OPTIONS);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView mIvFolder;
        private ImageView mIvSelected;
        private TextView mTvFolderName;
        private TextView mTvPhotoNumber;
    }

}
