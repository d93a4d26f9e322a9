/*
 * Shows an invitation QR code. In onCreate the screen asks UrlPresenter to resolve the "shareQR"
 * text with type "qr_code". When the URL arrives, showUrl stores it as "ServerShareQR" and renders
 * the code from shareQR, with everything from its "http" onward replaced by that URL. Encoding
 * errors show a toast, and loading callbacks are ignored. The pending request is cancelled in
 * onDestroy, and page analytics go out in onResume and onPause.
 */
package com.nd.sdp.android.inviting.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.R;
import com.nd.sdp.android.inviting.presenter.url.UrlPresenter;
import com.nd.sdp.android.inviting.util.QrCodeUtil;
import com.nd.sdp.android.inviting.util.StatisticHelper;
import com.nd.sdp.android.inviting.util.ToastUtil2;
import com.nd.sdp.android.inviting.view.InvitingView;

public class InvitingByCodeActivity extends SocialBaseCompatActivity implements InvitingView<String> {
    private UrlPresenter urlPresenter;
    private TextView downloadText;
    private ImageView qrImage;
    private Toolbar toolbar;

    private void initViews() {
        downloadText = (TextView) findViewById(R.id.tvdownload);
        qrImage = (ImageView) findViewById(R.id.ivCode);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inviting_qr);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The tail is swapped for the server URL: for "Scan: http..." the text from index 6 on becomes
     * the server URL. The bitmap is square, so a 500 px wide image view gives a 600×600 code.
     */
    private void refreshQrCode() {
        try {
            String qr = InvitingComponent.mPropertyMap.get("shareQR");
            String serverShareQr = InvitingComponent.mPropertyMap.get("ServerShareQR");
            int httpIndex = qr.indexOf("http");
            qr = qr.replace(qr.substring(httpIndex), serverShareQr);
            qrImage.setImageBitmap(QrCodeUtil.createQrCode(qr, qrImage.getMeasuredWidth() + 100,
                qrImage.getMeasuredWidth() + 100));
        } catch (WriterException e) {
            e.printStackTrace();
            showError(e);
        }
    }

    @Override
    public void showUrl(String url) {
        // Stored in the shared map before rendering, because refreshQrCode reads it back from
        // there.
        InvitingComponent.mPropertyMap.put("ServerShareQR", url);
        refreshQrCode();
    }

    @Override
    public void showError(Throwable e) {
        // Used for both encoding failures and failed URL lookups, which both surface as a toast.
        ToastUtil2.showToast(this, R.string.inviting_qr_error);
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_by_code);
        initViews();
        // The view must be set before loadUrl, since the observer calls back into it. An empty
        // shareQR makes loadUrl return early, so no code is drawn.
        urlPresenter = new UrlPresenter();
        urlPresenter.setView(this);
        String qr = InvitingComponent.mPropertyMap.get("shareQR");
        urlPresenter.loadUrl(qr, "qr_code");

        if (InvitingComponent.mPropertyMap != null) {
            // Appends the shareApp value to the label text that comes from the layout.
            downloadText.setText(downloadText.getText().toString() + InvitingComponent.mPropertyMap.get("shareApp"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (urlPresenter != null) {
            // Cancels a pending lookup so its result never reaches a destroyed activity.
            urlPresenter.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle event first, then the page-end event for the QR page.
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd",
            StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the QR page visit, matching onPageEnd in onPause.
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart",
                StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE);
    }
}
