package com.nd.photomeet.sdk.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 字符串相关的工具类
 */
public final class StringUtil {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private StringUtil() {}

    /**
     * json字符串转List数组
     * @param json json字符串
     * @param clazz 转换后的List元素类型
     * @param <T> 类型参数
     * @return 返回数组
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * json字符串转对象
     * @param json json字符串
     * @param clazz 类型参数
     * @param <T> 类型参数
     * @return 返回对象
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 对象转json字符串
     * @param t 对象
     * @param <T> 类型参数
     * @return 返回json字符串
     */
    public static <T> String obj2Json(T t) {
        return JSON.toJSONString(t);
    }

    /**
     * 对象list转json字符串
     * @param list 对象list
     * @param <T> 类型参数
     * @return 返回json字符串
     */
    public static <T> String objList2Json(List<T> list) {
        // The true flag asks fastjson for pretty-printed output, unlike obj2Json, which writes
        // compact JSON.
        return JSON.toJSONString(list, true);
    }
}
