/*
 * Paging metadata read from JSON through Jackson: "count" holds the total number of items and
 * "is_end" says whether the last page was reached.
 */
package com.nd.social.commonsdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 每页的基础信息
 */
public class BaseListBean implements Serializable {

	private static final long serialVersionUID = 3279992473175488899L;

	// 信息总数量
	@JsonProperty(value = "count")
	private long mCount;

	// 是否已到列表末尾
	@JsonProperty(value = "is_end")
	private boolean mIsEnd;

	/**
	 * Jackson needs this public no-argument constructor to create the bean before it fills the
	 * annotated fields.
	 */
	public BaseListBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 信息总数量
	 */
	public long getCount() {
		return mCount;
	}

	/**
	 * 是否已到列表末尾
	 */
	public boolean isEnd() {
		return mIsEnd;
	}

	public void setCount(long count) {
		this.mCount = count;
	}

	public void setIsEnd(boolean isEnd) {
		this.mIsEnd = isEnd;
	}

}
