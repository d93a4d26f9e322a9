/*
 * Wraps the flower and user-setting REST calls. Each method builds its URL from
 * BackpackSdkConfig's environment address, either directly or through getResourceUri, then calls
 * the timed get, post or put inherited from LoggableRestDao. Path values go in either by string
 * concatenation or as ${name} placeholders whose names match keys in the params map. Results come
 * back as raw strings, as beans, or as one integer read from the JSON body, where a parse failure
 * becomes -1 instead of an exception. DaoException from the inherited calls is passed on.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerDao extends LoggableRestDao<Item> {
    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/flower";
    }

    /**
     * 获取花朵接收数量
     *
     * @param item_flower_id 花朵itemTypeId
     * @param userId         用户id
     * @return 接收数量
     */
    public int getAmount(int item_flower_id, long userId) throws DaoException {
        // Both placeholders are paired with the same-named keys put into params below; the two
        // literals join into one path ending in receivedCount.
        String url = BackpackSdkConfig.getEnvironmentUrl() + "/c/flower/${item_type_id}/received"
                + "Count?target_uid=${uid}";
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("uid", userId);
        params.put("item_type_id", item_flower_id);
        String responseBody = get(url, params, String.class);
        int amount;
        try {
            // A body of {"amount":5} gives 5; a missing or non-numeric amount field throws
            // JSONException and the method returns -1, so callers must treat -1 as a failed read,
            // not a count.
            amount = new JSONObject(responseBody).getInt("amount");
        } catch (JSONException e) {
            amount = -1;
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * 获得花朵信息
     *
     * @param itemTypeId 花朵id
     * @param userId     用户id
     * @return 花朵信息
     */
    public String getAskMessage(int itemTypeId, long userId) throws DaoException {
        // Query values are concatenated straight into the URL, which is why no params map is
        // passed.
        String url = BackpackSdkConfig.getEnvironmentUrl() +
                "/c/user_setting/receive_message?item_type_id="
                + itemTypeId + "&uid=" + userId;
        return get(url, null, String.class);
    }

    /**
     * 查询有效花朵道具的数量
     *
     * @param item_type_id 道具类型id
     * @param target_uid   花朵发送目标用户id
     */
    public FlowerValidCountInfo getFlowerValidCount(int item_type_id, long target_uid) throws DaoException {
        String url = BackpackSdkConfig.getEnvironmentUrl() + "/c/flower/${item_type_id}" +
                "/validCount?target_uid=${target_uid}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", item_type_id);
        params.put("target_uid", target_uid);

        return get(url, params, FlowerValidCountInfo.class);
    }

    /**
     * 获取推荐人列表
     *
     * @param itemTypeId 物品类型Id
     * @param amount     返回结果的个数
     * @return 推荐人列表
     */
    public SendTargetUsers getRecommendationList(int itemTypeId, int amount) throws DaoException {
        // The limit is appended as a literal "$limit=" query value: for itemTypeId 3 and amount 10
        // the path ends "/recommendation/3?$limit=10".
        return get(getResourceUri() + "/recommendation/" + itemTypeId + "?$limit=" + amount, null, SendTargetUsers.class);
    }

    /**
     * 获得花朵信息
     *
     * @param itemTypeId 花朵id
     * @return 花朵信息
     */
    public String getThanksMessage(int itemTypeId) throws DaoException {
        String url = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/thank_message?item_type_id=" + itemTypeId;
        return get(url, null, String.class);
    }

    /**
     * 发送花朵给某用户
     *
     * @param item_flower_id id
     * @param recieverId     用户id
     * @param amount         数量
     * @return 发送结果
     */
    @Deprecated
    public int send(int item_flower_id, long recieverId, int amount) throws DaoException {
        String url = getResourceUri() + "/send";
        JSONObject jsonObject = new JSONObject();
        int type;
        try {
            // The POST body is this object as JSON text, and the reply's "type" field is the
            // return value.
            jsonObject.put("dest_uid", recieverId);
            jsonObject.put("item_type_id", item_flower_id);
            jsonObject.put("amount", amount);
            String responseBody = post(url, jsonObject.toString(), null, String.class);
            // Parsing sits in the same try as the post, so a send that succeeded but returned an
            // unreadable body still yields -1.
            type = new JSONObject(responseBody).getInt("type");
        } catch (JSONException e) {
            type = -1;
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 发送花朵给某用户
     *
     * @param item_flower_id id
     * @param recieverId     接收者
     * @param amount         数量
     * @return 接口返回内容
     */
    public String send2(int item_flower_id, long recieverId, int amount) throws DaoException {
        // All three values travel in the path through placeholders, and no body is sent.
        String url = getResourceUri() + "/send/${item_type_id}/to/${dest_uid}/${amount}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dest_uid", recieverId);
        params.put("item_type_id", item_flower_id);
        params.put("amount", amount);
        return post(url, null, params, String.class);
    }

    /**
     * 送花 不调用gami扣款
     *
     * @param item_flower_id 道具id
     * @param recieverId     接受者id
     * @param amount         数量
     * @param addition       送花寄语
     * @param award          奖励
     * @return 发送结果
     */
    public FlowerSendResult send2NoGami(int item_flower_id, long recieverId, int amount,
                                        String addition, String award) throws DaoException {
        String url = getResourceUri() + "/send/nogami/${item_type_id}/to/${dest_uid}/${amount}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dest_uid", recieverId);
        params.put("item_type_id", item_flower_id);
        params.put("amount", amount);

        JSONObject data = new JSONObject();
        try {
            // accept_language uses the app's language setting unless it is empty or "default";
            // then it falls back to the device locale's language code, for example "zh" for a
            // zh_CN locale.
            String lang = AppFactory.instance().getAppLanguageType();
            data.put("accept_language",
                    TextUtils.isEmpty(lang) || lang.equals("default") ? AppFactory.instance()
                            .getApplicationContext().getResources().getConfiguration().locale.getLanguage() : lang);
            data.put("platform", "android");
            // addition and award are left out of the body when null or empty, so only keys that
            // carry text are sent.
            if (!TextUtils.isEmpty(addition)) {
                data.put("addition", addition);
            }
            if (!TextUtils.isEmpty(award)) {
                data.put("award", award);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }

        // The body carries the language, platform and optional texts, while the ids and amount sit
        // in the path.
        return post(url, data.toString(), params, FlowerSendResult.class);
    }

    /**
     * 设置花朵信息
     *
     * @param itemTypeId 花朵id
     * @param message    消息
     * @param filename   filename
     * @return 设置结果
     */
    public String setAskMessage(int itemTypeId, String message, String filename) throws DaoException {
        String url = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/receive_message";
        String result;
        try {
            JSONObject questionRequest = new JSONObject();
            questionRequest.put("item_type_id", itemTypeId);
            questionRequest.put("message", message);
            // voice_message takes the filename argument as given; a null message or filename makes
            // JSONObject.put remove that key.
            questionRequest.put("voice_message", filename);
            result = put(url, questionRequest.toString(), null, String.class);
        } catch (JSONException e) {
            // On a JSON build error the exception message is returned in place of the server
            // reply, so the String result can be either one.
            result = e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置花朵信息
     *
     * @param itemTypeId 花朵id
     * @param message    消息
     * @param filename   filename
     * @return 设置结果
     */
    public String setThanksMessage(int itemTypeId, String message, String filename) throws DaoException {
        String url = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/thank_message";
        String result;
        try {
            JSONObject questionRequest = new JSONObject();
            questionRequest.put("item_type_id", itemTypeId);
            questionRequest.put("message", message);
            questionRequest.put("voice_message", filename);
            // Same body shape as setAskMessage, sent to the thank_message setting instead.
            result = put(url, questionRequest.toString(), null, String.class);
        } catch (JSONException e) {
            result = e.getMessage();
            e.printStackTrace();
        }
        return result;
    }
}
