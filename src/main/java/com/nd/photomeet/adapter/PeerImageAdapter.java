/*
 * Builds one pager page per anonymous user: it inflates the item layout, starts loading the user's
 * photo by dentry id at the 480 size through ImageUtil, and routes the inform, like and unlike
 * clicks to the hosting EncounterActivity. The photo view's tag is the load marker: it is set when
 * loading starts or completes and cleared on failure or cancel. A frame animation runs on the
 * loading view between those events. Both constructors cast the context, so the host must be an
 * EncounterActivity.
 */
package com.nd.photomeet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.photomeet.R;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.customview.ExclusiveImageButton;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.widget.LazyViewPager;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PeerImageAdapter extends PagerAdapter {

    private EncounterActivity mContext;
    private List<AnonymUser> mUsers;

    private static final int IMAGE_SIZE = 480;

    public PeerImageAdapter(Context context) {
        // Throws ClassCastException if the context is not an EncounterActivity.
        mContext = (EncounterActivity) context;
        // Starts empty, so getCount returns 0 until setData supplies users.
        mUsers = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeerImageAdapter(Context context, List<AnonymUser> users) {
        mContext = (EncounterActivity) context;
        // Stores the caller's list reference without copying, so later changes to that list show
        // up in getCount and instantiateItem.
        mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    public List<AnonymUser> getData() {
        return mUsers;
    }

    /**
     * Only swaps the reference and does not notify the pager, so pages already built keep showing
     * the old users.
     */
    public void setData(List<AnonymUser> data) {
        this.mUsers = data;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the root view returned by instantiateItem, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((LazyViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root is attached by hand with container.addView before
        // it is returned.
        View root = LayoutInflater.from(mContext).inflate(R.layout.photomeet_main_item, null);
        final RoundedImageView peerIv = (RoundedImageView) root.findViewById(R.id.photo_meet_figure_iv);
        final ImageView ivLoading = (ImageView) root.findViewById(R.id.photo_meet_loading_iv);
        // 非空 tag 表示图片正在加载或已加载
        ImageUtil.getInstance().loadImageByDentryId(mContext , peerIv, mUsers.get(position).getmDentryId(), CsManager.CS_FILE_SIZE.SIZE_480 , new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                hideLoadingAnimation(ivLoading);
                peerIv.setTag(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                hideLoadingAnimation(ivLoading);
                peerIv.setTag(new Object());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideLoadingAnimation(ivLoading);
                peerIv.setTag(null);
            }

            @Override
            public void onLoadingProgress(long current, long total) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showLoadingAnimation(ivLoading);
                peerIv.setTag(new Object());
            }
        } );
        // Only the page at the activity's current index triggers getAndDisplayImage, so neighbour
        // pages the pager builds ahead of time do not.
        if (position == mContext.getCurrentIndex()) {
            mContext.getAndDisplayImage(mUsers.get(position).getmDentryId());
        }
        ImageView ivInform = (ImageView) root.findViewById(R.id.photo_meet_inform_image_iv);
        ivInform.setOnClickListener(mContext);

        ExclusiveImageButton ibUnlike = (ExclusiveImageButton) root.findViewById(R.id.photo_meet_unlike_btn);
        ExclusiveImageButton ibLike = (ExclusiveImageButton) root.findViewById(R.id.photo_meet_like_btn);
        // A like value of 1 disables both buttons. Any other value, such as 0, leaves both
        // enabled.
        ibUnlike.setEnabled(mUsers.get(position).getLike() != 1);
        ibLike.setEnabled(mUsers.get(position).getLike() != 1);
        ibUnlike.setOnClickListener(mContext);
        ibLike.setOnClickListener(mContext);
        // The root view's tag is the user's dentry id, while the photo view's tag is the load
        // marker.
        root.setTag(mUsers.get(position).getmDentryId());
        container.addView(root);
        return root;
    }

    /**
     * The loading view's background must be an AnimationDrawable, or this cast throws.
     */
    private void showLoadingAnimation(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getBackground()).start();
    }

    private void hideLoadingAnimation(ImageView ivLoading) {
        ((AnimationDrawable) ivLoading.getBackground()).stop();
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * Only ever disables the like buttons. Passing false leaves them as they are and never
     * re-enables them. The view is expected to be a page root built by instantiateItem.
     */
    public void updateViewStatus(View view, boolean isSuccessLikeMatch) {
        if (isSuccessLikeMatch) {
            ExclusiveImageButton ibUnlike = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_unlike_btn);
            ExclusiveImageButton ibLike = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_like_btn);
            ibUnlike.setEnabled(false);
            ibLike.setEnabled(false);
        }
    }
}
