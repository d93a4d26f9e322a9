/*
 * Base screen for the lottery pages: reads the first-level-page flag from the launching intent,
 * registers itself with StackManager, and opens and closes a CommUtil session named after the
 * class on resume and pause.
 */
package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;

import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

import utils.StackManager;

public class LotteryBaseActivity extends SocialBaseCompatActivity {
	
	/**
	 * 是否为一级页面
	 */
	protected boolean mIsFirstGradePage ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// True only when the extra holds exactly this literal, which LotteryComponent.getPage
		// sets; intents built by goPage lack it, so those screens get false.
		mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page")) ;
		// Kept so that logout (LotteryComponent.logOutEvent) can close the lottery screens.
		StackManager.addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The session name drops the last eight characters, so LotMainActivity yields LotMain;
		// subclass names must be at least that long or substring throws.
		CommUtil.endSession(this, this.getClass().getSimpleName().substring(0, this.getClass().getSimpleName().length() - "Activity".length()));
	}

	@Override
	protected void onResume() {
		super.onResume();
        CommUtil.beginSession(this, this.getClass().getSimpleName().substring(0, this.getClass().getSimpleName().length() - "Activity".length()));
	}
}
