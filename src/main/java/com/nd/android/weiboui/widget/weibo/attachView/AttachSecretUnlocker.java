/*
 * Decides whether a microblog attachment stays behind its secret cover, and unlocks it when the
 * viewer meets the post's visibility rule. updateSecretState is the entry point. It sets the lock
 * checkbox and the cover's visibility, then unlocks at once for the author's own post, and
 * otherwise fills the cover's tip and checks the rule: follow, emoney reward, or flower reward.
 * Unlocking sets the deblocked flag on both the attachment and the microblog, hides the cover, and
 * for cover images loads the real picture. A context that implements DisplayRule supplies the
 * following and login status.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MicroblogTextUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.MicroblogExtHelper;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.CurrentUser2;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.StringUtils;

/**
 * 微博的附件的设置加密及解锁动作
 */
public class AttachSecretUnlocker {

	public final static String TAG = AttachSecretUnlocker.class.getName();

	private SecretCoverView secretCover;
	private CheckBox checkBox;
	private ImageView imageView;
	private MicroblogVisibility visibility;
	private MicroblogInfoExt microblogInfo;
	private AttachInfo attachInfo;
	private Context context;
	/**
	 * Set only when the context implements DisplayRule; while it is null, the following check is
	 * skipped and the user counts as logged in.
	 */
	private MicroblogExtHelper.DisplayRule callback;

	/**
	 * 微博的附件的设置加密及解锁动作
	 */
	public AttachSecretUnlocker(SecretCoverView secretCover, CheckBox checkBox,
			ImageView imageView, MicroblogVisibility visibility,
			MicroblogInfoExt microblogInfo, AttachInfo attachInfo, Context context) {
		super();
		this.secretCover = secretCover;
		this.checkBox = checkBox;
		this.imageView = imageView;
		this.visibility = visibility;
		this.microblogInfo = microblogInfo;
		this.attachInfo = attachInfo;
		this.context = context;
		if (this.context instanceof MicroblogExtHelper.DisplayRule) {
			callback = (MicroblogExtHelper.DisplayRule) this.context;
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	/**
	 * 获取当前用户对应模板已打赏的数量
	 */
	private int getRewardAmount(String type) {
		// "reward_emoney" looks up "emoney" awards, and any other type, including "follow", looks
		// up "flower" awards. The first matching award's amount is returned, or 0 when reward info
		// or its award list is missing or nothing matches.
		if (type.equals("reward_emoney")) {
			if (microblogInfo.getRewardInfo() != null
					&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
				for (MyAward myAward : microblogInfo.getRewardInfo()
						.getMyAwardeds()) {
					if (myAward.getCurrency().equals("emoney")) {
						return myAward.getAmount();
					}
				}
			}
		} else {
			if (microblogInfo.getRewardInfo() != null
					&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
				for (MyAward myAward : microblogInfo.getRewardInfo()
						.getMyAwardeds()) {
					if (myAward.getCurrency().equals("flower")) {
						return myAward.getAmount();
					}
				}
			}
		}
		return 0;
	}

	private void showUnlockedImage() {
		// The cover is hidden for every attachment type, but only type 0 images that isFakeImage
		// flags get a new picture loaded; type 2 does nothing further.
		secretCover.setVisibility(View.GONE);
		Logger.i(TAG, "解锁，attachInfo uri为：" + attachInfo.getUri() + "；type为："
				+ attachInfo.type+"；index为"+attachInfo.getIndex());
		if (attachInfo.type == 0) {
			//如果是加圈属性的图片，显示解锁后的图片
			if (AttachInfo.isFakeImage(microblogInfo, attachInfo.getUri())) {
				if (imageView != null) {
					ImageLoader.getInstance().displayImage(getFakeImagePath(),
							imageView, CurrentUser2.getDisplayOptions());
					Logger.i(TAG,
							"解锁，getFakeImageTurePath为：" + getFakeImagePath());
				}
			}
		} else if (attachInfo.type == 2) {
			//如果是视频
			if (AttachInfo.isVideoHidden(microblogInfo)) {
				
			}
		}
	}

	
	/**
	 * 获得加圈显示的图片路径
	 */
	private String getFakeImagePath() {
		// When the addition lacks "layout_id", audio and video attachments are counted here and
		// subtracted from the attachment index to locate the image id. For example, index 2 with
		// both audio and video present selects imageIds[0].
		int sourceNum = 0;
		if (!microblogInfo.getAddition().contains("layout_id")){
			if (!StringUtils.isEmpty(microblogInfo.getAudioId())) {
				sourceNum = sourceNum + 1;
			}
			if (!StringUtils.isEmpty(microblogInfo.getVideoId())) {
				sourceNum = sourceNum + 1;
			}
		}
		if (microblogInfo.getMicroBlogCipher()!=null) {
			String imageList = "";
			MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfo);
			if (microBlogCipher!=null && microBlogCipher.getImageList()!=null) {
				imageList = microBlogCipher.getImageList();
				String[] imageIds = imageList.split(",");
				// An index at or past the end of the comma-separated id list falls through and
				// returns the empty string.
				if (attachInfo.getIndex()-sourceNum < imageIds.length) {
					// Builds a download URL for the selected image id at the 320 size, then
					// formats it for display.
					String tureImgUrl = MicroblogTextUtils.formatImageUrl(CsManager
							.getDownCsUrlByRangeDen(imageIds[attachInfo.getIndex()
									- sourceNum], CsManager.CS_FILE_SIZE.SIZE_320));
					return tureImgUrl;
				}
			}
		}
		return "";
	}

	public void updateSecretState() {
		//首先根据mCheckBox的可见性，来设置checkbox是否加锁
		if (attachInfo.isSecretVisible()) {
			checkBox.setVisibility(View.VISIBLE);
			if (attachInfo.isUnlock()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		} else {
			checkBox.setVisibility(View.GONE);
		}

		//根据是否为加圈属性，来确定是否显示加圈状态
		if (callback != null) {
			if (callback.isFollowing()) {
				if (attachInfo.isNeedSecretCover()) {
					secretCover.setVisibility(View.VISIBLE);
				} else {
					secretCover.setVisibility(View.GONE);
				}
			} else {
				secretCover.setVisibility(View.GONE);
			}
		} else {
			if (attachInfo.isNeedSecretCover()) {
				secretCover.setVisibility(View.VISIBLE);
			} else {
				secretCover.setVisibility(View.GONE);
			}
		}

		//自己发的微博就直接解锁
		if (microblogInfo != null) {
			if (callback != null) {
				if (microblogInfo.getUid() == CurrentUser2.getCurrentUid()
						&& callback.isLoggedIn()) {
					Logger.i(TAG, "自己发的微博，解锁");
					attachInfo.setDeblocked(true);
					microblogInfo.setDeblocked(true);
					showUnlockedImage();
					return;
				} else {
					Logger.i(TAG, "不是自己发的微博,mMicroblogInfo.getUid()为:"+microblogInfo.getUid());
				}
			} else {
				if (microblogInfo.getUid() == CurrentUser2.getCurrentUid()) {
					Logger.i(TAG, "自己发的微博，解锁");
					attachInfo.setDeblocked(true);
					microblogInfo.setDeblocked(true);
					showUnlockedImage();
					return;
				} else {
					Logger.i(TAG, "不是自己发的微博,mMicroblogInfo.getUid()为:"+microblogInfo.getUid());
				}
			}
		}

		//判断是否满足条件来解锁
		if (visibility != null) {

			// The tip shows the amount still needed. For example, condition "10" with 3 already
			// awarded shows 7. A condition that is not an integer leaves requireMount at 0.
			int mountEx = getRewardAmount(visibility.getType());
			int requireMount = 0;
			try {
				requireMount = Integer.valueOf(visibility.getCondition());
			} catch (NumberFormatException exception) {
				exception.printStackTrace();
			}

			if (visibility.getType().equals("reward_emoney")) {
				secretCover.setTipText(this.context.getString(
						R.string.weibo_format_image_secret_tip_emoey,
						requireMount - mountEx));
			} else if (visibility.getType().equals("reward_flower")) {
				secretCover.setTipText(this.context.getString(
						R.string.weibo_format_image_secret_tip_flower,
						requireMount - mountEx));
			} else {
				// Any type other than the two reward types gets the follow tip.
				secretCover.setTipText(R.string.weibo_format_image_secret_tip_follow);
			}

			//是否登录
			boolean isLoggedIn = true;
			if (callback != null) {
				isLoggedIn = callback.isLoggedIn();
			}

			// Without a logged-in user or a microblog the cover keeps the tip just set and nothing
			// is unlocked.
			if (isLoggedIn && microblogInfo != null) {
				int requireMount2 = 0;
				try {
					// Parsed again with the same fallback, so a non-integer condition becomes 0
					// and any matching award meets it.
					requireMount2 = Integer.valueOf(visibility.getCondition());
				} catch (NumberFormatException exception) {
					exception.printStackTrace();
				}
				String type = visibility.getType();
				if (type.equals("follow")) {
					// The follow rule unlocks as soon as MicroblogExtHelper.isFriend holds for
					// this microblog.
					if (MicroblogExtHelper.isFriend(microblogInfo)) {
						attachInfo.setDeblocked(true);
						microblogInfo.setDeblocked(true);
						Logger.i(TAG, "设置解锁，当前对象值为:" +this);
						// The deblocked flags are set even when no cover is needed, but the image
						// is only refreshed when one is.
						if (attachInfo.isNeedSecretCover()) {
							showUnlockedImage();
						}
					}
				} else if (type.equals("reward_emoney")) {
					if (microblogInfo.getRewardInfo() != null
							&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
						for (MyAward myAward : microblogInfo.getRewardInfo()
								.getMyAwardeds()) {
							if (myAward
									.getCurrency()
									.equals("emoney")) {
								Logger.i(
										RewardManager.TAG,
										"星点币图片，myAward.getAmount()的值为："
												+ myAward.getAmount()
												+ "；requireMount的值为："
												+ requireMount2
												+ "；mAttachInfo.isNeedSecretCover()为："
												+ attachInfo
														.isNeedSecretCover());
								// The amount must reach the condition. For example, condition "5"
								// with an award of 5 unlocks.
								if (myAward.getAmount() >= requireMount2) {
									attachInfo.setDeblocked(true);
									microblogInfo.setDeblocked(true);
									Logger.i(TAG, "设置解锁，当前对象值为:" +this);
									if (attachInfo.isNeedSecretCover()) {
										showUnlockedImage();
									}
								}
							}
						}
					}
				} else {
					// This branch covers "reward_flower" and every unrecognised type, checking
					// flower awards against the condition.
					if (microblogInfo.getRewardInfo() != null
							&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
						for (MyAward myAward : microblogInfo.getRewardInfo()
								.getMyAwardeds()) {
							if (myAward
									.getCurrency()
									.equals("flower")) {
								Logger.i(
										RewardManager.TAG,
										"鲜花图片，myAward.getAmount()的值为："
												+ myAward.getAmount()
												+ "；requireMount的值为："
												+ requireMount2
												+ "；mAttachInfo.isNeedSecretCover()为："
												+ attachInfo
														.isNeedSecretCover());
								if (myAward.getAmount() >= requireMount2) {
									attachInfo.setDeblocked(true);
									microblogInfo.setDeblocked(true);
									Logger.i(TAG, "设置解锁，当前对象值为:" +this);
									if (attachInfo.isNeedSecretCover()) {
										showUnlockedImage();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
