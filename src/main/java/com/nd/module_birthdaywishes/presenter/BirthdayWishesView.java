package com.nd.module_birthdaywishes.presenter;

import android.content.Context;

import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;

import java.util.List;

/**
 * 生日祝福视图契约
 */
public interface BirthdayWishesView extends BasePresenter{

    /**
     * 生日寿星列表视图回调
     */
    interface UsersCallback {
        /**
         * 显示加载过程
         * @param flag
         */
        void showLoading(boolean flag);

        /**
         * 显示加载成功的结果
         * @param users
         */
        void showUsers(BirthdayWishesUsers users);

        /**
         * 显示加载失败的信息
         * @param msg
         */
        void showError(String msg);
    }

    /**
     * 加载生日寿星
     */
    void loadBirthdayUsers(Context context);

    /**
     * 获取指定时间的生日用户信息
     * @param context
     * @param time 时间
     */
    void loadBirthdayUsersFor(Context context, String time);

    /**
     * 下载头像
     * @param context
     * @param avatars
     */
    void downloadAvatars(Context context, List<BirthdayWishesAvatar> avatars);

}
