package com.nd.module_emotionmall.cs.db.store;

/**
 * 表情基类
 */
public abstract class EmotionStoreBase {
}
