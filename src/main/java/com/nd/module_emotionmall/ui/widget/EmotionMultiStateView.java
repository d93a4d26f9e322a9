/*
 * Shows an emotion package's action button in one of several states: a price or privilege label, a
 * download progress bar, or a grayed installing or completed label. The view holds a package set
 * through setPackage, and setStatus does nothing until one is set. Label text lives in
 * mStrDownload, which later calls reuse, so state 1 resets it to the download text before the
 * label is rebuilt. Clickability follows the state: only the label built by initViewStatus leaves
 * the view enabled.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.EmotionPurchaseHelper;
import com.nd.module_emotionmall.emotionpackage.EmotionDownloadStatus;
import com.nd.module_emotionmall.sdk.bean.Privilege;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionMultiStateView extends FrameLayout {


    private UnitTextView mUnitTextView;
    private RoundCornerProgressBar mRoundPro;
    private com.nd.module_emotionmall.sdk.bean.Package mPackage;

    /**
     * Current label text. States 3 and 4 overwrite it, and initViewStatus shows it whenever no
     * price or privilege text replaces it.
     */
    private String mStrDownload;
    private Resources mResources;
    String TAG = "EmotionMultiStateView";

    public EmotionMultiStateView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this: it inflates the layout into this FrameLayout and caches the
     * progress bar and label views.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.emotionmall_layout_multi_state, this);
        mResources = getResources();
        mStrDownload = mResources.getString(R.string.emotionmall_download);
        mRoundPro = (RoundCornerProgressBar) view.findViewById(R.id.progressbar_round);
        mUnitTextView = (UnitTextView) view.findViewById(R.id.unit_textview);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    public void setPackage(com.nd.module_emotionmall.sdk.bean.Package aPackage) {
        mPackage = aPackage;
    }

    /**
     * The value is multiplied by 100 before reaching the bar, so 1 becomes 100. The bar is shown,
     * the label hidden and clicks disabled.
     */
    public void setProgress(int progress) {
        mRoundPro.setProgress(progress * 100);
        mRoundPro.setVisibility(View.VISIBLE);
        mUnitTextView.setVisibility(View.GONE);
        setEnabled(false);
    }

    public void setStatus(EmotionDownloadStatus status) {
        com.nd.module_emotionmall.sdk.bean.Package pkg = mPackage;
        if (pkg != null) {
            if (status != null) {
                // Unknown state values match no case and leave the view unchanged.
                int state = status.getState();
                switch (state) {
                    case 1:
                        mStrDownload = mResources.getString(R.string.emotionmall_download);
                        initViewStatus();
                        break;
                    case 2:
                        // The status progress is scaled by 100, so 0.35 becomes 35. The label is
                        // hidden and the view disabled while downloading.
                        float progress = status.getProgress();
                        mRoundPro.setProgress(progress * 100);
                        mUnitTextView.setVisibility(View.GONE);
                        setEnabled(false);
                        break;
                    case 3:
                    case 4:
                        // States 3 and 4 share the gray disabled label and differ only in its
                        // text: installing for 3, download completed for 4.
                        if (state == 3) {
                            mStrDownload = mResources.getString(R.string.emotionmall_installing);
                        } else if (state == 4) {
                            mStrDownload = mResources.getString(R.string.emotionmall_download_completed);
                        }
                        mUnitTextView.setVisibility(VISIBLE);
                        mUnitTextView.setText(mStrDownload);
                        mUnitTextView.setViewGray();
                        setEnabled(false);
                        break;
                }
            } else {
                // A package with no status gets the default ready-to-download label.
                initViewStatus();
            }
        }
    }

    /**
     * Label choice has a fixed priority: a privilege on the package first, then a paid price,
     * otherwise mStrDownload stays. The label is blue and the view enabled in every case.
     */
    private void initViewStatus() {
        mUnitTextView.setVisibility(VISIBLE);
        mUnitTextView.setText(mStrDownload);
        mUnitTextView.setViewBlue();
        setEnabled(true);
        if (EmotionPurchaseHelper.hasPrivilege(mPackage)) {
            // Only the first privilege is read. VIP shows a VIP-level text and UC_RANK a level
            // text with a usage suffix; any other name keeps mStrDownload.
            Privilege privilege = mPackage.getPrivileges().get(0);
            if (PaymentChannel.VIP.value.equals(privilege.getName())) {
                Privilege.ExtBean ext = privilege.getExt();
                String strVip;
                // A missing ext, or a level of zero or less, formats the text with an empty string
                // in place of the level.
                if (ext != null && ext.getLevel() > 0) {
                    strVip = String.format(getResources().getString(R.string.emotionmall_vip, privilege.getExt().getLevel()));
                } else {
                    strVip = String.format(getResources().getString(R.string.emotionmall_vip, ""));
                    ;
                }

                mUnitTextView.setText(strVip);
            } else if (PaymentChannel.UC_RANK.value.equals(privilege.getName())) {
                Privilege.ExtBean ext = privilege.getExt();
                String strUser;
                if (ext != null && ext.getLevel() > 0) {
                    strUser = String.format(getResources().getString(R.string.emotionmall_level, privilege.getExt().getLevel()));
                } else {
                    strUser = String.format(getResources().getString(R.string.emotionmall_level, ""));
                    ;
                }
                mUnitTextView.setText(strUser, getResources().getString(R.string.emotionmall_level_use));
            }
        } else if (EmotionPurchaseHelper.isPaid(mPackage)) {
            // Each pay type picks its own display. CASH prefixes the raw price with the ¥ sign, so
            // 6.0 becomes ¥6.0. The other types cast the price to int, so 9.9 shows as 9. Any
            // unmatched pay type leaves the mStrDownload text.
            if (mPackage.getPayType().equals(PaymentChannel.CASH.value)) {
                mUnitTextView.setText("¥" + mPackage.getPrice());
            } else if (mPackage.getPayType().equals(PaymentChannel.EMONEY.value)) {
                // EMONEY takes its unit name from the payment helper's wallet, while GOLD and
                // GUARDCOIN use fixed literal unit labels.
                mUnitTextView.setText("" + (int) mPackage.getPrice(), PaymentHelper.getInstance().getWalletEmoneyName());
            } else if (mPackage.getPayType().equals(PaymentChannel.GOLD.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "积分");
            } else if (mPackage.getPayType().equals(PaymentChannel.GUARDCOIN.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "守护币");
            }
        }
    }
}
