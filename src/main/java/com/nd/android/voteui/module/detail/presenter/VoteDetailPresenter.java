/*
 * Backs a vote detail screen whose content is rendered in a WebView. The setters store the vote
 * and item ids. JsCall, exposed to page JavaScript, fetches vote and item JSON through
 * VoteTaskService and returns it by running named JavaScript callbacks through jsCallback.
 * getVoteInfo also parses and caches the VoteInfo in mVoteInfo, which doShare and doCollect read
 * afterwards, so doCollect must not run before a successful getVoteInfo. doOpenLink routes URLs by
 * scheme, and the favorite methods forward results to the view. onDestroy clears mView, and the
 * callbacks that touch mView check it for null first.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.IPresenter;
import com.nd.android.voteui.module.JsHttpRequest;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.IVoteDetailView;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.util.List;

import utils.AfWebViewUtils;
import utils.CollectUtils;

public class VoteDetailPresenter implements IPresenter {
    private Context mContext;
    private IVoteDetailView mView;
    private String mVoteId;
    private long mVoteItemId;
    private VoteInfo mVoteInfo;
    /**
     * Key names used in the vote JSON sent to the page; all except the first sit inside the
     * "translate" object.
     */
    private String JSON_KEY_TRANSLATE = "translate";
    private String JSON_KEY_TO = "to";
    private String JSON_KEY_VOTE_TIME_RANGE = "vote_time_range";
    private String JSON_KEY_VOTE_UNIT = "vote";
    private String JSON_KEY_VOTES_UNIT = "votes";
    private String JSON_KEY_COLON = "colon";

    public VoteDetailPresenter(Context context, IVoteDetailView view) {
        mContext = context;
        mView = view;
    }

    public VoteDetailPresenter setVoteId(String voteId) {
        this.mVoteId = voteId;
        return this;
    }

    public VoteDetailPresenter setItemId(long voteItemId) {
        this.mVoteItemId = voteItemId;
        return this;
    }

    /**
     * Returns true only when a branch actually started a screen or intent, and false for empty,
     * unmatched or failing URLs.
     */
    public boolean doOpenLink(String url) {
        boolean flagHandle = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // Lower-casing is used only for matching schemes; the branches receive the URL
                // exactly as given.
                String tempUrl = url.toLowerCase();
                if (tempUrl.startsWith("http:") || tempUrl.startsWith("https:")) {
                    AfWebViewUtils.startAfWebView(mContext, url);
                    flagHandle = true;
                } else if (tempUrl.startsWith("tel:")) {// 调用系统拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    mContext.startActivity(intent);
                    flagHandle = true;
                } else if (tempUrl.startsWith("mailto:") || tempUrl.startsWith("smsto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    mContext.startActivity(intent);
                    flagHandle = true;
                } else if (tempUrl.startsWith("cmp:")) {
                    // The page is opened, but flagHandle stays false, so the caller sees this link
                    // as not handled.
                    AppFactory.instance().goPage(mContext, url);
                } else if (tempUrl.startsWith("www.")) {
                    flagHandle = doOpenLink("http://" + url);
                }
            } catch (RuntimeException e) {
                // Failures such as no activity handling the intent end here; flagHandle is set
                // only after the start call returns, so it stays false.
                Logger.w("detail", "url:" + url + "error:" + e);
            }
        }
        return flagHandle;
    }

    /******点击分享******/
    public void doShare() {
        PropertySp propertySp = PropertySp.getInstance(mContext);
        // The stored template's placeholders for org name, vote id and language are filled in; an
        // empty template is shared as an empty URL.
        String shareUrl = propertySp.getString("voteDetailShareUrl", "");
        if (!TextUtils.isEmpty(shareUrl)) {
            UCManager ucManager = UCManager.getInstance();
            String orgName = ucManager.getOrgName();
            String language = ClientResourceUtils.getMafAcceptLanguage();
            shareUrl = shareUrl.replace("${orgname}", orgName);
            shareUrl = shareUrl.replace("${voteid}", mVoteId);
            shareUrl = shareUrl.replace("${language}", language);
        }
        String shareTitle = "";
        String shareContent = "";
        String coverImage = "";
        if (mVoteInfo != null) {
            shareTitle = mVoteInfo.getTitle();
            try {
                String s = mVoteInfo.getContent();
                if (!TextUtils.isEmpty(s)) {
                    // Jsoup reduces the vote's HTML content to plain text; if parsing throws, the
                    // title is used instead.
                    shareContent = Jsoup.parse(s).text();
                }
            } catch (RuntimeException e) {
                shareContent = mVoteInfo.getTitle();
            }
            if (mVoteInfo.getCoverImages() != null && !mVoteInfo.getCoverImages().isEmpty()){
                coverImage = mVoteInfo.getCoverImages().get(0);
            }
        }
        //调用对外发送事件接口
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("shareTitle", shareTitle);
        data.put("shareContent", shareContent);
        data.put("shareJumpWebURL", shareUrl);
        // With no cover image, a local drawable resource id is sent; otherwise the first cover is
        // converted to its 640-size download URL.
        if (TextUtils.isEmpty(coverImage)){
            data.put("shareImgResId",R.drawable.vote_local_image_default);
        } else {
            coverImage = CsManager.getDownCsUrlByRangeDen(coverImage, CsManager.CS_FILE_SIZE.SIZE_640);
            data.put("shareImgURL", coverImage);
        }
        try {
            // Share failures are only logged, so the user sees no menu and no error.
            AppFactory.instance().triggerEvent(mContext, "event_socialshare_present_menu", data);
        } catch (RuntimeException e) {
            android.util.Log.w("triggerEvent", e.getMessage(), e);
        }
    }

    /****** 集成收藏 ******/
    //1、查收藏信息
    public void doGetCollectionInfo() {
        VoteTaskService.getCollectionInfo(mVoteId, new VoteTaskService.OnFavoriteInfoResult() {
            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean issuccess) {
                if (mView != null) {
                    mView.onGeCollectionCallback(info);
                }
            }
        });
    }

    //2、加入收藏
    public void doCollect() {
        //封面地址
        List<String> imgUrls = mVoteInfo.getCoverImages();
        String imgUrl = null;
        if (imgUrls != null && !imgUrls.isEmpty()) {
            imgUrl = imgUrls.get(0);
        }
        //内容
        String content = mVoteInfo.getTitle();
        // The title is used as the favorite content, and the vote content only when the title is
        // empty.
        if (TextUtils.isEmpty(content)) {
            content = mVoteInfo.getContent();
        }
        //提供者
        String provider = mContext.getString(R.string.vote_text_vote);
        // An Activity is passed only when the context is one; otherwise null is passed.
        VoteTaskService.doCollect(mContext instanceof Activity ? (Activity) mContext : null,
                mVoteInfo.getId(), content, provider, imgUrl, new VoteTaskService.OnFavoriteInfoResult() {
                    @Override
                    public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean issuccess) {
                        if (mView != null) {
                            mView.onDoCollectionCallback(info, issuccess);
                        }
                    }
                });
    }

    //3、取消收藏
    public void doCancelCollect(long collectionId) {
        VoteTaskService.cancelCollect(collectionId, new VoteTaskService.OnFavoriteInfoResult() {
            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean issuccess) {
                if (mView != null) {
                    mView.onCancelCollectionCallback(info, issuccess);
                }
            }
        });
    }

    /**
     * Returns null for a null WebView, so callers must check before registering the bridge.
     */
    public JsCall getJsCall(WebView webView) {
        if (webView != null) {
            return new JsCall(webView);
        }
        return null;
    }

    /**
     * data is inserted unquoted as a JavaScript expression, so it must be valid JSON or a literal;
     * e.g. functionId "onOk" with data {"a":1} runs javascript:onOk({"a":1}); and null data calls
     * the function with no arguments.
     */
    public void jsCallback(WebView webView, String functionId, String data) {
        if (data != null) {
            webView.loadUrl("javascript:" + functionId + "(" + data + ");");
        } else {
            webView.loadUrl("javascript:" + functionId + "();");
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    public final class JsCall extends JsHttpRequest {

        public JsCall(WebView webView) {
            super(webView);
        }

        @Override
        @JavascriptInterface
        public synchronized void getVoteInfo(final String functionId, final String errorFunctionId) {
            VoteTaskService.getVoteInfo(mVoteId, new VoteTaskService.OnVoteInfoResult() {
                @Override
                public void onResult(String voteInfo, DaoException e) {
                    if (e != null) {// 出错
                        ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, e));
                        // The error callback gets no arguments, and the toast carries the message.
                        jsCallback(view, errorFunctionId, null);
                    } else {
                        if (!TextUtils.isEmpty(voteInfo)) {
                            try {
                                JSONObject voteInfoJson = new JSONObject(voteInfo);
                                // Localized UI strings are added under "translate", so the page
                                // can label times and vote counts in the app's language.
                                JSONObject temp = new JSONObject();
                                temp.put(JSON_KEY_TO, mContext.getString(R.string.vote_h5_to));
                                temp.put(JSON_KEY_VOTE_TIME_RANGE,
                                        mContext.getString(R.string.vote_h5_vote_time_range));
                                temp.put(JSON_KEY_VOTE_UNIT,
                                        mContext.getString(R.string.vote_h5_vote));
                                temp.put(JSON_KEY_VOTES_UNIT,
                                        mContext.getString(R.string.vote_h5_votes));
                                temp.put(JSON_KEY_COLON,
                                        mContext.getString(R.string.vote_h5_colon));
                                voteInfoJson.put(JSON_KEY_TRANSLATE, temp);
                                jsCallback(view, functionId, voteInfoJson.toString());
                            } catch (JSONException e2) {
                                // If the response is not a valid JSON object, the page receives
                                // the raw string unchanged.
                                jsCallback(view, functionId, voteInfo);
                            }
                        } else {
                            jsCallback(view, functionId, voteInfo);
                        }
                        if (!TextUtils.isEmpty(voteInfo)) {
                            try {
                                // If conversion throws, mVoteInfo keeps its previous value and the
                                // view is not updated from this response.
                                mVoteInfo = ClientResourceUtils.stringToObj(voteInfo, VoteInfo.class);
                            } catch (ResourceException e1) {
                                e1.printStackTrace();
                            }
                            if (mVoteInfo != null && mView != null) {
                                mView.updateVoteStatus(mVoteInfo);
                            }
                        }

                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public synchronized void getVoteItemInfo(final String success, final String error) {
            VoteTaskService.getVoteItem(mVoteId, mVoteItemId, new VoteTaskService.OnVoteInfoResult() {
                @Override
                public void onResult(String voteItemInfo, DaoException e) {
                    if (e != null) {// 出错
                        ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, e));
                        jsCallback(view, error, null);
                    } else {
                        // On success the item JSON is passed straight through, with no translate
                        // block and no cached state.
                        jsCallback(view, success, voteItemInfo);
                    }
                }
            });
        }
    }

}
