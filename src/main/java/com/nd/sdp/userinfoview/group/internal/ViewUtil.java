package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * Spacing in a group view's lines.
 */
final class ViewUtil {
    private ViewUtil() {
    }

    /** The gap between two particles of a line. */
    static int getUserInfoMargin(Context context, IParticle left, IParticle right) {
        return context.getResources().getDimensionPixelSize(R.dimen.user_info_view_group_particle_margin);
    }
}
