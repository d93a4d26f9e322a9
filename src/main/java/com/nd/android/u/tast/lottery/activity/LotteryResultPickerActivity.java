/*
 * Shows a lottery result that offers two optional prizes, lets the user pick one and claims it on
 * the server. init reads the LotteryResult that start put in the intent, closes the screen unless
 * it carries at least two optional prizes, then fills the two GiftItemViews and runs the staggered
 * animation. Choosing a gift stores it in mSelectedPrize, deselects the other gift and shows the
 * claim button. Tapping that button runs PickerPrizeTask with the chosen prize and the result's
 * turn, lottery and category ids. On success the task writes the prize onto mLotteryResult and
 * calls claimePrize; on failure it shows any message and closes the activity.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.view.GiftItemView;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

/**
 * 
 * Description: 领取礼品页面 <br>
 */
public class LotteryResultPickerActivity extends LotteryResultActivity {

	private TextView mTxtPickerTip;
	private TextView mTxtPickerTip2;
	private GiftItemView mGiftItemView;
	private GiftItemView mGiftItemView2;

	private Prize mSelectedPrize;

	/**
	 * Opens the picker for a result so that the caller gets a result back through requestCode; the
	 * extra key must match the one init reads.
	 */
	public static void start(Activity activity, int requestCode, final LotteryResult lotteryResult) {
		Intent intent = new Intent(activity, LotteryResultPickerActivity.class);
		intent.putExtra(".KEY_LOTTERY_RESULT", lotteryResult);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void adjustView() {
		super.adjustView();
		// Each call pairs a view with the container it sits in: the tips with tip_layout, and each
		// gift's title and icon with that gift view's first child.
		adjustView((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip));
        adjustView((ViewGroup) findViewById(R.id.tip_layout), findViewById(R.id.txt_picker_tip2));
        adjustView((ViewGroup) mGiftItemView.getChildAt(0), mGiftItemView.getPrizeTitle());
        adjustView((ViewGroup) mGiftItemView.getChildAt(0), mGiftItemView.getPrizeIcon());
        adjustView((ViewGroup) mGiftItemView2.getChildAt(0), mGiftItemView2.getPrizeTitle());
        adjustView((ViewGroup) mGiftItemView2.getChildAt(0), mGiftItemView2.getPrizeIcon());
        // This goes through the override below, so the gift icons, gift titles and both tips are
        // made invisible along with the parent's views.
        setVisibility(View.INVISIBLE);
	}

	@Override
	protected void animation() {
		mLevelLayout.startAnimation(createAnimation1(mLevelLayout, 1000));
		startAnimation1Delay(mImgStar1, 70, 1100);
		startAnimation1Delay(mImgStar2, 100, 1100);
		startAnimation1Delay(mImgStar3, 400, 1100);
		startAnimation1Delay(mImgStar4, 400, 1100);
		startAnimation1Delay(mImgPinkBg, 400, 1100);

		// The first gift's icon and title get 800 as their first number and the second gift's get
		// 1100, while the tips get 1200, so the parts appear in a staggered order.
		startAnimation2Delay(mGiftItemView.getPrizeIcon(), 800, 700);
		startAnimation2Delay(mGiftItemView.getPrizeTitle(), 800, 1100);
		startAnimation2Delay(mGiftItemView2.getPrizeIcon(), 1100, 700);
		startAnimation2Delay(mGiftItemView2.getPrizeTitle(), 1100, 1100);

		startAnimation1Delay(mTxtPickerTip, 1200, 1500);
		startAnimation1Delay(mTxtPickerTip2, 1200, 1500);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		setContentView(R.layout.lot_result_picker_activity);
		initView();
		mLotteryResult = (LotteryResult) getIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");
		// setData fills exactly two gift views, so a missing result, a null prize list or a list
		// with one prize ends the screen; the return keeps setData and animation from running on
		// bad data.
		if (mLotteryResult == null
				|| mLotteryResult.getOptionalPrizes() == null
				|| mLotteryResult.getOptionalPrizes().size() < 2) {
			finish();
			Logger.e(LotteryResultPickerActivity.class.getSimpleName(), "param is error");
			return;
		}
		setData(mLotteryResult);
		animation();
	}

	@Override
	protected void initView() {
		super.initView();
		mTxtPickerTip = (TextView) findViewById(R.id.txt_picker_tip);
		mTxtPickerTip2 = (TextView) findViewById(R.id.txt_picker_tip2);
		mGiftItemView = (GiftItemView) findViewById(R.id.gift_view);
		mGiftItemView2 = (GiftItemView) findViewById(R.id.gift_view2);
		// With a right-to-left language the second tip shows only the first string; otherwise it
		// is built as first + second + third.
		if (CommUtil.isRtlLanguage(LotteryResultPickerActivity.this)) {
			mTxtPickerTip2.setText(getString(R.string.lot_picker_tip_second_first));
		}
		else {
			SpannableStringBuilder span = new SpannableStringBuilder();
			span.append(getString(R.string.lot_picker_tip_second_first));
			// The comparison ignores case, so "zh-cn" also takes the sized branch.
			if (!"zh-CN".equalsIgnoreCase(CommUtil.getLanguage(LotteryResultPickerActivity.this)) && !"zh-HK".equalsIgnoreCase(CommUtil.getLanguage(LotteryResultPickerActivity.this))) {
				span.append(getString(R.string.lot_picker_tip_second));
			}
			else {
				// The size is a pixel value (dip flag false), and it covers only the second string
				// because the builder holds just that text when setSpan runs.
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
						getResources().getDimensionPixelSize(R.dimen.lot_name_test_size), false);
				SpannableStringBuilder builder = new SpannableStringBuilder(); 
				builder.append(getString(R.string.lot_picker_tip_second));
				builder.setSpan(sizeSpan, 0, builder.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.append(builder);
			}
			span.append(getString(R.string.lot_picker_tip_third));
			mTxtPickerTip2.setText(span);
		}
		// The dimension comes back in pixels and is converted to dip before it is passed to the
		// gift view.
		mGiftItemView.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
		mGiftItemView.setItemListener(new GiftItemView.ItemListener() {
			@Override
			public void onRecvPrize(Prize prize) {
				// The two listeners mirror each other, so only one gift stays selected and
				// mSelectedPrize always holds the most recent choice; the claim button is shown
				// once a choice exists.
				mSelectedPrize = prize;
				mGiftItemView2.setSelected(false);
				mBtnRecvPrize.setVisibility(View.VISIBLE);
			}
		});
		mGiftItemView2.setTitleStyle(Tools.pxToDip(this, getResources().getDimension(R.dimen.fontsize13)));
		mGiftItemView2.setItemListener(new GiftItemView.ItemListener() {
			@Override
			public void onRecvPrize(Prize prize) {
				mSelectedPrize = prize;
				mGiftItemView.setSelected(false);
				mBtnRecvPrize.setVisibility(View.VISIBLE);
			}
		});
		mBtnRecvPrize.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled at once so repeated taps cannot start a second claim
				// task, and this class never enables it again.
				v.setEnabled(false);
				v.setClickable(false);
				new PickerPrizeTask(LotteryResultPickerActivity.this, mSelectedPrize, mLotteryResult.getTurnId(),
						mLotteryResult.getId(), mLotteryResult.getCateId()).execute();
				// The event is sent right after the task starts, whether or not the claim later
				// succeeds.
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("prizeId", mSelectedPrize.getPrizeId());
				CommUtil.sendCustomEvent(LotteryResultPickerActivity.this, "social_lottery_main_claim_prize", param);
			}
		});
		adjustPickerTipLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSelectedPrize = null;
	}

	@Override
	protected void setData(LotteryResult result) {
		if (result != null) {
			// The top label and the background label show the same rank text.
			mTxtTopLevel.setText(TaskPubFunction.getLotRankString(this, mLotteryResult.getRank()));
			mTxtBackgroundLevel.setText(TaskPubFunction.getLotRankString(this, mLotteryResult.getRank()));
			// Same two-prize check as init; only the first two entries are shown, and any further
			// prizes are ignored.
			if (result.getOptionalPrizes() != null
				&& result.getOptionalPrizes().size() >= 2) {
				mGiftItemView.setData(result.getOptionalPrizes().get(0));
				mGiftItemView2.setData(result.getOptionalPrizes().get(1));
			}
		}
	}

	@Override
	protected void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mGiftItemView.getPrizeIcon().setVisibility(visibility);
		mGiftItemView.getPrizeTitle().setVisibility(visibility);
		mGiftItemView2.getPrizeIcon().setVisibility(visibility);
		mGiftItemView2.getPrizeTitle().setVisibility(visibility);
		mTxtPickerTip.setVisibility(visibility);
		mTxtPickerTip2.setVisibility(visibility);
	}

	/**
	 * Adds a network check, a progress dialog and this screen's success and failure handling to
	 * PickPrizeTask.
	 */
	private class PickerPrizeTask extends PickPrizeTask {

		public PickerPrizeTask(Context context, Prize prize, long turnId,
				long lotteryId, long cateId) {
			super(context, prize, turnId, lotteryId, cateId);
		}

		/**
		 * Turns the picker result into a single-prize result: the claimed prize's id, type, image,
		 * claim message and name are copied, and the optional list is set to null.
		 */
		private void fillLotteryResultWithPrize(final LotteryResult result, final Prize prize) {
			result.setPrizeId(prize.getPrizeId());
			result.setType(prize.getType());
			result.setImageId(prize.getImageId());
			result.setComment(prize.getClaimMessage());
			result.setPrizeName(prize.getPrizeName());
			result.setOptionalPrizes(null);
		}
		
		@Override
		protected Prize doInBackground(Object... params) {
			// Without a network it returns null without calling the parent, so onPostExecute takes
			// the failure branch.
			if (!CommUtil.judgeNetWorkStatus(mContext)) {
				return null;
			}
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Prize result) {
			super.onPostExecute(result);
			if (result != null) {
				ToastUtils.displayTimeShort(mContext,
						mContext.getString(R.string.lot_pick_prize_succ));
				fillLotteryResultWithPrize(LotteryResultPickerActivity.this.mLotteryResult, result);
				claimePrize();
			} else {
				// A toast appears only if msg has text, but the activity is closed in every
				// failure case.
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.displayTimeShort(mContext, msg);
				}
				finish();
			}
		}
		
		@Override
		protected void onPreExecute() {
			// Sets the progressDialog field declared in the parent task, showing the "picking
			// prize" text while the request runs.
			progressDialog = ProgressDialog.show(mContext, "",
					mContext.getString(R.string.lot_on_picking_prize), false);
		}
	}
	
	private void adjustPickerTipLayout() {
		// The tip text may use the screen width minus two star images, taking the wider of the
		// two, and a 36dp margin. Example: 1080 px screen, 120 px star, 36dp = 108 px gives 1080 -
		// 240 - 108 = 732 px.
		int giftWidth1 = getImageWidth(R.drawable.lot_star3);
		int giftWidth2 = getImageWidth(R.drawable.lot_star4);
		int giftWidth = giftWidth1 > giftWidth2 ? giftWidth1 : giftWidth2;
		int screenWidth = DisplayUtil.getScreenWidth(this);
		int textWidth = screenWidth - 2*giftWidth - DisplayUtil.dip2px(this, 36);
		// Only the second and third strings are measured; the first string is not part of the
		// width check.
		String strText2 = getString(R.string.lot_picker_tip_second)
				+ getString(R.string.lot_picker_tip_third);
		Paint paint = mTxtPickerTip.getPaint();
		int txtWidth = (int) paint.measureText(strText2);
		float mContentTextSize = mTxtPickerTip.getTextSize();
		// Shrinks both tips by 1 px per pass until the text fits. setTextSize changes the size of
		// the paint taken from mTxtPickerTip, so each new measurement uses the smaller size.
		while(txtWidth > textWidth) {
			mContentTextSize = mContentTextSize - 1;
			mTxtPickerTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
			mTxtPickerTip2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
			txtWidth = (int) paint.measureText(strText2);
		}
	}
	
	/**
	 * Decodes the whole bitmap just to read its width and then recycles it; returns 0 if decoding
	 * gives null.
	 */
	private int getImageWidth(int resId) {
		int mImageWidth = 0;
		Bitmap mImageBitmap = BitmapFactory.decodeResource(getResources(), resId);
		if (mImageBitmap != null) {
			mImageWidth = mImageBitmap.getWidth();
			mImageBitmap.recycle();
		}
		return mImageWidth;
	}
}
