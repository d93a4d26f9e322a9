/*
 * Holds vote attribute data that Jackson maps from the JSON keys count, deadline and items. The
 * deadLine field binds to the key "deadline", so renaming the Java field leaves the wire name
 * unchanged.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class VoteAttrInfo implements Serializable {

	private static final long serialVersionUID = 4607117804520986076L;

	public VoteAttrInfo() {
	    super();
	  }

	@JsonProperty("count")
	private int count;

	@JsonProperty("deadline")
	private long deadLine;

	@JsonProperty("items")
	private List<String> items;


	public int getCount() {
		return count;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public List<String> getItems() {
		return items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}



}
