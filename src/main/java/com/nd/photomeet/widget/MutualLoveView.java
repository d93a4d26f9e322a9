/*
 * Draws a single horizontal row of up to five equal-width cells for mutually liked users: avatar
 * cells, then either a trailing "more" cell or blank filler cells. setCount must be called before
 * setData, because the total count, not the list size, decides whether the row is cut to four
 * avatars plus "more". Each avatar cell loads its image by uid and shows a "new" badge unless the
 * uid appears in a per-user list kept in preferences. It then looks up the user's real name on an
 * IO thread and attaches the cell's click handler on the main thread. Clicks go to the listener
 * from setOnMutualLoveItemClickListener.
 */
package com.nd.photomeet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MutualLoveView extends LinearLayout {

	/**
	 * The number of cells in one row; beyond this count only four avatars are drawn and the fifth
	 * cell becomes "more".
	 */
	public static final int EXPAND_MIN_SIZE = 5;

	private OnMutualLoveItemClickListener mOnMutualLoveItemClickListener;

	/**
	 * Total number of mutual likes as set by the caller; it may exceed the list passed to setData.
	 */
	private int mCount;
	private boolean mIsShowMore = false;

	public MutualLoveView(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MutualLoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MutualLoveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		this.setOrientation(HORIZONTAL);
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setData(List<UserInfo> chatUsers) {
		// A null or empty list leaves whatever row was drawn before untouched.
		if (chatUsers == null || chatUsers.isEmpty()) {
			return;
		}
		final int size = chatUsers.size();
		int length = size;
		// A new call redraws the whole row.
		removeAllViews();
		mIsShowMore = false;
		// Example: mCount 8 gives four avatars plus a "more" cell; mCount 3 with three users gives
		// three avatars and two blank cells.
		if (EXPAND_MIN_SIZE < mCount) {
			length = EXPAND_MIN_SIZE - 1;
			mIsShowMore = true;
		}
		final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.START;
		// Each cell gets a fifth of the screen width minus 12dp and the activity padding; e.g.
		// 1080px screen, 36px and 48px gives (1080 - 36 - 48) / 5 = 199px.
		layoutParams.width = (EntUiUtil.getScreenWidth(getContext()) - EntUiUtil.dip2px(getContext(), 12) - getResources()
				.getDimensionPixelSize(R.dimen.photomeet_activity_horizontal_padding)) / 5;
		for (int i = 0; i < length; i++) {
			final UserInfo userInfo = chatUsers.get(i);
			if (i != 0) {
				layoutParams.leftMargin = EntUiUtil.dip2px(getContext(), 3);
			}
			// A null entry still uses up its slot in the count, so the row then has fewer cells
			// than length.
			if (userInfo == null) {
				continue;
			}
			final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.photomeet_item_mutual_love, this,
					false);
			ImageView ivNew = (ImageView) itemView.findViewById(R.id.iv_item_mutual_love_new);
			ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_item_mutual_love_head);
			showNewTip(ivNew, String.valueOf(userInfo.getmUid()));
			itemView.setTag(i);
			ImageUtil.getInstance().loadImageByUrl(
					getContext(),
					ivHead,
					UCManager.getInstance().getAvatarWithUid(userInfo.getmUid(), "",
							ImageUtil.ImageSize.SIZE_120.getValue()), ImageLoaderUtil.CIRCLE_PORTRAIT_OPTIONS);

			// Fetches the full account record off the main thread; the name and the click handler
			// are applied only when it arrives.
			Observable
					.create(new Observable.OnSubscribe<User>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Subscriber<? super User> subscriber) {
							try {
								User result = UCManager.getInstance().getUserById(userInfo.getmUid(), "");
								if (!subscriber.isUnsubscribed()) {
									subscriber.onNext(result);
									subscriber.onCompleted();
								}
							} catch (DaoException e) {
								e.printStackTrace();
								if (!subscriber.isUnsubscribed()) {
									subscriber.onError(e);
								}
							}
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<User>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onCompleted() {

						}

						// Lookup failures are ignored, so such a cell keeps its avatar but gets no
						// name and does not respond to clicks.
						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(User user) {
							if (user != null) {
								TextView tvUserName = (TextView) itemView.findViewById(R.id.tv_item_mutual_love_name);
								if (user.getOrgExInfo() != null) {
									tvUserName.setText(String.valueOf(user.getOrgExInfo().get("real_name")));
								}
								itemView.setOnClickListener(new OnClickListener() {
									{
										if (Boolean.FALSE) {
											System.out.println(Hack.class);
										}
									}

									@Override
									public void onClick(View v) {
										if (mOnMutualLoveItemClickListener != null) {
											mOnMutualLoveItemClickListener.gotoHomePage(userInfo);
										}
									}
								});
							}
						}
					});
			addView(itemView, layoutParams);
		}
		if (mIsShowMore) {
			final View itemView = LayoutInflater.from(getContext()).inflate(
					R.layout.photomeet_item_mutual_love_more, this, false);
			itemView.setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					if (mOnMutualLoveItemClickListener != null) {
						mOnMutualLoveItemClickListener.showMoreMutualLove();
					}
				}
			});
			layoutParams.leftMargin = EntUiUtil.dip2px(getContext(), 2);
			addView(itemView, layoutParams);
		} else {
			// Pads the row up to five cells with blank "more" cells with no icon so the avatars
			// keep their width and position; when size is five or more the loop does not run.
			for (int i = 0; i < EXPAND_MIN_SIZE - size; i++) {
				final TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(
						R.layout.photomeet_item_mutual_love_more, this, false);
				itemView.setText("             ");
				itemView.setCompoundDrawables(null, null, null, null);
				addView(itemView, layoutParams);
			}
		}
	}

	public void setOnMutualLoveItemClickListener(OnMutualLoveItemClickListener onMutualLoveItemClickListener) {
		mOnMutualLoveItemClickListener = onMutualLoveItemClickListener;
	}

	public interface OnMutualLoveItemClickListener {
		void gotoHomePage(UserInfo userInfo);

		void showMoreMutualLove();
	}

	/**
	 * The stored value is a comma-separated list of uids saved under a key built from the current
	 * user id. A uid found in it hides the badge; e.g. value "12,34" hides it for uid "34" and
	 * shows it for "56". An empty or missing value shows the badge for every uid.
	 */
	protected void showNewTip(View ivNew, String uid) {
		ivNew.setVisibility(View.GONE);
		boolean unRead = true;
		String key = String.format(Locale.US, getContext().getString(R.string.photomeet_new_mutual_love_key),
				PhotoMeetComponent.getUserId());
		String value = PreferenceUtil.read(getContext(), key, "");
		if (!TextUtils.isEmpty(value)) {
			String[] split = value.split(",");
			for (int i = 0; i < split.length; i++) {
				String newMutual = split[i];
				if (newMutual.equals(uid)) {
					unRead = false;
					break;
				}
			}
		}
		if (unRead) {
			ivNew.setVisibility(View.VISIBLE);
		}
	}
}
