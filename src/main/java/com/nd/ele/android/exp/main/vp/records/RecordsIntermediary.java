/*
 * Binds PK records to RecyclerView rows and sends row clicks on to a listener. Each row shows a
 * date header when its day differs from the row above, the PK name, two avatars and a status look.
 * The left side is the defender when the current user is the defender, otherwise the challenger.
 * populateViewHolder first resets every view that a status can change, then fills the row and
 * wires a click that puts a ClickedItemInfo on the view's tag before calling the listener from
 * setOnItemClickListener. One record list, replaced by setItems and extended by addItems, feeds
 * the count, item lookup and date comparison.
 */
package com.nd.ele.android.exp.main.vp.records;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.PkAnswer;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.adapter.LoadMoreIntermediary;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title:中介者
 * </p>
 */
public class RecordsIntermediary extends LoadMoreIntermediary<RecordsIntermediary.MyViewHolder, PkRecord> {
    /**
     * Finds each row view once when the row is inflated, so binding a reused row only sets values
     * and does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView rivLeft;
        ImageView rivRight;
        LinearLayout llContentRoot;
        TextView tvInfoMiddleLine;
        TextView tvLeftName;
        TextView tvRightName;
        TextView tvUpdateTime;
        TextView tvPkName;
        FrameLayout flLeftWin;
        FrameLayout flRightWin;
        View vMiddleLine;
        public MyViewHolder(View view) {
            super(view);
            llContentRoot = (LinearLayout) view.findViewById(R.id.ll_content_root);
            tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
            tvPkName = (TextView) view.findViewById(R.id.tv_pk_name);
            vMiddleLine = view.findViewById(R.id.v_middle_line);
            flLeftWin = (FrameLayout) view.findViewById(R.id.fl_left_win);
            flRightWin = (FrameLayout)view.findViewById(R.id.fl_right_win);
            rivLeft = (ImageView) view.findViewById(R.id.riv_left);
            rivRight = (ImageView) view.findViewById(R.id.riv_right);
            tvInfoMiddleLine = (TextView) view.findViewById(R.id.tv_info_middle_line);
            tvLeftName = (TextView) view.findViewById(R.id.tv_left_name);
            tvRightName = (TextView) view.findViewById(R.id.tv_right_name);

        }
    }

    /**
     * Used as the log tag when a side's user data is missing.
     */
    private static final String TAG = RecordsIntermediary.class.getSimpleName();
    private Context mContext;
    private View.OnClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the rows in display order; binding also reads the row before the current one to decide
     * whether to show a date header.
     */
    private List<PkRecord> mPkRecordList;

    /**
     * Starts with an empty list, so the count is 0 and addItems works before any setItems call.
     */
    public RecordsIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPkRecordList = new ArrayList<>();
    }

    /**
     * 获取当前用户相对于该record的状态
     */
    private int getCurrentUserStatus(PkRecord record, boolean isDefender) {
        //默认为右侧（对手）胜
        int currentUserStatus = 5;

        // Turns the record status and the user's side into the code that showStatusView draws. 4
        // means left wins, 5 right wins and 6 draw, while 0 to 3 pick middle-line texts. For
        // example, record status 2 gives 4 for a challenger, but a defender keeps the default 5.
        PkAnswer challengerAnswer = record.getChallengerPkAnswer();
        PkAnswer defenderPkAnswer = record.getDefenderPkAnswer();

        switch (record.getStatus()) {
            case 0:
                // Gives 2 only when the challenger's answer status is 0, the defender has no
                // answer and the user is the defender; any other mix gives 1. A challenger answer
                // is expected to be present for record status 0.
                if (challengerAnswer.getStatus() != 0
                        || (defenderPkAnswer != null) || !isDefender) {
                    currentUserStatus = 1;
                } else {
                    currentUserStatus = 2;
                }
                break;
            // Defenders get 3, shown with the ele_exp_person_pk_me text; challengers get 0, shown
            // with the wait-for-person text.
            case 1:
                if (isDefender) {
                    currentUserStatus = 3;
                } else {
                    currentUserStatus = 0;
                }
                break;
            case 2:
                if (!isDefender) {//左侧（当前用户）胜
                    currentUserStatus = 4;
                }
                break;
            case 3:
                if (isDefender) {//左侧（当前用户）胜
                    currentUserStatus = 4;
                }
                break;
            // Record status 4 and any unlisted status both map to 6, which is drawn as a draw.
            case 4:
                currentUserStatus = 6;
                break;
            default:
                currentUserStatus = 6;
                break;
        }

        return currentUserStatus;
    }

    /**
     * 当前用户是否为被打人
     */
    private boolean isDefender(PkRecord pkRecord) {
        // The record's defender id is turned into a string before comparing it with the logged-in
        // user's id. A record with no defender gives false, so that user is laid out from the
        // challenger's side.
        String userIdStr = UCManagerUtil.getUserId();
        UcUserDisplay ucUserDisplay = pkRecord.getDefender();
        return ucUserDisplay != null && String.valueOf(ucUserDisplay.getUserId()).equals(userIdStr);
    }

    /**
     * Rows are reused, and showStatusView only changes some views. This puts back neutral colours,
     * shows the middle text and hides the date and both win badges, so a reused row cannot keep a
     * badge or colour from another record.
     */
    private void resetViewToAnsweringStatus(MyViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        Resources resources = mContext.getResources();
        viewHolder.tvUpdateTime.setVisibility(View.GONE);
        viewHolder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color2));
        viewHolder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color2));
        viewHolder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color2));
        viewHolder.tvInfoMiddleLine.setVisibility(View.VISIBLE);
        viewHolder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color9));
        viewHolder.flRightWin.setVisibility(View.GONE);
        viewHolder.flLeftWin.setVisibility(View.GONE);
    }

    /**
     * Loads the left avatar centre-cropped, with the empty-avatar placeholder while it loads. With
     * no user it only logs and returns.
     */
    private void setLeftRoleData(UcUserDisplay ucUserDisplay, final MyViewHolder holder) {
        if (ucUserDisplay == null) {//用户信息为空的情况
            ExpLog.e(TAG, "left role data is null");
            return;
        }
        Glide.with(mContext).load(FixedEbpUrl.from(ucUserDisplay.getIcon())).asBitmap().centerCrop().placeholder(com.nd.ele.android.exp.core.R.drawable.ele_exp_avatar_empty)
                .into(new BitmapImageViewTarget(holder.rivLeft) {
                    // Wraps the loaded bitmap in a circular RoundedBitmapDrawable, so the avatar
                    // is drawn as a circle rather than the square bitmap.
                    @Override
                    protected void setResource(Bitmap drawable) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), drawable);
                        circularBitmapDrawable.setCircular(true);
                        holder.rivLeft.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 设置PK名称
     */
    private void setPkName(PkRecord pkRecord, MyViewHolder viewHolder) {
        String pkName = pkRecord.getName();
        // An empty or null name writes an empty string, so a reused row does not keep the previous
        // record's name.
        if (TextUtils.isEmpty(pkName)) {
            viewHolder.tvPkName.setText("");
            return;
        }

        viewHolder.tvPkName.setText(pkName);
    }

    private void setRightRoleData(UcUserDisplay ucUserDisplay, final MyViewHolder holder) {
        // Glide.clear cancels any pending load for this view, so an older request cannot fill it
        // later. The empty avatar and a blank name then replace the previous row's data.
        if (ucUserDisplay == null) {//用户信息为空的情况
            ExpLog.e(TAG, "right role data is null");
            Glide.clear(holder.rivRight);
            holder.rivRight.setImageResource(com.nd.ele.android.exp.core.R.drawable.ele_exp_avatar_empty);
            holder.tvRightName.setText("");
            return;
        }
        Glide.with(mContext).load(FixedEbpUrl.from(ucUserDisplay.getIcon())).asBitmap().centerCrop().placeholder(com.nd.ele.android.exp.core.R.drawable.ele_exp_avatar_empty)
                .into(new BitmapImageViewTarget(holder.rivRight) {
                    @Override
                    protected void setResource(Bitmap drawable) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), drawable);
                        circularBitmapDrawable.setCircular(true);
                        holder.rivRight.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Falls back to the numeric user id when no display name can be found.
        String userName = UcManagerUtil.getUserName(ucUserDisplay);
        if (TextUtils.isEmpty(userName)) {
            holder.tvRightName.setText(String.valueOf(ucUserDisplay.getUserId()));
        } else {
            holder.tvRightName.setText(userName);

        }
    }

    /**
     * Builds on the reset look from resetViewToAnsweringStatus, changing only the views each code
     * needs; a code with no case keeps the reset look.
     */
    private void showStatusView(int userStatus, MyViewHolder holder) {
        Resources resources = mContext.getResources();

        switch (userStatus) {
            case 0:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_wait_pk_person);
                break;
            case 1:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_wait_pk_finishing);
                break;
            case 4://左侧胜
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.flLeftWin.setVisibility(View.VISIBLE);
                holder.tvInfoMiddleLine.setVisibility(View.GONE);
                break;
            case 5://右侧胜
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.flRightWin.setVisibility(View.VISIBLE);
                holder.tvInfoMiddleLine.setVisibility(View.GONE);
                break;
            case 6://平局
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_result_draw);
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color19));
                break;
            case 2:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_wait_pk_inviting);
                break;
            case 3:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_person_pk_me);
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color14));
                break;
        }
    }

    /**
     * Appends one more page after the current rows; a null page is ignored.
     */
    @Override
    public void addItems(List<PkRecord> items) {
        if (items != null) {
            mPkRecordList.addAll(items);
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than throwing.
        return mPkRecordList != null && mPkRecordList.size() > position ? mPkRecordList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mPkRecordList == null ? 0 : mPkRecordList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so every position reports type 0.
        return 0;
    }

    @Override
    public MyViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.ele_exp_pk_records_list_item, parent,
                false));
    }

    @Override
    public void populateViewHolder(MyViewHolder viewHolder, int position) {

        //重置状态
        resetViewToAnsweringStatus(viewHolder);
        // Reset runs before this lookup, so even a null record leaves the row in its neutral look
        // with no date header.
        PkRecord pkRecord = mPkRecordList.get(position);

        if (pkRecord != null) {
            //date
            String currentUpdateDate = TimeUtils.dateToString(TimeUtils.isoToDate(pkRecord.getUpdateTime()), "yyyy-MM-dd");
            // Records arrive newest first, so rows from the same yyyy-MM-dd day are grouped and
            // only the first one shows the date. For example, if rows 4 and 5 share a day, row 5
            // hides its header. Row 0 is compared with an empty string instead of a previous day.
            String previousUpdateDate = position == 0 ? "" : TimeUtils.dateToString(TimeUtils.isoToDate(mPkRecordList.get(position - 1).getUpdateTime()), "yyyy-MM-dd");
            if (!previousUpdateDate.equals(currentUpdateDate)) {
                viewHolder.tvUpdateTime.setText(currentUpdateDate);
                viewHolder.tvUpdateTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUpdateTime.setVisibility(View.GONE);

            }
            // Computed once and reused for the side layout, the status code and the click closure,
            // so all three agree.
            final boolean isDefender = isDefender(pkRecord);
            //name
            setPkName(pkRecord, viewHolder);
            //左右图标
            if (isDefender) {
                // The current user's record is on the left and the opponent on the right.
                setLeftRoleData(pkRecord.getDefender(), viewHolder);
                setRightRoleData(pkRecord.getChallenger(), viewHolder);
            } else {
                setLeftRoleData(pkRecord.getChallenger(), viewHolder);
                setRightRoleData(pkRecord.getDefender(), viewHolder);
            }


            // Captured at bind time, so the click reports the same status the row shows.
            final int currentUserStatus = getCurrentUserStatus(pkRecord, isDefender);
            showStatusView(currentUserStatus, viewHolder);
            //item click事件
            final PkRecord item = pkRecord;
            // Set again on every bind, so a reused row reports its current record, not the one it
            // showed before.
            viewHolder.llContentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Stays 0 when the opponent's user data is missing.
                        long rivalId = 0;
                        if (isDefender) {
                            UcUserDisplay challenger = item.getChallenger();
                            if (challenger != null) {
                                rivalId = challenger.getUserId();
                            }

                        } else {
                            UcUserDisplay defender = item.getDefender();
                            if (defender != null) {
                                rivalId = defender.getUserId();
                            }
                        }

                        // The listener gets the record's id, status, rival and PK id only through
                        // the clicked view's tag.
                        v.setTag(new ClickedItemInfo(item.getPkRecordId(), currentUserStatus, rivalId, item.getPkId()));

                        mItemClickListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void setItems(List<PkRecord> items) {
        // Keeps the caller's list itself, so later changes to that list show through this adapter.
        // No list (no records) is an empty one, so a later page can still be added.
        mPkRecordList = items == null ? new ArrayList<PkRecord>() : items;
    }

    /**
     * Read when a click happens, so a listener set after rows were bound still receives their
     * clicks.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
