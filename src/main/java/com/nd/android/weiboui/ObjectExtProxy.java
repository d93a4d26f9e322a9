/*
 * Turns raw microblog records and interaction lists into MicroblogInfoExt objects with images,
 * author, counters, favorites, votes and circle scope names attached. buildExt extends one record:
 * with syncFetch it fetches the counter, favorite and vote right away, and otherwise it records
 * the ids in the option. buildMicroblogInfoExtList then batch-fetches data for the collected ids
 * and matches it to items by id through the attach helpers. applyMicroblogUpdate and
 * applyCommentUpdate merge later ListUpdate data into adapter lists and refresh them. Most helpers
 * handle both an item and the root it reposts.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.MicroblogAdapter;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeResolver;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CurrentUser2;
import com.nd.weibo.FavoriteProvider;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装配对象的扩展属性的代理
 */
public class ObjectExtProxy {

	/**
	 * 从Cmt和Irt服务中读取所有对象的计数
	 * @param oids
	 * @return
	 */
	public static CmtIrtObjectCounterList fetchObjectCounters(List<String> oids){
		// A null or empty id list returns null without calling the service, and a DaoException is
		// printed and also yields null; attachCounterList treats null as nothing to attach.
		if (oids == null || oids.size() == 0){
			return null;
		}
		CmtIrtObjectCounterList result = null;
		try {
			long uid = CurrentUser2.getUid();
			long oid = CurrentUser2.getOid();
			// One request covers all ids, asking for every counter type BottomMenuManager lists,
			// on behalf of the current user and org.
			result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
					"MICROBLOG", "OBJECT", oids, BottomMenuManager.INSTANCE.getAllCountObjectType(), uid, oid);
		} catch (DaoException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 扩展一条微博对象
	 * @param oldWeibo
	 * @return
	 * @throws DaoException 
	 */
	public static MicroblogInfoExt buildMicroblogInfoExt(MicroblogInfo oldWeibo, ObjectExtOption option) throws DaoException{
		// A null option throws IllegalArgumentException even when oldWeibo is null, because it is
		// checked first.
		checkOption(option);
		if (oldWeibo == null) {
			return null;
		}
		MicroblogInfoExt result = null;
		MicroblogInfoExt root = null;
		result = buildExt(oldWeibo, option);
		
		// For a repost, the root record is extended with the same option, so in deferred mode its
		// id and vote id are also collected. It is stored through setMicroblogRootExt, which is
		// where the attach helpers later look for it.
		if (result.getMicroblogRoot() != null) {
			root = buildExt(oldWeibo.getMicroblogRoot(), option);
			result.setMicroblogRootExt(root);	
		}
		
		return result;
	}

	/**
	 * Fetches extended microblogs for the interactions' object ids and returns them in interaction
	 * order, each tagged with its interaction id. Example: interactions [B, A] with the service
	 * returning [A, B] gives [B, A]. Returned items that match no interaction are dropped, and
	 * interactions with no returned item are skipped. If an object id repeats, the map keeps the
	 * last interaction id and the same item is added once per repeat.
	 */
	public static MicroblogInfoExtList buildInterActionExtList(CmtIrtInterActionList interActionList, ObjectExtOption option) {
		checkOption(option);
		if (interActionList == null) {
			return null;
		}
		
		MicroblogInfoExtList result = null;
		List<CmtIrtInterAction> interActions = interActionList.getItems();
		int size = interActions.size();
		Map<String, Long> oid2Irt = new HashMap<String, Long>(size);
		List<String> oids = new ArrayList<String>(size);
		for (int i = 0; i < size; i++) {
			CmtIrtInterAction interAction = interActions.get(i);
			oids.add(interAction.getObjectId());
			oid2Irt.put(interAction.getObjectId(), interAction.getIrtId());
		}
		//ids为空时直接返回一个空的对象
		if (oids.size() == 0) {
			// The empty case returns an empty list, unlike a service failure or null items, which
			// return null.
			result = new MicroblogInfoExtList();
			result.setItems( new ArrayList<MicroblogInfoExt> ());
		} else {
			try {
				long uid = CurrentUser2.getUid();
				long oid = CurrentUser2.getOid();
				result = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogInfoExtList(oids,option, uid, oid);
			} catch (DaoException e) {
				e.printStackTrace();
				return null;
			}
			if (result.getItems() ==null) {
				return null;
			}
			
			List<MicroblogInfoExt> resultItems = result.getItems();
			List<MicroblogInfoExt> orderItems = new ArrayList<MicroblogInfoExt>();
			
			// For each interaction, this is a linear scan of the returned items, stopping at the
			// first id match.
			for (int i = 0; i < size; i++) {
				CmtIrtInterAction interAction = interActions.get(i);
				int itmSize = resultItems.size();
				for (int j = 0; j < itmSize; j++) {
					MicroblogInfoExt temp = resultItems.get(j);
					String checkId = temp.getId();
					if (interAction.getObjectId().equals(checkId)) {
						temp.setIrtId(oid2Irt.get(checkId));
						orderItems.add(temp);
						break;
					}
				}
			}
			result.setItems(orderItems);
		}
		// The count comes from the interaction list, not from the number of microblogs matched.
		result.setCount(interActionList.getCount());
		return result;
	}
	
	/**
	 * Records that are null or have a negative mid are skipped; a mid of 0 is kept here, although
	 * the attach helpers ignore items with mid at or below zero. A DaoException while building any
	 * one record abandons the whole list and returns null.
	 */
	public static MicroblogInfoExtList buildMicroblogInfoExtList(MicroblogDetailList oldWeibo, ObjectExtOption option){
		checkOption(option);
		if (oldWeibo == null) {
			return null;
		}
		MicroblogInfoExtList result = null;
		List<MicroblogInfo> oldWeiboList = oldWeibo.getItems();
		int size = oldWeiboList.size();
		List<MicroblogInfoExt> microblogInfoExtList = new ArrayList<MicroblogInfoExt>(size);

		for (int i = 0; i < size; i++) {
			MicroblogInfo temp = oldWeiboList.get(i);
			if (temp != null && temp.getMid() >= 0) {
				try {
					microblogInfoExtList.add(buildMicroblogInfoExt(temp, option));
				} catch (DaoException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		
		// buildExt fills microblogIds only when syncFetch is false, so in sync mode this batch
		// runs only for ids already present in the option.
		if (option.withCounter && (!option.microblogIds.isEmpty())) {
			attachCounterList(fetchObjectCounters(option.microblogIds), microblogInfoExtList);
		}
		//如果是匿名用户，则不请求收藏数据
		if (!CurrentUser2.isGuest() ) {
			if (!option.withFavorite && (!option.microblogIds.isEmpty())){
				HashMap<String, FavoriteInfo> favoriteMap = FavoriteProvider.getFavoriteMap(option.microblogIds);
				attachFavorites(favoriteMap, microblogInfoExtList);
			}
		}
		// On a fetch failure the list is empty, so attachVotes returns at once and the items
		// simply lack vote data.
		if (!option.withVote && (!option.voteIds.isEmpty())) {
			List<VoteResInfo> voteInfoList = null;
			try {
				voteInfoList = VoteResManager.getInstance().getVoteResInfos(option.voteIds);
			} catch (DaoException e) {
				e.printStackTrace();
				// 这种情况下可以继续执行
				voteInfoList = new ArrayList<VoteResInfo>();
			}
			attachVotes(voteInfoList, microblogInfoExtList);
		}
		// Runs after every item is built, replacing the per-item author set in buildExt wherever
		// the provider's map has that uid.
		fillUsers(microblogInfoExtList, option);

		// Paging and display fields are copied from the source list so callers see its count,
		// finished state and folds unchanged.
		result = new MicroblogInfoExtList();
		result.setCount(oldWeibo.getCount());
		result.setIsFinished(oldWeibo.isFinished());
		result.setOperRight(oldWeibo.getOperRight());
		result.setUseOfficial(oldWeibo.isUseOfficial());
		result.setItems(microblogInfoExtList);
		result.setUsePartition(oldWeibo.isUsePartition());
		result.setFolds(oldWeibo.getFolds());
		
		return result;
	}

	/**
	 * Null or empty counters leave the list untouched; otherwise each item and its root get the
	 * counter whose id equals theirs.
	 */
	public static void attachCounterList(CmtIrtObjectCounterList objectCounterList, List<MicroblogInfoExt> microblogList) {
		if (objectCounterList == null || microblogList == null){
			return;
		}
		List<CmtIrtObjectCounter> objectCounters = objectCounterList.getItems();
		if (objectCounters == null || objectCounters.size() == 0){
			return;
		}
		int size = microblogList.size();
		for (int i = 0; i < size; i++) {
			attachCounters(microblogList.get(i), objectCounters);
		}
	}

	public static void applyMicroblogUpdate(MicroblogAdapter adapter,ListUpdate update, int cardWidth) {
		if (adapter == null || update == null) {
			return;
		}
		// The counter and vote cases refresh the adapter here; the user case refreshes inside
		// fillMicroblogUsers, and only when there was something to fill.
		switch (update.type.value) {
		case 0: // 用户
			fillMicroblogUsers(adapter, update.users, cardWidth);
			break;
		case 1: // 计数器
			attachCounterList(update.counterList, adapter.getDataList());
			adapter.notifyDataSetChanged();
			break;
		case 2: // 投票
			attachVotes(update.voteList, adapter.getDataList());
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Items whose uid is missing from the map keep their current user. A root with mid above zero
	 * gets its user from the map, and the item is restyled to cardWidth only when that root user
	 * is set, not when only the top-level user changes.
	 */
	private static void fillMicroblogUsers(MicroblogAdapter adapter,HashMap<Long, MicroblogUser> usersHashMap, int cardWidth) {
		if (usersHashMap == null || adapter == null) {
			return;
		}
		List<MicroblogInfoExt> microblogList = adapter.getDataList();
		if (microblogList == null || microblogList.size() == 0) {
			return;
		}
		
		for (MicroblogInfoExt microblogInfoExt : microblogList) {
			long uid = microblogInfoExt.getUid();
			MicroblogUser user;
			if (usersHashMap.containsKey(uid)) {
				user = usersHashMap.get(uid);
				microblogInfoExt.setUser(user);
			}
			
			MicroblogInfoExt root = microblogInfoExt.getMicroblogRootExt();
			if (root != null && root.getMid() > 0) {
				uid = root.getUid();
				if (usersHashMap.containsKey(uid)) {
					user = usersHashMap.get(uid);
					root.setUser(user);
					MicroblogContentStyler.styleMicroblog(microblogInfoExt, true, cardWidth);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	

	
	public static void applyCommentUpdate(MicroblogCommentAdapter adapter,ListUpdate update, int cardCommentWidth) {
		// Counter updates go to each comment's embedded microblog rather than the comment itself;
		// update types other than users and counters are ignored.
		switch (update.type.value) {
		case 0:
			fillCommentUsers(adapter, update.users, cardCommentWidth);
			break;
		case 1:
			if (update.counterList != null) {
				List<MicroblogCommentExt> commentList = adapter.getDataList();
				attachCommentCounters(update.counterList, commentList);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * For each comment, sets the user on the comment, on its embedded microblog, and on that
	 * microblog's root when its mid is above zero, using only uids found in the map. Every comment
	 * with an embedded microblog is restyled to cardCommentWidth; comments without one skip
	 * restyling. The adapter is refreshed once at the end.
	 */
	public static void fillCommentUsers(MicroblogCommentAdapter adapter,HashMap<Long, MicroblogUser> usersHashMap, int cardCommentWidth) {
		if (usersHashMap == null || adapter == null) {
			return;
		}
		List<MicroblogCommentExt> commentList = adapter.getDataList();
		if (commentList == null || commentList.size() == 0) {
			return;
		}
		for (MicroblogCommentExt commentExt : commentList) {
			long uid = commentExt.getUid();
			MicroblogUser user;
			if (usersHashMap.containsKey(uid)) {
				user = usersHashMap.get(uid);
				commentExt.setUser(user);
			}
			
			MicroblogInfoExt microblogInfoExt = commentExt.getMicroblogInfoExt();
			if (microblogInfoExt == null) {
				continue;
			}
			uid = microblogInfoExt.getUid();
			if (usersHashMap.containsKey(uid)) {
				user = usersHashMap.get(uid);
				microblogInfoExt.setUser(user);
			}
			
			MicroblogInfoExt root = microblogInfoExt.getMicroblogRootExt();
			if (root != null && root.getMid() > 0) {
				uid = root.getUid();
				if (usersHashMap.containsKey(uid)) {
					user = usersHashMap.get(uid);
					root.setUser(user);
				}
			}
			
			MicroblogContentStyler.styleComment(commentExt, true,
					cardCommentWidth);
		}
		adapter.notifyDataSetChanged();
	}

    /**
     * 校验Option格式
     * @param option
     */
	public static void checkOption(ObjectExtOption option) {
		if (option == null) {
			throw new IllegalArgumentException("ObjectExtOption not be initial!");
		}
	}
	
	/**
	 * 解析图片及其尺寸
	 * @param microblogInfoExt
	 */
	private static void parseImages(MicroblogInfoExt microblogInfoExt) {
		// The image field is a comma-separated list of image ids. The addition JSON maps each id
		// to an extension string and holds an "imageSize" object that maps each id to its width
		// and height. Example: image "a,b" with addition
		// {"a":"u1","imageSize":{"a":{"width":100,"height":50}}} gives a with "u1" and 100x50, and
		// b with an empty string and no size.
		if (microblogInfoExt == null || TextUtils.isEmpty(microblogInfoExt.getImage())) {
			return;
		}
		String image[] = microblogInfoExt.getImage().split(",");
		// A string of only commas, such as ",,", splits into zero parts, so no image list is set.
		if (image.length ==0) {
			return;
		}
		ArrayList<MicroblogImage> images = new ArrayList<MicroblogImage>();
		JSONObject addJo = null;
		JSONObject jo = null;
		try {
			String addition = microblogInfoExt.getAddition();
			if (!TextUtils.isEmpty(addition)) {
				addJo = new JSONObject(addition);
				jo = addJo.optJSONObject("imageSize");
			}
		} catch (JSONException e) {
			// Malformed addition JSON is only logged, and the images are still built carrying just
			// their ids.
			e.printStackTrace();
			LogUtil.log("ObjectExtProxy", "id:"+microblogInfoExt.getId()+"  addition :"+microblogInfoExt.getAddition());
		}
		
		for (String value : image) {
			MicroblogImage microblogImage = new MicroblogImage();
			microblogImage.setId(value);
			if (addJo != null) {
				String url =addJo.optString(value);
				microblogImage.setImageExt(url);
				if (jo !=null) {
					JSONObject size = jo.optJSONObject(value);
					if (size != null) {
						int width = size.optInt("width");
						int height = size.optInt("height");
						microblogImage.setImageWidth(width);
						microblogImage.setImageHeight(height);
					}
				}
			}
			images.add(microblogImage);
		}
		microblogInfoExt.setMicroblogImages(images);
	}

	/**
	 * 只复制favorite数据到对象
	 * @param microblogInfoExt
	 * @param favoriteMap
	 */
	private static void attachFavorite(MicroblogInfoExt microblogInfoExt, HashMap<String, FavoriteInfo> favoriteMap) {
		// favoriteMap must not be null; attachFavorites checks this before calling. An id absent
		// from the map leaves the existing favorite info in place.
		if (microblogInfoExt == null) {
			return;
		}
		String id = microblogInfoExt.getId();
		if (favoriteMap.containsKey(id)) {
			microblogInfoExt.setFavoriteInfo(favoriteMap.get(id));
		}
	}
	
	/**
	 * 填充{@linkplain CmtIrtObjectCounter}计数
	 * @param microblogInfoAndRoot
	 * @param cmtIrtobjectCounters
	 */
	public static void attachCounters(MicroblogInfoExt microblogInfoAndRoot,
			List<CmtIrtObjectCounter> cmtIrtobjectCounters) {
		// Applies to the item and then to its root; attachCounterById skips a null root.
		if (microblogInfoAndRoot == null || cmtIrtobjectCounters == null) {
			return;
		}
		attachCounterById(microblogInfoAndRoot, cmtIrtobjectCounters);
		MicroblogInfoExt itemExt = microblogInfoAndRoot.getMicroblogRootExt();
		attachCounterById(itemExt, cmtIrtobjectCounters);
	}

    /**
     * 填充收藏
     * @param favoriteMap
     * @param microblogInfoExtList
     */
	public static void attachFavorites(HashMap<String, FavoriteInfo> favoriteMap, List<MicroblogInfoExt> microblogInfoExtList) {
		// Empty or null inputs return at once; null entries in the list are skipped, and each root
		// is handled through attachFavorite's null check.
		if (favoriteMap == null || favoriteMap.isEmpty()) {
			return;
		}
		if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
			return;
		}
		
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
			if (microblogInfoExt != null) {
				attachFavorite(microblogInfoExt, favoriteMap);
				MicroblogInfoExt root = microblogInfoExt.getMicroblogRootExt();
				attachFavorite(root, favoriteMap);
			}
		}
	}

	private static void fillUsers(List<MicroblogInfoExt> microblogInfoExtList, ObjectExtOption option) {
		// If the provider returns no users, the authors set earlier by buildExt stay in place.
		// Unlike the counter and vote helpers, the root gets its user whatever its mid is.
		Map<Long, User> users = UserDataProvider.getUsers(option);
		if(users == null || users.isEmpty()){
			return;
		}
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
			User user = users.get(microblogInfoExt.getUid());
			if(user != null){
				microblogInfoExt.setUser(UserDataProvider.toMicroblogUser(user));
			}
			
			MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
			if (rootExt != null) {
				User rootUser = users.get(rootExt.getUid());
				if (rootUser != null) {
					rootExt.setUser(UserDataProvider.toMicroblogUser(rootUser));
				}
			}
		}
	}

    /**
     * 填充投票
     * @param voteInfoList
     * @param microblogInfoExtList
     */
	public static void attachVotes(List<VoteResInfo> voteInfoList,
			List<MicroblogInfoExt> microblogInfoExtList) {
		if (voteInfoList == null || voteInfoList.isEmpty()) {
			return;
		}
		if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
			return;
		}
		
		// attachVote skips an item or root that is null, has mid at or below zero, or has no vote
		// id.
		int size = microblogInfoExtList.size();
		for (int i = 0; i < size; i++) {
			MicroblogInfoExt microblogInfoExt = microblogInfoExtList.get(i);
			attachVote(microblogInfoExt, voteInfoList);
			attachVote(microblogInfoExt.getMicroblogRootExt(), voteInfoList);
		}
	}

    /**
     * 构造每一项微博对象
     * @param oldWeibo
     * @return
     */
	private static MicroblogInfoExt buildExt(MicroblogInfo oldWeibo, ObjectExtOption option) {
		// Copies the base record's fields, parses its images and sets its author. It then either
		// fetches the counter, favorite and vote now (syncFetch) or records the ids in the option
		// for later batch fetching by buildMicroblogInfoExtList. It also resolves a circle scope
		// name when the option is paused. Side effect: in deferred mode the option's id lists
		// grow.
		checkOption(option);
		if (oldWeibo == null) {
			return null;
		}
		MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
		microblogInfoExt.copyFromSuper(oldWeibo);
		
		microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());
		
		parseImages(microblogInfoExt);
		
		// 构造用户
		microblogInfoExt.setUser(UserDataProvider.getMicroblogUser(microblogInfoExt.getUid(), option));

		CmtIrtObjectCounter cmtIrtObjectCounter = null;
		FavoriteInfo favoriteInfo = null;
		String id = oldWeibo.getId();
		// In sync mode any exception is printed and leaves the counter or favorite null, so the
		// item is returned without it. The favorite is fetched only for non-guest users.
		if (option.syncFetch) {
			try {
				cmtIrtObjectCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
						"MICROBLOG", "OBJECT", id, BottomMenuManager.INSTANCE.getAllCountObjectType(),
						CurrentUser2.getUid(), CurrentUser2.getOid());
				if (!CurrentUser2.isGuest()) {
					favoriteInfo = FavoriteProvider.getFavorite(id);
				}
			} catch (DaoException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// The contains check keeps each id in the list once, even when the same record appears
			// as an item and as a root.
			if(!option.microblogIds.contains(id)){
				option.microblogIds.add(id);
			}
		}
		if (cmtIrtObjectCounter != null) {
			microblogInfoExt.setObjectCount(cmtIrtObjectCounter);
		}
		if (favoriteInfo != null) {
			microblogInfoExt.setFavoriteInfo(favoriteInfo);
		}
		
		String scopeType = microblogInfoExt.getScopeType();
		String scopeId = microblogInfoExt.getScopeId();
		// The name is looked up first in MicroblogScopeResolver's cache, then in the local scope
		// DAO for the current user. If both miss, and the user is not a guest and a circle list
		// URL is configured, the full circle list is fetched, stored in the cache and the DAO, and
		// the cache is checked again. If every step fails, no scope name is set.
		if (!TextUtils.isEmpty(scopeType) && microblogInfoExt.isCircleScope() 
				&& option.isPaused()){
			String name = MicroblogScopeResolver.getScopeName(scopeId);
			if (name == null){
				MicroblogScopeDao dao = new MicroblogScopeDao();
				MicroblogScope scope = dao.getScope(CurrentUser2.getCurrentUserId(), scopeType, scopeId);
				if (scope == null 
						&& !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)
						&& !CurrentUser2.isGuest()) {
					try {
						MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
						if (microblogScopeList != null) {
							List<MicroblogScope> microblogScopes = microblogScopeList.getItems();
							if (microblogScopes != null) {
								MicroblogScopeResolver.putScopes(microblogScopes);
								new MicroblogScopeDao().saveScopes(CurrentUser2.getCurrentUserId(), microblogScopes);
							}
							name = MicroblogScopeResolver.getScopeName(scopeId);
						}
					} catch (DaoException e) {
						e.printStackTrace();
					}
				} else if (scope != null){
					name = scope.scopeName;
					MicroblogScopeResolver.putScope(scope);
				}
			}

			if (name != null) {
				microblogInfoExt.setScopeName(name);
			}
		}
		String voteId = oldWeibo.getVoteId();
		if (!TextUtils.isEmpty(voteId)) {
			// Sync mode fetches this single vote and keeps the first result; deferred mode adds
			// the vote id to voteIds once for the batch fetch.
			if (option.syncFetch) {
				List<String> ids = new ArrayList<String>();
				ids.add(voteId);
				try {
					List<VoteResInfo> temp = VoteResManager.getInstance().getVoteResInfos(ids);
					if (temp != null && !temp.isEmpty()) {
						microblogInfoExt.setVoteResInfo(temp.get(0));
					}
				} catch (DaoException e) {
					e.printStackTrace();
				}
			} else{
				if (!option.voteIds.contains(voteId)) {
					option.voteIds.add(voteId);
				}
			}
		}
		return microblogInfoExt;
	}

	/**
	 * 填充计数器
	 * @param objectCounterList
	 * @param commentList
	 */
	public static void attachCommentCounters(
			CmtIrtObjectCounterList objectCounterList,
			List<MicroblogCommentExt> commentList) {
		// Counters go to each comment's embedded microblog and its root; attachCounters returns at
		// once when a comment has no microblog.
		if (objectCounterList == null || commentList == null){
			return;
		}
		List<CmtIrtObjectCounter> objectCounters = objectCounterList.getItems();
		if (objectCounters == null || objectCounters.size() == 0){
			return;
		}
		int size = commentList.size();
		for (int i = 0; i < size; i++) {
			MicroblogCommentExt ext = commentList.get(i);
			MicroblogInfoExt microblogInfoExt = ext.getMicroblogInfoExt();
			attachCounters(microblogInfoExt, objectCounters);
		}
		
	}

    /**
     * 只填充投票
     * @param microblogInfoAndRoot
     * @param voteInfoList
     */
	private static void attachVote(MicroblogInfoExt microblogInfoAndRoot,
			List<VoteResInfo> voteInfoList) {
		// A linear search in which the first vote whose info id equals the microblog's vote id
		// wins; with no match, the existing vote data is left as it is.
		if (microblogInfoAndRoot == null) {
			return;
		}
		if (microblogInfoAndRoot.getMid() <= 0) {
			return;
		}
		if (TextUtils.isEmpty(microblogInfoAndRoot.getVoteId())) {
			return;
		}
		
		int size = voteInfoList.size();
		for (int i = 0; i < size; i++) {
			VoteResInfo voteInfo = voteInfoList.get(i);
			if (microblogInfoAndRoot.getVoteId().equals(
					voteInfo.getVoteInfo().getId())) {
				microblogInfoAndRoot.setVoteResInfo(voteInfo);
				break;
			}
		}
	}

    /**
     * 填充互动列表的计数器
     * @param objectCounterList
     * @param microblogInterActionList
     */
	public static void attachInterActionCounters(
			CmtIrtObjectCounterList objectCounterList,
			List<MicroblogInterActionExt> microblogInterActionList) {
		// Same matching as attachCommentCounters, but for the microblog carried by each
		// interaction entry.
		if (objectCounterList == null || microblogInterActionList == null){
			return;
		}
		List<CmtIrtObjectCounter> objectCounters = objectCounterList.getItems();
		if (objectCounters == null || objectCounters.size() == 0){
			return;
		}
		int size = microblogInterActionList.size();
		for (int i = 0; i < size; i++) {
			MicroblogInterActionExt ext = microblogInterActionList.get(i);
			MicroblogInfoExt microblogInfoExt = ext.getMicroblogInfoExt();
			attachCounters(microblogInfoExt, objectCounters);
		}
		
	}

    /**
     * 按id填充对应的计数
     * @param microblogInfoExt
     * @param cmtIrtObjectCounters
     */
	private static void attachCounterById(MicroblogInfoExt microblogInfoExt,
			List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
		// Items with mid at or below zero are skipped. The first counter whose id equals the
		// item's id is applied, and an item with no matching counter keeps its current count.
		if (microblogInfoExt == null) {
			return;
		}
		if (microblogInfoExt.getMid() <= 0) {
			return;
		}
		
		int size = cmtIrtObjectCounters.size();
		for (int i = 0; i < size; i++) {
			CmtIrtObjectCounter cmtIrtObjectCounter = cmtIrtObjectCounters.get(i);
			if (microblogInfoExt.getId().equals(cmtIrtObjectCounter.getId())) {
				microblogInfoExt.setObjectCount(cmtIrtObjectCounter);
				return;
			}
		}
	}
}
