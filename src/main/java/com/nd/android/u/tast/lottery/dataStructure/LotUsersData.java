/*
 * Pairs two user entries, both null until they are set or initialized from JSON. initLotUser1 and
 * initLotUser2 create their entry on first use and afterwards refill the same object. Values that
 * initLotUser does not overwrite, such as headImg or an earlier create_dt, therefore carry over
 * between calls.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import org.json.JSONObject;

public class LotUsersData  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private LotUserData lotUser1;
	private LotUserData lotUser2;
	
	public LotUsersData(){
		lotUser1 = null;
		lotUser2 = null;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public LotUserData getLotUser1() {
		return lotUser1;
	}

	public LotUserData getLotUser2() {
		return lotUser2;
	}
	
	public void initLotUser1(JSONObject o){
		
		if(null == lotUser1){
			lotUser1 = new LotUserData();
		}
		lotUser1.initLotUser(o);
	} 
	
	public void initLotUser2(JSONObject o){
		if(null == lotUser2){
			lotUser2 = new LotUserData();
		}
		lotUser2.initLotUser(o);
	} 
	
	public void setLotUser1(LotUserData lotUser1) {
		this.lotUser1 = lotUser1;
	}

	public void setLotUser2(LotUserData lotUser2) {
		this.lotUser2 = lotUser2;
	}

}
