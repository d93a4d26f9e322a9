/*
 * Shows the detail page of one help request, sale or skill post, and lets the viewer chat with its
 * author, forward it, like it, view similar posts, or edit and close it if they wrote it. The post
 * comes from the intent's serialized BBMInfo, or is fetched by id through getData. showView draws
 * the page from the shared bbm and type fields, and MyAdapter reads the same two fields to fill
 * the image or keyword grid. Edits come back through onActivityResult with request codes 1 to 3,
 * and forward picks come back with code 10. Closing a post and liking it change bbm in place and
 * notify BBMObservable so the list screens refresh.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.config.Component;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;
import com.nd.sdp.android.module.bbm.widget.MyPublishDialog;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Uses the inherited context, handler, postCommand and progress helpers. The bbm field is the one
 * piece of state that showView, the adapter, the owner dialog and every click handler read and
 * change.
 */
public class BBMDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the intent extra whose value is one of the three type constants below. Any other
     * value, including null, makes getData and delete return at once, skips the type-specific
     * parts of showView and gives a null statistic page id.
     */
    public static final String TPYE = "TPYE";
    public static final String TPYE_SKILL = "TPYE_SKILL";
    public static final String TPYE_SEEKHELP = "TPYE_SEEKHELP";
    public static final String TPYE_NOTSKILL = "TPYE_NOTSKILL";
    /**
     * Rewritten by showView and by a successful delete. Its text always starts with timeString.
     */
    private TextView expireTv;// 倒计时
    private TextView mRewardTextView;// 悬赏信息
    /**
     * Loaded once in onBaseCreate and used as the prefix of every expiry text.
     */
    private String timeString;
    private String type;
    /**
     * Post id from the "id" extra. It is used only when the intent carries no BBMInfo.
     */
    private String id_2;
    /**
     * Null until it is passed in or loaded. getData and the edit results replace it, and the close
     * and like callbacks change its status, liked and like_count fields in place.
     */
    private BBMInfo bbm;
    private MyAdapter adapter;
    /**
     * Screen width in pixels, set in onBaseCreate. getView uses it to size image cells.
     */
    private int width;

    private Toolbar mToolbar;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why showView checks it before touching
     * the owner menu item.
     */
    private android.view.Menu mMenu;

    private SkinMenu mSkinMenuItems;

    /**
     * Attached to the toolbar only when the current user wrote the post. It reacts only to the
     * item with id Menu.FIRST + 0, which onCreateOptionsMenu adds, and it returns true for every
     * item.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            if (android.view.Menu.FIRST + 0 == item.getItemId()) {
                new MyPublishDialog(context) {
                    @Override
                    public void initOther() {
                        super.initOther();
                        // The request codes 1, 2 and 3 match the edit branches in
                        // onActivityResult. Help and sale posts open PublishActivity with
                        // publish_type 1 or 2; skill posts open PublishSkillActivity.
                        findViewById(R.id.mypublish_update)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismiss();
                                        if (bbm != null) {
                                            if (TPYE_SEEKHELP.equals(type)) {
                                                Intent it = new Intent(BBMDetailActivity.this.context,
                                                        PublishActivity.class);
                                                Bundle b = new Bundle();
                                                b.putSerializable("bbm_info", bbm);
                                                b.putInt("publish_type", 1);
                                                it.putExtras(b);
                                                BBMDetailActivity.this.startActivityForResult(it, 1);
                                            } else if (TPYE_NOTSKILL.equals(type)) {
                                                Intent it = new Intent(BBMDetailActivity.this.context,
                                                        PublishActivity.class);
                                                Bundle b = new Bundle();
                                                b.putSerializable("bbm_info", bbm);
                                                b.putInt("publish_type", 2);
                                                it.putExtras(b);
                                                BBMDetailActivity.this.startActivityForResult(it, 2);
                                            } else if (TPYE_SKILL.equals(type)) {
                                                BBMDetailActivity.this.startActivityForResult(new Intent(BBMDetailActivity.this.context,
                                                        PublishSkillActivity.class)
                                                        .putExtra("bbm_info", bbm), 3);
                                            }
                                        }
                                    }
                                });
                        // A status of 2 means the post is already closed, so only a toast is
                        // shown. Any other status sends the delete request.
                        findViewById(R.id.mypublish_close)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismiss();
                                        if (bbm != null) {
                                            if (2 == bbm.status) {
                                                Toast.makeText(BBMDetailActivity.this.context,
                                                        R.string.bbm_detail_closed,
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                delete();
                                            }
                                        }
                                    }
                                });
                    }
                }.show();
            }
            return true;
        }
    };

    @Override
    protected String getStatisticPageId() {
        // Picks a statistics page id by post type and returns null for an unknown type.
        if (TPYE_SEEKHELP.equals(type)) {
            return "social_ndbbmv1_page_review_BBMHelpInfo";
        } else if (TPYE_NOTSKILL.equals(type)) {
            return "social_ndbbmv1_page_review_BBMSaleInfo";
        } else if (TPYE_SKILL.equals(type)) {
            return "social_ndbbmv1_page_review_BBMSaleForSkillInfo";
        }
        return null;
    }

    /**
     * 删除公告
     */
    private void delete() {
        // Sale and skill posts share the sale delete URL, built from sale_id. An unknown type
        // returns before showProgress, so no progress dialog is left open.
        String url = null;
        if (TPYE_SEEKHELP.equals(type)) {
            url = Urls.URL_HELP_DELETE(bbm.help_id + "");
        } else if (TPYE_NOTSKILL.equals(type)) {
            url = Urls.URL_SALE_DELETE(bbm.sale_id + "");
        } else if (TPYE_SKILL.equals(type)) {
            url = Urls.URL_SALE_DELETE(bbm.sale_id + "");
        } else {
            return;
        }
        showProgress();
        final String url2 = url;
        // onFail and onSuccess both dismiss the progress shown above. A failure only shows the
        // exception message and leaves bbm unchanged.
        postCommand(new RequestCommand<Object>() {
            @Override
            public Object execute() throws Exception {
                return new HttpDao().deleteBBM(url2);
            }
        }, new CommandCallback<Object>() {

            @Override
            public void onFail(Exception e) {
                dismissProgress();

                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Marks the shared observable changed, then notifies with a list type. Help posts
                // send TYPE_SEEKHELP, while sale and skill posts both send TYPE_SELL.
                BBMObservable.getInstance().setChanged();

                if (TPYE_SEEKHELP.equals(type)) {
                    BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
                } else if (TPYE_NOTSKILL.equals(type)) {
                    BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
                } else if (TPYE_SKILL.equals(type)) {
                    BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
                }
                // Setting the local status to 2 makes a later close tap show the "closed" toast
                // instead of deleting again. It also lets the expiry line show the expired text
                // without a reload.
                bbm.status = 2;
                expireTv.setText(timeString
                        + getResources().getString(R.string.bbm_detail_expired));
                Toast.makeText(context, R.string.bbm_detail_close_success, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 获取网络详情
     */
    private void getData(String bbmId) {
        // Uses the same type dispatch as delete, with sale and skill sharing the sale URL. On
        // success it replaces bbm and redraws. On failure bbm stays as it was, so a page opened by
        // id keeps its empty views.
        String url = null;
        if (TPYE_SEEKHELP.equals(type)) {
            url = Urls.URL_HELP_GET(bbmId);
        } else if (TPYE_NOTSKILL.equals(type)) {
            url = Urls.URL_SALE_GET(bbmId);
        } else if (TPYE_SKILL.equals(type)) {
            url = Urls.URL_SALE_GET(bbmId);
        } else {
            return;
        }
        showProgress();
        final String url2 = url;
        postCommand(new RequestCommand<Object>() {
            @Override
            public Object execute() throws Exception {
                return new HttpDao().getBBMDetailById(url2);
            }
        }, new CommandCallback<Object>() {

            @Override
            public void onFail(Exception e) {
                dismissProgress();

                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();

                bbm = (BBMInfo) result;
                showView();
            }
        });
    }

    /**
     * 显示View数据
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showView() {
        // Does nothing unless both bbm and its author are present. It is called from onBaseCreate,
        // after getData succeeds and after an edit returns, and each visibility is set in both
        // branches so a redraw replaces earlier values.
        if (bbm != null && bbm.author != null) {
            if (bbm.has_relevant) {
                findViewById(R.id.bbm_detail_similarity).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bbm_detail_similarity).setVisibility(View.GONE);
            }

            SimpleImageLoader.display((ImageView) findViewById(R.id.bbm_detail_headimg),
                    bbm.author.profile_img_url, R.drawable.bbm_head_defult);
            // Navigation happens only when the property map holds exactly "true" for ppt_infotiao.
            // The target page comes from ppt_infotiaopage, with the author's user_id passed as
            // both id and uid.
            findViewById(R.id.bbm_detail_headimg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Component.mPropertyMap != null
                            && "true".equals(Component.mPropertyMap.get("ppt_infotiao"))) {
                        AppFactory
                                .instance()
                                .goPage(context,
                                        Component.mPropertyMap.get("ppt_infotiaopage")
                                                + "?id=" + bbm.author.user_id + "&uid="
                                                + bbm.author.user_id);
                    }
                }
            });
            ((TextView) findViewById(R.id.bbm_detail_name)).setText(bbm.author.user_name);
            // Sex 1 and 2 pick the boy or girl icon; any other value hides the icon.
            if (1 == bbm.author.sex) {
                findViewById(R.id.bbm_detail_sex).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.bbm_detail_sex))
                        .setImageResource(R.drawable.bbm_sex_boy);
            } else if (2 == bbm.author.sex) {
                findViewById(R.id.bbm_detail_sex).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.bbm_detail_sex))
                        .setImageResource(R.drawable.bbm_sex_girl);
            } else {
                findViewById(R.id.bbm_detail_sex).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.bbm_detail_createtime)).setText(bbm.getCreateTime());
            ((TextView) findViewById(R.id.bbm_detail_title)).setText(bbm.subject);
            ((TextView) findViewById(R.id.bbm_detail_content)).setText(bbm.content);

            // Help mode shows forward and hides the like controls. The reward line depends on
            // reward_type 1 to 4, and any other value leaves the previous text.
            if (TPYE_SEEKHELP.equals(type)) {
                findViewById(R.id.bbm_detail_transpond).setVisibility(View.VISIBLE);
                findViewById(R.id.bbm_detail_praise).setVisibility(View.GONE);
                findViewById(R.id.bbm_detail_praise_count).setVisibility(View.GONE);
                mToolbar.setTitle(R.string.bbm_help_detail);
                // For example, reward_value 100 gives money "100", and the text is the reward
                // prefix, then "100", then the currency suffix. indexOf finds "100", and the pink
                // span covers those 3 characters. Locale.US keeps the digits ASCII so the search
                // matches the formatted number.
                if (bbm.reward_type == 1) {//金额
                    // 悬赏 100 元
                    String money = String.format(Locale.US, "%d", bbm.reward_value);
                    String rewardinfo = getResources().getString(R.string.bbm_detail_reward)
                            + money
                            + getResources().getString(R.string.bbm_detail_yuan);
                    SpannableString ss = new SpannableString(rewardinfo);
                    int start = rewardinfo.indexOf(money);
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),
                            start,
                            start + money.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRewardTextView.setText(ss);
                } else if (bbm.reward_type == 2) {//请吃饭
                    // Reward types 2 and 4 show a fixed resource string with no highlighted span.
                    String rewardinfo = getResources().getString(
                            R.string.bbm_detail_reward_chifan);

                    SpannableString ss = new SpannableString(rewardinfo);
                    // 悬赏 请吃饭
                    mRewardTextView.setText(ss);
                } else if (bbm.reward_type == 3) {//鲜花数量
                    // Reward type 3 uses the same highlight pattern as type 1, with a different
                    // suffix after the number.
                    String money = String.format(Locale.US, "%d", bbm.reward_value);
                    String rewardinfo = getResources().getString(R.string.bbm_detail_reward)
                            + money
                            + getResources().getString(
                            R.string.bbm_detail_reward_xianhua);
                    SpannableString ss = new SpannableString(rewardinfo);
                    int start = rewardinfo.indexOf(money);
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),
                            start,
                            start + money.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRewardTextView.setText(ss);
                } else if (bbm.reward_type == 4) {//免谈
                    String rewardinfo = getResources().getString(
                            R.string.bbm_detail_reward_miantan);
                    SpannableString ss = new SpannableString(rewardinfo);
                    // 悬赏 免谈
                    mRewardTextView.setText(ss);
                }
            } else if (TPYE_NOTSKILL.equals(type)) {
                findViewById(R.id.bbm_detail_transpond).setVisibility(View.VISIBLE);
                findViewById(R.id.bbm_detail_praise).setVisibility(View.GONE);
                findViewById(R.id.bbm_detail_praise_count).setVisibility(View.GONE);
                mToolbar.setTitle(R.string.bbm_sell_detail);
                // Price type 1 builds the highlighted amount the same way as reward type 1. Types
                // 2 and 3 show fixed strings, and any other value leaves the old text.
                if (bbm.price_type == 1) {
                    String money = String.format(Locale.US, "%d", bbm.price_value);
                    String rewardinfo = getResources().getString(R.string.bbm_detail_reward)
                            + money
                            + getResources().getString(R.string.bbm_detail_yuan);
                    SpannableString ss = new SpannableString(rewardinfo);
                    int start = rewardinfo.indexOf(money);
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.bbm_pink)),
                            start,
                            start + money.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRewardTextView.setText(ss);
                } else if (bbm.price_type == 2) {
                    String rewardinfo = getResources().getString(
                            R.string.bbm_detail_reward_miantan);
                    SpannableString ss = new SpannableString(rewardinfo);
                    // 悬赏 免谈
                    mRewardTextView.setText(ss);
                } else if (bbm.price_type == 3) {
                    String rewardinfo = getResources().getString(
                            R.string.bbm_detail_reward_mianfei);
                    SpannableString ss = new SpannableString(rewardinfo);
                    mRewardTextView.setText(ss);
                }
            } else if (TPYE_SKILL.equals(type)) {
                // Skill mode shows the like button and count and hides forward. The tips string
                // overwrites the content text set a few lines above, so that order must stay.
                findViewById(R.id.bbm_detail_praise).setVisibility(View.VISIBLE);
                findViewById(R.id.bbm_detail_transpond).setVisibility(View.GONE);
                findViewById(R.id.bbm_detail_praise_count).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.bbm_detail_praise_tv)).setText(bbm.liked ? R.string.bbm_sell_detail_praised
                        : R.string.bbm_sell_detail_praise);
                mToolbar.setTitle(R.string.bbm_skill_detail);
                mRewardTextView.setText(R.string.bbm_detail_skill);
                ((TextView) findViewById(R.id.bbm_detail_content))
                        .setText(R.string.bbm_sell_detail_skill_tips);
            }

            // Compares the author's user_id with the current uid as strings. On the first call
            // from onBaseCreate the menu usually does not exist yet, so onPrepareOptionsMenu runs
            // the same check later.
            if (mMenu != null) {
                // If the current user created this post, allow edit and delete operations.
                String mUid =  UCManager.getInstance().getCurrentUser().getUser().getUid() + "";
                if ((bbm.author.user_id + "").equals(mUid)) {
                    mToolbar.setOnMenuItemClickListener(onMenuItemClick);
                    mMenu.findItem(android.view.Menu.FIRST + 0).setVisible(true);
                    mToolbar.setTitle(R.string.bbm_sell_mydetail);
                } else {
                    mMenu.findItem(android.view.Menu.FIRST + 0).setVisible(false);
                }
            }

            // Skill posts show only closed or permanent, never a countdown. This branch also
            // leaves the grid's column count unchanged.
            if (TPYE_SKILL.equals(type)) {
                if (2 == bbm.status) {
                    expireTv.setText(timeString
                            + getResources().getString(R.string.bbm_detail_expired));
                } else {
                    expireTv.setText(timeString
                            + getResources().getString(R.string.bbm_detail_yongjiu));
                }
            } else {
                if (2 == bbm.status) {
                    expireTv.setText(timeString
                            + getResources().getString(R.string.bbm_detail_expired));
                } else if (bbm.expire_day > 7 && !TextUtils.isEmpty(bbm.expire_time)) {
                    Date dt;
                    try {
                        // Parses the full timestamp and formats it again to keep only the date
                        // part.
                        dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bbm.expire_time);
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(dt);
                        // The string resource's format slot receives a font tag. Its colour
                        // attribute holds the integer returned by getColor, and Html.fromHtml
                        // turns the tag into styled text.
                        String text = timeString
                                + String.format(
                                getString(R.string.bbm_detail_to),
                                "<font size='+2' color='"
                                        + getResources().getColor(R.color.bbm_pink) + "'>"
                                        + dateStr + "</font>");
                        CharSequence styledText = Html.fromHtml(text);

                        expireTv.setText(styledText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bbm.expire_day > 0) {
                    String text = timeString
                            + String.format(
                            getString(R.string.bbm_detail_shengyutian),
                            "<font size='+2' color='" + getResources().getColor(R.color.bbm_pink)
                                    + "'>" + bbm.expire_day + "</font>");
                    CharSequence styledText = Html.fromHtml(text);

                    expireTv.setText(styledText);// 还剩3天过期
                } else {
                    String text = timeString
                            + String.format(getString(R.string.bbm_detail_shengyuxiaoshi),
                            "<font size='+2' color='" + getResources().getColor(R.color.bbm_pink)
                                    + "'>" + bbm.expire_hour + "</font>");
                    CharSequence styledText = Html.fromHtml(text);

                    expireTv.setText(styledText);
                }

                // A single image gets 2 columns and anything else gets 3. getView reads this
                // column count when it sizes new cells, so it must be set before
                // notifyDataSetChanged.
                if (bbm.components != null && bbm.components.size() == 1) {
                    ((GridView) findViewById(R.id.bbm_detail_gridview)).setNumColumns(2);
                } else {
                    ((GridView) findViewById(R.id.bbm_detail_gridview)).setNumColumns(3);
                }
            }

            findViewById(R.id.bbm_detail_gridview).setFocusable(false);// 把GridView的焦点去掉，防止listview初始化不在顶部
            ((TextView) findViewById(R.id.bbm_detail_praise_count)).setText(this.getString(
                    R.string.bbm_detail_zhan, "" + bbm.like_count));
            // Rebuilds the grid from the new bbm, because MyAdapter reads bbm directly on every
            // call.
            adapter.notifyDataSetChanged();

            // Reveal the end marker once the user swipes up far enough
            findViewById(R.id.bbm_detail_sv).setOnTouchListener(new View.OnTouchListener() {
                private float y = 0;

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (y - e.getY() > 40) {
                            findViewById(R.id.bbm_detail_end).setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Returning false leaves the event to the scroll view, so scrolling still
                    // works.
                    return false;
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 10 comes from the contact chooser opened by the forward button. The chat with the
        // chosen id opens first, then a summary of the post is built and sent.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            final String uid = data.getStringExtra("uid");// 也有可能是gid
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + uid);

            String gid = null;
            String t = null;
            if (TPYE_SEEKHELP.equals(type)) {
                gid = bbm.help_id + "";
                t = "1";
            } else if (TPYE_NOTSKILL.equals(type)) {
                gid = bbm.sale_id + "";
                t = "2";
            } else if (TPYE_SKILL.equals(type)) {
                gid = bbm.sale_id + "";
                t = "3";
            }

            final String finalGid = gid;
            final String finalT = t;
            // Skill posts use their keyword names joined by commas instead of the content. For
            // example, keywords "a" and "b" give "a,b", and no keywords give an empty body.
            String body = bbm.content;
            if (TPYE_SKILL.equals(type)) {
                body = "";
                if (bbm.keywords != null) {
                    for (int i = 0; i < bbm.keywords.size(); i++) {
                        if (i == 0) {
                            body = body + bbm.keywords.get(i).name;
                        } else {
                            body = body + "," + bbm.keywords.get(i).name;
                        }
                    }
                }
            }
            // Newlines become four spaces. A body longer than 50 characters keeps its first 49 and
            // gains an ellipsis, so 60 characters become 50.
            body = body.replaceAll("\n", "    ");
            if (body.length() > 50) {
                body = body.substring(0, 49) + "…";
            }
            final String finalBody = body;

            // Starts ChatLinkActivity 500 ms after the chat page opens. The values are copied into
            // finals so the Runnable can use them, but bbm.subject is read when it runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, ChatLinkActivity.class).putExtra("uid", uid)
                            .putExtra("gid", finalGid).putExtra("type", finalT)
                            .putExtra("title", bbm.subject)
                            .putExtra("content", finalBody));
                }
            }, 500);
            return;
        }

        // Codes 1 to 3 return from the edit screens started by the owner dialog. The edited
        // BBMInfo replaces bbm and the page is redrawn, and results other than RESULT_OK are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {//修改bbm_help
            bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
            showView();
            return;
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {//修改bbm_sale
            bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
            showView();
            return;
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {//修改bbm_sale_for_skill
            bbm = (BBMInfo) data.getSerializableExtra("bbm_info");
            showView();
            return;
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.bbm_bbm_detail);

        mRewardTextView = (TextView) findViewById(R.id.bbm_detail_reward);

        timeString = getResources().getString(R.string.bbm_sell_detail_validity);

        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // Type must be read before the title is set and before showView or the adapter branch on
        // it.
        type = getIntent().getStringExtra(TPYE);
        id_2 = getIntent().getStringExtra("id");
        bbm = (BBMInfo) getIntent().getSerializableExtra("bbm_info");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (TPYE_SEEKHELP.equals(type)) {
            mToolbar.setTitle(R.string.bbm_help_detail);
            setTitle(R.string.bbm_help_detail);
        } else if (TPYE_NOTSKILL.equals(type)) {
            mToolbar.setTitle(R.string.bbm_sell_detail);
            setTitle(R.string.bbm_sell_detail);
        } else if (TPYE_SKILL.equals(type)) {
            mToolbar.setTitle(R.string.bbm_skill_detail);
            setTitle(R.string.bbm_skill_detail);
        }
        expireTv = (TextView) findViewById(R.id.bbm_detail_expire_day);
        getSupportActionBar().setHomeButtonEnabled(true);

        findViewById(R.id.bbm_detail_chat).setOnClickListener(this);
        findViewById(R.id.bbm_detail_praise).setOnClickListener(this);
        findViewById(R.id.bbm_detail_transpond).setOnClickListener(this);
        findViewById(R.id.bbm_detail_similarity).setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.bbm_detail_gridview);
        // The adapter must exist before showView runs, because showView calls notifyDataSetChanged
        // on it.
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);

        // A BBMInfo passed in the intent is drawn at once. Otherwise the post is fetched by id,
        // and with neither the page stays empty.
        if (bbm != null) {
            // 首先加载详情
            showView();
        } else {
            if (!TextUtils.isEmpty(id_2)) {
                // 首先加载详情
                getData(id_2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Always sends help_id. The button is shown only when has_relevant is true.
        if (v.getId() == R.id.bbm_detail_similarity) {//查看相似
            startActivity(new Intent(context, SimilarityActivity.class).putExtra("id", bbm.help_id
                    + ""));
            return;
        }
        // Opens a chat with the author and then sends the same delayed summary as the forward
        // result path, including the keyword joining and truncation.
        if (v.getId() == R.id.bbm_detail_chat) {//私聊 or 项目
            if (bbm == null) {
                return;
            }
            final String uid = bbm.author.user_id + "";
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + uid);

            String gid = null;
            String t = null;
            if (TPYE_SEEKHELP.equals(type)) {
                gid = bbm.help_id + "";
                t = "1";
            } else if (TPYE_NOTSKILL.equals(type)) {
                gid = bbm.sale_id + "";
                t = "2";
            } else if (TPYE_SKILL.equals(type)) {
                gid = bbm.sale_id + "";
                t = "3";
            }

            final String finalGid = gid;
            final String finalT = t;
            String body = bbm.content;
            if (TPYE_SKILL.equals(type)) {
                body = "";
                if (bbm.keywords != null) {
                    for (int i = 0; i < bbm.keywords.size(); i++) {
                        if (i == 0) {
                            body = body + bbm.keywords.get(i).name;
                        } else {
                            body = body + "," + bbm.keywords.get(i).name;
                        }
                    }
                }
            }
            body = body.replaceAll("\n", "    ");
            if (body.length() > 50) {
                body = body.substring(0, 49) + "…";
            }
            final String finalBody = body;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, ChatLinkActivity.class).putExtra("uid", uid)
                            .putExtra("gid", finalGid).putExtra("type", finalT)
                            .putExtra("title", bbm.subject)
                            .putExtra("content", finalBody));
                }
            }, 500);
            return;
        }
        // Sends the toggled liked state and flips it locally only on success, with no progress
        // dialog. For example, like_count 5 with liked false becomes 6 with liked true.
        if (v.getId() == R.id.bbm_detail_praise) {//点赞
            if (bbm == null) {
                return;
            }

            postCommand(new RequestCommand<Object>() {
                @Override
                public Object execute() throws Exception {
                    return new HttpDao().likeSale(bbm.sale_id + "", !bbm.liked);
                }
            }, new CommandCallback<Object>() {

                @Override
                public void onFail(Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object result) {
                    bbm.liked = !bbm.liked;

                    if (bbm.liked) {
                        bbm.like_count += 1;
                    } else {
                        bbm.like_count -= 1;
                    }
                    ((TextView) findViewById(R.id.bbm_detail_praise_count)).setText("已有"
                            + bbm.like_count + "人点赞");
                    ((TextView) findViewById(R.id.bbm_detail_praise_tv))
                            .setText(bbm.liked ? R.string.bbm_sell_detail_praised
                                    : R.string.bbm_sell_detail_praise);

                    BBMObservable.getInstance().setChanged();
                    BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
                }
            });

            return;
        }
        // Opens the contact chooser with request code 10, and onActivityResult handles the chosen
        // contact.
        if (v.getId() == R.id.bbm_detail_transpond) {//转发
            if (bbm == null) {
                return;
            }

            AppFactory.instance().goPageForResult(
                    new PageUri("cmp://com.nd.social.im/contact_choose"),
                    new ICallBackListener() {

                        @Override
                        public Activity getActivityContext() {
                            return context;
                        }

                        @Override
                        public int getRequestCode() {
                            return 10;
                        }

                    });
        }
    }

    /**
     * Has two modes chosen by type: keyword checkboxes for skill posts and image cells for the
     * others. It reads bbm on every call, so it has to be notified whenever bbm is replaced.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int res = 0;

            if (bbm != null) {
                if (TPYE_SKILL.equals(type)) {
                    if (bbm.keywords != null) {
                        res = bbm.keywords.size();
                    }
                } else {
                    if (bbm.components != null) {
                        res = bbm.components.size();
                        // Four images give 5 cells, one of which is a blank placeholder. In the
                        // 3-column grid, cells 0, 1 and the blank fill the first row and cells 3
                        // and 4 the second, so the images form a 2 by 2 block.
                        if (bbm.components.size() == 4) {
                            res += 1;
                        }
                    }
                }
            }

            return res;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View res = convertView;

            // Size and click listener are set only when a view is created, while the binding below
            // runs for both new and reused views.
            if (res == null) {
                if (TPYE_SKILL.equals(type)) {
                    res = LayoutInflater.from(context).inflate(
                            R.layout.bbm_main_filter_popupwindow_item, null);
                } else {
                    res = new ImageView(context);
                    GridView gridView = (GridView) findViewById(R.id.bbm_detail_gridview);
                    int colSize = gridView.getNumColumns();
                    // The divisor is fixed at 3 whatever the column count. For example, width
                    // 1080, dp10 at 30 px and dp5 at 15 px with 3 columns give (1080 - 60 - 90) /
                    // 3 = 310 px square cells.
                    int s = (width
                            - getResources().getDimensionPixelSize(R.dimen.dp10)
                            * 2 - colSize * 2
                            * getResources().getDimensionPixelSize(R.dimen.dp5)) / 3;
                    res.setLayoutParams(new AbsListView.LayoutParams(s, s));

                    ((ImageView) res).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The position is captured when the view is created, and the click listener
                    // keeps that value.
                    final int positiontag = position;
                    res.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<PicInfo> list = new ArrayList<PicInfo>();
                            int pos = positiontag;

                            // With four images the third cell is a blank placeholder
                            if (bbm.components.size() == 4) {
                                // Cells after the placeholder shift back by one, so cell 3 opens
                                // image 2 and cell 4 opens image 3. For any other image count the
                                // cell index is used as it is.
                                if (positiontag == 2) {
                                    return;
                                } else if (positiontag > 2) {
                                    pos -= 1;
                                }
                            }

                            // The viewer always gets every component URL and opens at the mapped
                            // index.
                            for (com.nd.sdp.android.module.bbm.bean.Component cp : bbm.components) {
                                String url = cp.cs_url;
                                list.add(PicInfo.newBuilder().url(url).previewUrl(url).build());
                            }
                            PhotoViewPagerManager.startView(context, list,
                                    new PhotoViewOptions.Builder().defaultPosition(pos).build());
                        }
                    });
                }
            }

            // Skill cells are display-only: the checkbox is disabled and shows one keyword name.
            if (TPYE_SKILL.equals(type)) {
                CheckBox cb = (CheckBox) res.findViewById(R.id.filter_item_cb);

                cb.setEnabled(false);
                cb.setText(bbm.keywords.get(position).name);
            } else {
                ImageView imageView = (ImageView) res;
                // Uses the same index mapping as the click handler. The placeholder is INVISIBLE
                // rather than GONE, so its cell keeps its space in the grid.
                if (bbm.components.size() == 4) {
                    if (position == 2) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        SimpleImageLoader.display(imageView,
                                bbm.components.get(position >= 2 ? position - 1 : position).cs_url,
                                R.drawable.bbm_img_defult);
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    SimpleImageLoader.display(imageView, bbm.components.get(position).cs_url,
                            R.drawable.bbm_img_defult);
                }
            }

            return res;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu paramMenu) {
        // Adds the single item with id Menu.FIRST + 0 and order 200, always shown as an action,
        // with its icon taken from the skin. The menu is saved so showView and
        // onPrepareOptionsMenu can show or hide the item.
        android.view.MenuItem popupItem = paramMenu.add(Menu.NONE, android.view.Menu.FIRST + 0, 200,
                "");
        popupItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.setMenuIconFromSkin(popupItem, R.drawable.general_top_icon_more);

        this.mMenu = paramMenu;

        return super.onCreateOptionsMenu(mMenu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Returns true for every item after the base handling runs.
        super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Repeats the ownership check each time the menu is prepared, which covers the case where
        // showView ran before the menu existed. It updates the saved mMenu, not the menu
        // parameter.
        if (bbm != null && bbm.author != null) {
            // If the current user created this post, allow edit and delete operations.
            String mUid = UCManager.getInstance().getCurrentUser().getUser().getUid() + "";
            if ((bbm.author.user_id + "").equals(mUid)) {
                mToolbar.setOnMenuItemClickListener(onMenuItemClick);
                mMenu.findItem(android.view.Menu.FIRST + 0).setVisible(true);
                mToolbar.setTitle(R.string.bbm_sell_mydetail);
            } else {
                mMenu.findItem(android.view.Menu.FIRST + 0).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
