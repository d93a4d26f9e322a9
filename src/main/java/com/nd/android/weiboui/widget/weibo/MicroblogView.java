/*
 * Renders one microblog post inside a FrameLayout. The constructor inflates a fixed layout, caches
 * the header, content, barrage and footer views, and builds a FooterBarManager only when the
 * config asks for one. setMicroblog must be called next: it stores the post and runs refreshViews,
 * which binds the header, text, subclass extras, glance count, reward, location, footer, praise
 * background and comment barrage, in that order. bindSecretContent splits protected text into a
 * plain prefix, a hidden middle range and a remainder, then locks or unlocks the middle by login
 * state, authorship, friendship or the reward total. Every registered child click goes through a
 * single onClick that dispatches on view id, and subclasses plug in through onViewInitialized,
 * onBindExtras, setRooMicroblog and the lazily inflated stubs.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.PraiseAction;
import com.nd.android.weiboui.CollectAction;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.WeiboBroadcasts;
import com.nd.android.weiboui.MicroblogContentStyler;
import com.nd.android.weiboui.PraiseHelper;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogExtHelper;
import com.nd.android.weiboui.business.MicroblogExtHelper.DisplayRule;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.MicroblogTextBuilder;
import com.nd.android.weiboui.MicroblogNavigator;
import com.nd.android.weiboui.MicroblogTextUtils;
import com.nd.android.weiboui.FooterBarManager;
import com.nd.android.weiboui.adapter.CommentBarrageAdapter;
import com.nd.android.weiboui.dialog.DeleteMicroblogDialog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeResolver;
import com.nd.android.weiboui.utils.common.UrlClickableSpan;
import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.android.weiboui.widget.userConfig.UserConfigHolder;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.CurrentUser2;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

/**
 * Acts as the item view for one post. It listens to its own child clicks and to footer bar and
 * privilege callbacks, which report praise effects and praise counts.
 */
@SuppressWarnings("EmptyMethod")
// 微博布局
public class MicroblogView extends FrameLayout implements View.OnClickListener, PrivilegeManager.PrivilegeListener, FooterBarManager.FooterBarListener, MicroblogViewContract.ItemView {

    public static final String TAG = MicroblogView.class.getSimpleName();

    /*** 显示配置  */
    protected ViewConfig viewConfig;
    /**
     * The context given to the constructor. It is also checked for DisplayRule to set host, and it
     * is used to inflate views and resolve strings and resources.
     */
    protected Context context;
    /*** 是否为微博详情页面  */
    protected boolean isDetail = false;
    /***  微博数据， 必须先调用setMicroblog()方法  */
    protected MicroblogInfoExt microblog;

    /**
     * The llContainer layout. Its background reflects the praise count, or the send state for
     * local posts. In list mode it opens the detail page when clicked.
     */
    protected ViewGroup contentContainer;
    /**
     * Set only when the constructing context implements DisplayRule, otherwise null. When it is
     * null, bindSecretContent skips the not-logged-in lock and non-article posts always take their
     * prefix from the content.
     */
    private DisplayRule host;


    /*** 头部相关View */
    protected UserConfigHolder userConfigHolder;
    /**
     * Found in the inflated layout but detached from topLayout in initViews. It is then handed to
     * UserConfigHolder.bind on every header update.
     */
    protected ViewGroup extendContainer;
    protected TextView timeView;
    protected TextView fromView;
    protected TextView circleView;
    protected TextView deleteView;
    protected ImageView flagView;
    protected CheckBox eyeCheckBox;
    protected ImageView praiseIcon;
    protected TextView glanceView;
    protected TextView locationView;
    protected LinearLayout locationGlanceLayout;
    /**
     * Null until getDynamicRoot first inflates the vsContent stub.
     */
    private View dynamicRoot;
    /**
     * Null until getForwardContainer first inflates the vsForwardContainer stub.
     */
    private View forwardContainer;
    /**
     * Inflated by updateReward only in detail mode, so it stays null in list mode and before the
     * first reward update. updatePendingState checks for null before hiding it.
     */
    protected View detailRewardContainer;
    protected TextView detailRewardView;
    /**
     * List-mode reward text, inflated on demand by updateReward. updateBarrage changes its bottom
     * padding only after it exists.
     */
    protected TextView listRewardView;

    /*** 微博内容文字显示View */
    protected MicroblogTextContentView textContentView;


    /*** footer, praise动画 **/
    protected PraiseAnimationLayout praiseEffectLayout;
    /**
     * Created only when viewConfig.isNeedFooterBar is true. refreshViews and the collect callback
     * both check it for null before using it.
     */
    protected FooterBarManager footerBar;
    protected View footerDividerView;

    /**
     * Supplies comment items to barrageView. It is created before initViews because initViews
     * attaches it to the barrage.
     */
    private CommentBarrageAdapter barrageAdapter;
    protected BarrageView barrageView;

    /**
     * Created on the first call-praise menu selection and reused after that. Its callback
     * refreshes this view.
     */
    protected PraiseAction praiseAction;
    /**
     * Created on the first collect menu selection and reused after that. Its callback rebinds the
     * footer.
     */
    protected CollectAction collectAction;

    /**
     * One resolver shared by every text-resolving call. Each caller sets its scope from the post
     * being rendered right before resolving smileys, mentions and links.
     */
    private SmileyCache smileyResolver = new SmileyCache();
    /**
     * Visibility rule from the last bindSecretContent call that found cipher content. lockContent,
     * unlockContent and the secret-hint click read it, so they depend on that binding having run.
     */
    private MicroblogVisibility secretVisibility;


    /**
     * Throws IllegalArgumentException for a null ViewConfig. Detail mode is fixed from the config
     * here and the views are inflated at once, so setMicroblog may be called right after
     * construction.
     */
    public MicroblogView(Context context, ViewConfig viewConfig) {
        super(context);
        this.viewConfig = viewConfig;

        if (this.viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must not be null");
        }

        isDetail = this.viewConfig.isMicroblogDetail;
        this.context = context;
        if (this.context instanceof DisplayRule) {
            host = (DisplayRule) this.context;
        }
        // Has to exist before initViews, which hands it to barrageView.
        barrageAdapter = new CommentBarrageAdapter();
        initViews();
    }


    /**
     * Shows how much reward is still missing, required minus already given. For example, a
     * condition of 10 flowers with 3 given formats the hint with 7. A condition that does not
     * parse as an integer is logged and counted as 0. The follow type ignores the amount, and an
     * unknown type leaves the hint text as it was.
     */
    private void setHiddenHintText(int amount, MicroblogTextContentView secretContainer) {
        int require = 0;
        try {
            require = Integer.valueOf(secretVisibility.getCondition());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (secretVisibility.getType()) {
            case "reward_flower":
                secretContainer.tvSecretHint.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, require - amount));
                break;

            case "reward_emoney":
                secretContainer.tvSecretHint.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, require - amount));
                break;
            case "follow":
                String hint = context.getString(R.string.weibo_secret_follow_hide_content);
                secretContainer.tvSecretHint.setText(hint);
                break;
        }

    }

    /**
     * Marks the post as not unlocked and makes the hint area clickable so onClick can start the
     * follow or reward flow. It also adds the lock icon, hides the clear text and rewrites the
     * hint with the remaining amount.
     */
    private void lockContent(MicroblogInfoExt microblog, int amount, MicroblogTextContentView secretContainer) {
        microblog.setDeblocked(false);
        secretContainer.secretDisplayView.setOnClickListener(this);
        secretContainer.tvSecretHint.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
        secretContainer.tvSecretContent.setVisibility(GONE);
        setHiddenHintText(amount, secretContainer);
    }

    /**
     * Marks the post as unlocked, removes the hint's click handler and lock icon, and shows the
     * hidden range decoded from the cipher. That range starts at the rule's location and runs for
     * the rule's length.
     */
    private void unlockContent(MicroblogInfoExt ext, MicroBlogCipher mBlogCipher, MicroblogTextContentView secretContainer) {
        ext.setDeblocked(true);
        secretContainer.secretDisplayView.setOnClickListener(null);
        secretContainer.tvSecretHint.setText(R.string.weibo_secret_content);
        secretContainer.tvSecretHint.setCompoundDrawables(null, null, null, null);
        secretContainer.tvSecretContent.setVisibility(VISIBLE);
        String str = "";
        int unlockContentLocation = secretVisibility.getLocation();
        // The article check reads the field microblog, not the ext argument, so it uses the post
        // last given to setMicroblog. Articles take the range from the cipher article, other posts
        // from the cipher content.
        if (MicroblogTextUtils.isArticle(microblog)) {
            if (mBlogCipher.getArticle() != null) {
                int articleLength = mBlogCipher.getArticle().length();
                // Both ends must fit inside the source, otherwise the empty string is shown. With
                // location 4, length 6 and a source of 10 characters, 4 < 10 and 10 <= 10, so
                // characters 4 to 9 appear. With length 7 the end would be 11 and nothing is
                // shown.
                if (unlockContentLocation < articleLength && unlockContentLocation + secretVisibility.getLength() <= articleLength) {
                    str = (String) mBlogCipher.getArticle().subSequence(unlockContentLocation, unlockContentLocation + secretVisibility.getLength());
                }
            }
        } else {
            if (unlockContentLocation < mBlogCipher.getContent().length() && unlockContentLocation + secretVisibility.getLength() <= mBlogCipher.getContent().length()) {
                str = (String) mBlogCipher.getContent().subSequence(unlockContentLocation, unlockContentLocation + secretVisibility.getLength());
            }
        }
        // The shared resolver needs this post's scope before it turns the segment into styled
        // text.
        smileyResolver.setScope(MicroblogContentStyler.buildScope(microblog));
        secretContainer.tvSecretContent.setText(ContentUtils.resolveSmileyAtUrl(context, str, smileyResolver));
    }

    /**
     * Inflates weibo_view_microblog into this view, caches the child views, sets up the barrage
     * and the optional footer, and registers listeners. It calls onViewInitialized last, so a
     * subclass finds every field already set.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_microblog, this, true);
        contentContainer = (ViewGroup) findViewById(R.id.llContainer);
        ViewGroup topLayout = (ViewGroup) findViewById(R.id.topLayout);
        extendContainer = (ViewGroup) findViewById(R.id.rlWeiboExtend);
        praiseIcon = (ImageView) findViewById(R.id.ivPraiseIcon);
        timeView = (TextView) findViewById(R.id.tvTime);
        fromView = (TextView) findViewById(R.id.tvFrom);

        circleView = (TextView) findViewById(R.id.tvCircle);
        deleteView = (TextView) findViewById(R.id.tvDel);

        flagView = (ImageView) findViewById(R.id.ivFlag);
        eyeCheckBox = (CheckBox) findViewById(R.id.cb_eye);
        glanceView = (TextView) findViewById(R.id.tvGlance);
        locationView = (TextView) findViewById(R.id.tv_location);
        // Removed from the header layout here and passed separately to UserConfigHolder in
        // updateUserInfo.
        topLayout.removeView(extendContainer);
        this.userConfigHolder = new UserConfigHolder(topLayout);

        barrageView = (BarrageView) findViewById(R.id.wvBarrage);
        // Starting barrage settings. updateBarrage resets cyclic mode and the visible row count
        // for each post.
        barrageView.setCyclic(true);
        barrageView.setVisibleItems(1);
        barrageView.setViewAdapter(barrageAdapter);

        footerDividerView = findViewById(R.id.vsFooterDevider);
        praiseEffectLayout = (PraiseAnimationLayout) findViewById(R.id.ivPraiseEffectlayout);
        locationGlanceLayout = (LinearLayout) findViewById(R.id.llLocationGlance);

        textContentView = (MicroblogTextContentView) findViewById(R.id.view_textcontent);

        // With no footer bar, footerBar stays null and the praise overlay keeps its layout-defined
        // size.
        if (viewConfig.isNeedFooterBar) {
            LinearLayout llFooterBarContainer = (LinearLayout) findViewById(R.id.ll_footer_container);
            footerBar = new FooterBarManager(context, llFooterBarContainer, this, viewConfig.forceCloseSelectCircle);
            footerDividerView.setVisibility(View.VISIBLE);
            // Sizes the praise overlay to one footer slot over the privilege item. The slot width
            // is the screen width divided by the item count, and the margin is (index - 1) slots,
            // so the index is treated as 1-based. For example, a 1080 px screen with 4 items and
            // index 3 gives a 270 px overlay with a 540 px margin. Arabic layouts use a right
            // margin and right gravity instead.
            if (PrivilegeManager.isPrivilegeEnable()
                    && footerBar.getPrivilegeItem() != null) {
                footerBar.getPrivilegeItem().setPrivilegeListener(this);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int footerItemWidth = width / footerBar.getItemCount();
                FrameLayout.LayoutParams lp = new LayoutParams(width / footerBar.getItemCount(), LayoutParams.MATCH_PARENT);
                if (LanguageUtils.isArabic()) {
                    lp.rightMargin = (footerBar.getPrivilegeItemIndex() - 1) * footerItemWidth;
                    lp.gravity = Gravity.RIGHT;
                } else {
                    lp.leftMargin = (footerBar.getPrivilegeItemIndex() - 1) * footerItemWidth;
                    lp.gravity = Gravity.LEFT;
                }
                praiseEffectLayout.setLayoutParams(lp);
            }
            // Places the overlay the same way over the praise item. When both items exist this
            // block runs second, so its layout params replace the privilege ones.
            if (footerBar.getPraiseItem() != null) {
                footerBar.getPraiseItem().setPrivilegeListener(this);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int footerItemWidth = width / footerBar.getItemCount();
                FrameLayout.LayoutParams lp = new LayoutParams(width / footerBar.getItemCount(), LayoutParams.MATCH_PARENT);
                if (LanguageUtils.isArabic()) {
                    lp.rightMargin = (footerBar.getPraiseItemIndex() - 1) * footerItemWidth;
                    lp.gravity = Gravity.RIGHT;
                } else {
                    lp.leftMargin = (footerBar.getPraiseItemIndex() - 1) * footerItemWidth;
                    lp.gravity = Gravity.LEFT;
                }
                praiseEffectLayout.setLayoutParams(lp);
            }
        }

        // All three click through to onClick. lockContent later sets the secret-hint listener
        // again, and unlockContent clears it.
        flagView.setOnClickListener(this);
        textContentView.secretDisplayView.setOnClickListener(this);
        locationView.setOnClickListener(this);

        // Also fires when updateCommonInfo calls setChecked, writing the same value back. It
        // dereferences microblog, so it relies on a post having been set.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                microblog.setEyeChecked(isChecked);
            }
        });

        onViewInitialized();
    }

    /**
     * 根据点赞数设置渐变背景
     */
    private void setBarrageGradientColor(int praiseCount) {
        // Resets the level to 0, then picks it from the hot thresholds: [one, two) gives 1, [two,
        // three) gives 2, and three or more gives 3. With thresholds of 10, 50 and 100, a count of
        // 60 gives level 2 and a count of 5 keeps 0. The adapter is then notified so that visible
        // rows redraw with the new shadow.
        barrageView.setShadowDrawable(0);
        if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            barrageView.setShadowDrawable(1);
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            barrageView.setShadowDrawable(2);
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            barrageView.setShadowDrawable(3);
        }
        if (barrageAdapter != null) {
            barrageAdapter.notifyDataChangedEvent();
        }
    }

    /**
     * Shows the barrage only when the config enables it and the post has at least one comment
     * item, and hides it otherwise. Both paths also adjust spacing: a small bottom gap when the
     * barrage follows, a larger one when it does not. The gap goes on the reward view when rewards
     * are supported, otherwise on the location and glance row, but only when that row is enabled.
     */
    private void updateBarrage() {
        if (viewConfig.isShowBarrage && microblog != null && microblog.getCommentExtList() != null && microblog.getCommentExtList().getItems() != null && !microblog.getCommentExtList().getItems().isEmpty()) {

            // The adapter is refilled on every bind, so a recycled view shows the new post's
            // comments.
            barrageAdapter.setData(microblog.getCommentExtList().getItems());

            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (listRewardView != null) {
                    listRewardView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
                }
            } else {
                if (viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
                    if (locationGlanceLayout != null) {
                        locationGlanceLayout.setLayoutParams(lp);
                    }
                }
            }
            //渐变背景
            setBarrageGradientColor(microblog.getObjectCount().getPraise());

            // A single comment is pinned at index 0 and does not cycle. Two or more show two rows
            // at a time and cycle.
            if (barrageAdapter.getItemsCount() == 1) {
                barrageView.setVisibleItems(1);
                barrageView.setCurrentItem(0, false);
                barrageView.setCyclic(false);
            } else {
                barrageView.setVisibleItems(2);
                barrageView.setCyclic(true);
            }
            // Scrolling restarts on every refresh. pauseBarrage and resumeBarrage stop and restart
            // it between refreshes.
            barrageView.startScroll();
            barrageView.setVisibility(VISIBLE);
        } else {
            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (listRewardView != null) {
                    listRewardView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));
                }
            } else {
                if (viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xlarge));
                    if (locationGlanceLayout != null) {
                        locationGlanceLayout.setLayoutParams(lp);
                    }
                }
            }
            barrageView.setVisibility(GONE);
        }
    }

    /**
     * Turns the localized read-more label into one clickable span covering the whole label.
     * Clicking it opens the detail page for the given post and passes the config's
     * forceCloseSelectCircle flag. Callers append it after truncated list text.
     */
    protected SpannableString buildReadMoreSpan(final MicroblogInfoExt ext) {
        String text = context.getResources().getString(R.string.weibo_go_on_read);
        SpannableString readMore = new SpannableString(text);
        readMore.setSpan(new UrlClickableSpan(text) {
            @Override
            public void onClick(View v) {
                MicroblogNavigator.openDetail(context, ext, false, false, viewConfig.forceCloseSelectCircle);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return readMore;
    }

    /**
     * 本实现为空，子类按需覆盖，一般用于添加一个或多个dynamicContainer
     */
    @SuppressWarnings("EmptyMethod")
    protected void onViewInitialized() {
        return; // 子类根据需求覆盖此方法
    }

    /**
     * Footer callback. It shows the overlay and plays the effect at the given center, and
     * refreshViews sets the overlay back to INVISIBLE on the next bind.
     */
    @Override
    public void onPraiseEffect(int effectType, float xCenter, float yCenter) {
        praiseEffectLayout.setVisibility(VISIBLE);
        praiseEffectLayout.setEffectCenter(xCenter, yCenter);
        praiseEffectLayout.playEffect(effectType);
    }

    /**
     * A state of -1 skips the praise-state display, but the background and barrage shading still
     * follow the new number so they match the footer.
     */
    @Override
    public void onPraiseChanged(int praiseState, int praiseNumber) {
        if (praiseState != -1) {
            PraiseHelper.showPraiseState(context, praiseState, praiseNumber);
        }
        setBgByPraiseCount(praiseNumber);
        setBarrageGradientColor(praiseNumber);
    }

    /***
     * 解析密文
     */
    public void bindSecretContent(MicroblogInfoExt microblogInfo, MicroblogTextContentView mViewContent) {
        // A null post does nothing. A post without cipher data, or whose cipher has neither
        // non-empty content nor an article, gets the secret container hidden and keeps the normal
        // text binding.
        if (microblogInfo != null) {
            if (microblogInfo.getMicroBlogCipher() != null) {
                MicroBlogCipher microBlogCipher = com.nd.android.weiboui.bean.AttachInfo.getMicroBlogCipher(microblogInfo);
                if (microBlogCipher != null && (!StringUtils.isEmpty(microBlogCipher.getContent()) || microBlogCipher.getArticle() != null)) {     // 若不符合以下条件，说明为旧数据没有content字段，就改走旧绘制方式
                    secretVisibility = MicroblogExtHelper.getVisibility(microblogInfo);
                    // A missing rule, or one with length 0, hides nothing, so the container is
                    // hidden.
                    if (secretVisibility != null && secretVisibility.getLength() != 0) {
                        // 开启密文类型
                        mViewContent.secretContainer.setVisibility(VISIBLE);
                        // The first hint shows the full requirement rather than the remainder, and
                        // a condition that does not parse is logged and shown as 0. If the post
                        // ends up locked, lockContent rewrites the hint with the remaining amount.
                        int require = 0;
                        try {
                            require = Integer.valueOf(secretVisibility.getCondition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        switch (secretVisibility.getType()) {
                            case "reward_flower":
                                mViewContent.tvSecretHint.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, require));
                                break;
                            case "reward_emoney":
                                mViewContent.tvSecretHint.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, require));
                                break;
                            case "follow":
                                String hint = context.getString(R.string.weibo_secret_follow_hide_content);
                                mViewContent.tvSecretHint.setText(hint);
                                break;
                            default:
                                break;
                        }
                        smileyResolver.setScope(MicroblogContentStyler.buildScope(microblogInfo));
                        // 真实文字部分-第一部分
                        String str = "";
                        // The first segment is the plain text before the hidden range, characters
                        // 0 up to location, drawn at the content view's text size.
                        int size = (int) mViewContent.tvContent.getTextSize();

                        // For article posts in list mode, a summary content shorter than the
                        // location hides the whole secret area and ends the binding. In detail
                        // mode the prefix is cut from the full article when the article is longer
                        // than the location.
                        if (MicroblogTextUtils.isArticle(microblogInfo)) {
                            if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                                if (!isDetail) {
                                    mViewContent.secretContainer.setVisibility(GONE);
                                    return;
                                }
                                if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
                                    str = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
                                    mViewContent.tvContent.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                }
                            } else {
                                // The prefix is cut from the article even though the length was
                                // checked on the content, so this relies on the article having at
                                // least location characters.
                                str = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
                                mViewContent.tvContent.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                            }
                        } else {
                            // Non-article posts take the prefix from the article when a host
                            // exists, is enabled and the article is long enough. Otherwise they
                            // take it from the content. If the content is shorter than the
                            // location, binding stops here and the lock state is never evaluated.
                            if (host != null && host.isEnabled() && microblogInfo.getArticle() != null && microblogInfo.getArticle().length() >= secretVisibility.getLocation()) {
                                str = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
                                mViewContent.tvContent.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                            } else {
                                if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                                    return;
                                }
                                str = (String) microblogInfo.getContent().subSequence(0, secretVisibility.getLocation());
                                mViewContent.tvContent.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));

                            }
                        }

                        // Location 0 means the hidden range starts at the first character, so the
                        // empty prefix view is hidden.
                        if (secretVisibility.getLocation() == 0) {
                            mViewContent.tvContent.setVisibility(GONE);
                        } else {
                            mViewContent.tvContent.setVisibility(VISIBLE);
                        }

                        // 真实文字部分-第二部分
                        size = (int) mViewContent.tvContentRest.getTextSize();
                        // The remainder starts right after the hidden range, so location 10 with
                        // length 20 starts at 30. If that equals the cipher content length,
                        // nothing follows the hidden range and the remainder view is hidden.
                        int unlockContentLocation = secretVisibility.getLocation() + secretVisibility.getLength();  // 后半截开始位置
                        // This length is measured on the cipher content for both article and
                        // non-article posts.
                        int articleLength = microBlogCipher.getContent().length();
                        if (unlockContentLocation == articleLength) {
                            mViewContent.tvContentRest.setVisibility(GONE);
                        } else {
                            mViewContent.tvContentRest.setVisibility(VISIBLE);
                            // For article posts the remainder starts at location, not after the
                            // hidden range. Detail mode cuts it from the article, and list mode
                            // cuts it from the content and appends the read-more link. In list
                            // mode, content shorter than the location hides the remainder and ends
                            // the binding before the lock step.
                            if (MicroblogTextUtils.isArticle(microblogInfo)) {

                                if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                                    if (!isDetail) {
                                        mViewContent.tvContentRest.setVisibility(GONE);
                                        return;
                                    }
                                    if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
                                        str = (String) microblogInfo.getArticle().subSequence(secretVisibility.getLocation(), microblogInfo.getArticle().length());
                                        mViewContent.tvContentRest.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                    }
                                } else {
                                    if (isDetail) {
                                        str = (String) microblogInfo.getArticle().subSequence(secretVisibility.getLocation(), microblogInfo.getArticle().length());
                                        mViewContent.tvContentRest.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                    } else {
                                        str = (String) microblogInfo.getContent().subSequence(secretVisibility.getLocation(), microblogInfo.getContent().length());
                                        mViewContent.tvContentRest.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                        mViewContent.tvContentRest.append(buildReadMoreSpan(microblogInfo));
                                    }
                                }
                            } else {
                                // In detail mode, non-article posts show the cipher content from
                                // the end of the hidden range to its end. The guard returns early,
                                // skipping the lock step, when that content is empty or shorter
                                // than the start. In list mode the remainder is cut from the plain
                                // content starting at location.
                                if (isDetail) {
                                    if (articleLength == 0 || articleLength < unlockContentLocation || unlockContentLocation > microBlogCipher.getContent().length() || articleLength > microBlogCipher.getContent().length()) {
                                        return;
                                    }
                                    str = (String) microBlogCipher.getContent().subSequence(unlockContentLocation, articleLength);
                                    mViewContent.tvContentRest.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                } else {
                                    str = (String) microblogInfo.getContent().subSequence(secretVisibility.getLocation(), microblogInfo.getContent().length());
                                    mViewContent.tvContentRest.setText(MicroblogTextUtils.resolveContent(context, str, size, size, smileyResolver));
                                }
                            }
                        }

                        // The lock decision comes last. With a host that reports no login, the
                        // content is locked. A post whose uid matches the current user is
                        // unlocked. For anyone else, follow rules depend on friendship and reward
                        // rules on the amount already given in the matching currency.
                        if ((host != null) && !host.isLoggedIn()) {
                            //未登录， 左联模式加锁；滚图模式移除布局
                            lockContent(microblogInfo, 0, mViewContent);
                        } else if (microblogInfo.getUid() == CurrentUser2.getUid()) {
                            //判断是否为自己发布
                            unlockContent(microblogInfo, microBlogCipher, mViewContent);
                        } else {
                            //判断用户的解锁条件是否符合
                            int requireMount = 0;
                            try {
                                requireMount = Integer.valueOf(secretVisibility.getCondition());

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Any type other than follow or reward_emoney is handled as a flower
                            // reward, using the flower currency.
                            String type = secretVisibility.getType();
                            if (type.equals("follow")) {
                                if (MicroblogExtHelper.isFriend(microblogInfo)) {
                                    Logger.i(FriendshipUserManager.TAG, "符合缓存条件，解锁");
                                    unlockContent(microblogInfo, microBlogCipher, mViewContent);
                                } else {
                                    Logger.i(FriendshipUserManager.TAG, "不符合缓存条件，加锁");
                                    lockContent(microblogInfo, 0, mViewContent);
                                }
                            } else if (type.equals("reward_emoney")) {
                                if (microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                                    List<MyAward> myAwardList = microblogInfo.getRewardInfo().getMyAwardeds();
                                    // Each award entry in the matching currency locks or unlocks
                                    // in turn, so with several matching entries the last one
                                    // decides. If no entry matches, neither lockContent nor
                                    // unlockContent runs. For example, a requirement of 10 with an
                                    // entry of 4 locks the content and shows 6 still needed.
                                    for (MyAward myAward : myAwardList) {
                                        if (myAward.getCurrency().equals("emoney")) {
                                            if (myAward.getAmount() >= requireMount) {
                                                unlockContent(microblogInfo, microBlogCipher, mViewContent);
                                            } else {
                                                lockContent(microblogInfo, myAward.getAmount(), mViewContent);
                                            }
                                        }
                                    }
                                } else {
                                    lockContent(microblogInfo, 0, mViewContent);
                                }
                            } else {
                                if (microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                                    List<MyAward> myAwardList = microblogInfo.getRewardInfo().getMyAwardeds();
                                    for (MyAward myAward : myAwardList) {
                                        if (myAward.getCurrency().equals("flower")) {
                                            Logger.i(RewardManager.TAG, "myAward.getAmount()的值为：" + myAward.getAmount() + "；requireMount的值为：" + requireMount);
                                            if (myAward.getAmount() >= requireMount) {
                                                unlockContent(microblogInfo, microBlogCipher, mViewContent);
                                            } else {
                                                lockContent(microblogInfo, myAward.getAmount(), mViewContent);
                                            }
                                        }
                                    }
                                } else {
                                    lockContent(microblogInfo, 0, mViewContent);
                                }
                            }
                        }

                    } else {
                        mViewContent.secretContainer.setVisibility(GONE);
                    }
                } else {
                    hideSecretContent(mViewContent);
                }
            } else {
                hideSecretContent(mViewContent);
            }
        }
    }

    /**
     * Does nothing if either argument is null. Detail mode builds the full text with
     * MicroblogTextBuilder and resolves it at the view's own text size. List mode uses the post's
     * prepared spannable content and appends the read-more link only for non-local article posts.
     */
    protected final void bindContentText(MicroblogInfoExt microblog, boolean isLinkedByText, ProTextView textView) {
        if (microblog != null && textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (isDetail) {
                String text = MicroblogTextBuilder.buildDetailText(context, microblog, true, isLinkedByText);
                smileyResolver.setScope(MicroblogContentStyler.buildScope(microblog));
                int textSize = (int) textView.getTextSize();
                textView.setText(MicroblogTextUtils.resolveContent(context, text, textSize, textSize, smileyResolver));
            } else {
                textView.setText(microblog.getContentSS());
                if (!MicroblogTextUtils.isLocal(microblog)) {
                    if (MicroblogTextUtils.isArticle(microblog)) {
                        textView.append(buildReadMoreSpan(microblog));
                    }
                }
            }

        }
    }

    /*** 隐藏密文内容 */
    public void hideSecretContent(MicroblogTextContentView mViewContent) {
        mViewContent.secretContainer.setVisibility(GONE);
    }

    /*** 子类可以重写来自定义微博内的额外UI*/
    @SuppressWarnings("EmptyMethod")
    protected void onBindExtras() {
    }

    /**
     * Runs bindSecretContent again for the stored post against the main content view, so the lock
     * state is re-evaluated without a full refresh.
     */
    public void rebindSecret() {
        bindSecretContent(microblog, textContentView);
    }

    // 视图更新完整流程
    protected final void refreshViews() {
        // Hides any praise animation left over from a previous post. Then the header, base content
        // and subclass extras are bound before the optional sections chosen by the config.
        praiseEffectLayout.setVisibility(INVISIBLE);
        updateHeader();
        updateContent();
        onBindExtras();// 此时更新的是子类自己的UI

        if (viewConfig.isShowGlancesNum) {
            updateGlance();
        }

        // The reward section needs both global reward support and the config flag.
        if (RewardManager.INSTANCE.isRewardSupported() && viewConfig.isShowReward) {
            updateReward();
        }

        if (viewConfig.isShowLocation) {
            updateLocation();
        }

        if (viewConfig.isNeedFooterBar && footerBar != null) {
            updateFooter();
        }

        // Local posts get a background that shows whether sending failed, in place of the
        // praise-based background. Only non-local posts update their praise state, and only when
        // the config asks for it.
        if (microblog != null && MicroblogTextUtils.isLocal(microblog)) {
            PostParam postParam = microblog.getPostParam();
            if (postParam != null && postParam.isFailToSend()) {
                contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
            } else {
                contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            }
        } else {
            if (viewConfig.isNeedHandlePraiseState) {
                updatePraiseState();
            }
        }

        // The barrage runs last so its spacing changes apply after the reward view has been
        // created and shown.
        updateBarrage();
    }


    /**
     * Applies the praise background using the post's stored praise count.
     */
    protected void updatePraiseState() {
        setBgByPraiseCount(microblog.getObjectCount().getPraise());
    }

    /**
     * Hands the whole post to the footer bar, which updates its own items.
     */
    protected void updateFooter() {
        footerBar.bind(microblog);
    }

    /**
     * Inflates the vsContent stub on the first call and returns the same view afterwards. A
     * ViewStub can only be inflated once, which is why the result is cached.
     */
    protected final View getDynamicRoot() {
        if (dynamicRoot == null) {
            ViewStub vsContent = (ViewStub) findViewById(R.id.vsContent);
            dynamicRoot = vsContent.inflate();
        }
        return dynamicRoot;
    }

    /**
     * Works like getDynamicRoot, but for the vsForwardContainer stub.
     */
    protected final View getForwardContainer() {
        if (forwardContainer == null) {
            ViewStub vsForwardContainer = (ViewStub) findViewById(R.id.vsForwardContainer);
            forwardContainer = vsForwardContainer.inflate();
        }
        return forwardContainer;
    }

    /**
     * Returns this view itself for the item-view contract.
     */
    @Override
    public final View getView() {
        return this;
    }

    /**
     * The glance count is shown only when it is greater than zero.
     */
    protected void updateGlance() {
        if (viewConfig.isShowGlancesNum && microblog.getGlanceNum() > 0) {
            glanceView.setVisibility(VISIBLE);
            MicroblogTextUtils.setGlanceText(context, glanceView, microblog.getGlanceNum());
        } else {
            glanceView.setVisibility(GONE);
        }
    }

    /**
     * Inflates the detail or list reward stub on first use, caches the views and registers click
     * handling, then shows the reward text. The null check on the cached text view keeps each stub
     * from being inflated twice.
     */
    protected void updateReward() {
        if (isDetail) {
            if (detailRewardView == null) {
                ViewStub vsReward = (ViewStub) findViewById(R.id.vs_mic_view_detail_reward);
                detailRewardContainer = vsReward.inflate();
                detailRewardView = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
                detailRewardContainer.setOnClickListener(this);
            }
            detailRewardContainer.setVisibility(VISIBLE);
            detailRewardView.setText(RewardManager.getRewardText(context, microblog));
        } else {
            if (listRewardView == null) {
                ViewStub vsReward = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                vsReward.inflate();
                listRewardView = (TextView) findViewById(R.id.tv_mic_view_list_reward);
                listRewardView.setOnClickListener(this);
            }
            listRewardView.setVisibility(VISIBLE);
            listRewardView.setText(RewardManager.getRewardText(context, microblog));
        }
    }

    /**
     * Shows the place name only when the post has geo data with a non-empty address name, and
     * hides the view otherwise.
     */
    protected void updateLocation() {
        if (microblog != null && microblog.getGeo() != null &&
                !TextUtils.isEmpty(microblog.getGeo().getGeoExtInfo().getAddName())) {
            locationView.setText(microblog.getGeo().getGeoExtInfo().getAddName());
            locationView.setVisibility(VISIBLE);
        } else {
            locationView.setVisibility(GONE);
        }
    }

    /**
     * Binds the main text with link-by-text off. It is protected, so a subclass can change how the
     * main text is bound.
     */
    protected void updateContent() {
        bindContentText(microblog, false, textContentView.tvContent);
    }

    /**
     * The user info is always bound. A mid of 0 is treated as pending, which shows the sending or
     * failed state instead of time, source and flags.
     */
    protected void updateHeader() {
        updateUserInfo();
        if (microblog.getMid() == 0) {
            updatePendingState();
        } else {
            updateCommonInfo();
        }
    }

    //剥离更新用户信息
    public void updateUserInfo() {
        // Public, so the author area can be rebound without refreshing the rest of the view.
        this.userConfigHolder.bind(getContext(), microblog, viewConfig, extendContainer);
    }

    /**
     * Hides the delete control used by the pending state, then shows time, source, circle name,
     * the flag and the eye checkbox. The source line follows only a global property and is never
     * hidden here. The flag needs both the config flag and the global property that did not hide
     * it.
     */
    protected void updateCommonInfo() {
        deleteView.setVisibility(GONE);

        if (microblog != null) {
            timeView.setText(MicroblogTextUtils.formatTime(context, microblog.getLTimestamp()));
        }

        if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
            fromView.setVisibility(VISIBLE);
            if (microblog == null || TextUtils.isEmpty(microblog.getSource())) {
                fromView.setText("");
            } else {
                fromView.setText(String.format(context.getString(R.string.weibo_source_from), microblog.getSource()));
            }
        }

        //分组名 显示与后台对齐
        if (viewConfig.isNeedShowCircle && microblog != null && !TextUtils.isEmpty(microblog.getScopeName())) {
            circleView.setVisibility(VISIBLE);
            circleView.setText(microblog.getScopeName());
        } else {
            circleView.setVisibility(GONE);
        }

        if (viewConfig.isNeedShowRightTopFlag && !WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE) {
            flagView.setVisibility(VISIBLE);
        } else {
            flagView.setVisibility(GONE);
        }

        if (viewConfig.isNeedShowRightTopEyeFlag && microblog != null) {
            eyeCheckBox.setVisibility(VISIBLE);
            // This also fires the change listener, which writes the same value back to the post.
            eyeCheckBox.setChecked(microblog.isEyeChecked());
        } else {
            eyeCheckBox.setVisibility(GONE);
        }
    }

    /**
     * A failed send turns the time text into a retry control and shows the delete control.
     * Otherwise a sending message is shown. Fields that do not apply to a pending post are hidden,
     * including any reward views already inflated.
     */
    protected void updatePendingState() {
        PostParam postParam = microblog.getPostParam();
        if (postParam != null && postParam.isFailToSend()) {
            timeView.setText(R.string.weibo_click_to_repost);
            timeView.setOnClickListener(this);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(this);
        } else {
            timeView.setText(R.string.weibo_is_posing_tweet);
            deleteView.setVisibility(GONE);
        }
        fromView.setVisibility(GONE);
        glanceView.setVisibility(GONE);
        circleView.setVisibility(GONE);
        flagView.setVisibility(GONE);
        if (listRewardView != null) {
            listRewardView.setVisibility(GONE);
        }
        if (detailRewardContainer != null) {
            detailRewardContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view.
        int i = view.getId();
        if (i == R.id.ivAvatar) {
            if (viewConfig.isCanClickAvatar) {
                MicroblogNavigator.openUserPage(context, microblog.getUid());
            }
        } else if (i == R.id.tvDel) {//微博发送失败，删除微博
            showDeleteDialog();
        } else if (i == R.id.tvTime) {
            // On retry the UI first switches to the sending state. The failed flag is cleared both
            // in local storage and on the post param, the single scope is resolved to a list, and
            // the post is resent through the application context.
            timeView.setOnClickListener(null);
            timeView.setText(R.string.weibo_is_posing_tweet);
            deleteView.setVisibility(View.GONE);
            contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            PostParam mPostParam = microblog.getPostParam();
            LocalMicroblogManager.setSendFailed(mPostParam.getScope(), mPostParam.getLocalCreateAt(), false);
            mPostParam.setIsFailToSend(false);
            List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
            scopeList.add(mPostParam.getScope());
            scopeList = MicroblogScopeResolver.resolve(getContext(), scopeList);
            MicroblogNavigator.resendMicroblog(context.getApplicationContext(), mPostParam, scopeList, microblog);
        } else if (i == R.id.llContainer) {
            MicroblogNavigator.openDetail(context, microblog, false, false, viewConfig.forceCloseSelectCircle);
        } else if (i == R.id.ivFlag) {
            // Builds the action menu and matches the chosen item by its localized label text, so
            // these labels must equal the ones ActionMenuManager produces. Collect and call-praise
            // only run for publish type 0, and other types show a toast instead.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.items(ActionMenuManager.INSTANCE.buildActionMenuList(context, microblog)).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    if (text.equals(context.getString(R.string.weibo_delete_weibo))) {
                        new DeleteMicroblogDialog(context, microblog.getId(), isDetail).show();
                    } else if (text.equals(context.getString(R.string.weibo_report_weibo))) {
                        MicroblogTextUtils.reportMicroblog(StyleUtils.contextThemeWrapperToActivity(context), microblog.getId());
                        EventAspect.statisticsEvent(context, "social_weibo_action_report", null);
                    } else if (text.equals(context.getString(R.string.weibo_cancel_collect)) || text.equals(context.getString(R.string.weibo_collect))) {
                        if (microblog.getPublishType() == 0) {
                            if (collectAction == null) {
                                collectAction = new CollectAction() {

                                    @Override
                                    public void onFinish() {
                                        // After collecting, the footer is rebound so it shows the
                                        // new collect state.
                                        if (MicroblogView.this.footerBar != null) {
                                            MicroblogView.this.footerBar.bind(MicroblogView.this.microblog);
                                        }
                                    }
                                };
                            }
                            collectAction.execute(context, microblog);
                        } else {
                            ToastUtil2.show(context, context.getString(R.string.weibo_privacy_forbid_collect));
                        }
                    } else if (text.equals(context.getString(R.string.weibo_call_praise))) {
                        if (microblog.getPublishType() == 0) {
                            if (praiseAction == null) {
                                praiseAction = new PraiseAction() {
                                    @Override
                                    public void onFinish() {
                                        refresh(MicroblogView.this.context);
                                    }
                                };
                            }
                            praiseAction.execute(context, microblog);
                        } else {
                            ToastUtil2.show(context, context.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
                        }
                    }
                }

            }).negativeText(R.string.weibo_cancel).build().show();
        } else if (i == R.id.tv_location) {
            MicroblogNavigator.openLocation(getContext(), microblog.getGeo());
        } else if (i == R.id.tv_mic_view_list_reward || i == R.id.ll_detail_reward_container) {
            // Both the list reward text and the detail reward container start the same reward flow
            // and record a statistics event.
            RewardManager.INSTANCE.doReward(StyleUtils.contextThemeWrapperToActivity(context), microblog, 257);
            EventAspect.statisticsEvent(context, "social_weibo_action_reward", null);
        } else if (i == R.id.view_secret_diaplay) {
            // Tapping the locked hint opens a follow dialog for follow rules, or otherwise a
            // reward flow for the rule's type. unlockContent removes this listener, so this branch
            // only runs while the content is locked.
            if (secretVisibility != null) {
                if (secretVisibility.getType().equals("follow")) {
                    MicroblogExtHelper.showFollowDialog(getContext(), microblog.getUid(), null);
                } else {
                    MicroblogExtHelper.doRewardByType(StyleUtils.contextThemeWrapperToActivity(getContext()), microblog, secretVisibility.getType(), 257);
                }
            }
        }
    }

    /**
     * Confirming does not delete anything directly. It broadcasts a refresh for the post's send
     * parameters and closes the dialog, and cancel simply closes it.
     */
    protected void showDeleteDialog() {
        new MaterialDialog.Builder(context)
                .title(R.string.weibo_delete_weibo)
                .negativeText(R.string.weibo_cancel)
                .positiveText(R.string.weibo_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (microblog != null && microblog.getPostParam() != null) {
                            WeiboBroadcasts.sendPostParamRefresh(context, microblog.getPostParam());
                        }
                        materialDialog.dismiss();
                    }
                }).build().show();
    }


    @Override
    public boolean isLoadForwardBroadcast() {
        // Read straight from the config.
        return viewConfig.isNeedLoadForwardBroadcast;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean handleBlockFooter() {
        // When the config blocks the footer, the detail page opens and true is returned. Otherwise
        // the result is false with no side effect.
        if (viewConfig.isBlockFooter) {
            MicroblogNavigator.openDetailPage(context, microblog, false, false);
            return true;
        }

        return false;
    }

    public void pauseBarrage() {
        // Stops barrage scrolling. resumeBarrage or the next refresh starts it again.
        if (barrageView != null) {
            barrageView.stopScroll();
        }
    }

    protected final void setBgByPraiseCount(int nNum) {
        // Delegates to PraiseHelper, which styles both the content container and the praise icon
        // for the given count.
        PraiseHelper.applyPraiseBackground(nNum, contentContainer, praiseIcon);
    }

    @Override
    public final void setMicroblog(MicroblogInfoExt microblogInfo) {
        // The entry point for binding. A null post is stored but nothing is refreshed. In list
        // mode the container click is registered only when the post can open a detail page, and
        // the root post goes to the setRooMicroblog hook before every section is refreshed.
        this.microblog = microblogInfo;
        if (this.microblog != null) {
            if (!viewConfig.isMicroblogDetail) {
                if (MicroblogTextBuilder.canOpenDetail(this.microblog)) {
                    contentContainer.setOnClickListener(this);
                }
            }
            setRooMicroblog(this.microblog.getMicroblogRootExt());
            refreshViews();
        }
    }

    /**
     * An empty hook that receives the root post before refreshViews runs.
     */
    public void setRooMicroblog(MicroblogInfoExt ext) {

    }

    public void resumeBarrage() {
        // Restarts barrage scrolling after pauseBarrage.
        if (barrageView != null) {
            barrageView.startScroll();
        }
    }

    public void refreshBarrage() {
        // Redraws the barrage rows from the adapter's current data without resetting it.
        if (barrageAdapter != null) {
            barrageAdapter.notifyDataChangedEvent();
        }
    }
}
