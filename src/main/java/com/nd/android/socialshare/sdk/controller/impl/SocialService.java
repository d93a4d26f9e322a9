/*
 * Implements the social sharing controller on top of a per-instance SocializeEntity and the global
 * SocializeConfig. Authorization in doOauthVerify picks either an SSO handler, after the
 * platform's app key and secret are confirmed, or a web AuthDialog. Sharing goes through
 * postShare, which opens ShareEditActivity once the platform is authorized. Alternatively,
 * directShare sends the message straight through a background task when a valid token already
 * exists. saveToken persists credentials returned by authorization, and the nested
 * KeyFetchListener connects key fetching to the SSO authorize call. State is spread over the
 * entity, the lazily loaded key and secret maps, and two static fields that every instance shares.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.MultiStatus;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SNSPair;
import com.nd.android.socialshare.sdk.bean.ShareType;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.bean.UMShareMsg;
import com.nd.android.socialshare.sdk.controller.UMSocialService;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.SnsPostListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.SocializeClientListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.UMAuthListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.UMDataListener;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.media.UMediaObject;
import com.nd.android.socialshare.sdk.net.sdk.SocializeClient;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;
import com.nd.android.socialshare.sdk.net.sdk.bean.ShareMultiRequest;
import com.nd.android.socialshare.sdk.net.sdk.bean.ShareMultiResponse;
import com.nd.android.socialshare.sdk.net.sdk.bean.ShareRequest;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.utils.AesHelper;
import com.nd.android.socialshare.sdk.utils.BitmapUtils;
import com.nd.android.socialshare.sdk.utils.ListenerUtils;
import com.nd.android.socialshare.sdk.utils.LoadingDialog;
import com.nd.android.socialshare.sdk.utils.OauthHelper;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;
import com.nd.android.socialshare.sdk.utils.StatisticsDataUtils;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.android.socialshare.sdk.view.AuthDialog;
import com.nd.android.socialshare.sdk.view.ShareEditActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SocialService extends BaseController implements UMSocialService {

    static final String TAG = SocialService.class.getName();
    /**
     * Shared by every instance; UMServiceFactory looks entities up here by descriptor plus request
     * type.
     */
    public volatile static Map<String,SocializeEntity> sSocializeEntityMap;

    /**
     * Taken from the global config when constructed; getConfig may return the entity's own config
     * instead.
     */
    SocializeConfig mSocializeConfig;
    /**
     * Per-platform secrets keyed by the platform's string form, loaded lazily in authWithAPK.
     */
    Map<String, String> mSecretMap;
    /**
     * Per-platform app keys with the same keys as mSecretMap; containKey requires both maps to
     * have a non-empty entry.
     */
    Map<String, Object> mKeyMap;

    /**
     * Single slot set by registerListener(UMAuthListener); CommonPlatformShare notifies it when
     * the platform is already authorized.
     */
    SocializeListeners.UMAuthListener mUMAuthListener;
    /**
     * Static, and replaced by every constructor, so the listener registered by directShare and
     * postShare always belongs to the most recently built instance.
     */
    public static SocializeListeners.SnsPostListener sSnsPostListener;

    static {
        sSocializeEntityMap = new HashMap<String,SocializeEntity>();
    }

    public SocialService(SocializeEntity entity) {
        this.mSocializeEntity = entity;
        this.mSocializeConfig = SocializeConfig.getSocializeConfig();
        sSnsPostListener = new SocialPostListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform,
            UMAuthListener listener) {
        // A null listener is swapped for a default one, so later code never needs to check for
        // null.
        if ( listener == null ) {
            listener = ListenerUtils.creAuthListener();
        }
        // Statistics code 3 is recorded before the support check, so requests for unsupported
        // platforms are still counted.
        mSocializeEntity.addStatisticsData( context.getApplicationContext(),
                platform, 3 );
        // An unsupported platform returns without calling the listener; isSupportAuthorization
        // shows a toast only for configured platforms.
        if ( !isSupportAuthorization( platform ) ) {
            return;
        }
        UMAuthListener wrappedListener = createOauth( context, platform,
                listener );
        UMSsoHandler ssoHandler = mSocializeConfig
                .getSsoHandler( platform.getReqCode() );
        Logger.d(TAG, "######## doOauthVerify -->  " + platform.toString() );
        // Both auth paths need an Activity; for any other context an error is logged and the
        // listener is never notified.
        if ( context instanceof Activity ) {
            Activity activity = (Activity) context;
            // Falls back to the web dialog when no SSO handler is registered for the platform's
            // request code, or when the platform fails isSupportSSO (only Sina has an extra
            // check).
            if ( ssoHandler == null || !isSupportSSO(context, platform) ) {
                authWithoutAPK( activity, platform, wrappedListener );
            } else {
                SocializeConfig.setSelectedPlatform( platform );
                authWithAPK( activity, platform, wrappedListener, ssoHandler );
            }
        } else {
            Logger.e(TAG, "传入参数必须为Activity实例" );
        }

    }

    private void authWithAPK(Activity activity, SHARE_MEDIA platform,
            UMAuthListener listener, UMSsoHandler ssoHandler) {
        StatisticsDataUtils.addStatisticsData( activity,
                platform, 12 );

        // The caller's listener is wrapped twice: first in SsoAuthListener, then inside
        // KeyFetchListener, which starts SSO once keys are known.
        SocializeListeners.UMAuthListener wrapped = new SsoAuthListener(this, listener );

        SocializeListeners.UMDataListener dataListener = new KeyFetchListener( activity, platform, wrapped, ssoHandler);

        // 检查app_key是否获取
        if ( mSecretMap == null || mKeyMap == null ) {
            // Reloaded only while either map is null; once both are set, later calls reuse them
            // even if the platform is missing from them.
            mSecretMap = SocializeUtils.getPlatformSecret( activity );
            mKeyMap = SocializeUtils.getPlatformKey( activity );
        }
        // With a cached key and secret, the key map is handed to the listener synchronously, as if
        // fetched with status 200, so SSO starts at once.
        if ( containKey( platform ) ) {
            dataListener.onStart();
            dataListener.onComplete( 200, mKeyMap );
            // Refreshes the server-side keys in the background with no listener; the result does
            // not affect the SSO already started.
            getPlatformKeys( activity, null );

        } else {
            // 回调内包含AppID，AppSecret

            getPlatformKeys( activity, dataListener );
            return;
        }
    }

    private void authWithoutAPK(Activity activity, SHARE_MEDIA platform,
            UMAuthListener listener) {

        mSocializeEntity.addStatisticsData(activity.getApplicationContext(),
                platform, 18 );
        // DialogAuthListener wraps the caller's listener before the dialog is shown, so onStart
        // reaches it through the same wrapper.
        SocializeListeners.UMAuthListener dialogAuthListener = new DialogAuthListener( this, listener );
        AuthDialog authDialog = new AuthDialog( activity,
                mSocializeEntity, platform, dialogAuthListener );
        // onStart is fired before the dialog is shown, so the listener sees the start even if
        // showing fails.
        dialogAuthListener.onStart( platform );
        SocializeUtils.safeShowDialog( authDialog );
    }

    @Override
    public void directShare(Context context,
            SHARE_MEDIA platform, SnsPostListener listener) {
        if ( listener == null ) {
            listener = ListenerUtils.createSnsPostListener();
        }
        // Statistics code 8 marks a direct share, as opposed to code 2 in postShare.
        mSocializeEntity.addStatisticsData( context, platform, 8 );
        // Only NORMAL share types select the real platform; every other type selects GENERIC.
        if(mSocializeEntity.getShareType()==ShareType.NORMAL){
            SocializeConfig.setSelectedPlatform( platform );
        }else{
            SocializeConfig.setSelectedPlatform( SHARE_MEDIA.GENERIC );
        }

        // The shared static post listener is registered before sending, so results reach it
        // whichever path direct takes.
        mSocializeConfig.registerListener( sSnsPostListener );
        direct( context, platform, listener );
    }

    private void direct(Context context,
            SHARE_MEDIA platform, SnsPostListener listener) {
        // Round-trips the platform through its string form to get the enum used by OauthHelper.
        SHARE_MEDIA media = SHARE_MEDIA.convertToEmun( platform.toString() );
        String usid = OauthHelper.getUsid( context, media );
        // A stored, unexpired token sends at once using the saved usid; otherwise it falls back to
        // postShare, which authorizes first and then opens the edit screen.
        if ( OauthHelper.isAuthenticatedAndTokenNotExpired( context, media ) ) {
            postShare( context, usid, platform, listener );
        } else {
            postShare( context, platform, listener );
        }
    }

    @Override
    public void initEntity(Context context, SocializeClientListener listener) {
        // The AES password is set from the app key before the init task starts.
        AesHelper.setPassword( SocializeUtils.getAppKey( context ) );
        EntityInitTask entityInitTask = new EntityInitTask( this, listener, context );
        entityInitTask.execute();
    }

    public void getPlatformKeys(final Context context, final UMDataListener listener) {

        // The listener may be null, as in the background refresh from authWithAPK.
        new PlatformKeysTask( this, listener, context ).execute();
    }

    @Override
    public void clear(Context context) {
        // Clears stored OAuth data and statistics data for this context.
        OauthHelper.clearQauth( context );
        StatisticsDataUtils.cleanStatisticsData( context, true );
    }

    @Override
    public boolean setShareMedia(UMediaObject media) {
        boolean result = true;
        // A null media clears the entity's media and still returns true.
        if ( media == null ) {
            mSocializeEntity.setMedia( null );
        } else if ( media.isMultiMedia() ) {
            mSocializeEntity.setMedia( media );
        } else {
            Logger.w( TAG, "unable set share media.type is no support." );
            result = false;
        }
        return result;
    }

    @Override
    public void setShareContent(String content) {
        mSocializeEntity.setShareContent( content );
    }

    @Override
    public void postShare(Context context, SHARE_MEDIA platform,
            SnsPostListener listener) {

        if ( listener == null ) {
            listener = ListenerUtils.createSnsPostListener();
        }
        // Statistics code 2 is recorded and the platform selected before the custom-platform
        // check, so custom platforms get only these side effects.
        mSocializeEntity.addStatisticsData( context, platform, 2 );
        SocializeConfig.setSelectedPlatform( platform );
        mSocializeConfig.registerListener( sSnsPostListener );
        if(!platform.isCustomPlatform()){
            CommonPlatformShare( context, platform, listener );
        }
    }

    private void CommonPlatformShare(final Context context, final SHARE_MEDIA media,
            final SnsPostListener listener) {
        // The edit screen receives the entity descriptor as "dc" and the platform name as "sns".
        final Intent intent = new Intent( context, ShareEditActivity.class );
        intent.putExtra( "dc", mSocializeEntity.mDescriptor );
        intent.putExtra( "sns", media.toString() );
        // Already authorized: the screen opens immediately and no auth dialog is shown.
        if ( OauthHelper.isAuthenticatedAndTokenNotExpired( context, media ) ) {
            // Registers the caller's listener only when the config reports no existing
            // registration, which avoids duplicate callbacks.
            if(mSocializeConfig.contains(listener)<=0){
                mSocializeConfig.registerListener( listener );
            }
            context.startActivity( intent );
            // The registered auth listener gets a null bundle here because no new authorization
            // took place.
            if ( mUMAuthListener != null ) {
                mUMAuthListener.onComplete( null, media );
            }

        } else {

            // Otherwise a progress dialog is shown, and CommonShareAuthCallback receives the
            // prepared intent so it can continue once doOauthVerify reports back.
            final ProgressDialog dialog = LoadingDialog.createProgressDialog(
                    context, media, "", false );
            CommonShareAuthCallback callback = new CommonShareAuthCallback(this, dialog, context, listener, intent );

            SocializeUtils.safeShowDialog( dialog );
            doOauthVerify(context, media, callback );
        }
    }

    public void postShare(Context context, String usid, SHARE_MEDIA media,
            SnsPostListener listener) {
        UMShareMsg msg = null;
        // A message already stored on the entity is used once and then cleared, so the next share
        // rebuilds it from content and media.
        if ( mSocializeEntity.getShareMsg() != null ) {
            msg = mSocializeEntity.getShareMsg() ;
            mSocializeEntity.setShareMsg( (UMShareMsg) null );
        } else {
            msg = new UMShareMsg();
            msg.mText = mSocializeEntity.getShareContent();
            msg.setMediaData( mSocializeEntity.getMedia() );
        }
        // Set before the task starts, so the entity is marked to fire callbacks for this share.
        mSocializeEntity.setFireCallback( true );
        String mediaPlatform = media.toString();
        postShareByCustomPlatform( context, usid, mediaPlatform, msg, listener );
    }

    public void postShareByCustomPlatform(Context context, String usid, String platform, UMShareMsg msg, SnsPostListener listener){
        // Converts the platform string back to the enum so the task gets both the raw name and the
        // enum.
        SHARE_MEDIA media = SHARE_MEDIA.convertToEmun( platform );
        CustomPlatformShareTask customPlatformShareTask = new CustomPlatformShareTask(this,listener, platform,usid, context,msg,media);
        customPlatformShareTask.execute();

    }

    @Override
    public void unregisterListener(SnsPostListener listener) {
        mSocializeConfig.unregisterListener( listener );
    }

    @Override
    public void registerListener(SnsPostListener listener) {
        mSocializeConfig.registerListener( listener );
    }

    /**
     * Runs the share request synchronously through SocializeClient and reports the outcome as a
     * MultiStatus code.
     */
    final MultiStatus share(Context context, SNSPair[] pair,
            UMShareMsg shareMsg) {
        MultiStatus result = null;
        // A null message yields -102 without any request being sent.
        if ( shareMsg == null ) {
            result = new MultiStatus( -102 );
        } else {
            String id = shareMsg.mWeiBoId;
            // An empty or null pair array yields -105.
            if (pair != null && pair.length >= 1) {
                // A non-empty mWeiBoId sends a single ShareRequest using only the first pair; all
                // other pairs are ignored.
                if ( !TextUtils.isEmpty( id ) ) {
                    SocializeReseponse reseponse = new SocializeClient().execute( new ShareRequest( context,
                            mSocializeEntity, pair[0].mPaltform, pair[0].mUsid, shareMsg ) );
                    if ( reseponse == null ) {
                        result = new MultiStatus( -103 );
                    } else {
                        result = new MultiStatus( reseponse.mStCode, reseponse.mMsg );
                    }
                } else {
                    // Otherwise every pair goes into one ShareMultiRequest; a null response in
                    // either branch yields -103.
                    ShareMultiResponse response = (ShareMultiResponse) new SocializeClient().execute( new ShareMultiRequest( context,
                            mSocializeEntity, pair, shareMsg ) );
                    if ( response == null ) {
                        result = new MultiStatus( -103 );
                    } else {
                        Logger.d("", "#### ShareMultiResponse toString : " + response.toString() );
                        // When the response's c is set, it is stored as an entity extra keyed by
                        // its string form with b as the value, and a becomes the platform code.
                        if ( response.c != null ) {
                            mSocializeEntity.putExtra( response.c.toString(),
                                    response.b );
                        }
                        result = new MultiStatus( response.mStCode, response.mMsg );
                        result.setPlatformCode( response.a );
                    }
                }
            } else {
                result = new MultiStatus( -105 );
            }
        }
        return result;
    }

    @Override
    public SocializeEntity getEntity() {
        return mSocializeEntity;
    }

    @Override
    public SocializeConfig getConfig() {
        SocializeConfig config = null;
        // A config attached to the entity takes priority; otherwise the instance config is used,
        // fetched again if it became null.
        if ( mSocializeEntity.getEntityConfig() == null ) {
            if ( mSocializeConfig == null ) {
                mSocializeConfig = SocializeConfig.getSocializeConfig();
            }
            config = mSocializeConfig;
        } else {
            config = mSocializeEntity.getEntityConfig();
        }
        return config;
    }

    @Override
    public void registerListener(UMAuthListener listener) {
        // Holds only one listener; registering replaces any previous one.
        mUMAuthListener = listener;
    }

    @Override
    public void unregisterListener(UMAuthListener listener) {
        // Clears the slot whatever listener is passed in, even one that was never registered.
        mUMAuthListener = null;
    }

    private boolean isShareWeixin(SHARE_MEDIA platform) {
        // Used by KeyFetchListener to let WeChat platforms continue SSO without an app key.
        return platform == SHARE_MEDIA.WEIXIN
                || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    private boolean isShareWeixinQQ(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN
                || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                || platform == SHARE_MEDIA.QQ
                || platform == SHARE_MEDIA.QZONE;

    }

    /**
     * Example: for platform string "qq", the result is true only if both maps hold "qq" with
     * non-empty values; a missing map, empty map, missing entry or empty value gives false.
     */
    private boolean containKey(SHARE_MEDIA platform) {
        String check = platform.toString();
        if ( mKeyMap == null || mKeyMap.size() <= 0
                || !mKeyMap.containsKey( check )
                || TextUtils.isEmpty( mKeyMap.get( check ).toString() )
                || mSecretMap == null || mSecretMap.size() <= 0
                || !mSecretMap.containsKey( check )
                || TextUtils.isEmpty( mSecretMap.get( check ) ) ) {
            return false;
        }
        return true;
    }

    /**
     * Only Sina has an extra SSO precondition; every other platform counts as supporting SSO.
     */
    private boolean isSupportSSO(Context context, SHARE_MEDIA platform){
        boolean isSupport = true;
        if(platform == SHARE_MEDIA.SINA){
            if(!SocializeConfig.isSupportSinaSSO(context)){
                isSupport = false;
            }
        }
        return isSupport;
    }

    private boolean isSupportAuthorization(
            SHARE_MEDIA platform) {
        boolean isSupport = true;
        SnsPlatform snsPlatform = mSocializeConfig.getPlatform( platform.toString() );

        // The platform's own flag decides the result; the toast is shown only when the platform is
        // configured in SocializeConfig.
        if(!platform.isSupportAuthorization()){
            if(snsPlatform!=null){
                ToastUtil.show( R.string.umeng_share_cannot_authorization );
            }
            isSupport = false;
        }
        return isSupport;
    }

    private SocializeListeners.UMAuthListener createOauth(Context context,
            SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        SocializeListeners.UMAuthListener[] authListeners = null;
        // Takes a snapshot of the auth listeners registered in the config at this moment, so later
        // registrations miss this flow.
        authListeners = mSocializeConfig
                .getListener( SocializeListeners.UMAuthListener.class );

        // OauthListenerWrapper combines the caller's listener with those registered listeners, and
        // doOauthVerify passes this wrapper to both auth paths.
        SocializeListeners.UMAuthListener wrappedListener = new OauthListenerWrapper(this,context,listener, authListeners);
        return wrappedListener;
    }

    final void saveObject() {
        // Nothing is written when the list is null or empty, so any earlier cache file is left as
        // it is.
        if ( SocializeUtils.deleteUris != null
                && SocializeUtils.deleteUris.size() > 0 ) {
            Set<String> toDelete = new HashSet<String>();
            for (Uri uri : SocializeUtils.deleteUris ) {
                toDelete.add( uri.getScheme() + "://" + uri.getAuthority()
                        + uri.getPath() );
            }
            SocializeUtils.saveObject( toDelete,
                    BitmapUtils.PATH + "image_uri_cache" );
        }
    }

    /**
     * Persists credentials from an authorization result bundle, filling missing values from the
     * entity's extras.
     */
    final void saveToken(Context context, SHARE_MEDIA platform,
            Bundle values) {
        String usid = values.getString( "usid" );
        String access_key = values.getString( "access_key" );
        String token_secret = values.getString( "access_secret" );
        String token = values.getString( "access_token" );
        String user_id = values.getString( "uid" );

        // For Tencent with a usid, the uid is replaced by the entity's "user_id" extra and written
        // back into the bundle, so later readers of the bundle see the same value.
        if ( !TextUtils.isEmpty( usid )
                && platform == SHARE_MEDIA.TENCENT ) {
            user_id = mSocializeEntity.getExtra( "user_id" );
            values.putString( "uid", user_id );
        }
        // Falls back to "openid" when there is no "access_secret", so openid-only platforms can
        // still save a key/secret pair.
        if ( TextUtils.isEmpty( token_secret ) ) {
            token_secret = values.getString( "openid" );
        }

        String expires_in = values.getString( "expires_in" );

        // A missing expiry falls back to the entity's "expires_in" extra and is saved even if that
        // is also empty.
        if ( TextUtils.isEmpty( expires_in ) ) {
            expires_in = mSocializeEntity.getExtra( "expires_in" );
        }
        OauthHelper
                .saveTokenExpiresIn( context, platform, expires_in );

        // The key/secret pair is saved only when both parts are non-empty.
        if ( !TextUtils.isEmpty( access_key )
                && !TextUtils.isEmpty( token_secret ) ) {
            OauthHelper.saveAccessToken( context, platform,
                    access_key, token_secret );
        }
        if ( !TextUtils.isEmpty( user_id ) ) {
            OauthHelper.setUsid( context, platform, user_id );
        }

        // A plain access token is saved with the literal string "null" as its secret; when both
        // token forms are present, this save runs after the pair save.
        if ( platform != null
                && !TextUtils.isEmpty( token ) ) {
            OauthHelper.saveAccessToken( context, platform,
                    token, "null" );
        }
        // WeChat platforms also store a refresh token; Bundle.getLong returns 0 when
        // "refresh_token_expires" is absent.
        if ( platform == SHARE_MEDIA.WEIXIN
                || platform == SHARE_MEDIA.WEIXIN_CIRCLE ) {
            String refreshToken = values.getString( "refresh_token" );
            long refreshTokenExpiresIn = values.getLong( "refresh_token_expires" );
            OauthHelper.saveRefreshToken( context, platform, refreshToken );
            OauthHelper.saveRefreshTokenExpires( context, platform, refreshTokenExpiresIn );
        }
    }

    /**
     * Receives the platform key map, copies the platform's app key and secret into the SSO
     * handler, then starts SSO authorization with a forwarding listener.
     */
    class KeyFetchListener implements UMDataListener {

        SHARE_MEDIA media;
        UMAuthListener authListener;
        Bundle extras;
        UMSsoHandler ssoHandler;
        Activity activity;
        SocializeListeners.UMAuthListener wrappedAuthListener;

        /**
         * The forwarding auth listener is created once here and reused for every authorize call
         * from this instance.
         */
        public KeyFetchListener(Activity activity, SHARE_MEDIA platform,
                UMAuthListener authListener, UMSsoHandler ssoHandler) {
            this.media = platform;
            this.authListener = authListener;
            this.ssoHandler = ssoHandler;
            this.activity = activity;
            wrappedAuthListener = createAuthListener();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private SocializeListeners.UMAuthListener createAuthListener() {
            return new AuthCallbackForwarder(this);
        }

        protected SocializeListeners.SocializeClientListener createClientListener() {
            return new SocializeClientCallback(this);
        }

        /*
         * 根据平台获取api key和secret
         */
        @Override
        public void onComplete(int status, Map<String, Object> mKey) {
            // Example: for media QQ with no "qq" entry, onError reports "no appkey on qq" and SSO
            // never starts; a WeChat platform without a key still proceeds.
            boolean isGetKey = false;
            String platformKey = media.toString();
            if ( mKey != null && mKey.containsKey( platformKey ) ) {
                isGetKey = true;
            }
            if ( !isGetKey && !isShareWeixin( media ) ) {
                if ( authListener != null ) {
                    authListener
                            .onError(
                                    new SocializeException(
                                            "no appkey on " + platformKey ), media );
                }
                return;
            }
            // The key is sent as "appKey"; the secret defaults to an empty string when mSecretMap
            // is null, and mSecretMap.get returns null if the platform has no secret.
            if ( isGetKey ) {
                String api_key = mKey.get( platformKey ).toString();
                String api_med = "";
                if ( mSecretMap != null ) {
                    api_med = mSecretMap.get( platformKey );
                }
                ssoHandler.mExtraData.put( "appKey", api_key );
                ssoHandler.mExtraData.put( "appSecret", api_med );
                // The static handler entity is set only when empty, so the first entity stored
                // there is kept across later services.
                if ( UMSsoHandler.mEntity == null )
                    UMSsoHandler.mEntity = mSocializeEntity;
            }

            // 开始获取token值
            ssoHandler.authorize( activity, wrappedAuthListener );
        }

        @Override
        public void onStart() {
            // Forwards the start to the wrapped SSO listener, tagged with this listener's
            // platform.
            if ( authListener != null ) {
                authListener.onStart( media );
            }
        }
    }

}
