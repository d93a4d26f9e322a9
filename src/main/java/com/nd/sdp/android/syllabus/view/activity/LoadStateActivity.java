/*
 * Base activity that switches the screen among loading, error, content and empty panels. onCreate
 * calls the subclass hooks in a fixed order: setLayout, initViews, setListeners, initToolbar, then
 * loadData. showView makes one panel visible and hides the others that exist. showError shows the
 * error panel with a default message, or with a string resource whose name comes from the error
 * code. Those resource ids are cached in errorStringIds across calls.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据加载状态类
 */
public abstract class LoadStateActivity extends SocialBaseCompatActivity {

    protected View loadingView;
    protected View errorView;
    protected View contentView;
    protected View emptyView;
    protected TextView errorText;
    protected Button retryButton;
    /**
     * Maps a lowercased error-code suffix to its string resource id; only positive ids are stored,
     * so a suffix with no resource is looked up again on every error.
     */
    protected Map<String, Integer> errorStringIds = new HashMap<String, Integer>();

    public LoadStateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setLayout must set the content view before initViews runs, because findViewById returns
        // null until a layout is set.
        setLayout();
        initViews();
        setListeners();
        initToolbar();
        // Runs last so that loadData can rely on the views, listeners and toolbar being ready when
        // it shows loading, content or an error.
        loadData();
    }

    /**
     * A null view, or one that is not one of the four panels, changes nothing; panels missing from
     * the layout stay null and are skipped when hiding.
     */
    protected void showView(View view) {
        if (view == null) {
            return;
        }
        if (view == loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == errorView) {
            errorView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == contentView) {
            contentView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    protected void showError(Throwable e, String tagString) {
        showView(errorView);

        // With no exception or an empty message, the default text is shown; errorText must have
        // been found by initViews or this throws.
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            String errorString = getString(R.string.syllabus_load_error);
            errorText.setText(errorString);
            return;
        }

        String toastString = getString(R.string.syllabus_load_error);
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo info = daoException.getExtraErrorInfo();
            if (info != null) {
                String code = info.getCode();
                if (code != null) {
                    String errorCode = code.toLowerCase();
                    // The code is lowercased first, so tagString must be lowercase to match; e.g.
                    // code "EDU/SYLLABUS_NOT_FOUND" with tag "syllabus_" yields substr
                    // "syllabus_not_found", the resource name looked up below.
                    if (errorCode.contains(tagString)) {
                        String substr = errorCode.substring(errorCode.indexOf(tagString));
                        int stringId;
                        Resources res = getResources();
                        if (errorStringIds.containsKey(substr)) {
                            stringId = errorStringIds.get(substr);
                        } else {
                            // getIdentifier returns 0 when no string has that name, which leaves
                            // the default message in toastString.
                            stringId = res.getIdentifier(substr, "string", getPackageName());
                            if (stringId > 0) {
                                errorStringIds.put(substr, stringId);
                            }
                        }
                        if (stringId > 0) {
                            toastString = res.getString(stringId);
                        }
                    }
                }
            }
        }
        errorText.setText(toastString);
    }

    protected abstract void setLayout();

    protected abstract void initToolbar();

    protected abstract void loadData();

    /**
     * Default lookup of the standard panel ids; a subclass layout lacking any of them leaves that
     * field null.
     */
    protected void initViews() {
        loadingView = findViewById(R.id.syllabus_flyt_base_loading);
        errorView = findViewById(R.id.syllabus_rlyt_base_error);
        contentView = findViewById(R.id.syllabus_content);
        emptyView = findViewById(R.id.syllabus_flyt_base_empty);
        errorText = (TextView)findViewById(R.id.syllabus_tv_error);
        retryButton = (Button)findViewById(R.id.syllabus_btn_retry);
    }

    protected abstract void setListeners();
}
