/*
 * Feeds a ListView with one row per VoteInfo: getView inflates or reuses a row, keeps its child
 * views in a ViewHolder tag, then fills in the cover image, title, vote count, a relative creation
 * time from formatTime and a status label from setVoteStatus. The list comes in through setData
 * and is read by getCount, getItem and getView. Until a list is set, getCount reports zero rows.
 * The constructor's Context serves both layout inflation and every string lookup.
 */
package com.nd.android.voteui.module.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.smartcan.content.CsManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VotesListAdapter extends BaseAdapter {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000, used to turn a time difference
     * into whole days.
     */
    private static final int DAY_IN_MILLIS = 86400000;
    private Context context;
    private List<VoteInfo> data;

    public VotesListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the child views of one inflated row, so findViewById runs only when a row is first
     * created, not each time it is reused.
     */
    private static class ViewHolder {
        private ImageView coverIv;
        private TextView tilteTv;
        private TextView timeTv;
        private TextView numVotedTv;
        private TextView statusTv;
    }

    /**
     * Negative input gives an empty string and a time after now gives the vote_from_future text.
     * Under a day gives minutes or hours; otherwise it gives days, or whole years from 365 days
     * on.
     */
    private String formatTime(long dateTimestamp) {
        if (dateTimestamp < 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(dateTimestamp);

        StringBuilder builder = new StringBuilder();
        if(last.after(now)) {
            builder.append(context.getResources().getString(R.string.vote_from_future));
            return builder.toString();
        } else {
            // Integer division floors, so 23 hours 59 minutes still counts as 0 days and falls
            // into the minutes/hours branch.
            long days = (now.getTimeInMillis() - last.getTimeInMillis()) / DAY_IN_MILLIS;

            if (days == 0) {
                long onedMinuteAgo =  (now.getTimeInMillis() - last.getTimeInMillis()) / 1000;
                onedMinuteAgo = onedMinuteAgo < 0 ? 0 : onedMinuteAgo;

                // Under 60 seconds the vote_minutes_inner format is filled with 1, so 45 seconds
                // ago shows the one-minute text.
                if (onedMinuteAgo < 60) {
                    builder.append(String.format(Locale.US, context.getResources().getString(R.string.vote_minutes_inner), 1));
                } else if (onedMinuteAgo < 60*60) {
                    long minutes = (onedMinuteAgo / 60 < 1) ? 1 : (onedMinuteAgo / 60);
                    builder.append(minutes).append(context.getResources().getString(R.string.vote_minutes_before));

                } else if (onedMinuteAgo < 60*60*24) {
                    // Example: 90 minutes ago is 5,400 seconds, past the 3,600 limit, so 5,400 /
                    // 3,600 = 1 hour is shown.
                    builder.append(onedMinuteAgo / (60*60)).append(context.getResources().getString(R.string.vote_hours_before));
                }

            } else {
                if(days < 365 ) {
                    builder.append(days).append(context.getResources().getString(R.string.vote_days_before));
                } else{
                    // Example: 800 days gives 800 / 365 = 2 years; the remainder is dropped.
                    builder.append(days / 365).append(context.getResources().getString(R.string.vote_years_befor));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Codes 1 and 2 share the notstarted text and background, and 3, 4 and 5 each have their own.
     * Any other value clears the text and makes the background transparent, so a reused row shows
     * no old label.
     */
    private void setVoteStatus(ViewHolder holder, int status) {
        switch (status) {
            case 1:
            case 2:
                holder.statusTv.setText(R.string.vote_list_status_notstarted);
                holder.statusTv.setBackgroundResource(R.drawable.vote_list_status_notstarted);
                break;
            case 3:
                holder.statusTv.setText(R.string.vote_list_status_begin);
                holder.statusTv.setBackgroundResource(R.drawable.vote_list_status_begin);
                break;
            case 4:
                holder.statusTv.setText(R.string.vote_list_status_pause);
                holder.statusTv.setBackgroundResource(R.drawable.vote_list_status_pause);
                break;
            case 5:
                holder.statusTv.setText(R.string.vote_list_status_end);
                holder.statusTv.setBackgroundResource(R.drawable.vote_list_status_end);
                break;
            default:
                holder.statusTv.setText("");
                holder.statusTv.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_list_item_main, null);
            holder = new ViewHolder();
            holder.coverIv = (ImageView) convertView.findViewById(R.id.image_view);
            holder.tilteTv = (TextView) convertView.findViewById(R.id.title_text);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_text);
            holder.numVotedTv = (TextView) convertView.findViewById(R.id.num_text);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoteInfo voteInfo = data.get(position);
        // Only the first cover image is shown. With no covers, file_id stays null and is still
        // passed to displayIcon.
        String file_id = null;
        if(voteInfo.getCoverImages()!=null && !voteInfo.getCoverImages().isEmpty()){
            file_id = voteInfo.getCoverImages().get(0);
        }
        ImageUtil.getInstance().displayIcon(holder.coverIv,
                file_id, CsManager.CS_FILE_SIZE.SIZE_120);
        holder.tilteTv.setText(voteInfo.getTitle());

        // vote_item_got_num is a format string filled with the vote count, formatted with
        // Locale.US.
        holder.numVotedTv.setText(String.format(Locale.US, context.getResources().getString(R.string.vote_item_got_num), voteInfo.getVoteCount()));
        holder.timeTv.setText(formatTime(voteInfo.getCreateAt()));
        setVoteStatus(holder, voteInfo.getStatus());
        return convertView;
    }

    /**
     * Only stores the reference and does not call notifyDataSetChanged, so the redraw has to be
     * triggered elsewhere.
     */
    public void setData(List<VoteInfo> data) {
        this.data = data;
    }
}
