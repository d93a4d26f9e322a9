/*
 * Test screen that getPage returns for the emotionmall_test_page name. onCreate fills the
 * rootLayout container with one full-width button per feature, and each button gets its own click
 * listener that receives this activity. createCountObservable wraps InstalledCountOnSubscribe in
 * an Observable.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import rx.Observable;

public class MainActivity extends CommonBaseCompatActivity {
    final String appPackage = "com.nd.social.emotionmall";
    private ViewGroup buttonContainer;

    /**
     * Adds the button to buttonContainer before returning it, so buttonContainer must already be
     * looked up; onCreate does this right after setContentView.
     */
    private Button createButton(Context context, String title) {
        Button button = new Button(context);
        buttonContainer.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setText(title);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_main);

        buttonContainer = (ViewGroup) findViewById(R.id.rootLayout);
        createButton(this, "表情商城").setOnClickListener(new MallListClickListener(this, this));

        createButton(this, "表情管理").setOnClickListener(new EmotionManagementClickListener(this, this));

        createButton(this, "查看表情").setOnClickListener(new EmotionShowClickListener(this, this));

        createButton(this, "表情收藏").setOnClickListener(new EmotionCollectionClickListener(this, this));

        createButton(this, "检测依赖组件").setOnClickListener(new ComponentStatusLogClickListener(this));

        createButton(this, "获取购买表情数量").setOnClickListener(new InstalledCountClickListener(this, this));

        createButton(this, "获取购买表情数量( triggerEventSync )").setOnClickListener(new PackageCountClickListener(this, this));

        createButton(this, "验证表情是否可用").setOnClickListener(new EmotionAvailabilityClickListener(this, this));
    }


    /**
     * Each call creates a new Observable; the emission logic lives in InstalledCountOnSubscribe.
     */
    final Observable<Integer> createCountObservable() {
        return Observable.create(new InstalledCountOnSubscribe(this));
    }
}
