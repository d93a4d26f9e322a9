package com.nd.sdp.android.syllabus.view;

/**
 * 含有细节数据的View接口，用于加载数据的同时获取具体的数据，如加载课程列表，获取课程具体信息.
 *
 */
public interface DetailDataView<T> extends LoadingDataView<T> {

    /**
     * 获取当前加载好的数据
     * @param object 数据
     */
    void onDataReady(T object);
}
