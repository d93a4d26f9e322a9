/*
 * Public-field holder for a prize's image id, name, total count and list of winners; the
 * constructor sets nothing, so the list starts null.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Prize {

	/**
	 * 图片ID
	 */
	public String imageId;

	/**
	 * 获取奖品的人  
	 */
	public List<LotUserData> lotUserData;
	/**
	 * 奖品总数
	 */
	public int prize_num;
	/**
	 * 奖品名称
	 */
	public String prize_name;

	public Prize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
