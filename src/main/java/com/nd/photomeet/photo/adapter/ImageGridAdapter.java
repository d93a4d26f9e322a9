/*
 * Drives a photo-picker grid in which an optional camera cell at position 0 comes before one
 * square cell per Image, each cell as wide as the screen width divided by the column count.
 * Tapping an image cell toggles its path in the selection list, with single-select or capped
 * multi-select rules. The tap then notifies PhotoClickCallBack and redraws the grid so the check
 * marks and masks follow the list. setSelectMode must be called before taps do anything, since it
 * builds the click listener and a fresh selection list. setData swaps the images and empties the
 * selection.
 */
package com.nd.photomeet.photo.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.photomeet.R;
import com.nd.photomeet.photo.bean.Image;
import com.nd.photomeet.ui.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：相册适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * When true, every position is shifted by one to make room for the camera cell.
     */
    private boolean mIsShowCamera = true;
    //当前选中模式，单选模式只能选一张，否则可选中多张图片
    private int mSelectMode = 0;
    /**
     * Cell side in pixels, for example a 1080 px wide screen with 3 columns gives 360.
     */
    private int mGridWidth;
    /**
     * Upper bound on selections, checked only when mSelectMode is not 0.
     */
    private int mMaxNum = 9;

    private List<Image> mImages = new ArrayList<>();
    /**
     * Holds image paths, not Image objects, and matches them by String equality.
     */
    private List<String> mSelectedImages = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays null until setSelectMode runs, so image cells bound before then get no click handling.
     */
    private View.OnClickListener mOnPhotoClick;
    private PhotoClickCallBack mCallBack;

    public ImageGridAdapter(Context context, int column) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
        }
        // Integer division drops the remainder, so the cells may fall a few pixels short of the
        // full width.
        mGridWidth = width / column;
    }

    public void setSelectMode(int mode) {
        mSelectMode = mode;
        // Also throws away the current selection, so a list already obtained from
        // getSelectedPhotos is no longer updated.
        initMultiMode();
    }

    /**
     * 初始化多选模式
     */
    private void initMultiMode() {
        mSelectedImages = new ArrayList<>();
        mOnPhotoClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // v is the cell's frame layout, and the path is read from the tag that getView put
                // on its image view.
                Object tag = v.findViewById(R.id.iv_choose_photo_image).getTag();
                String path = tag.toString();
                if (mSelectedImages.contains(path)) {
                    v.findViewById(R.id.view_choose_photo_image_mask).setVisibility(View.GONE);
                    ((ImageView) v.findViewById(R.id.iv_choose_photo_image_check)).setImageResource(R.drawable.general_list_photos_icon_chose_normal);
                    mSelectedImages.remove(path);
                } else {
                    //判断是否是单选模式
                    if (mSelectMode == 0) {
                        //清除原来的
                        mSelectedImages.clear();
                    } else if (mSelectedImages.size() >= mMaxNum) {
                        //检查是否到达上限
                        return;
                    }
                    mSelectedImages.add(path);
                    v.findViewById(R.id.view_choose_photo_image_mask).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.iv_choose_photo_image_check)).setImageResource(R.drawable.general_list_photos_icon_chose_pressed);
                }
                if (mCallBack != null) {
                    mCallBack.onPhotoClick();
                }
                // A full redraw is needed because in single mode the previously checked cell,
                // which may be a different view, must lose its mark.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 获取选中的图片列表
     * @return 返回选中图片列表
     */
    public List<String> getSelectedPhotos() {
        // Returns the live list, so later taps change what the caller holds until setSelectMode or
        // setData clears or replaces it.
        return mSelectedImages;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && mIsShowCamera ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count = mImages != null && mImages.size() != 0 ? mImages.size() : 0;
        if (mIsShowCamera) {
            // One extra slot for the camera cell, so an empty image list still shows a single
            // cell.
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With the camera shown, position 3 maps to mImages.get(2), and position 0 gives null.
        return mIsShowCamera ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The camera cell is always inflated fresh and tagged null, so the check at the image
            // branch never reuses it as an image cell.
            convertView = mInflater.inflate(R.layout.photomeet_item_choose_photo_camera, parent, false);
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //拍照
                    if (mCallBack != null) {
                        mCallBack.takePhoto();
                    }
                }
            });
        } else {
            ViewHolder viewHolder;
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.photomeet_item_choose_photo_image, parent, false);
                viewHolder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_choose_photo_image);
                viewHolder.mIvCheck = (ImageView) convertView.findViewById(R.id.iv_choose_photo_image_check);
                viewHolder.mLayout = (FrameLayout) convertView.findViewById(R.id.sfl_choose_photo_image);
                viewHolder.mViewMask = convertView.findViewById(R.id.view_choose_photo_image_mask);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each image cell is forced to a square mGridWidth by mGridWidth on every bind.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(mGridWidth, mGridWidth);
            convertView.setLayoutParams(params);


            // Reset before binding so a recycled cell does not keep another image's checked state.
            viewHolder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_normal);
            Image image = (Image) getItem(position);
            if (image != null) {
                viewHolder.mLayout.setOnClickListener(mOnPhotoClick);
                // The path stored here is the key the click listener reads back to toggle the
                // selection.
                viewHolder.mIvImage.setTag(image.getPath());
                viewHolder.mIvCheck.setVisibility(View.VISIBLE);
                if (mSelectedImages != null && mSelectedImages.contains(image.getPath())) {
                    viewHolder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_pressed);
                    viewHolder.mViewMask.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_normal);
                    viewHolder.mViewMask.setVisibility(View.GONE);
                }
                ImageUtil.getInstance().displayFromSDCard(mContext, image.getPath(), viewHolder.mIvImage);
            }
        }
        return convertView;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    class ViewHolder {
        ImageView mIvImage;
        ImageView mIvCheck;
        FrameLayout mLayout;
        View mViewMask;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        mIsShowCamera = isShowCamera;
    }

    public void setData(List<Image> imageList) {
        // Selections are cleared even when the list is the same, since the paths may no longer
        // match the new images.
        mSelectedImages.clear();
        if (imageList != null && imageList.size() > 0) {
            // A non-empty list is kept by reference, not copied.
            mImages = imageList;
        }else {
            // Clears the list currently held in place, which may be the list a caller passed in
            // earlier.
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public interface PhotoClickCallBack {
        void takePhoto();

        void onPhotoClick();
    }

}
