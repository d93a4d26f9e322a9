/*
 * Full-width activity that hosts the share panels for one ShareObject. start puts the object and
 * two flags into the intent. onCreate reads them, lets a saved-state bundle override them, then
 * init hands them to ShareManager2.share with this activity as the SharePanel and registers the
 * event receiver. The SharePanel methods showSocialPanel and showMorePanel each swap a fragment
 * into panel_layout. The receiver finishes the activity or hides the panel on bus events, and
 * onDestroy unregisters it.
 */
package com.nd.android.socialshare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareManager2;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ShareActivity extends SocialBaseCompatActivity implements ShareManager2.SharePanel {

    private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";
    private ShareObject mShareObject;
    /**
     * Both flags default to true when missing from the intent or saved state, and are passed
     * unchanged to ShareManager2.share.
     */
    private boolean mbShowSocialShare;
    private boolean mbShowCmpShare;
    private static final String KEY_SHOW_SOCIAL_SHARE = "KEY_SHOW_SOCIAL_SHARE";
    private static final String KEY_SHOW_CMP_SHARE = "KEY_SHOW_CMP_SHARE";

    /**
     * Only this request code is handled in onActivityResult; results for other codes go only to
     * super.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

	/**
	 * Built with this activity when the field is initialised; registered in init and unregistered
	 * in onDestroy, so it acts on the activity only while registered.
	 */
	private EventReceiver mEventReceiver = new ShareEventReceiver(this);

    public ShareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Restores from a saved-state bundle; on a fresh start the bundle is null and the intent
     * values read in onCreate stand.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            mShareObject = (ShareObject) bundle.getSerializable(KEY_SHARE_OBJECT);
            mbShowSocialShare = bundle.getBoolean(KEY_SHOW_SOCIAL_SHARE, true);
            mbShowCmpShare = bundle.getBoolean(KEY_SHOW_CMP_SHARE, true);
        }
    }

    private void init() {
        ShareManager2.getInstance().share(this, mShareObject, mbShowSocialShare, mbShowCmpShare, this);

	    EventBus.registerReceiver(mEventReceiver);
    }

    public static void start(Context context, ShareObject shareObject, boolean showSocialShare, boolean showCmpShare) {

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_SHARE_OBJECT, shareObject);
        intent.putExtra(KEY_SHOW_SOCIAL_SHARE, showSocialShare);
        intent.putExtra(KEY_SHOW_CMP_SHARE, showCmpShare);
        context.startActivity(intent);
    }

	/**
	 * Hides the panel container without finishing the activity; ShareEventReceiver calls this on
	 * EVENTBUS_DISMISS_PANEL, which MoreFragment.showShareDlg posts after opening its dialog.
	 */
	@Override
	public void dismiss() {
		final View panel = findViewById(R.id.panel_layout);
		panel.setVisibility(View.GONE);
	}

	@Override
	protected void initTheme() {
		setTheme(R.style.share_transparent_activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For this request code the activity finishes whatever the result; only RESULT_OK also
		// triggers event_authorize_callback with the request code, result code and returned
		// intent.
		if(requestCode == SHARE_WEIBO_REQUEST_CODE) {
			if(resultCode == RESULT_OK) {
				MapScriptable m = new MapScriptable();
				m.put("share_request_code", requestCode);
				m.put("share_result_code", resultCode);
				m.put("share_data", data);
				AppFactory.instance().triggerEvent(this, "event_authorize_callback", m);
			}
			finish();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    WindowManager.LayoutParams attributes = getWindow().getAttributes();
	    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
	    getWindow().setAttributes(attributes);

        setContentView(R.layout.share_activity);

        mShareObject = (ShareObject) getIntent().getSerializableExtra(KEY_SHARE_OBJECT);
        mbShowSocialShare = getIntent().getBooleanExtra(KEY_SHOW_SOCIAL_SHARE, true);
        mbShowCmpShare = getIntent().getBooleanExtra(KEY_SHOW_CMP_SHARE, true);

        // Runs after the intent reads, so a recreated activity keeps its saved values over the
        // intent's.
        getBundle(savedInstanceState);

        init();

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.unregisterReceiver(mEventReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SHARE_OBJECT, mShareObject);
        outState.putBoolean(KEY_SHOW_SOCIAL_SHARE, mbShowSocialShare);
        outState.putBoolean(KEY_SHOW_CMP_SHARE, mbShowCmpShare);
    }

    @Override
    public void showMorePanel() {

        final View fragmentView = findViewById(R.id.panel_layout);
        fragmentView.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whichever panel fragment was in panel_layout, so switching between the
        // social and more panels keeps only one at a time; the menu list comes from
        // ShareComponent.
        fragmentTransaction.replace(R.id.panel_layout,
                                           MoreFragment.getInstance(ShareComponent.getSocialShareMenuList(), mShareObject));
        fragmentTransaction.commit();
    }

    @Override
    public void showSocialPanel() {
        final View fragmentView = findViewById(R.id.panel_layout);
        fragmentView.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.panel_layout, ShareFragment.getInstance());
        fragmentTransaction.commit();
    }
}
