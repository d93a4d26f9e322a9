/*
 * Builds the view for one user info and answers the group view's layout questions about it. The
 * constructor picks the view by the info's type: for the avatar type a square center-cropped
 * ImageView that Glide fills from a DentryImage of the uid, otherwise a single-line TextView that
 * ends in an ellipsis. Type, mono and auto are read straight from the info, while the visibility
 * and cap flags are state the group view sets. setMaxWidth and reset both re-measure the view, so
 * its measured width follows whichever of them ran last.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.image.DentryImage;

/**
 * The particle of one info: an avatar image (loaded by Glide through the
 * content service) or a one-line text that ends in "..." when its width is capped.
 */
public final class Particle implements IParticle {
    /**
     * Side of the avatar square in dip, turned into pixels by EntUiUtil.dip2px and used for both
     * width and height.
     */
    private static final int AVATAR_DIP = 40;

    private final View mView;
    private final DBUserInfo mInfo;
    /**
     * False until the group view marks the particle as placed.
     */
    private boolean mVisibility;
    /**
     * True from setMaxWidth until the next reset; lets reset skip the re-measure when no cap is in
     * place.
     */
    private boolean mHasMaxWidth;

    public Particle(Context context, DBUserInfo info) {
        mInfo = info;
        if (info.getType() == DBUserInfo.TYPE_AVATAR) {
            ImageView avatar = new ImageView(context);
            int size = EntUiUtil.dip2px(context, AVATAR_DIP);
            avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(new DentryImage(info.getUid())).into(avatar);
            mView = avatar;
        } else {
            TextView text = new TextView(context);
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(info.getText());
            mView = text;
        }
        // Set after either branch, so both kinds of view carry an id from ViewIdGenerator.
        mView.setId(ViewIdGenerator.generateViewId());
    }

    public DBUserInfo getInfo() {
        return mInfo;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public int getType() {
        return mInfo.getType();
    }

    @Override
    public boolean isMono() {
        return mInfo.isMono();
    }

    @Override
    public boolean isAuto() {
        return mInfo.isAuto();
    }

    @Override
    public boolean isVisibility() {
        return mVisibility;
    }

    @Override
    public void setVisibility(boolean visibility) {
        mVisibility = visibility;
    }

    @Override
    public boolean hasSetMaxWidth() {
        return mHasMaxWidth;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        mHasMaxWidth = true;
        // AT_MOST lets the view be narrower than the cap but never wider; the float is truncated
        // and a negative cap clamps to 0, e.g. 120.9 gives 120 and -5 gives 0. Height is
        // UNSPECIFIED so the view keeps its natural height, and a capped text shows its ellipsis.
        mView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, (int) maxWidth), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void reset() {
        // Re-measures only when a cap was set, so repeated resets do no work; UNSPECIFIED on both
        // axes gives the view its natural size again.
        if (mHasMaxWidth) {
            mHasMaxWidth = false;
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }
}
