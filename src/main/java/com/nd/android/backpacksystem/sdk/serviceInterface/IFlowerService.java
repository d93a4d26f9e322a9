package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 花朵服务. An item type id of 0 stands for the service's default flower.
 */
public interface IFlowerService {
    /**
     * 某用户收到的花朵数量
     */
    int getAmount(int itemTypeId, long uid) throws DaoException;

    /**
     * 某用户的花朵留言 (JSON: message, voice_message, duration)
     */
    String getAskMessage(int itemTypeId, long uid) throws DaoException;

    /**
     * 当前用户现在可送给目标用户的花朵数量
     */
    FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long targetUid) throws DaoException;

    /**
     * 推荐的送花对象
     */
    SendTargetUsers getRecommendationList(int itemTypeId, int amount) throws DaoException;

    /**
     * 送花, 附寄语
     */
    FlowerSendResult send2NoGami(int itemTypeId, long receiverUid, int amount, String addition, String award)
            throws DaoException;
}
