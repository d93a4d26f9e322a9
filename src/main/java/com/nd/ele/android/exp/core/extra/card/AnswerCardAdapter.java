/*
 * Feeds a sticky-header grid that shows an answer card. Each AnswerCardInfo section becomes one
 * header, and its quiz indexes become consecutive numbered cells. For each cell, getView maps the
 * flat grid position back to a quiz index. It then asks the ProblemContext for that answer's
 * result and picks a background drawable level from the result and from whether the cell is the
 * current one. It also shows a mark icon when the answer carries a true "user_answer_mark" flag.
 * Clicks go to the listener passed in, with the cell's target position stored as the view tag.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

/**
 * 答题卡Adapter
 *
 */
class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    /**
     * Sections in display order; the cells of section n follow all cells of sections 0..n-1 in the
     * flat grid.
     */
    private List<AnswerCardInfo> mAnswerCardInfo;
    /**
     * Compared with the same value that is stored as the cell tag: a quiz index for problem types
     * 1–3, the flat grid position otherwise.
     */
    private int mCurrentPosition;
    private ProblemContext mProblemContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mItemClickListener;

    private Context mContext;

    AnswerCardAdapter(Context mContext,
                      ProblemContext problemContext,
                      int currentPosition,
                      List<AnswerCardInfo> answerCardInfo,
                      View.OnClickListener itemClickListener) {
        this.mContext = mContext;
        this.mAnswerCardInfo = answerCardInfo;
        this.mItemClickListener = itemClickListener;

        this.mProblemContext = problemContext;
        this.mCurrentPosition = currentPosition;
        mInflater = LayoutInflater.from(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Normalises an answer into one result code for the switch in populateView. Response-type
     * positions give 0 when there is no finished answer and 16 when there is. Other positions give
     * the answer's own result, with a missing answer counted as 0 before the remap below.
     */
    protected int getAnswerResult(int problemPosition) {
        Answer answer = mProblemContext.getUserAnswer(problemPosition);

        int result;
        if (mProblemContext.isResponseType(problemPosition)) {
            if (answer == null || !answer.isDone()) {
                result = 0;
            } else {
                result = 16;
            }
        } else {
            result = answer == null ? 0 : answer.getResult();

            // 结果为0时按2处理
            if (result == 0) {
                result = 2;
            }
        }
        return result;
    }
    /**
     * Total cells is the sum of every section's index count. For example, sections of sizes 3 and
     * 2 give 5; a null list gives 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (mAnswerCardInfo != null) {
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {
                List<Integer> quizIndexes = answerCardInfo.getQuizIndexes();
                count += quizIndexes.size();
            }
        }
        return count;
    }

    /**
     * Unlike getCount, this and getNumHeaders expect a non-null section list.
     */
    @Override
    public int getCountForHeader(int section) {
        return mAnswerCardInfo.get(section).getQuizIndexes().size();
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_title, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.populateView(section);
        return convertView;
    }

    /**
     * Cells carry their target as a view tag, so item lookup is not used and always answers 0.
     */
    @Override
    public Integer getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfo.size();
    }

    /**
     * Reuses the recycled cell and its ViewHolder when one is given, so populateView must reset
     * every field it touches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_num, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.populateView(position);
        return convertView;
    }

    protected class ViewHolder {

        public ImageView mIvMark;
        public TextView mTvItem;


        public ViewHolder(View itemView) {
            this.mTvItem = (TextView) itemView.findViewById(R.id.tv_answer_card_item);
            this.mIvMark = (ImageView) itemView.findViewById(R.id.iv_answer_card_mark);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Walks the sections, keeping a running total of earlier cells, to turn a flat position
         * into a quiz index. For example, with sections [0,1,2] and [5,7], position 4 falls past
         * the first 3 cells and returns element 1 of the second section, which is 7. Positions
         * past the end return -1.
         */
        private int getRealPos(int position) {

            int size = 0;
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {

                if (position < size + answerCardInfo.getQuizIndexes().size()) {
                    return answerCardInfo.getQuizIndexes().get(position - size);
                }
                size += answerCardInfo.getQuizIndexes().size();

            }
            return -1;

        }

        /**
         * Checks the context-wide problem type rather than the per-position check used by
         * getAnswerResult. It decides which numbering the tag and the current-cell comparison use.
         */
        private boolean isResponseType() {
            int type = mProblemContext.getProblemType();
            return type == 1
                    || type == 3
                    || type == 2;
        }

        public void populateView(int position) {
            int realPosition = getRealPos(position);

            // For -1 (position beyond all sections) the recycled view is left as it was.
            if (realPosition != -1) {
                // 显示内容
                mTvItem.setText(String.valueOf(realPosition + 1));
                mTvItem.setOnClickListener(mItemClickListener);

                boolean ifResponseType = isResponseType();
                // The click handler reads this tag as the position to jump to. For types 1–3 it is
                // the quiz index; otherwise it is the flat cell position.
                mTvItem.setTag(ifResponseType ? realPosition : position);
                int result = getAnswerResult(realPosition);
                boolean isCurrentPosition = mCurrentPosition == (ifResponseType ? realPosition : position);

                // Each known result maps to a pair of drawable levels: the even one when this is
                // the current cell, the odd one otherwise. For example, result 2 gives level 6 if
                // current and 7 if not. Unknown results fall back to level 0.
                int level;
                switch (result) {
                    case 0:
                        level = isCurrentPosition ? 0 : 1;
                        break;
                    case 1:
                        level = isCurrentPosition ? 4 : 5;
                        break;
                    case 2:
                        level = isCurrentPosition ? 6 : 7;
                        break;
                    case 3:
                        level = isCurrentPosition ? 8 : 9;
                        break;
                    case 16:
                        level = isCurrentPosition ? 2 : 3;
                        break;
                    default:
                        level = 0;
                        break;
                }
                mTvItem.getBackground().setLevel(level);
                // 如果是未做状态 文字颜色与 ele_exp_core_card_undo_frame 一致
                mTvItem.setTextColor(mContext.getResources().getColor(result == 0 ? R.color.ele_exp_core_card_undo_frame :  R.color.ele_exp_color7));

                //显示用户答案上的标记
                Answer answer = mProblemContext.getUserAnswerByIndex(realPosition);
                // The flag is read as a Boolean. The icon is hidden in both other cases, so a
                // recycled cell never keeps a stale mark.
                if (answer != null && answer.getSerialExpand("user_answer_mark") != null) {
                    boolean isAnswerMark = (Boolean) answer.getSerialExpand("user_answer_mark");
                    if(isAnswerMark){
                        mIvMark.setVisibility(View.VISIBLE);
                    }else {
                        mIvMark.setVisibility(View.GONE);
                    }
                } else {
                    mIvMark.setVisibility(View.GONE);
                }
            }
        }
    }

    protected class HeaderViewHolder {

        public TextView mTvItemTitle;

        public HeaderViewHolder(View headerView) {
            this.mTvItemTitle = (TextView) headerView.findViewById(R.id.tv_answer_card_item_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Renders the section title as HTML after stripping its line feeds. An empty title sets ""
         * so a recycled header does not keep an old title.
         */
        public void populateView(int position) {
            String source = mAnswerCardInfo.get(position).getTitle();
            if (!TextUtils.isEmpty(source)) {
                Spanned spanned = Html.fromHtml(HtmlTagUtils.cleanHtmlLineFeed(source));
                mTvItemTitle.setText(spanned);
            } else {
                mTvItemTitle.setText("");
            }
        }
    }
}
