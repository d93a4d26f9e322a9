/*
 * Base for fragments: it injects through setComponent right after super.onCreate and provides
 * toast helpers that use the host activity. activityUnavailable tells callers whether the host is
 * gone or finishing.
 */
package com.nd.photomeet.ui.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setComponent(Dagger.instance.photoMeetCmp());
    }

    protected abstract void setComponent(PhotoMeetCmp photoMeetCmp);

    protected void toast(Throwable e){
        toast(e.getMessage());
    }

    /**
     * Null or empty messages are skipped.
     */
    protected void toast(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().toast(getActivity(), msg);
        }
    }

    protected void toast(@StringRes int resId){
        // getActivity() is null while the fragment is detached; activityUnavailable can be checked
        // first.
        ToastUtil.getInstance().toast(getActivity(), resId);
    }

    protected boolean activityUnavailable() {
        // True when the fragment has no host or the host is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }
}
