package com.nd.sdp.android.syllabus.view;

/**
 * 加载数据使用的View接口.
 *
 */
public interface LoadingDataView<T> {

    /**
     * 获取当前加载好的数据
     * @param object 数据
     */
    void onDataLoaded(T object);

    /**
     * 加载出现异常
     * @param e 异常
     */
    void onError(Throwable e);

    /**
     * 显示加载中效果
     * @param active 是否显示
     */
    void showLoading(boolean active);
}
