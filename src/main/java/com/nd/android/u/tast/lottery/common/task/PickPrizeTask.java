/*
 * Claims one prize on a background thread and shows a progress dialog while the request runs.
 * onPreExecute checks the network first. If it is usable, a dialog appears; otherwise a toast is
 * shown and the task cancels itself. doInBackground passes the turn, sid, category and the prize's
 * id to the jackpot service and returns the resulting Prize, or null after storing an error text
 * in msg. onPostExecute only closes the dialog, and neither the result nor msg is read here.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Objects;

/**
 * 抢奖任务<br />
 */
public class PickPrizeTask extends AsyncTask<Object, Objects, Prize> {

	protected Prize mPrize;
	protected long mTurnId;
	protected long mSid;
	protected long mCateId;
	/**
	 * Set only when the request fails: a DaoException is turned into a localized text, and any
	 * other exception gives its own message, which may be null.
	 */
	protected String msg;
	protected ProgressDialog progressDialog;
	protected Context mContext;

	public PickPrizeTask(Context context, Prize prize, long mTurnId, long mSid, long mCateId) {
		this.mContext = context;
		this.mPrize = prize;
		this.mTurnId = mTurnId;
		this.mSid = mSid;
		this.mCateId = mCateId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Prize doInBackground(Object... params) {
		
		try {
			return LotteryManager.INSTANCE.getJackpotService().pickPrize(mTurnId, mSid, mCateId, mPrize.getPrizeId());
		} catch (DaoException e) {
			msg = new LotteryServerMsgParser(e).getMessage(mContext);
			e.printStackTrace();
		} catch (Exception e) {
			msg = e.getMessage();
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Prize result) {
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onPreExecute() {
		boolean isNetUseable = CommUtil.judgeNetWorkStatus(mContext);
		if (isNetUseable) {
			progressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.lot_on_picking_prize), false);
		} else {
			ToastUtils.display(mContext, mContext.getString(R.string.lot_network_error));
			// After cancel(true) here, AsyncTask calls onCancelled rather than onPostExecute, so
			// the dialog field, still null on this path, is never dereferenced in onPostExecute.
			this.cancel(true);
		}
	}

}
