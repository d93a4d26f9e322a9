/*
 * A status panel that stands in for a content view while data is loading, empty or has failed, and
 * swaps back to it on success. Each state method records the current State, hides the view given
 * to bindView, and sets the progress spinner and message text for that state. success() does the
 * reverse and hides the panel. A tap on the panel only acts while the state is Error, which is how
 * a retry is started. A listener from setReloadDataListener or a reflective call from bindClick
 * carries out the retry, whichever was installed last.
 */
package com.nd.photomeet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

public class EmptyView extends LinearLayout {

	public interface OnReloadDataListener {
		void onReloadData();
	}

	public enum State {
		Normal, Empty, Loading, Error;

		State() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private ProgressBar mPbLoading;
	/**
	 * Starts as Normal and changes only through the state methods; the click handlers read it to
	 * decide whether a tap should retry.
	 */
	private State mState = State.Normal;
	private TextView mTvMessage;
	private String mEmptyText;
	private String mLoadingText;
	private String mErrorText;
	private OnReloadDataListener mReloadDataListener;
	/**
	 * Optional; when null, the state methods only toggle this panel itself.
	 */
	private View mBindView;

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the three optional message texts from the layout XML; any that is missing or empty
		// is replaced in init with a string resource default.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.photomeet_EmptyView, 0, 0);
		String emptyText = typedArray.getString(R.styleable.photomeet_EmptyView_photomeet_empty_view_emptyText);
		String errorText = typedArray.getString(R.styleable.photomeet_EmptyView_photomeet_empty_view_errorText);
		String loadingText = typedArray.getString(R.styleable.photomeet_EmptyView_photomeet_empty_view_loadingText);
		typedArray.recycle();
		init(emptyText, loadingText, errorText);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds the children in order, spinner first and then the message, so the text sits to the
	 * right of the spinner in the horizontal row.
	 */
	private void init(String emptyText, String loadingText, String errorText) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setPadding(0, EntUiUtil.dip2px(getContext(), 10), 0, EntUiUtil.dip2px(getContext(), 10));
		if (TextUtils.isEmpty(emptyText)) {
			mEmptyText = getContext().getString(R.string.photomeet_no_result);
		} else {
			mEmptyText = emptyText;
		}
		if (TextUtils.isEmpty(loadingText)) {
			mLoadingText = getContext().getString(R.string.photomeet_loading);
		} else {
			mLoadingText = loadingText;
		}
		if (TextUtils.isEmpty(errorText)) {
			mErrorText = getContext().getString(R.string.photomeet_click_retry);
		} else {
			mErrorText = errorText;
		}

		mPbLoading = new ProgressBar(getContext());
		LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mPbLoading, pbParams);

		mTvMessage = new TextView(getContext());
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMarginStart only exists from API 17; older versions fall back to a plain left margin
		// of the same 5dp.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
			tvParams.setMarginStart(EntUiUtil.dip2px(getContext(), 5));
		}
		else
			tvParams.leftMargin = EntUiUtil.dip2px(getContext(), 5);
		addView(mTvMessage, tvParams);


		// This listener is replaced if bindClick is called later, so after that the reload
		// listener is no longer notified on tap.
		setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				if (State.Error.equals(mState)) {
					if (mReloadDataListener != null) {
						mReloadDataListener.onReloadData();
					}
				}
			}
		});
	}

	/**
	 * Installs a click handler that, while in Error state, calls the named method on pObject with
	 * pParams. This replaces any earlier click handler, including the one that notifies the reload
	 * listener.
	 */
	public void bindClick(final Object pObject, final String pMethod, final Object... pParams) {
		setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				if (State.Error.equals(mState)) {
					// Look up the method by the runtime types of the given arguments
					int length = pParams.length;
					// A null argument leaves a null type in the array, since no runtime type can
					// be read from it.
					Class[] pTypes = new Class[length];
					for (int i = 0; i < length; i++) {
						pTypes[i] = pParams[i] == null ? null : pParams[i].getClass();
					}
					try {
						Method declaredMethod = pObject.getClass().getDeclaredMethod(pMethod, pTypes);
						// Allows private methods of pObject to be called; any lookup or invocation
						// failure is only printed and the tap has no effect.
						declaredMethod.setAccessible(true);
						declaredMethod.invoke(pObject, pParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void bindView(View view) {
		mBindView = view;
	}

	/**
	 * Shows the default empty text resolved in init; the overload below shows a caller-supplied
	 * text but otherwise works the same.
	 */
	public void empty() {
		this.mState = State.Empty;
		if (mBindView != null) {
			mBindView.setVisibility(GONE);
		}
		setVisibility(VISIBLE);
		mPbLoading.setVisibility(GONE);
		mTvMessage.setVisibility(VISIBLE);
		mTvMessage.setText(mEmptyText);
	}

	public void empty(String text) {
		this.mState = State.Empty;
		if (mBindView != null) {
			mBindView.setVisibility(GONE);
		}
		setVisibility(VISIBLE);
		mPbLoading.setVisibility(GONE);
		mTvMessage.setVisibility(VISIBLE);
		mTvMessage.setText(text);
	}

	/**
	 * Entering Error is what makes taps on the panel trigger a retry.
	 */
	public void error() {
		this.mState = State.Error;
		if (mBindView != null) {
			mBindView.setVisibility(GONE);
		}
		setVisibility(VISIBLE);
		mPbLoading.setVisibility(GONE);
		mTvMessage.setVisibility(VISIBLE);
		mTvMessage.setText(mErrorText);
	}

	public void error(String text) {
		this.mState = State.Error;
		if (mBindView != null) {
			mBindView.setVisibility(GONE);
		}
		setVisibility(VISIBLE);
		mPbLoading.setVisibility(GONE);
		mTvMessage.setVisibility(VISIBLE);
		mTvMessage.setText(text);
	}

	/**
	 * The only state in which the spinner is visible; the message still shows alongside it.
	 */
	public void loading() {
		this.mState = State.Loading;
		if (mBindView != null) {
			mBindView.setVisibility(GONE);
		}
		setVisibility(VISIBLE);
		mPbLoading.setVisibility(VISIBLE);
		mTvMessage.setVisibility(VISIBLE);
		mTvMessage.setText(mLoadingText);
	}

	public void setReloadDataListener(OnReloadDataListener listener) {
		mReloadDataListener = listener;
	}

	/**
	 * Also leaves Error, so later taps do nothing until error() is called again.
	 */
	public void success() {
		this.mState = State.Normal;
		setVisibility(GONE);
		if (mBindView != null) {
			mBindView.setVisibility(VISIBLE);
		}
	}
}
