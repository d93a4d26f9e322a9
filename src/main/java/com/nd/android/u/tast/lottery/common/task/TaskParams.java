/*
 * Named task arguments kept in a HashMap, with typed reads that convert the stored object.
 */
package com.nd.android.u.tast.lottery.common.task;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * 任务参数<br />
 */
public class TaskParams {

	private HashMap<String, Object> params = null;
	
	public TaskParams(){
		this.params = new HashMap<String, Object>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Object get(String key) {
		return this.params.get(key);
	}
	
	public boolean getBoolean(String key) throws Exception {
		Object b = this.get(key);
		// A Boolean, or a String equal to "true" or "false" in any case, is accepted, so "FALSE"
		// gives false; anything else, such as Integer 1, falls through to the exception.
		if (b.equals(false) || (b instanceof String && ((String) b).equalsIgnoreCase("false"))) {
			return false;
		} else if (b.equals(true) || (b instanceof String && ((String) b).equalsIgnoreCase("true"))) {
			return true;
		}
		throw new Exception(key + " is not a Boolean.");
	}
	
	public String getString(String key) throws Exception {
		Object s = this.get(key);
		// A missing key and a key stored with null both give null; other values go through
		// toString, so put("n", 3) reads back as "3".
		return s == null ? null : s.toString();
	}
	
	public boolean has(String key) {
		return this.params.containsKey(key);
	}
	
	/**
	 * The int is boxed to Integer, so getBoolean on this key throws.
	 */
	public void put(String key, int value) {
		this.params.put(key, value);
	}
	
	public void put(String key, Object value) {
		this.params.put(key, value);
	}
}
