/*
 * A horizontal row that places a user-info group view, built by the user-info group component's
 * manager, before a small "top" badge image. init builds the badge once and adds it hidden.
 * bindInfo creates the group view on the first call and inserts it ahead of the badge; later calls
 * rebind that same view. Each bind then shows the badge only for partitioned microblogs outside
 * the detail page. The same extraParams map is passed to every create and bind call.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.DisplayUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.common.BitmapUtils2;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.CurrentUser2;

import java.util.Map;

import utils.LanguageUtils;

public class UserConfigContainerView extends LinearLayout implements MicroblogItemContainer {

    /**
     * v_org_id is written in init, while user_id is written only when the group view is first
     * created; the map is then reused unchanged by later rebinds.
     */
    private Map<String, String> extraParams = new ArrayMap<>(1);
    private ImageView topIcon;
    /**
     * Stays null until the first bindInfo, which uses that null to choose between creating and
     * rebinding.
     */
    IUserInfoGroupView groupView;

    public UserConfigContainerView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserConfigContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The badge shows only when both conditions hold: a partitioned microblog in a list gives
     * VISIBLE, and the detail page gives GONE even for a partitioned microblog.
     */
    private void updatePartitionVisibility(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {

        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            topIcon.setVisibility(View.VISIBLE);
        } else {
            topIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Every constructor calls this, so topIcon exists before bindInfo can touch it.
     */
    protected void init() {

        setOrientation(LinearLayout.HORIZONTAL);
        extraParams.put("v_org_id", String.valueOf(CurrentUser2.vOrgId));

        topIcon = new ImageView(getContext());
        Bitmap bitmap;
        String language = AppFactory.instance().getAppLanguageType();
        // An app language setting of exactly "default" means the device locale's language code is
        // used instead.
        if (language.equals("default")) {
            language = getResources().getConfiguration().locale.getLanguage();
        }
        // contains rather than equals, so any value holding "zh" gets the Chinese badge; every
        // other language gets the _en variant.
        if (language.contains("zh")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        }
        // The badge is scaled using the medium font size dimension read from the FontSize
        // styleable, so its size follows the text style.
        bitmap = BitmapUtils2.scaleBitmap(bitmap, DisplayUtils.getStyledDimension(getContext(), com.nd.sdp.android.common.res.R.styleable.FontSize, com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium));
        BitmapDrawable drawableTop = new BitmapDrawable(getResources(), bitmap);
        // Bounds are set to the scaled bitmap's intrinsic size.
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        topIcon.setImageDrawable(drawableTop);
        LayoutParams topIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For Arabic the start margin is used, which resolves to the right side under
        // right-to-left layout; otherwise a fixed left margin is used.
        if (LanguageUtils.isArabic()) {
            topIconParams.setMarginStart(this.getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding));
        } else {
            topIconParams.leftMargin = this.getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding);
        }
        topIcon.setLayoutParams(topIconParams);
        // The badge stays hidden until a bind decides, via updatePartitionVisibility.
        topIcon.setVisibility(View.GONE);

        addView(topIcon);
    }

    @Override
    public void bindInfo(final MicroblogInfoExt microblogInfoExt, final ViewConfig viewConfig, View fillView) {

        // The manager is looked up from the component singleton on every bind.
        IGroupViewManager viewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        if (groupView == null) {
            extraParams.put("user_id", String.valueOf(microblogInfoExt.getUid()));
            groupView = viewManager.getGroupView(getContext(), viewConfig.componentKey, microblogInfoExt.getUid(), extraParams, 0, fillView);
            // Index 0 with a width of 0 and a weight of 1 lets the group view take all leftover
            // width, keeping the wrap-content badge at the end.
            addView(groupView.getView(), 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        }else {
            // This reuses the existing group view and passes it the new uid and fillView.
            viewManager.bindGroupView(groupView, viewConfig.componentKey, microblogInfoExt.getUid(), extraParams, 0, fillView);
        }

        updatePartitionVisibility(microblogInfoExt, viewConfig);
    }

    /**
     * Interaction binds leave this row unchanged.
     */
    @Override
    public void bindInteraction(final MicroblogInterActionExt microblogInterActionExt, final ViewConfig viewConfig, View fillView) {
    }

    @Override
    public View getView() {
        return this;
    }
}
