/*
 * Holds a public winners list with rank, total and overall total counts, and derives the number of
 * distinct prizes whenever the list is set.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RafflesListPublic {
	
	private List<LotUserData> mlotUserData;
	private int mrank;
	private int mtotal;
	private int mAllTotal;
	private int priseNum;
	
	public RafflesListPublic() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getAllTotal() {
		return mAllTotal;
	}




	public List<LotUserData> getLotUserData() {
		return mlotUserData;
	}




	public int getRank() {
		return mrank;
	}




	public int getTotal() {
		return mtotal;
	}
	
	public int getpriseNum() {
		return priseNum;
	}

	


	public void setAllTotal(int mAllTotal) {
		this.mAllTotal = mAllTotal;
	}




	public void setLotUserData(List<LotUserData> lotUserData) {
		this.mlotUserData = lotUserData;
		
		// count the distinct prizes in the list
		priseNum = 0;
		// The map serves as a set of prize ids, and only its size is used. Prize ids 5, 5, 7 give
		// priseNum 2, and an empty list gives 0.
		Map<Long ,Integer> tempMap = new HashMap<Long, Integer>();
		for(LotUserData temp:lotUserData){
			if(!tempMap.containsKey(temp.getPrize_id())){
				tempMap.put(temp.getPrize_id(), 1);
			}
		}
		priseNum = tempMap.size();
		tempMap.clear();
	}




	public void setRank(int rank) {
		this.mrank = rank;
	}




	public void setTotal(int total) {
		this.mtotal = total;
	}

}
