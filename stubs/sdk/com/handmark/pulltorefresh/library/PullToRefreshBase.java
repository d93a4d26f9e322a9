package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base view: the refreshable view between two
 * indicators, one at each end the mode allows. A device here cannot drag, so the indicator stands
 * for the gesture: tapping the top one is a pull down, the bottom one a pull up. The refresh
 * listener is told, the indicator reads "Loading..." until onRefreshComplete. Views a layout puts
 * inside go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * This stub has four modes, while the library's Mode also has MANUAL_REFRESH_ONLY, so that
     * mode cannot be set here.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T mRefreshableView;
    private final Indicator mStart;
    private final Indicator mEnd;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private boolean mBuilt;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        mStart = new Indicator(context, "Pull down to refresh", true);
        mEnd = new Indicator(context, "Pull up to refresh", false);
        addView(mStart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mEnd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMode(mMode);
        mBuilt = true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Once the view is built, the index is dropped and each child goes to the end of the
        // refreshable view, whereas the library passes the index on to it.
        if (mBuilt) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mStart.setVisibility(mode.showStart() ? VISIBLE : GONE);
        mEnd.setVisibility(mode.showEnd() ? VISIBLE : GONE);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final boolean start = includeStart;
        final boolean end = includeEnd;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start) {
                    mStart.setLabel(label);
                }
                if (end) {
                    mEnd.setLabel(label);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start) {
                    mStart.mRefreshingLabel = label;
                }
                if (end) {
                    mEnd.mRefreshingLabel = label;
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // In the library, setting one kind of refresh listener clears the other. This stub keeps
        // both, and pulled tells only the OnRefreshListener2 when both are set.
        mListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the top indicator loading, without telling the listener. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored here, and the text is the fixed "Loading..." rather than a
        // refreshing label set through the proxy. In the library the flag decides whether the view
        // scrolls to bring the indicator into sight.
        mRefreshing = true;
        mStart.setText("Loading...");
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mStart.showLabel();
        mEnd.showLabel();
    }

    private void pulled(Indicator indicator, boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        indicator.setText(indicator.mRefreshingLabel);
        if (mListener2 != null) {
            if (fromStart) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        } else if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private final class Indicator extends TextView {
        private CharSequence mLabel;
        CharSequence mRefreshingLabel = "Loading...";

        Indicator(Context context, CharSequence label, final boolean fromStart) {
            super(context);
            mLabel = label;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            showLabel();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pulled(Indicator.this, fromStart);
                }
            });
        }

        void setLabel(CharSequence label) {
            mLabel = label;
            if (!mRefreshing) {
                showLabel();
            }
        }

        void showLabel() {
            setText(mLabel);
        }
    }
}
