/*
 * Single process-wide access point to the lottery SDK services, held as one enum constant.
 * Creating the constant registers a before-send handler that adds a tenid header to outgoing
 * requests. The jackpot and lottery services are built lazily on first request and then reused.
 */
package com.nd.android.lottery.sdk;

import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.android.lottery.sdk.service.impl.JackpotServiceImpl;
import com.nd.android.lottery.sdk.service.impl.LotteryServiceImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

/**
 * 抽奖服务管理(单例)
 */
public enum LotteryManager {
	/**
	 * 单例对象<br>
	 * mManger = LotteryManager.INSTANCE
	 */
	INSTANCE;

	private IJackpotService mIJackpotService = null;
	private ILotteryService mILotteryService = null;

	/**
	 * An enum constructor runs once per class load, so the handler is registered only once.
	 */
	private LotteryManager() {

		// Add a Before Send Handler
		SecurityDelegate.getInstance().addBeforeSendHandler(
				new BeforeSendHandler() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void handle(IRequestDelegate delegate)
							throws ResourceException {
						// This runs for each request that the SecurityDelegate hands to its
						// before-send handlers.
						delegate.setRequestHead("tenid", "tenant-id-placeholder");
					}
				});
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取奖金池信息
	 * 
	 * @return IJackpotService
	 */
	public IJackpotService getJackpotService() {
		// Built on the first call and cached for later calls.
		if (mIJackpotService == null) {
			mIJackpotService = new JackpotServiceImpl();
		}

		return mIJackpotService;
	}

	/**
	 * 获取抽奖信息
	 * 
	 * @return ILotteryService
	 */
	public ILotteryService getLotteryService() {
		// Same lazy creation as the jackpot service.
		if (mILotteryService == null) {
			mILotteryService = new LotteryServiceImpl();
		}
		return mILotteryService;
	}
}
