/*
 * Pairs an integer count with a map from long keys to lists of LotUserData, using plain getters
 * and setters; the map is stored and returned by reference.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.android.u.tast.lottery.dataStructure.LotUserData;

import java.util.HashMap;
import java.util.List;

public class LotUserDataList {

	private int count;
	private HashMap<Long, List<LotUserData>> dataMap;
	
	public int getCount() {
		return count;
	}
	public HashMap<Long, List<LotUserData>> getDataMap() {
		return dataMap;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDataMap(HashMap<Long, List<LotUserData>> dataMap) {
		this.dataMap = dataMap;
	}
	
	

}
