/*
 * Base for this module's screens: it applies the module theme, plus a dynamic skin when AppFactory
 * is initialized, and triggers subclass injection in onCreate. It also provides helpers for an
 * optional guide overlay, toasts, a loading dialog and an inform dialog. onCreate creates the
 * skin, sets the theme, calls super.onCreate and then setComponent, so subclasses can use injected
 * fields right after calling super.onCreate. The guide overlay is added on resume when
 * isGuideViewShow returns true; subclasses implement the matching touch interception. Both dialogs
 * are tagged fragments committed with state loss allowed.
 */
package com.nd.photomeet.ui.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.skin.Skin;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.injection.component.ActivityComponent;
import com.nd.photomeet.injection.component.DaggerActivityComponent;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.fragment.InformDialogFragment;
import com.nd.photomeet.ui.fragment.LoadingDialogFragment;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built on first use by getActivityComponent and then reused for the life of the activity.
     */
    private ActivityComponent mActivityComponent;
    /**
     * Built on first use; getTheme returns this wrapper's theme.
     */
    private ContextThemeWrapper mContextThemeWrapper;
    private boolean mIsGuideViewExist;
    private FrameLayout mFrameLayout;
    private View mGuideView;
    /**
     * Set by showInformDialog and cleared only when hideInformDialog finds the tagged fragment.
     */
    private boolean isInformDialogDisplay;

    public static final String TAG_LOADING = "tag_loading";
    public static final String TAG_INFORM = "tag_inform";


    private Skin mSkin = null;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void dynamicSkinOnCreate() {
        // Without an initialized AppFactory, mSkin stays null and dynamicSkinOnDestroy skips it.
        if (AppFactory.instance().isInited()) {
            mSkin = Skin.create(this, getDelegate(), initThemeRes());
        }
    }

    private void dynamicSkinOnDestroy() {
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            // Combines an ActivityModule for this activity with the shared photoMeetCmp.
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .photoMeetCmp(Dagger.instance.photoMeetCmp())
                    .build();
        }
        return mActivityComponent;
    }

    private View getContentView(){
        return findViewById(android.R.id.content);
    }

    protected void addGuideView() {
        //避免向 FrameLayout 添加 View 多次的问题
        if (isGuideViewExist()) {
            return;
        }

        mGuideView = getGuideView();

        if (mGuideView != null) {
            View v = getContentView();
            // Only a FrameLayout content root can host the overlay; otherwise nothing is added and
            // the exists flag stays false, so a later resume tries again.
            if (v instanceof FrameLayout) {
                mFrameLayout = (FrameLayout) v;
                mFrameLayout.addView(mGuideView);
                mIsGuideViewExist = true;
            }
            //需要拦截Touch事件
            setInterceptTouchEvent(true);
        }
    }

    protected abstract View getGuideView();

    @Override
    public Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    protected ContextThemeWrapper getContextThemeWrapper() {
        if (mContextThemeWrapper == null) {
            // Inside a parent activity (getParent non-null) the theme wrapper is built on the
            // parent's context instead of this one.
            if (isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(getParent(), initThemeRes());
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(this, initThemeRes());
            }
        }
        return mContextThemeWrapper;
    }

    @StyleRes
    protected int initThemeRes() {
        return R.style.photomeet_Theme;
    }

    /**
     * 引导页是否已添加
     */
    public boolean isGuideViewExist() {
        return mIsGuideViewExist;
    }

    protected abstract boolean isGuideViewShow();

    protected Activity getActivityToStartActivityForResult() {
        // Follows the same parent rule as the theme wrapper.
        return isInAppFactoryTopInterface() ? getParent() : this;
    }

    protected boolean isInAppFactoryTopInterface() {
        return getParent() != null;
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        dynamicSkinOnCreate();

        // Skin and theme are both set before super.onCreate so they are in place while the
        // activity is created; injection comes last.
        setTheme(initThemeRes());
        super.onCreate(savedInstanceState);

        setComponent(Dagger.instance.photoMeetCmp());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dynamicSkinOnDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; addGuideView's exists flag prevents a second add.
        if(isGuideViewShow()) {
            addGuideView();
        }
    }

    protected abstract void setComponent(PhotoMeetCmp photoMeetCmp);

    /**
     * 隐藏引导页
     */
    protected void removeGuideView() {
        // Removes only an overlay that was actually attached, but touch interception is turned off
        // in every case.
        if (mFrameLayout != null && mGuideView != null) {
            mFrameLayout.removeView(mGuideView);
            mIsGuideViewExist = false;
        }

        setInterceptTouchEvent(false);
    }

    /**
     * 设置是否需要拦截Touch事件
     * @param isNeedToIntercept
     */
    protected abstract void setInterceptTouchEvent(boolean isNeedToIntercept);

    protected void toast(Throwable e){
        // A null message from the Throwable is passed on and then dropped by toast(String).
        toast(e.getMessage());
    }

    protected void toast(String msg){
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().toast(this, msg);
        }
    }

    protected void toast(@StringRes int resId) {
        ToastUtil.getInstance().toast(this, resId);
    }

    public void showLoading(){
        showLoading("");
    }

    public void showLoading(String msg){
        // Clears any loading dialog already shown before adding a new one under TAG_LOADING.
        hideLoading();

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        LoadingDialogFragment fragment = LoadingDialogFragment.newInstance(msg);

        ft.add(fragment, TAG_LOADING);
        // Allowing state loss lets this commit after the activity's state is saved, at the cost
        // that the change may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    public void hideLoading(){

        FragmentManager fm = getSupportFragmentManager();
        LoadingDialogFragment tmp = (LoadingDialogFragment)fm.findFragmentByTag(TAG_LOADING);

        FragmentTransaction ft = fm.beginTransaction();
        if(tmp != null) {
            ft.remove(tmp);
            ft.commitAllowingStateLoss();
        }
    }

    public void showInformDialog(View.OnClickListener clickListener){

        // Duplicates are blocked by the flag, not by a fragment lookup.
        if(!isInformDialogDisplay){

            InformDialogFragment fragment = InformDialogFragment.newInstance(clickListener);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(fragment, TAG_INFORM);
            ft.commitAllowingStateLoss();

            isInformDialogDisplay = true;
        }
    }

    public void hideInformDialog() {

        FragmentManager fm = getSupportFragmentManager();
        InformDialogFragment tmp = (InformDialogFragment)fm.findFragmentByTag(TAG_INFORM);

        if (tmp != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(tmp);
            ft.commitAllowingStateLoss();

            isInformDialogDisplay = false;
        }
    }
}
