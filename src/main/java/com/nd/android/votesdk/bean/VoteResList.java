package com.nd.android.votesdk.bean;

import java.io.Serializable;

/**
 * The type VoteDao is declared over. Its requests each name the type they map the answer to
 * (VoteItemList, String), so no request maps to this one.
 */
public class VoteResList implements Serializable {

	private static final long serialVersionUID = 4607127804523986077L;
}
