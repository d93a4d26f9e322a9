/*
 * Lists users with an avatar, a name and a time string, for a detail screen that can be paged. A
 * name that is missing is fetched by UserNameLoader. The callback finds the right row through a
 * tag set on the name view, then writes the name into the view and into the data bean. Later binds
 * of that bean then use the stored name.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.UserNameLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PrizeClassRecordDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works when the constructor gets null. A non-null list is kept by
     * reference, so removeAllData and addData change the caller's list.
     */
    List<LotUserData> mprize = new ArrayList<LotUserData>();

    public PrizeClassRecordDetailAdapter(Context context, List<LotUserData> result) {
        mContext = context;
        if (result != null) {
            mprize = result;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mprize.size();
    }

    @Override
    public LotUserData getItem(int position) {
        return mprize.get(position);
    }

    public void removeAllData() {
        mprize.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lottert_public_detail_list_item, null);
            holder = new ViewHolder();
            holder.lot_user_head = (ImageView) convertView.findViewById(R.id.lot_user_head);
            holder.lot_user_name = (TextView) convertView.findViewById(R.id.lot_user_name);
            holder.lot_user_time = (TextView) convertView.findViewById(R.id.lot_user_time);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LotUserData bean = getItem(position);
        // The boxed record id is the key the name callback uses to find this row. findViewWithTag
        // compares with equals, so the long passed back as extra matches only this same Long
        // value.
        holder.lot_user_name.setTag(Long.valueOf(bean.getId()));
        holder.lot_user_time.setText(bean.getCreate_dt());
        if (TextUtils.isEmpty(bean.getUser_name())) {
            // The loader is given the uid and the record id as extra. Its immediate return value
            // is shown until the callback arrives.
            String userNameLoading = UserNameLoader.get().load(bean.getUid(), bean.getId(),
                    new UserNameLoader.FetchNameCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // 名称取回后，按 tag 找到对应的名称控件再更新
                public void afterFetchName(String userName, long uid, long extra) {
                    // If the row has since been recycled for another record, or scrolled off, no
                    // view has this tag. The name is then neither shown nor stored, and a later
                    // bind asks for it again.
                    View v = parent.findViewWithTag(extra);
                    if (v != null && v instanceof TextView) {
                        ((TextView) v).setText(userName);
                        bean.setUser_name(userName);
                    }
                }
            });
            holder.lot_user_name.setText(userNameLoading);
        }
        else
            holder.lot_user_name.setText(bean.getUser_name());
        LotteryImageLoader.diplayAvatar(mContext, holder.lot_user_head, bean.getUid());
        return convertView;
    }

    /**
     * Appends to the current list in place. A null list makes addAll throw a NullPointerException.
     */
    public void addData(List<LotUserData> result) {
        mprize.addAll(result);
        notifyDataSetChanged();
    }

    static final class ViewHolder {
        ImageView lot_user_head;
        TextView lot_user_name;
        TextView lot_user_time;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Replaces the list reference instead of copying into it, so later clears and appends act on
     * this new list.
     */
    public void setLotUserData(List<LotUserData> data) {

        mprize = data;
        notifyDataSetChanged();
    }
}
