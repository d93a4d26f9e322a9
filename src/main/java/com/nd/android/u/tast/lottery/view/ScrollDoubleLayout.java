/*
 * Shows lottery winner records as a two-row marquee: each list entry holds up to two records, and
 * the rows layout13 and layout24 take turns showing them. update(list) stores the entries. With
 * one entry it posts a single message that fills the first row without animation. With two or more
 * it starts a Timer that posts a message every period milliseconds. The Handler runs on the Looper
 * of the thread that built the view, takes the entry at dataIndex, moves dataIndex on cyclically,
 * and fills the row that is about to slide in. beforeUpdate stops the timer and empties the list
 * before new data is given.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.util.DataConvertor;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.UserNameLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollDoubleLayout extends LinearLayout {
	private Context mContext;
	/**
	 * Milliseconds between marquee ticks; it is read only when the Timer is scheduled, so
	 * setPeriod affects only a timer started afterwards.
	 */
	private int period = 4000;
	/**
	 * Slide durations in milliseconds. They are read once by init() during construction, after
	 * these initializers have run.
	 */
	private int outtime = 500;
	private int intime = 500;
	LinearLayout layout13;
	LinearLayout layout24;

	private LotScrollLayoutItem lot_user1;
	private LotScrollLayoutItem lot_user2;
	private LotScrollLayoutItem lot_user3;
	private LotScrollLayoutItem lot_user4;

	/**
	 * Tick state changed by the Timer thread: 0 before the first tick, then 1 and 2 alternate, so
	 * after the first tick the rows simply swap back and forth.
	 */
	private int flag = 0;
	private Timer timer = null;
	private TimerTask task;

	/**
	 * Index of the next entry to show. It wraps modulo the list size, so with 3 entries it runs 0,
	 * 1, 2, 0.
	 */
	private int dataIndex = 0;
	private List<LotteryRecord[]> marqueeDataList;
	Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The list can be cleared by beforeUpdate while messages are still queued; returning
			// here also keeps the modulo below from dividing by zero.
			if (dataIndex >= marqueeDataList.size()) {
				return;
			}
			LotteryRecord[] records = marqueeDataList.get(dataIndex);
			if (records == null || records.length == 0) {
				return;
			}
			LotteryRecord record1 = marqueeDataList.get(dataIndex)[0];
			// a single-element entry has no second record
			LotteryRecord record2 = records.length > 1 ? marqueeDataList.get(dataIndex)[1] : null;
		

			// Advanced before the switch, so even a message that hides the view uses up an entry.
			// For example, with size 3 and dataIndex 2, the next value is (2 + 1) % 3 = 0.
			dataIndex = (dataIndex + 1) % marqueeDataList.size();
			switch (msg.what) {
			// First display: fills the lot_user1 and lot_user3 items and shows layout13 with no
			// animation.
			case 0:
				if (record1 != null) {
					try {
						displayHeadImageView(record1.getUid(), lot_user1.getPortraitImageView());
						displayUserName(record1, lot_user1.getNameTextView());
					} catch (Exception e) {
						lot_user1.getNameTextView().setText(Long.toString(record1.getUid()));
						lot_user1.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}
					lot_user1.getPrizeTextView().setText(
							TaskPubFunction.getLotRankString(getContext(), record1.getRank()) + ":  "
									+ record1.getPrizeName());
					lot_user1.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record1.getCreateDate(), "MM-dd"));
					lot_user1.setVisibility(View.VISIBLE);
				}

				if (record2 != null) {
					try {
						lot_user2.setVisibility(View.VISIBLE);
						displayHeadImageView(record2.getUid(), lot_user3
								.getPortraitImageView());
						displayUserName(record2, lot_user3.getNameTextView());
					} catch (Exception e) {
						lot_user3.getNameTextView().setText(Long.toString(record2.getUid()));
						lot_user3.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}
					lot_user3.getPrizeTextView().setText(
							TaskPubFunction.getLotRankString(getContext(), record2.getRank()) + ":  "
									+ record2.getPrizeName());
					lot_user3.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record2.getCreateDate(), "MM-dd"));
				}
				lot_user3.setVisibility(View.VISIBLE);
				lot_user4.setVisibility(View.VISIBLE);

				layout13.setVisibility(View.VISIBLE);
				layout24.setVisibility(View.GONE);
				break;
			// layout13 slides out to the left while layout24, now filled through lot_user2 and
			// lot_user4, slides in from the right.
			case 1:
				if (record1 != null) {
					try {
						displayHeadImageView(record1.getUid(), lot_user2.getPortraitImageView());
						displayUserName(record1, lot_user2.getNameTextView());
					} catch (Exception e) {
						lot_user2.getNameTextView().setText(Long.toString(record1.getUid()));
						lot_user2.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}
					lot_user2.getPrizeTextView().setText(getTitle(record1));
					lot_user2.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record1.getCreateDate(), "MM-dd"));
				}

				if (record2 != null) {
					try {
						displayHeadImageView(record2.getUid(), lot_user4.getPortraitImageView());
						displayUserName(record2, lot_user4.getNameTextView());
					} catch (Exception e) {
						lot_user4.getNameTextView().setText(Long.toString(record2.getUid()));
						lot_user4.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}
					lot_user4.getPrizeTextView().setText(getTitle(record2));
					lot_user4.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record2.getCreateDate(), "MM-dd"));
				}

				// An entry with a single record leaves the second slot INVISIBLE rather than GONE,
				// so the row keeps its layout.
				lot_user4.setVisibility(record2 != null ? View.VISIBLE : View.INVISIBLE);
				layout13.setVisibility(View.GONE);
				layout24.setVisibility(View.VISIBLE);

				layout13.startAnimation(animationSet1);
				layout24.startAnimation(animationSet2);
				break;
			// The mirror of case 1: layout13 is refilled and slides back in while layout24 slides
			// out.
			case 2:
				if (record1 != null) {

					try {
						displayHeadImageView(record1.getUid(), lot_user1.getPortraitImageView());
						displayUserName(record1, lot_user1.getNameTextView());
					} catch (Exception e) {
						lot_user1.getNameTextView().setText(Long.toString(record1.getUid()));
						lot_user1.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}

					lot_user1.getPrizeTextView().setText(getTitle(record1));
					lot_user1.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record1.getCreateDate(), "MM-dd"));
				}

				if (record2 != null) {

					try {
						displayHeadImageView(record2.getUid(), lot_user3
								.getPortraitImageView());
						displayUserName(record2, lot_user3.getNameTextView());
					} catch (Exception e) {
						lot_user3.getNameTextView().setText(Long.toString(record2.getUid()));
						lot_user3.getPortraitImageView().setImageResource(
								R.drawable.contentservice_ic_circle_default);
						e.printStackTrace();
					}

					lot_user3.getPrizeTextView().setText(getTitle(record2));
					lot_user3.getTimeTextView().setText(
							DataConvertor.timeStampToDate(record2.getCreateDate(), "MM-dd"));
				}

				lot_user3.setVisibility(record2 != null ? View.VISIBLE : View.INVISIBLE);
				layout13.setVisibility(View.VISIBLE);
				layout24.setVisibility(View.GONE);
				layout13.startAnimation(animationSet2);
				layout24.startAnimation(animationSet1);

				break;
			case 3:
				// Hides the whole marquee through the boolean overload, which uses GONE.
				setVisibility(false);
				break;

			default:
				;
			}
		};
	};

	/**
	 * Delegates to the two-argument constructor with null attributes, which inflates the children
	 * and builds the animations.
	 */
	public ScrollDoubleLayout(Context context) {
		this(context, null);
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public ScrollDoubleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The inflated layout must provide layout1, layout2 and lot_user1 to lot_user4, which are
		// cast to their view types here.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lot_user_doublelayout_item, this);

		layout13 = (LinearLayout) findViewById(R.id.layout1);
		layout24 = (LinearLayout) findViewById(R.id.layout2);
		lot_user1 = (LotScrollLayoutItem) findViewById(R.id.lot_user1);
		lot_user2 = (LotScrollLayoutItem) findViewById(R.id.lot_user2);
		lot_user3 = (LotScrollLayoutItem) findViewById(R.id.lot_user3);
		lot_user4 = (LotScrollLayoutItem) findViewById(R.id.lot_user4);
		init();

	}

	/**
	 * Loads the avatar for the uid into the given ImageView through LotteryImageLoader.
	 */
	private void displayHeadImageView(long uid, ImageView imageView) {
		LotteryImageLoader.diplayAvatar(mContext, imageView, uid);
	}

	/**
	 * A cached user name is shown directly. Otherwise the text from UserNameLoader.load is shown
	 * at once, and the callback later writes the fetched name.
	 */
	private void displayUserName(final LotteryRecord lotteryRecord, final TextView tvUserName) {
		// Views are reused on every tick, so the tag marks which record this TextView currently
		// shows.
		tvUserName.setTag(lotteryRecord);
		if (!TextUtils.isEmpty(lotteryRecord.getUserName())) {
			tvUserName.setText(lotteryRecord.getUserName());
		} else {
			tvUserName.setText(UserNameLoader.get().load(lotteryRecord.getUid(), lotteryRecord.getId(),
					new UserNameLoader.FetchNameCallback() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void afterFetchName(String name, long id, long seq) {
							// The fetched name is written only if the view still belongs to this
							// record. It is always cached on the record, so the next round skips
							// the lookup.
							if (tvUserName.getTag() == lotteryRecord) {
								tvUserName.setText(name);
							}
							lotteryRecord.setUserName(name);
						}
					}));
		}
	}

	/**
	 * Builds the prize line as the rank label, a colon and two spaces, then the prize name. Case 0
	 * builds the same text inline.
	 */
	private String getTitle(LotteryRecord lr) {
		return TaskPubFunction.getLotRankString(getContext(), lr.getRank()) + ":  " + lr.getPrizeName();
	}

	AnimationSet animationSet1;
	AnimationSet animationSet2;

	/**
	 * Builds the two shared slide animations. Each is relative to the row's own width, and
	 * setFillAfter keeps the row at its end position after the slide.
	 */
	private void init() {
		animationSet1 = new AnimationSet(true);
		animationSet2 = new AnimationSet(true);

		// 输出的动画，向左移出
		TranslateAnimation translateAnimationOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);

		translateAnimationOut.setDuration(outtime);
		animationSet1.addAnimation(translateAnimationOut);
		animationSet1.setFillAfter(true);

		// 输入的动画，从右边移入
		TranslateAnimation translateAnimationIn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		translateAnimationIn.setDuration(intime);
		animationSet2.addAnimation(translateAnimationIn);
		animationSet2.setFillAfter(true);

	}

	/**
	 * 在更新消息列表前，停止timer，清空列表。
	 */
	public void beforeUpdate() {
		// Both the timer and task are cleared, so the next update() passes its task == null check
		// and schedules a fresh timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		marqueeDataList.clear();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("ScrollDoubleLayout", "@@ onDetachedFromWindow");
		if (timer != null) {
			timer.cancel();
			Log.i("ScrollDoubleLayout", "timer canceled");
		}

	}

	protected void setDepartment(TextView tv, String str) {
		tv.setText(str);
	}

	/**
	 * true maps to VISIBLE and false to GONE.
	 */
	public void setVisibility(boolean download) {
		if (download) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps a reference to the caller's list; beforeUpdate later clears that same list.
	 */
	public void update(List<LotteryRecord[]> lotRecordsList) {
		this.marqueeDataList = lotRecordsList;
		this.update();
	}

	/**
	 * 数据设置完成后，开启跑马灯
	 */
	public void update() {
		// A null or empty list leaves the view and any running timer unchanged.
		if (marqueeDataList == null || marqueeDataList.size() == 0) {
			return;
		}

		// One entry only needs a single fill through message 0, because there is nothing to
		// rotate.
		if (marqueeDataList.size() == 1) {
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
			setVisibility(true);
		} else {// 2条及以上消息滚动
			setVisibility(true);
			// Guards against repeated update() calls stacking a second timer; while a task exists,
			// new data is picked up by the running ticks.
			if (task == null) {
				task = new TimerTask() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						// Ticks while the view is not shown post nothing and leave flag unchanged,
						// so the rotation resumes where it stopped.
						if (!isShown()) {
							return;
						}
						if (flag == 0) {
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
							flag = 1;
						} else if (flag == 1) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							flag = 2;
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
							flag = 1;
						}
					}
				};
				timer = new Timer();
				// A delay of 0 makes the first tick, message 0, fire immediately; later ticks
				// follow every period milliseconds.
				timer.schedule(task, 0, period);
			}
		}
	}
}
