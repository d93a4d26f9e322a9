/*
 * Shows the prizes of a draw as cells with an image, a name and a winner count, one of which is
 * highlighted as selected. In right-to-left languages the cells are mirrored so the first prize
 * appears at the far end. setSelectedPosition moves the highlight and redraws.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 奖品图标适配器
 */
public class PrizeClassRecordDetailGiftScrollAdapter extends BaseAdapter {
    private Context mContext;
    public List<Prize> mPrize;
    /**
     * A display position, not an index into mPrize. It is compared with the position getView
     * receives before any mirroring.
     */
    private int selectedPosition = 0;

    public PrizeClassRecordDetailGiftScrollAdapter(Context context, List<Prize> prizeList) {
        mContext = context;
        mPrize = prizeList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mPrize.size();
    }

    @Override
    public Prize getItem(int position) {
        return mPrize.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.lottert_public_detail_giftscroll_list_item, null);
            holder = new ViewHolder();
            holder.img_gift = (ImageView) convertView.findViewById(R.id.img_gift);
            holder.tv_giftname = (TextView) convertView.findViewById(R.id.tv_giftname);
            holder.tv_winnersnum = (TextView) convertView.findViewById(R.id.tv_winnersnum);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Prize bean = null;
        // For right-to-left languages the index is mirrored. With 5 prizes, position 0 shows the
        // prize at index 4 and position 4 shows index 0.
        if (CommUtil.isRtlLanguage(mContext)) {
            bean = getItem(mPrize.size() - position - 1);
        }
        else {
            bean = getItem(position);
        }
        holder.tv_giftname.setText(bean.prize_name);
        int giftMaxNum = 99;

        // Counts above 99 show the "more than 99" text in brackets. Otherwise the exact count is
        // shown, e.g. 42 becomes "(42)".
        if (bean.prize_num > giftMaxNum) {
            holder.tv_winnersnum.setText("(" + mContext.getString(R.string.lot_record_more_than_99) + ")");
        }
        else {
            holder.tv_winnersnum.setText("(" + bean.prize_num + ")");
        }
        LotteryImageLoader.loadByDentryId(mContext, holder.img_gift,
                bean.imageId);
        // The highlight follows the display position, so in right-to-left mode position 0
        // highlights the cell that holds the last prize.
        if (selectedPosition == position) {
            holder.img_gift.setBackgroundResource(R.drawable.lot_bg_prize_check_select);
        }
        else {
            holder.img_gift.setBackgroundResource(R.drawable.lot_bg_prize_check);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static final class ViewHolder {
        ImageView img_gift;
        TextView tv_giftname;
        TextView tv_winnersnum;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
