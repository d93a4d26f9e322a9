/*
 * Lets the user edit share text before posting. onCreate finds the social service by the "dc"
 * extra and the platform by the "sns" extra, and fills the editor with the platform's own content
 * when that is a BaseShareContent, else with the entity's common text. send builds a UMShareMsg
 * from the edited text and the platform's media, sets it on the same entity, and asks the service
 * to post it as the usid stored for that platform, then closes without waiting.
 */
package com.nd.android.socialshare.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.bean.UMShareMsg;
import com.nd.android.socialshare.sdk.controller.UMServiceFactory;
import com.nd.android.socialshare.sdk.controller.impl.SocialService;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMediaObject;
import com.nd.android.socialshare.sdk.utils.ListenerUtils;
import com.nd.android.socialshare.sdk.utils.OauthHelper;

/**
 * 分享编辑页：显示要发到平台（extra "sns"）的文字供用户修改，发送后由分享服务器以登录用户的身份发出。
 * 内容来自描述符（extra "dc"）所指的实体。
 */
public class ShareEditActivity extends Activity {
    /**
     * Service whose entity holds the content; send() writes the new message back onto that entity.
     */
    private SocialService mService;
    private SHARE_MEDIA mPlatform;
    private EditText mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_socialize_share_edit);
        mService = (SocialService) UMServiceFactory.getUMSocialService(getIntent().getStringExtra("dc"));
        mPlatform = SHARE_MEDIA.convertToEmun(getIntent().getStringExtra("sns"));
        SocializeEntity entity = mService.getEntity();
        UMediaObject media = entity.getMedia(mPlatform);
        // Platform-specific content wins; any other media type, or none, falls back to the
        // entity's common text.
        String text = media instanceof BaseShareContent ? ((BaseShareContent) media).getShareContent()
                : entity.getShareContent();
        ((TextView) findViewById(R.id.umeng_socialize_share_title)).setText(
                getString(R.string.umeng_socialize_share_to, mPlatform.toString()));
        mText = (EditText) findViewById(R.id.umeng_socialize_share_edittext);
        mText.setText(text);
        findViewById(R.id.umeng_socialize_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.umeng_socialize_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Posts the edited text with the platform's media, then closes; the result is told by the
     * service's post listener.
     */
    void send() {
        SocializeEntity entity = mService.getEntity();
        UMShareMsg msg = new UMShareMsg();
        // The edited text is used only in this message; the platform's media object is attached
        // unchanged.
        msg.mText = mText.getText().toString();
        msg.setMediaData(entity.getMedia(mPlatform));
        entity.setShareMsg(msg);
        // The usid is null if the platform was never signed in; the post listener does nothing, so
        // the outcome is not reported from here.
        mService.postShare(this, OauthHelper.getUsid(this, mPlatform), mPlatform, ListenerUtils.createSnsPostListener());
        // The screen closes at once, without waiting for the post to finish.
        finish();
    }
}
