/*
 * Binds a list of registrations to RecyclerView rows, with an optional footer row for paged
 * loading. setData copies the list and setCanPage decides whether one extra footer slot follows
 * it; neither method refreshes the view, so the caller must follow them with a notify call. For
 * each row, populateView reads the object type and the DisplayInfoVo extra map to work out a
 * course count, hours or score, and a cmp URI. Tapping a row opens that URI through AppFactory,
 * and a long press reports the unit id to IOnLongClick. setBottomState drives the footer, which
 * forwards its own taps to the EleStudyMineOnClickListener.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Positions 0 to size-1 hold registrations; when paging is on, position size holds the footer.
 */
public class EleStudyMineEnrollUnderwayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for every position below dataList.size().
     */
    final int VIEW_TYPE_OBLIGATIONS_ITEM = 1;
    /**
     * View type for the single position equal to dataList.size(), which only exists when isCanPage
     * adds the extra slot.
     */
    final int VIEW_TYPE_LOAD_MORE = 2;
    private final String TAG = EleStudyMineEnrollUnderwayAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Registration> dataList;
    private EleStudyMineOnClickListener click;
    private IOnLongClick iOnLongClick;
    // 底部加载更多
    private int mBottomState = 3;
    /**
     * Defaults to false, so no footer slot exists until setCanPage(true) is called.
     */
    private boolean isCanPage = false;

    public EleStudyMineEnrollUnderwayAdapter(Context context, EleStudyMineOnClickListener onClickListener) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        click = onClickListener;
    }

    /**
     * Returns 0 before setData has been called, so getItemViewType and onBindViewHolder never run
     * against a null list.
     */
    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        if (isCanPage) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

    /**
     * With 10 registrations and paging on, getItemCount is 11, positions 0 to 9 are rows, and
     * position 10 equals size, so it becomes the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == dataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return VIEW_TYPE_OBLIGATIONS_ITEM;
        }
    }

    /**
     * Returns the last value accepted by setBottomState, which is 3 (footer hidden) until it is
     * first changed.
     */
    public int getLoadState() {
        return mBottomState;
    }

    /**
     * Dispatches on the holder's type, so each holder is cast only to the class that
     * onCreateViewHolder built for it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_OBLIGATIONS_ITEM:
                populateView(holder, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder viewHolder = (BottomLoadMoreHolder) holder;
                viewHolder.bindView(mBottomState);
                break;
            default:
                break;
        }
    }

    /**
     * Only the two view types above are ever produced by getItemViewType, so the null fallback is
     * never returned in practice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_OBLIGATIONS_ITEM:
                View v = mLayoutInflater
                        .inflate(R.layout.ele_mystudy_item_study_mine_obligations, parent, false);
                viewHolder = new ViewHolder(v);
                break;
            case VIEW_TYPE_LOAD_MORE:
                View loadMoreView = mLayoutInflater
                        .inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false);
                viewHolder = new BottomLoadMoreHolder(loadMoreView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * The footer states are 0 loading, 1 load failed, 2 nothing more to load and 3 hidden, as
     * rendered by BottomLoadMoreHolder.bindView.
     */
    public void setBottomState(int state) {
        // Passing the current state again is ignored, so repeated calls cost no rebind.
        if (mBottomState == state) {
            return;
        }
        mBottomState = state;
        // Rebinds the last position, which is the footer whenever paging is on.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * No notify is sent, so the footer slot appears or disappears only after the caller refreshes
     * the adapter.
     */
    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter until
     * setData is called again; a null argument throws from the ArrayList constructor.
     */
    public void setData(List<Registration> data) {
        this.dataList = new ArrayList<>(data);
    }

    /**
     * Resolves the object type, fills counts, hours, score and URI in one type branch, then shows
     * or hides each label from those values; every label is set explicitly because recycled
     * holders keep the previous row's state.
     */
    private void populateView(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Registration registration = dataList.get(position);
        // A null entry leaves the holder without a new binding.
        if (registration == null) {
            return;
        }
        String imgUrl = "";
        Map<String, Object> extra = null;
        DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
        if (displayInfoVo != null) {
            imgUrl = displayInfoVo.getCoverUrl();
            extra = displayInfoVo.getExtra();
        }
        // 未知类型
        boolean isUnknownType = false;
        // A value left at 0 here hides its label further down.
        int courseCount = 0;
        double courseHours = 0;
        double courseScore = 0;
        //define cmpUri;
        String cmpUri = "";
        // The placeholder drawable is shown until Glide delivers the cover image into the logo
        // view.
        Glide.with(mContext).load(FixedEbpUrl.from(imgUrl))
                .placeholder(R.drawable.ele_mystudy_default_2).into(viewHolder.mIvLogo);

        viewHolder.mTvTitle.setText(registration.getTitle());
        // A null or empty price hides the price label.
        if (!TextUtils.isEmpty(registration.getPrice())) {
            viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvPrice.setText(registration.getPrice());
        } else {
            viewHolder.mTvPrice.setVisibility(View.GONE);
        }
        String objectType = "";
        // Every type that CommonUtils.isExam accepts is treated as one "exam" type, so they all
        // share the exam URI below.
        if (CommonUtils.isExam(registration.getObjectType())) {
            objectType = "exam";
        } else {
            objectType = registration.getObjectType();
        }
        if ("auxo-train".equals(objectType)) {
            if (extra != null) {
                String requireCount = (String) extra.get("require_course_count");//必修课程数
                String optionCount = (String) extra.get("option_course_count");//选修课程数
                String totalHour = (String) extra.get("total_period");//课程总时长

                // Required and optional counts are added, for example "3" and "2" give 5; a
                // missing or empty value counts as 0, and a non-numeric string throws
                // NumberFormatException.
                courseCount = (!TextUtils.isEmpty(requireCount) ? Integer.parseInt(requireCount) : 0) + (!TextUtils
                        .isEmpty(optionCount) ? Integer.parseInt(optionCount) : 0);
                courseHours = (!TextUtils.isEmpty(totalHour) ? Double.parseDouble(totalHour) : 0);
            }
            // Train, exam, open-course and business_course URIs all embed the registration's unit
            // id.
            cmpUri = "cmp://com.nd.elearning.train/etraincert?trainId=" + registration.getUnitId();
        } else if ("exam".equals(objectType)) {
            cmpUri = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + registration.getUnitId();
        } else if ("auxo-specialty".equals(objectType)) {//专业
            if (extra != null) {
                courseCount = !TextUtils.isEmpty((String) extra.get("course_count")) ? Integer.parseInt((String)
                        extra.get("course_count")) : 0;
                courseScore = !TextUtils.isEmpty((String) extra.get("total_course_score")) ?
                        Double.parseDouble((String) extra.get("total_course_score")) : 0;
            }
            // Specialty links use the node id from extra instead of the unit id.
            String nodeId = extra != null ? (String) extra.get("node_id") : null;
            String startYear = extra != null ? (String) extra.get("start_year") : null;
            // With node_id "abc" and no start_year the URI ends in "specialtyId=abc"; without a
            // node_id the URI stays empty and a tap only logs.
            if (!TextUtils.isEmpty(nodeId)) {
                cmpUri = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + nodeId +
                        (!TextUtils.isEmpty(startYear) ? "&startYear=" + startYear : "");
            }
        } else if ("open-course".equals(objectType)) {
            // Only the period is read, so open courses show hours and never a course count.
            if (extra != null && !TextUtils.isEmpty((String) extra.get("period"))) {
                courseHours = Double.parseDouble((String) extra.get("period"));
            }
            cmpUri = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
        } else if ("mooc-gradecourse".equals(objectType)) {
            if (extra != null && !TextUtils.isEmpty((String) extra.get("total_course_score"))) {
                courseScore = Double.parseDouble((String) extra.get("total_course_score"));
            }
        } else if ("mooc-gradecourse".equals(objectType)) {
            //不显示数量和时长
        } else if ("mooc-exercise".equals(objectType)) {
            //不显示数量和时长
        } else if ("business_course".equals(objectType)) {
            // Business courses open the same course page as open courses, with counts taken from
            // resource_total_count and hours from period.
            cmpUri = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
            if (extra != null) {
                courseCount = !TextUtils.isEmpty((String) extra.get("resource_total_count")) ? Integer.parseInt
                        ((String) extra.get("resource_total_count")) : 0;
                courseHours = !TextUtils.isEmpty((String) extra.get("period")) ? Double.parseDouble((String) extra
                        .get("period")) : 0;
            }
        } else {
            // Any type not matched above, including null, is flagged so that the count label shows
            // the unknown-type text.
            isUnknownType = true;
        }
        //view CmpUri
        viewHolder.mCMPUri = cmpUri;
        // A non-zero count wins over the unknown-type text, though unknown types never set a
        // count.
        if (courseCount != 0) {
            viewHolder.mTvCourseCount.setVisibility(View.VISIBLE);
            viewHolder.mTvCourseCount.setText(String.format(
                    mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_count), courseCount));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_icon_course);
            // setCompoundDrawables draws the drawable inside its own bounds, so without setBounds
            // the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvCourseCount.setCompoundDrawablePadding(10);
            viewHolder.mTvCourseCount.setCompoundDrawables(drawable, null, null, null);
        } else if (isUnknownType) {
            viewHolder.mTvCourseCount.setVisibility(View.VISIBLE);
            viewHolder.mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_vt_unknown_type));
            viewHolder.mTvCourseCount.setCompoundDrawables(null, null, null, null);
        } else {
            viewHolder.mTvCourseCount.setVisibility(View.GONE);
        }
        // Specialties reuse the hours label to show the total score with a score icon; every other
        // type shows hours there.
        if ("auxo-specialty".equals(objectType)) {
            if (courseScore != 0) {
                viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                viewHolder.mTvCourseHours.setText((String.format(
                        mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_score),
                        CommonUtils.formatDecimal(courseScore))));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.el_mystudy_score_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                viewHolder.mTvCourseHours.setCompoundDrawables(drawable, null, null, null);
            } else {
                // The text is cleared as well as hidden, so a recycled holder keeps no stale
                // value.
                viewHolder.mTvCourseHours.setText("");
                viewHolder.mTvCourseHours.setVisibility(View.GONE);
            }
        } else {
            if (courseHours != 0) {
                viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                viewHolder.mTvCourseHours.setText(String.format(
                        mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_hour),
                        CommonUtils.formatDecimal(courseHours)));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_obligations_icon_hours);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                viewHolder.mTvCourseHours.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolder.mTvCourseHours.setText("");
                viewHolder.mTvCourseHours.setVisibility(View.GONE);
            }
        }
        // Only statuses 0, 1, 2 and 5 show a label; any other value hides it.
        int status = registration.getStatus();
        if (status == 0) {//待审核
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus
                    .setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review));
            viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
        } else if (status == 1) {//审核不通过
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus.setText(
                    mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review_refuse));
            viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_16));
        } else if (status == 2) {//待付款
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus
                    .setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_wait_pay));
            viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
        } else if (status == 5) {//待完善数据
            viewHolder.mTvStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvStatus.setText(
                    mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_perfect_data));
            viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
        } else {
            viewHolder.mTvStatus.setVisibility(View.GONE);
        }
        // The listener captures the URI worked out during this bind, so a tap always opens the row
        // that is currently displayed.
        viewHolder.mRlItemRoot.setOnClickListener(new ItemClickListener(viewHolder.mCMPUri));
        // A new long-click listener is attached on every bind, so it reports the unit id of the
        // registration bound to this holder.
        viewHolder.mRlItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iOnLongClick != null) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    iOnLongClick.onLongClick(registration.getUnitId());
                    return true;
                }
                // With no listener set, returning false leaves the long press unconsumed, so the
                // item's click listener can still run afterwards.
                return false;
            }
        });
    }

    /**
     * 处理条目的点击事件
     */
    class ItemClickListener implements View.OnClickListener {
        /**
         * Set once in the constructor and never changed, so each listener is tied to one bind.
         */
        private String cmpUri = null;

        public ItemClickListener(String cmpUri) {
            this.cmpUri = cmpUri;
        }

        @Override
        public void onClick(View v) {
            // A null, empty or whitespace-only URI is logged instead of opened; mooc types and
            // specialties without a node_id end up here.
            if (cmpUri!=null&&cmpUri.trim().length()>0) {
                AppFactory.instance().goPage(mContext, cmpUri);
            }else{
                Log.e(TAG,"cmpUri is :["+cmpUri+"]");
            }
        }
    }

    /**
     * May be called at any time; a null value turns long presses back into unconsumed events.
     */
    public void setiOnLongClick(IOnLongClick iOnLongClick) {
        this.iOnLongClick = iOnLongClick;
    }

    /**
     * Receives the unit id of the registration that was long-pressed.
     */
    public interface IOnLongClick {
        void onLongClick(String unitId);
    }

    /**
     * Footer row showing a progress bar and a status text according to mBottomState.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {

        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);
            mBottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            // Taps are forwarded to the listener in every state, including the failed and no-more
            // states, so the receiver decides whether to load again.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateTv = (TextView) itemView.findViewById(R.id.state);
        }

        /**
         * Values other than 0 to 3 change nothing and leave the footer as it was last drawn.
         */
        public void bindView(int state) {
            switch (state) {
                // State 0: shows the spinner and the loading text.
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                // State 1: hides the spinner and shows the load-failed text.
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                // State 2: hides the spinner and shows the no-more-data text.
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                // State 3: INVISIBLE rather than GONE, so the footer keeps its height while
                // showing nothing.
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the views of one registration row, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItemRoot;
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvCourseCount;
        TextView mTvCourseHours;
        TextView mTvPrice;
        TextView mTvStatus;
        /**
         * Filled on every bind by populateView; it stays empty when the object type produced no
         * URI.
         */
        String mCMPUri;

        public ViewHolder(View v) {
            super(v);
            mRlItemRoot = (RelativeLayout) v.findViewById(R.id.rl_item_root);
            mIvLogo = (ImageView) v.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            mTvCourseCount = (TextView) v.findViewById(R.id.tv_course_count);
            mTvCourseHours = (TextView) v.findViewById(R.id.tv_course_hours);
            mTvPrice = (TextView) v.findViewById(R.id.tv_price);
            mTvStatus = (TextView) v.findViewById(R.id.tv_status);
        }
    }
}
