/*
 * Lists payment channels as PaymentChannelItemView rows and keeps one of them selected. bind
 * replaces the progress bar with the list, builds one row per ChannelInfo with the stored price
 * info, and may pick a default at once. Rows report balance results through notifyWhenSelfUpdate,
 * which selects the first enabled row until the user clicks one; after that, only onClick changes
 * the selection. getSelectedPaymentChannel returns the PaymentChannel of the current choice.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;

import java.util.List;

public class PaymentChannelView extends LinearLayout implements View.OnClickListener, ChannelItemViewParent {
    private ProgressBar mProgressBar;
    private View mDividerContentBottom;
    private ViewGroup mLayoutContent;
    /**
     * Set by the first click and never cleared, not even by later bind calls, so automatic
     * selection stops for the rest of this view's life.
     */
    private boolean mUserSelected = false;
    private PaymentPriceInfo mPriceInfo;
    /**
     * Null until something is selected.
     */
    private PaymentChannel mSelectedChannel;

    public PaymentChannelView(Context context) {
        super(context);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    private LayoutParams createItemLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private PaymentChannelItemView createItemView() {
        Context context = getContext();
        PaymentChannelItemView itemView = new PaymentChannelItemView(context);
        itemView.setChannelParent(this);
        return itemView;
    }

    /**
     * Marks as selected only the row whose tag is this same ChannelInfo object and clears the
     * rest; an equal but distinct object would not match.
     */
    private void dispatchChannelItemViews(ChannelInfo channelInfo) {
        for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
            if (mLayoutContent.getChildAt(i) instanceof PaymentChannelItemView) {
                PaymentChannelItemView channelItemView = (PaymentChannelItemView) mLayoutContent.getChildAt(i);
                channelItemView.setSelected(channelItemView.getTag(R.id.view_tag_key_channel) == channelInfo);
            }
        }
    }

    private void selectPaymentChannel(ChannelInfo channelInfo){
        // Looks up the PaymentChannel for the channel's string id before updating the rows.
        mSelectedChannel = PaymentChannel.channel(channelInfo.getPaymentChannel());
        dispatchChannelItemViews(channelInfo);
    }

    private void setupViews(Context context) {
        setOrientation(VERTICAL);
        View container = View.inflate(context, R.layout.emotionmall_layout_payment_channel, this);
        mProgressBar = (ProgressBar) container.findViewById(R.id.pb);
        mLayoutContent = (ViewGroup) container.findViewById(R.id.layout_content);
        mDividerContentBottom = container.findViewById(R.id.content_bottom_divider);
    }

    public void bind(List<ChannelInfo> channelInfos) {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if(mLayoutContent.getVisibility() != View.VISIBLE){
            mLayoutContent.setVisibility(View.VISIBLE);
        }
        // Old rows are dropped; while attached, this detaches them and cancels their pending
        // balance queries.
        mLayoutContent.removeAllViews();
        if (channelInfos != null && !channelInfos.isEmpty()) {
            // Set when an entry matches PaymentChannel.EMONEY by channel name. No default is
            // chosen at once then, and the choice waits for notifyWhenSelfUpdate.
            boolean dft = false;
            for (int i = 0; i < channelInfos.size(); i++) {
                ChannelInfo channelInfo = channelInfos.get(i);
                if (!dft && PaymentChannel.EMONEY.equals(channelInfo.getChannelName())) {
                    dft = true;
                }
                PaymentChannelItemView itemView = createItemView();
                mLayoutContent.addView(itemView, createItemLayoutParams());

                //最后一个子项不需要分割线
                itemView.setDividerVisible(i != channelInfos.size() - 1);
                // Price info goes in before channel info because setChannelInfo starts the balance
                // query that reads it.
                itemView.setPriceInfo(mPriceInfo);
                itemView.setChannelInfo(channelInfo);
                itemView.setOnClickListener(this);
            }

            //设置下方分割线是否可见
            int visible = (channelInfos != null && channelInfos.size() > 0) ? View.VISIBLE : View.GONE;
            mDividerContentBottom.setVisibility(visible);

            // 没有Emoney通道时默认选择第一个通道
            if (!dft) {
                selectPaymentChannel(channelInfos.get(0));
            }
        }
    }

    public PaymentChannel getSelectedPaymentChannel(){
        return mSelectedChannel;
    }

    @Override
    public void notifyWhenSelfUpdate(PaymentChannelItemView view) {
        // Scans in list order. With rows [EMONEY disabled, second enabled], the second is
        // selected; once the balance enables EMONEY, its update moves the selection to it.
        if (!mUserSelected) {
            for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
                // The cast holds because bind adds only item rows to mLayoutContent.
                PaymentChannelItemView channelItemView = (PaymentChannelItemView) mLayoutContent.getChildAt(i);
                if (channelItemView.isEnabled() && channelItemView.getTag(R.id.view_tag_key_channel) instanceof ChannelInfo) {
                    selectPaymentChannel((ChannelInfo) channelItemView.getTag(R.id.view_tag_key_channel));
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v instanceof PaymentChannelItemView){
            PaymentChannelItemView itemView = (PaymentChannelItemView) v;
            if (itemView.getTag(R.id.view_tag_key_channel) instanceof ChannelInfo) {
                selectPaymentChannel((ChannelInfo) itemView.getTag(R.id.view_tag_key_channel));
            }
            mUserSelected = true;
        }
    }

    /**
     * Must be called before bind to reach the new rows; rows already built keep the value they
     * were given.
     */
    public void setPriceInfo(PaymentPriceInfo priceInfo) {
        mPriceInfo = priceInfo;
    }
}
