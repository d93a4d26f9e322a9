/*
 * Base class for the exam module's fragments that are shown as dialogs. It fixes a frameless style
 * and a no-animation style, supplies a lazy page delegate tied to the exam player component, and
 * inflates the subclass's layout from getLayoutId into mRootView. Subclasses get a null-tolerant
 * view lookup and toast helpers.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * 考试模块中作为对话框显示的 fragment 父类
 */
public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无边框，样式为 R.style.EleExpCommonDialog
        setStyle(STYLE_NO_FRAME, R.style.EleExpCommonDialog);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The string identifies the component that the lazy page delegate is bound to.
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params come from the dialog
        // window rather than from container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    /**
     * The unchecked cast means a wrong T fails only where the result is used; the lookup returns
     * null before the view exists or after it is destroyed.
     */
    protected <T> T findView(int id) {
        //getView() 可能为 null
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpNoAnim;
    }

    /**
     * 子类实现此方法，返回当前 fragment 对应的 layout id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 通过ToastUtil显示toast
     */
    protected void showMessage(int messageId) {
        // Resolves the string resource and passes the text to the String overload.
        showMessage(getString(messageId));
    }

    /**
     * 通过ToastUtil显示toast
     */
    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }
}
