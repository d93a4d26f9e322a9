/*
 * Shows the signed-in user's lottery records, where each row is either a plain record of a won
 * prize or a choice between two optional prizes. getView picks the row kind per record and each
 * kind keeps its own view holder. Tapping an option logs an event and starts a PickPrizeTaskA.
 * When that task returns a prize it copies the prize onto the same LotteryRecord object in
 * mDataList, clears its options and calls notifyDataSetChanged, so the row is drawn again from the
 * changed record. loadMore appends pages to the same list.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的抽奖记录
 */
public class MyLotteryRecordListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so loadMore and the in-place record updates also change the
     * list the caller passed in.
     */
    public List<LotteryRecord> mDataList;
    private Context mContext;

    public MyLotteryRecordListAdapter(Context mContext, List<LotteryRecord> list) {
        this.mContext = mContext;
        this.mDataList = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public LotteryRecord getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryRecord item = getItem(position);
        // needPickPrize decides the layout for each row; the two builders below re-inflate when a
        // recycled view carries the other holder type.
        @SuppressWarnings(
        {
            "all" })
        View view = item.needPickPrize() ? getPickPrizeView(item, convertView) : getLotteryRecordView(item, convertView);

        return view;
    }

    /** 格式化时间 */
    private String formateTime(long createDate) {
        String timeZone;
        Calendar calendar = Calendar.getInstance();
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        long today_start_time = calendarTemp.getTimeInMillis();
        calendarTemp.add(Calendar.DATE, 1);
        long tomorrow_start_time = calendarTemp.getTimeInMillis();

        try {
            timeZone = new SimpleDateFormat("MM-dd").format(new Date(createDate));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            timeZone = "err date";
        }

        return timeZone;
    }

    private View getLotteryRecordView(LotteryRecord mInfo, View convertView) {
        LotteryRecordViewHolder mHolder;
        // A recycled view whose tag is a PickPrizeViewHolder cannot be reused here, so it is
        // treated like a missing view and a new record row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof LotteryRecordViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lot_my_record_list_item, null);
            mHolder = new LotteryRecordViewHolder();
            mHolder.img = (ImageView) convertView.findViewById(R.id.giftimg);
            mHolder.txtName = (TextView) convertView.findViewById(R.id.giftname);
            mHolder.txtTime = (TextView) convertView.findViewById(R.id.time);
            mHolder.txtContent = (TextView) convertView.findViewById(R.id.giftdescript);
            mHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            mHolder.btn_get_lot = (Button) convertView.findViewById(R.id.btn_get_lot);
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (LotteryRecordViewHolder) convertView.getTag();
            // Drops any click listener left on the content text from an earlier bind of this
            // recycled row.
            mHolder.txtContent.setOnClickListener(null);
        }

        mHolder.txtName.setText(mInfo.getPrizeName());
        mHolder.txtTime.setText(formateTime(mInfo.getCreateDate()));
        // Status 2 overrides the type and shows the confirmed text. Otherwise type 1 shows the
        // claim message or a waiting text, types 2 and 4 show confirmed, and any other type shows
        // unconfirmed.
        if (mInfo.getStatus() == 2) {
            mHolder.txtContent.setText(R.string.lot_prise_comfirm);
            mHolder.btn_get_lot.setVisibility(View.GONE);
        }
        else {
            String claimMessage = mInfo.getClaimMessage();
            if (mInfo.getType() == 1) {
                mHolder.btn_get_lot.setVisibility(View.GONE);
                // A non-empty claim message is shown after the "to be delivered" text and a
                // full-width comma; an empty or null one falls back to the "waiting for send"
                // text.
                if (claimMessage != null && claimMessage.length() > 0)
                    claimMessage = mContext.getString(R.string.lot_tobe_deliver) + "，" + claimMessage;
                else
                    claimMessage = mContext.getString(R.string.lot_waiting_for_send);
                mHolder.txtContent.setText(claimMessage);
            }
            else if (mInfo.getType() == 2 || mInfo.getType() == 4) {
                mHolder.txtContent.setText(R.string.lot_prise_comfirm);
                mHolder.btn_get_lot.setVisibility(View.GONE);
            }
            else {
                mHolder.txtContent.setText(R.string.lot_prise_uncomfirm);
                mHolder.btn_get_lot.setVisibility(View.GONE);
            }
        }
        LotteryImageLoader.loadByDentryId(mContext, mHolder.img, mInfo.getImageId());
        // The delete button is hidden on every record row, and every branch above also hides the
        // claim button.
        mHolder.btn_delete.setVisibility(View.GONE);
        return convertView;
    }

    private View getPickPrizeView(LotteryRecord mInfo, View convertView) {
        PickPrizeViewHolder mHolder;
        // A view whose tag is a LotteryRecordViewHolder is re-inflated rather than reused, for the
        // same reason as in getLotteryRecordView.
        if (convertView == null || !(convertView.getTag() instanceof PickPrizeViewHolder)) {
            convertView = View.inflate(mContext, R.layout.lot_my_record_list_pick_prize_item, null);
            mHolder = new PickPrizeViewHolder();

            mHolder.tvTime = (TextView) convertView.findViewById(R.id.lot_tv_time);

            mHolder.ivPrize1Img = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize1);
            mHolder.tvPrize1Name = (TextView) convertView.findViewById(R.id.lot_tv_option_prize1);
            mHolder.prize1View = convertView.findViewById(R.id.lot_rl_option_prize1);

            mHolder.ivPrize2Img = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize2);
            mHolder.tvPrize2Name = (TextView) convertView.findViewById(R.id.lot_tv_option_prize2);
            mHolder.prize2View = convertView.findViewById(R.id.lot_rl_option_prize2);

            convertView.setTag(mHolder);
        }
        else {
            mHolder = (PickPrizeViewHolder) convertView.getTag();
        }

        mHolder.tvTime.setText(formateTime(mInfo.getCreateDate()));

        // The two option slots are filled only when the record has at least two optional prizes,
        // and only the first two are shown. Each slot gets a new listener bound to this record and
        // its prize.
        if (mInfo.getOptionalPrizes() != null && mInfo.getOptionalPrizes().size() > 1) {
            Prize prize1 = mInfo.getOptionalPrizes().get(0);
            mHolder.tvPrize1Name.setText(prize1.getPrizeName());
            mHolder.prize1View.setOnClickListener(new OnPrizeClickListener(mInfo, prize1));
            LotteryImageLoader
                    .loadByDentryId(mContext, mHolder.ivPrize1Img, prize1.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);

            Prize prize2 = mInfo.getOptionalPrizes().get(1);
            mHolder.tvPrize2Name.setText(prize2.getPrizeName());
            mHolder.prize2View.setOnClickListener(new OnPrizeClickListener(mInfo, prize2));
            LotteryImageLoader
                    .loadByDentryId(mContext, mHolder.ivPrize2Img, prize2.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return convertView;
    }

    static final class LotteryRecordViewHolder {
        ImageView img;
        TextView txtName;
        TextView txtTime;
        TextView txtContent;
        Button btn_delete;
        Button btn_get_lot;

        LotteryRecordViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Handles a tap on one option slot: it sends the analytics event with the chosen prizeId, then
     * starts the pick request for that record and prize.
     */
    private class OnPrizeClickListener implements View.OnClickListener {
        private LotteryRecord mLotteryRecord;
        private Prize mPrize;

        public OnPrizeClickListener(LotteryRecord lotteryRecord, Prize prize) {
            mLotteryRecord = lotteryRecord;
            mPrize = prize;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            HashMap data = new HashMap<>();
            data.put("prizeId", mPrize.getPrizeId());
            CommUtil.sendCustomEvent(mContext, "social_lottery_history_claim_prize", data);

            new PickPrizeTaskA(mContext, mLotteryRecord, mPrize).execute();
        }

    }

    /**
     * Claims the chosen prize for the record. The record's turn id, record id and category id go
     * to the base task, and the record is kept so its fields can be updated when the task
     * finishes.
     */
    private class PickPrizeTaskA extends PickPrizeTask {
        private LotteryRecord mLotteryRecord;

        public PickPrizeTaskA(Context context, LotteryRecord lotteryRecord, Prize prize) {
            super(context, prize, lotteryRecord.getTurnId(), lotteryRecord.getId(), lotteryRecord.getCateId());
            mLotteryRecord = lotteryRecord;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPostExecute(Prize prize) {
            // A non-null prize means the pick succeeded. The record is then rewritten and the list
            // redrawn. A null prize shows the task's msg text in a toast and leaves the record
            // unchanged.
            super.onPostExecute(prize);
            if (prize != null) {
                ToastUtils.displayTimeLong(mContext,
                        mContext.getString(R.string.lot_pick_prize_succ));
                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            }
            else {
                ToastUtils.displayTimeLong(mContext, msg);
            }
        }

        /**
         * Copies the prize fields onto the record in place, so the object already held in
         * mDataList shows the new prize without being replaced. Setting optionalPrizes to null
         * removes the options this row was built from.
         */
        private void fillLotteryRecordWithPrize(LotteryRecord lotteryRecord, Prize prize) {
            lotteryRecord.setPrizeId(prize.getPrizeId());
            lotteryRecord.setType(prize.getType());
            lotteryRecord.setImageId(prize.getImageId());
            lotteryRecord.setComment(prize.getComment());
            lotteryRecord.setClaimMessage(prize.getClaimMessage());
            lotteryRecord.setPrizeName(prize.getPrizeName());
            lotteryRecord.setSelectDesc(prize.getSelectDesc());

            lotteryRecord.setOptionalPrizes(null);
        }

        /**
         * Chooses how to tell the user about a claimed prize by its type. Every branch ends by
         * filling the record and redrawing the list.
         */
        protected void showClaimedMessage(final Prize prize) {
            int type = prize.getType();
            String prizeName = prize.getPrizeName();
            String info = prize.getClaimMessage();
            // 如果选择了有确认信息的奖励，弹出确认信息框
            if (type == 1) {
                if (info == null || info.length() <= 0) {
                    info = mContext.getString(R.string.lot_get_prise_tip_info);
                }
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.lot_get_prise)
                        .setMessage(info)
                        .setPositiveButton(R.string.lot_ok,
                                new DialogInterface.OnClickListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        fillLotteryRecordWithPrize(mLotteryRecord, prize);
                                        MyLotteryRecordListAdapter.this.notifyDataSetChanged();
                                    }
                                })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
            else if (type == 2 || type == 4) {
                if (info == null || info.length() <= 0) {
                    info = mContext.getString(R.string.lot_receive_succ, prizeName);
                }
                ToastUtils.displayTimeLong(mContext, info);
                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            }
            else {
                // An unknown type is logged as a warning but the record is still updated.
                Log.w("LotResultPopDialog", "@@ 未知的中奖物品类型!!!");
                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            }
        }
    }

    static final class PickPrizeViewHolder {
        private TextView tvTime;

        private ImageView ivPrize1Img;
        private TextView tvPrize1Name;
        private View prize1View;

        private ImageView ivPrize2Img;
        private TextView tvPrize2Name;
        private View prize2View;

        PickPrizeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 加载更多数据
     */
    public void loadMore(List<LotteryRecord> result) {
        // A null page adds nothing but still calls notifyDataSetChanged. Items are appended in
        // order to the end of the shared list.
        if (result != null)
            for (int i = 0; i < result.size(); i++) {
                LotteryRecord mInfo = result.get(i);
                mDataList.add(mInfo);
            }
        notifyDataSetChanged();
    }

}
