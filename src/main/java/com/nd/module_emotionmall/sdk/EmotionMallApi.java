/*
 * Static client for the emotion mall REST service. Every call builds its URL from
 * EmotionMallConfig.INSTANCE's base URL, so the config must be set first. It sends the request
 * through a ClientResource from ClientResourceFactory and maps the JSON reply to a result class,
 * letting ResourceException from the transport propagate. Several methods build on others:
 * getPackageList pages through getPackagesPage, getUserOrder wraps getUserOrders and patchOrders,
 * and getFavEmotionCodes pages through getFavEmotions. checkEmotionAvailable makes the same
 * /packages/owner request as getPackageOwners.
 */
package com.nd.module_emotionmall.sdk;

import android.text.TextUtils;

import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.util.request.ClientResourceFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionMallApi {

	/**
	 * 获取分类列表
	 * @param categoryId 分类ID
	 * @return 分类列表
	 * @throws ResourceException 
	 */
	public static ResultGetCategories getCategories(String categoryId, int offset, int limit) throws ResourceException{
		StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
				+ "/categories");
		// split starts as "?" and turns into "&" after the first parameter is added, so only
		// supplied parameters appear. For example, category "5", offset 0 and limit 20 gives
		// /categories?category_id=5&$limit=20. A zero or negative offset or limit is left out.
		String split = "?";
		if (!TextUtils.isEmpty(categoryId)) {
			builder.append(split).append("category_id=").append(categoryId);
			split = "&";
		}
		if (offset > 0) {
			builder.append(split).append("$offset=").append(offset);
			split = "&";
		}
		if (limit > 0) {
			builder.append(split).append("$limit=").append(limit);
		}
		ClientResource cr = ClientResourceFactory.createResource(builder);
		ResultGetCategories rs = cr.get(ResultGetCategories.class);
		return rs;
	}
	
	/**
	 * 获取收藏表情
	 * @param offset 起始位置
	 * @return 收藏表情列表
	 * @throws ResourceException 
	 */
	public static ResultGetPackageEmotion getFavEmotions(int offset) throws ResourceException{
	    StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
	            + "/fav/emotions");
	    // The page size is fixed at 100. collectFavEmotionCodes uses the same 100 to decide
	    // whether another page may exist, so the two values must change together.
	    final int limit = 100;
	    builder.append("?").append("$offset=").append(offset);
	    if (limit > 0) {
	        builder.append("&").append("$limit=").append(limit);
	    }
	    ClientResource cr = ClientResourceFactory.createResource(builder);
	    ResultGetPackageEmotion rs = cr.get(ResultGetPackageEmotion.class);
	    return rs;
	}
	
	/**
	 * 获取表情包列表
	 * @return 表情包列表
	 * @throws ResourceException 
	 */
	public static ResultGetPackages getPackages(int offset, int limit, String categoryId) throws ResourceException{
		StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
				+ "/packages");
		// Query building works as in getCategories. For example, offset 10, limit 10 and no
		// category gives /packages?$offset=10&$limit=10.
		String split = "?";
		if (!TextUtils.isEmpty(categoryId)) {
			builder.append(split).append("category_id=").append(categoryId);
			split = "&";
		}
		if (offset > 0) {
			builder.append(split).append("$offset=").append(offset);
			split = "&";
		}
		if (limit > 0) {
			builder.append(split).append("$limit=").append(limit);
		}
		ClientResource cr = ClientResourceFactory.createResource(builder);
		ResultGetPackages rs = cr.get(ResultGetPackages.class);
		return rs;
	}
	
	/**
	 * 获取表情包分页列表
	 * @param offset 起始位置
	 * @return 表情包列表
	 * @throws ResourceException 
	 */
	public static ResultGetPackages getPackagesPage(int offset, String categoryId) throws ResourceException{
		// The page size for package listing is fixed at 10.
		int limit = 10;
		return getPackages(offset, limit, categoryId);
	}
	
	/**
	 * 添加表情到收藏
	 * @param code 表情CODE
	 * @param dentryMd5 表情dentry的MD5
	 * @return 收藏表情
	 * @throws ResourceException 
	 * @throws JSONException 
	 */
	public static ResultPostEmotion addFavEmotion(String code, String dentryMd5) throws ResourceException, JSONException {
		StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
				+ "/fav/emotions");
		ClientResource cr = ClientResourceFactory.createResource(builder);
		
		JSONObject jo = new JSONObject();
		// A code takes precedence, and dentryMd5 is sent only when the code is blank. When both
		// are blank the method returns null without a request, so callers must handle null.
		if (!TextUtils.isEmpty(code)) {
			jo.put("code", code);
		} else if (!TextUtils.isEmpty(dentryMd5)){
			jo.put("dentry_md5", dentryMd5);
		} else {
			return null;
		}
		cr.addField(jo.toString());
		ResultPostEmotion rs = cr.post(ResultPostEmotion.class);
		return rs;
	}
	
	/**
	 * 创建订单
	 * @param pkgId 表情包ID
	 * @param channel 支付渠道
	 * @return 创建订单结果
	 * @throws JSONException 
	 * @throws ResourceException 
	 */
	public static ResultPostEmotionOrder createOrder(String pkgId, PaymentChannel channel) throws JSONException, ResourceException {
		// A blank pkgId or a null channel returns null and sends no request.
		if (TextUtils.isEmpty(pkgId) || channel == null)
			return null;
		StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() 
				+ "/packages/_pkgId_/actions/order".replaceAll("_pkgId_", pkgId));
		ClientResource cr = ClientResourceFactory.createResource(builder);
        // The POST body carries three fields: pay_source, the client IP from CollectConfig, and
        // the channel value.
        JSONObject jo = new JSONObject();
        jo.put("pay_source", 2);
        jo.put("client_ip", CollectConfig.getClientIp());
        jo.put("channel", channel.value);
        cr.addField(jo.toString());
        ResultPostEmotionOrder rs = new ResultPostEmotionOrder();
        // The raw reply is parsed by hand and only pay_params is copied, converted to a string
        // whatever its JSON type. Parse errors are printed and the empty result is still returned,
        // so a non-null result does not mean pay_params is set.
        String result = cr.post();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject item = new JSONObject(result);
                if (item.has("pay_params"))
                    rs.pay_params = String.valueOf(item.get("pay_params"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rs;
	}
	
	
	/**
	 * 获取表情包文件地址
	 * @param pkg 表情包
	 * @param type 文件类型
	 * @return 可下载地址
	 */
	public static String getPackageFileUrl(Package pkg, PackageFileType type) {
		// A null package or id yields an empty string rather than null. type must be non-null
		// because its value is read unconditionally.
		if (pkg == null || pkg.getPkgId() == null)
			return "";
		return EmotionMallConfig.INSTANCE.getBaseUrl()
				+ "/packages/_pkgId_/files/_file_?platform=ANDROID"
				.replaceAll("_pkgId_", pkg.getPkgId())
				.replaceAll("_file_", type.getValue());
	}
	
	
	/**
	 * 根据CODE获取表情图片URL
	 * @param codeId 表情CODE
	 * @return 可下载地址
	 */
	public static String getEmotionUrl(String codeId) {
		// Only builds a URL and sends no request. The code is substituted into the query template
		// after the base URL.
		return EmotionMallConfig.INSTANCE.getBaseUrl() + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", codeId);
	}
	
	/**
	 * 根据CODE获取表情缩略图URL
	 * @param codeId 表情CODE
	 * @return 可下载地址
	 */
	public static String getEmotionThumbUrl(String codeId) {
		// Builds the same URL as getEmotionUrl with &thumb=1 appended.
		return EmotionMallConfig.INSTANCE.getBaseUrl() + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", codeId) + "&thumb=1";
	}
	
	/**
	 * 获取所有收藏表情的CODE列表
	 * @return 收藏表情CODE列表
	 * @throws ResourceException 
	 */
	public static List<String> getFavEmotionCodes() throws ResourceException {
	    return collectFavEmotionCodes(null, 0);
	}
	
	/**
	 * Accumulates favorite codes into one list by recursion. A full page of 100 triggers the next
	 * request at offset plus page size, and a shorter page, an empty page or null items stops it.
	 * For example, with 250 favorites the requests at 0, 100 and 200 return 100, 100 and 50 codes,
	 * giving 250 in total. With exactly 200 favorites, a third request at 200 returns empty and
	 * ends the loop.
	 */
	private static List<String> collectFavEmotionCodes(List<String> lst, int offset) throws ResourceException {
	    if (null == lst) {
	        lst = new ArrayList<String>();
	    }
	    ResultGetPackageEmotion page = getFavEmotions(offset);
	    List<String> items = page.getItems();
	    if (items != null) {
	        if (items.isEmpty()) {
	            return lst;
	        }
            lst.addAll(items);
            // The recursive call's return value is not needed because it appends to the same list
            // instance.
            if (items.size() >= 100) {
                collectFavEmotionCodes(lst, offset + items.size());
            }
	    }
	    return lst;
	}

    /**
     * 删除收藏表情
     * @param codes 收藏表情CODE列表
     * @throws ResourceException 
     */
    public static void deleteFavEmotions(List<String> codes) throws ResourceException {
        StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
                + "/fav/emotions/actions/delete");
        ClientResource cr = ClientResourceFactory.createResource(builder);
        Map<String, Object> m = new HashMap<String, Object>();
        // The codes list goes into the POST body under "codes", and the reply is ignored.
        m.put("codes", codes);
        cr.addField((Object) m);
        cr.post();
    }
	
	/**
	 * 获取用户表情包列表
	 * @param pkgIds 表情包ID列表
	 * @return 用户表情包列表
	 * @throws ResourceException 
	 */
	public static ResultPatchOrders patchOrders(List<String> pkgIds) throws ResourceException {
		// A null or empty list returns null with no request, and getUserOrders turns that into a
		// null order list.
		if (pkgIds == null || pkgIds.isEmpty())
			return null;
		StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
				+ "/orders");
		ClientResource cr = ClientResourceFactory.createResource(builder);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("pkg_ids", pkgIds);
		cr.addField((Object) m);
		// Orders are fetched with a PATCH to /orders carrying the pkg_ids body, not with a GET.
		ResultPatchOrders rs = cr.patch(ResultPatchOrders.class);
		return rs;
	}

	/**
	 * 获取表情包列表
	 * @param offset 分页位置
	 * @return 表情包列表
	 * @throws ResourceException 
	 */
	public static List<Package> getPackageList(int offset, String categoryId) throws ResourceException {
		// Returns one page of at most 10 packages. A null items list from the result is passed
		// straight through.
		return getPackagesPage(offset, categoryId).getItems();
	}
	
	/**
	 * 获取表情包信息
	 * @param pkgId 表情包ID
	 * @return 表情包信息
	 * @throws ResourceException 
	 */
	public static Package getPackage(String pkgId) throws ResourceException {
		// pkgId must be non-null because it is used as the replacement text for the path template.
		return ClientResourceFactory.createResource(
				new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
						+ "/packages/_pkgId_?platform=ANDROID"
						.replaceAll("_pkgId_", pkgId))).get(Package.class);
	}
	
	/**
	 * 获取用户购买信息
	 * @param pgkIds 表情包ID列表
	 * @return 购买信息列表
	 * @throws ResourceException 
	 */
	public static List<UserOrder> getUserOrders(List<String> pgkIds) throws ResourceException {
		ResultPatchOrders rs = patchOrders(pgkIds);
		return rs != null ? rs.getItems() : null;
	}
	
	/**
	 * 获取表情包的表情列表
	 * @param pkgId 表情包ID
	 * @return 表情列表
	 * @throws ResourceException 
	 */
	public static ResultGetPackageEmotion getPackageEmotions(String pkgId) throws ResourceException {
		return ClientResourceFactory.createResource(
				new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
						+ "/packages/_pkgId_/emotions?platform=ANDROID"
						.replaceAll("_pkgId_", pkgId))).get(ResultGetPackageEmotion.class);
	}
	
	/**
	 * 获取表情包归属信息
	 * @param pkgIds 表情包的ID列表
	 * @return 表情包的归属信息
	 * @throws ResourceException 
	 */
	public static Map getPackageOwners(List<String> pkgIds) throws ResourceException {
		// Returns null for a null or empty list. Otherwise it returns the server's map from the
		// posted pkg_ids.
		Map rs = null;
		if (pkgIds != null && !pkgIds.isEmpty()) {
			StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
					+ "/packages/owner");
			ClientResource cr = ClientResourceFactory.createResource(builder);
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("pkg_ids", pkgIds);
			cr.addField((Object) m);
			rs = cr.post(Map.class);
		}
		return rs;
	}

	public static List<String> getPackageEmotionCodes(String pkgId) throws ResourceException {
		ResultGetPackageEmotion rs = getPackageEmotions(pkgId);
		return rs != null ? rs.getItems() : null;
	}

	/**
	 * Wraps a single id in a list and returns the first order, or null when the server returned
	 * none.
	 */
	public static UserOrder getUserOrder(String pkgId) throws ResourceException {
		List<String> pkgIds = new ArrayList<String>();
		pkgIds.add(pkgId);
		List<UserOrder> orders = getUserOrders(pkgIds);
		if (orders != null && !orders.isEmpty()) {
			return orders.get(0);
		}
		return null;
	}
	
    
    /**
     * 检查是否可以使用表情包
     * @param pkgId 表情包ID
     * @return 表情包可用性检查结果
     * @throws ResourceException 
     */
    public static ResultPostCheckEmotionAvailable checkEmotionAvailable(String pkgId) throws ResourceException {
        ResultPostCheckEmotionAvailable availableResult = new ResultPostCheckEmotionAvailable();
        // A blank id gives an unavailable result with no pkgId and no request.
        if (TextUtils.isEmpty(pkgId)) {
            //表情包ID为空
            availableResult.available = false;
        } else {
            StringBuilder builder = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl()
                    + "/packages/owner");
            ClientResource cr = ClientResourceFactory.createResource(builder);
            Map<String, Object> m = new HashMap<String, Object>();
            List<String> pkgIds = new ArrayList<String>();
            pkgIds.add(pkgId);
            m.put("pkg_ids", pkgIds);
            cr.addField((Object) m);
            availableResult.pkgId = pkgId;
            Map returnMap = cr.post(Map.class);
            // The package counts as available by default, and any reply key equal to pkgId marks
            // it unavailable, with that key's value as the error text. For example, for pkgId "p1"
            // a reply {"p1":"X"} gives available false and error "X", while an empty reply gives
            // available true.
            availableResult.available = true;
            if (returnMap != null && returnMap.keySet() != null && !returnMap.keySet().isEmpty()) {
                for (Object packageId : returnMap.keySet()) {
                    if (pkgId.equals(packageId)) {
                        availableResult.pkgId = (String) packageId;
                        availableResult.available = false;
                        availableResult.error = String.valueOf(returnMap.get(packageId));
                        break;
                    }
                }
            }
        }
        return availableResult;
    }
}
