/*
 * Base activity for the vote screens. onCreate stores the activity and application contexts and
 * reads an intent string extra to decide whether this is a first-grade page. initTitleView then
 * uses that flag: it installs the layout's R.id.toolbar as the action bar, shows the up arrow only
 * on pages that are not first-grade, and sends navigation clicks to handleBackEvent. Call
 * initTitleView only after super.onCreate and after a layout containing that toolbar has been set.
 */
package com.nd.android.voteui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.voteui.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class VoteBaseActivity extends SocialBaseCompatActivity {

    //  app context and activity context
    protected Context mAppContext;
    protected Context mContext;

    // 是否为一级页面
    protected boolean mIsFirstGradePage;

    public VoteBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理后退事件：点击toolbar的返回按钮
     */
    public void handleBackEvent() {
        // Toolbar navigation clicks arrive here, so a subclass can override this to intercept the
        // back arrow; by default the activity just closes.
        this.finish();
    }

    /**
     * 设置头部栏及事件
     * 一级页面隐藏左侧的返回按钮
     *
     * @param title 标题
     */
    protected void initTitleView(String title) {
        // 获得toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // setTitle
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        // Reads mIsFirstGradePage, so this needs onCreate to have run first; first-grade pages get
        // no back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        // set click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleBackEvent();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mAppContext = this.getApplicationContext();

        Intent intent = getIntent();
        String is_first_grade_page = intent.getStringExtra("is_first_grade_page");
        // The extra must equal the literal "is_first_grade_page"; a missing extra (null) or any
        // other value gives false, so the page shows a back arrow.
        mIsFirstGradePage = "is_first_grade_page".equals(is_first_grade_page);
    }

}
