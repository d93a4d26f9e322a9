/*
 * A user header row holding an avatar, a name, a "top" badge and a container slot for a
 * caller-supplied view, inflated from a layout. bindInfo loads the avatar by uid, shows the
 * nickname or the uid, and appends a business nickname when one exists. It also registers the row
 * as an observer with every business-nickname provider, so onChange can rebuild the name later.
 * The name view's default tag holds the user's uid, which is used to match callbacks. Its
 * nickTagId tag holds the base name, which is used to rebuild the text. Observers are removed on
 * detach, and bindInteraction is a reduced bind with only the avatar and the plain name.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.LogUtil;
import com.nd.android.weiboui.MicroblogNavigator;
import com.nd.android.weiboui.AsyncNicknameLoader;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.common.BitmapUtils2;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Iterator;
import java.util.List;

public class UserNormalContainerView extends LinearLayout implements View.OnClickListener, MicroblogItemContainer, IKvDataObserver {
    private static final String TAG = UserNormalContainerView.class.getSimpleName();
    private ImageView avatarView;
    private TextView nameView;
    private ImageView topIcon;
    private ViewGroup container;

    /**
     * True until the first bind of either kind; that bind flips it, so the fill view is added at
     * most once. If that first call passes a null fillView, no fill view is ever added.
     */
    private boolean containerAttached = true;

    public UserNormalContainerView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserNormalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The badge shows only for a partitioned microblog that is not on the detail page.
     */
    private void updateTopIcon(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {

        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            topIcon.setVisibility(View.VISIBLE);
        } else {
            topIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The icon width is 80% of the text size; for example, 40px text gives round(32.0) = 32. The
     * helper builds the styled spannable from the name, the VIP margin and that width.
     */
    private void setNickName(String nickName){
        int vipWidth = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        int iconWidth = Math.round(nameView.getTextSize() * 0.8F);
        SpannableString nickName1 = BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), nickName, vipWidth, iconWidth);;
        nameView.setText(nickName1);
    }

    /**
     * The inflate call attaches the layout's children to this view, so the ids looked up next must
     * exist in that layout.
     */
    protected void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_user_normal_container, this, true);

        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        topIcon = (ImageView) findViewById(R.id.ivTop);
        container = (ViewGroup) findViewById(R.id.llContainer);

        setOrientation(LinearLayout.HORIZONTAL);
        Bitmap bitmap;
        String language = AppFactory.instance().getAppLanguageType();
        if (language.equals("default")) {
            language = getResources().getConfiguration().locale.getLanguage();
        }
        if (language.contains("zh")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        }
        // The badge is scaled by the name text size so that it matches the name's height.
        bitmap = BitmapUtils2.scaleBitmap(bitmap, nameView.getTextSize());
        BitmapDrawable drawableTop = new BitmapDrawable(getResources(), bitmap);
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        topIcon.setImageDrawable(drawableTop);
    }

    @Override
    public void bindInfo(final MicroblogInfoExt microblogInfoExt, final ViewConfig viewConfig, View fillView) {
        // Only the first bind adds the fill view; later binds ignore their fillView.
        if (containerAttached) {
            containerAttached = false;
            if (fillView != null) {
                container.addView(fillView);
            }

        }
        final long uid = microblogInfoExt.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        // The listener is set or cleared on every bind because the same view can be bound more
        // than once. The uid tag is what onClick reads back.
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);

        } else {
            avatarView.setOnClickListener(null);
        }
        avatarView.setTag(uid);

        final MicroblogUser user = microblogInfoExt.getUser();
        // Without a user or with an empty nickname, the uid's text is shown; for example, uid 1001
        // gives "1001".
        String name = uid + "";
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            name = user.getNickname();
        }
        //获取业务昵称
        String s = "" + uid;
        // The business nickname is looked up by the uid's string. If it is empty the plain name is
        // shown; otherwise name plus nickname goes through setNickName for styling.
        String businessNickName = BusinessNickNameHelper.getBusinessNickName(s);
        LogUtil.debug(TAG, "uid的值为:" + uid+"业务昵称的值为:"+businessNickName);
        if(TextUtils.isEmpty(businessNickName)){
            nameView.setText(name);
        }else{
            setNickName(name+businessNickName);
        }
        // This tag is what onChange compares with the callback key, so a null tag makes every
        // later callback for this view a no-op.
        if (user != null) {
            nameView.setTag(user.getUid());
        } else {
            nameView.setTag(null);
        }
        // The base name is stored here so onChange can append a new business nickname to it
        // without stacking on the old one.
        nameView.setTag(AsyncNicknameLoader.nickTagId, name);
        // Async loading happens only when the config asks for it and the user is missing or its UC
        // data has not yet been fetched.
        if (viewConfig.isNeedFetchUserInfoAsync && (user == null || !user.isUcUserGot())) {
            AsyncNicknameLoader.getInstance().loadNickname(uid, nameView, microblogInfoExt.getId());
        }
        //业务昵称回调监听
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        // Each provider gets this view as an observer keyed by the user's uid string; nothing is
        // registered when the user is null.
        if(businessNickNameProvider!=null && user!=null){
            Iterator<IKvDataProvider> iterator = businessNickNameProvider.iterator();
            while (iterator.hasNext()){
                IKvDataProvider next = iterator.next();
                next.addObserver(""+user.getUid(),this);
            }
        }
        updateTopIcon(microblogInfoExt, viewConfig);
    }

    @Override
    public void bindInteraction(final MicroblogInterActionExt microblogInterActionExt, final ViewConfig viewConfig, View fillView) {
        if (containerAttached) {
            containerAttached = false;
            if (fillView != null) {
                container.addView(fillView);
            }

        }
        // This path sets only the avatar, click handling and plain name. It sets no business
        // nickname, name tags, async load or observer registration.
        final long uid = microblogInterActionExt.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);

        } else {
            avatarView.setOnClickListener(null);
        }
        avatarView.setTag(uid);

        final MicroblogUser user = microblogInterActionExt.getUser();
        String name = uid + "";
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            name = user.getNickname();
        }

        nameView.setText(name);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
        LogUtil.debug(TAG, "回调uid的值为:" + s + "业务昵称的值为:" + s1);
        // the name view's tag holds the uid as a Long, the callback key is its string form
        if(s1!=null&&nameView.getTag()!=null&&nameView.getTag().toString().equals(s)){
            String name = nameView.getTag(AsyncNicknameLoader.nickTagId) + s1;
            setNickName(name);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            // The tag was stored as a boxed long in the bind, so this cast and unboxing recovers
            // the uid.
            long userId = (Long)v.getTag();
            MicroblogNavigator.openUserPage(getContext(), userId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The provider list is fetched again here, and this view is removed from every provider it
        // may have joined in bindInfo.
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(businessNickNameProvider!=null){
            Iterator<IKvDataProvider> iterator = businessNickNameProvider.iterator();
            while (iterator.hasNext()){
                IKvDataProvider next = iterator.next();
                next.removeObserver(this);
            }
        }
    }
}
