package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One filter attribute of a vote (region, class, ...): its id, name, the number of levels a
 * choice walks through (grade), the choices of the first level (children) and how long, in
 * seconds, the levels read from the server may be kept (deadline).
 */
public class VoteItemAttr implements Serializable {

	private static final long serialVersionUID = 4607117804520986077L;

	public VoteItemAttr() {
		super();
	}

	@JsonProperty("id")
	private String id;

	@JsonProperty("name")
	private String name;

	@JsonProperty("grade")
	private int grade;

	@JsonProperty("children")
	private List<String> children;

	@JsonProperty("deadline")
	private long deadLine;


	public List<String> getChildren() {
		return children;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public int getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
