/*
 * Data layer for lottery screens: it calls the lottery service for jackpots, draws and record
 * lists, and the backpack service for ticket counts. It also reads nicknames from the account
 * cache, then reshapes results into view objects. Instances hold no fields, so methods can be
 * called independently and in any order. Most methods let DaoException from the services
 * propagate; getLotteryTicketCountByItemId swallows it and getMyLotteryRecords converts
 * AccountException into DaoException. Nicknames stay unset when User.getUserDetailFromCache
 * returns null.
 */
package com.nd.android.u.tast.lottery.common;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryRecentRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.bean.LotteryRecordSimple;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.dataStructure.LotPrise;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.DataConvertor;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OapLotteryCom {
	public final static int LOT_COMMON_TYPE = 10000;	//通用抽奖
	public final static int LOT_NEWYEAR_TYPE = 10001;	//新年抽奖
	public static final int LOT_NEWYEAR_2_TYPE = 10002; // 新年2.0
	public static final int LOT_ZHENGFU_TYPE = 10003;

	public OapLotteryCom() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 每个奖项只显示2个用户
	private List<RecentLotteryRecord.UserLotteryRecord> get2UserLotteryRecordPerTime(List<LotteryRecordSimple> records) {
		// Capacity 2 matches the cap below; records beyond the first two in iteration order are
		// ignored, and null or empty input gives an empty list.
		ArrayList<RecentLotteryRecord.UserLotteryRecord> result = new ArrayList<RecentLotteryRecord.UserLotteryRecord>(2);
		if(records != null && !records.isEmpty()) {
			Iterator<LotteryRecordSimple> iterator = records.iterator();
			while(iterator.hasNext()) {
				LotteryRecordSimple lotteryRecordSimpleTmp = iterator.next();
				RecentLotteryRecord.UserLotteryRecord user_lottery_rec = new RecentLotteryRecord.UserLotteryRecord(lotteryRecordSimpleTmp.getId(), lotteryRecordSimpleTmp.getUid(), lotteryRecordSimpleTmp.getCreate_dt());
				User user_tmp = User.getUserDetailFromCache(lotteryRecordSimpleTmp.getUid(), "");
				if(user_tmp != null) {
					user_lottery_rec.setUserName(user_tmp.getNickName());
				}

				result.add(user_lottery_rec);
				if(result.size() == 2) {
					break;
				}
			}

			return result;
		}

		return result;
	}

	/**
	 * Sums the counts of every group with this rank, adjacent or not; groups with ranks 1, 1, 2
	 * and counts 3, 2, 5 give 5 for rank 1. groups must be non-null.
	 */
	private int getCountFromList(int tar_rank, List<LotteryRecentRecordGroup> groups) {
		int i = 0;
		Iterator<LotteryRecentRecordGroup> it = groups.iterator();
		while(it.hasNext()) {
			LotteryRecentRecordGroup mTmp = it.next();
			if(mTmp.getRank() == tar_rank) {
				i += mTmp.getCount();
			}
		}

		return i;
	}

	public int getItemByType(int itemType) throws DaoException {
		return this.getLotteryCount(itemType);
	}

	/**
	 * turnId on the returned Jackpot signals the outcome: 0 when prises_arr is null, in which case
	 * the service is not called. It is -1 when the service returns no jackpot or the first jackpot
	 * has no prizes, otherwise the result is the real first jackpot. Only in that last case is
	 * prises_arr cleared and refilled.
	 */
	public Jackpot getLotList(List<LotPrise> prises_arr, int jackpotId) throws DaoException {		
		Jackpot data_tmp = null;
		if(prises_arr == null) {
			data_tmp = new Jackpot();
			data_tmp.setTurnId(0);
		}
		else {
			JackpotList service_data = LotteryManager.INSTANCE.getJackpotService().getJackpot(jackpotId);
			if(!(service_data != null && service_data.getItems() != null && service_data.getItems().size() != 0)) {
				data_tmp = new Jackpot();
				data_tmp.setTurnId(-1);
			}
			else {
				data_tmp = service_data.getItems().get(0);
				if(data_tmp == null || data_tmp.getItems() == null || data_tmp.getItems().isEmpty()) {
					data_tmp = new Jackpot();
					data_tmp.setTurnId(-1);
				}
				else {
					prises_arr.clear();
					Iterator<PrizeComb> iterator = data_tmp.getItems().iterator();
					while(iterator.hasNext()) {
						PrizeComb props_data_tmp = iterator.next();
						LotPrise dataff_tmp = DataConvertor.prizeComb2LotPrise(props_data_tmp);
						// Prizes whose converted category id is 0 or negative are left out of
						// prises_arr though they stay in the returned Jackpot.
						if(dataff_tmp.getCateId() > 0) {
							prises_arr.add(dataff_tmp);
						}
					}
				}
			}
		}

		return data_tmp;
	}

	@Deprecated
	public int getLotteryCount(int itemType) throws DaoException {
		int cnt = 0;
		// Adds up getAmount of every item the service returns for this type with arguments 0 and
		// 100; a null or empty list gives 0.
		List<Item> itemList = BackpackManager.getInstance().getItemService().getItemList(itemType, 0, 100);
		if(itemList != null && itemList.size() > 0) {
			cnt = 0;
			for (Item item : itemList) {
				cnt += item.getAmount();
			}
	
			return cnt;
		}
	
		return cnt;
	}

	public int getLotteryCount2(int itemId) throws DaoException {
		return BackpackManager.getInstance().getItemService().getItemCountById(itemId);
	}
	
	/**
	 * Returns 0 both when the item is missing and when the service throws, so callers cannot tell
	 * the two apart.
	 */
	public int getLotteryTicketCountByItemId(int itemId) {
		int count = 0;
		try {
			Item item = BackpackManager.getInstance().getItemService().getItem(itemId);
			if (item != null) {
				count = item.getAmount();
			}
		} catch (DaoException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Throws DaoException when reading the current user throws AccountException.
	 */
	public LotteryRecordGroup getMyLotteryRecords(int offset, int limit, int type) throws DaoException {
		LotteryRecordGroup result = null;
		try {
			// The signed-in user's uid selects whose records are fetched; type and paging values
			// pass through unchanged.
			long uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
			result = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByUser(0, offset, limit, uid, type);
		}
		catch(AccountException e) {
			throw new DaoException(-1, e.getMessage());
		}

		return result;
	}

	public List<RecentLotteryRecord> getRecentLotteryRecordList(long turnId) throws DaoException {
		LotteryRecordGroupWrapper recentLogAll = LotteryManager.INSTANCE.getLotteryService().getRecentLotteryRecord(turnId);
		List<RecentLotteryRecord> result = null;
		int i = 0;
		if(recentLogAll != null && recentLogAll.getItems() != null) {
			result = new ArrayList<RecentLotteryRecord>();
			List<LotteryRecentRecordGroup> recentLogList = recentLogAll.getItems();
			// Sorts the service's list in place by the groups' natural ordering; the header logic
			// below relies on groups of equal rank ending up adjacent.
			Collections.sort(recentLogList);
			while(i < recentLogList.size()) {
				boolean head = true;
				LotteryRecentRecordGroup mtmp = null;
				if(i > 0) {
					mtmp = recentLogList.get(i - 1);
				}

				LotteryRecentRecordGroup mcur = recentLogList.get(i);
				// A header row opens each run of equal rank. Sorted ranks 1, 1, 2 produce
				// header(1), row, row, header(2), row, five entries in all. Each header's count is
				// the rank total from getCountFromList.
				if(i == 0 || mtmp.getRank() != mcur.getRank()) {
					head = true;
				}
				else {
					head = false;
				}

				if(head) {
					RecentLotteryRecord hr = new RecentLotteryRecord(true, turnId, mcur.getRank(), this.getCountFromList(mcur.getRank(), recentLogList));
					hr.setCateId(mcur.getCate_id());
					hr.setPrizeId(mcur.getPrize_id());
					result.add(hr);
				}

				// Each group also becomes a detail row with its own count and at most two user
				// records.
				RecentLotteryRecord r = new RecentLotteryRecord();
				List<RecentLotteryRecord.UserLotteryRecord> userlog = this.get2UserLotteryRecordPerTime(mcur.getRecent_logs());
				r.setCount(mcur.getCount());
				r.setPrizeId(mcur.getPrize_id());
				r.setCateId(mcur.getCate_id());
				r.setIsHead(false);
				r.setTurnId(turnId);
				r.setPrizeName(mcur.getPrize_name());
				r.setPrizeDentryId(mcur.getImgfile_id());
				r.setUserLotteryRecordList(userlog);

				result.add(r);
				++i;
			}

			return result;
		}

		// A null wrapper or item list yields an empty list rather than null.
		return new ArrayList<RecentLotteryRecord>(0);
	}

	/**
	 * Nicknames are written into the service's records in place, and the same group object,
	 * possibly null, is returned.
	 */
	public LotteryRecordGroup getRecordMarqueeRaffles(long turnId) throws DaoException {
		LotteryRecordGroup recordsInMarquee = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordInMarquee(turnId);
		if(recordsInMarquee != null && recordsInMarquee.getItems() != null) {
			Iterator<LotteryRecord> it = recordsInMarquee.getItems().iterator();
			while(it.hasNext()) {
				LotteryRecord r = it.next();
				User user = User.getUserDetailFromCache(r.getUid(), "nickname");
				if(user != null) {
					r.setUserName(user.getNickName());
				}
			}

			return recordsInMarquee;
		}

		return recordsInMarquee;
	}

	public LotUserDataList getRecordRankRaffles(long turnId, long cateId, long prizeId, int offset, int maxLoadPageSize) throws DaoException {
		// The result and its map are always non-null; count is set only when the service returned
		// a group.
		LotUserDataList user_data_result = new LotUserDataList();
		HashMap<Long, List<LotUserData>> user_data_map = new HashMap<Long, List<LotUserData>>();
		user_data_result.setDataMap(user_data_map);

		LotteryRecordGroup lotteryRecord_result = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByRank(turnId, cateId, prizeId, offset, maxLoadPageSize);
		if(lotteryRecord_result != null) {
			user_data_result.setCount(lotteryRecord_result.getCount());
		}

		if(lotteryRecord_result != null && lotteryRecord_result.getItems() != null && lotteryRecord_result.getItems().size() != 0) {
			Iterator<LotteryRecord> it = lotteryRecord_result.getItems().iterator();
			while(it.hasNext()) {
				LotteryRecord mRecord = it.next();
				User user = User.getUserDetailFromCache(mRecord.getUid(), "nickname");
				if(user != null) {
					mRecord.setUserName(user.getNickName());
				}

				LotUserData lotUser = DataConvertor.lotteryRecord2LotUserData(mRecord);
				// Groups records by prize id, keeping service order within each list; prize ids 7,
				// 7, 9 give {7: [first, second], 9: [third]}.
				if(!user_data_map.containsKey(lotUser.getPrize_id())) {
					List<LotUserData> datalist = new ArrayList<LotUserData>();
					datalist.add(lotUser);
					user_data_map.put(lotUser.getPrize_id(), datalist);
				}
				else {
					user_data_map.get(lotUser.getPrize_id()).add(lotUser);
				}
			}
		}

		return user_data_result;
	}

	/**
	 * A null draw result becomes DaoException with code -1 and a localized message, so callers
	 * only need to handle exceptions.
	 */
	public LotteryResult lottery(Context ctx, long turnId, int n) throws DaoException {
		LotteryResult jackpot_result = LotteryManager.INSTANCE.getJackpotService().lottery(turnId, n);
		if(jackpot_result == null) {
			throw new DaoException(-1, ctx.getString(R.string.lot_wrong_return_data));
		}

		return jackpot_result;
	}
}
