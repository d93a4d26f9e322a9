/*
 * Holds the flags and id lists that tell ObjectExtProxy which extra data to attach when it builds
 * extended microblog objects; the static factories preset common flag combinations. When syncFetch
 * is false, ObjectExtProxy.buildExt appends each record's microblog id and vote id to microblogIds
 * and voteIds, and buildMicroblogInfoExtList then fetches counters and votes for those collected
 * ids in batches. Nothing in this class clears the lists, so ids pile up in one instance across
 * every build that uses it.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置对象扩展属性的Option
 */
public class ObjectExtOption {
	
	/**
	 * 是否同步取得数据
	 */
	boolean syncFetch = false;

	/**
	 * 构造该扩展以便提供给pageView使用
	 */
	boolean forPage = false;

	/**
	 * 一组uid
	 */
	List<Long> uids = new ArrayList<Long>();

	/**
	 * 是否附带用户的详细信息
	 */
	boolean withUser = false;

	/**
	 * 一组微博id用于查询
	 */
	List<String> microblogIds = new ArrayList<String>();

	/**
	 * 带计数器数据
	 */
	boolean withCounter = false;

	/**
	 * 带收藏数据
	 */
	boolean withFavorite = false;

	/**
	 * 一组投票ID用于查询
	 */
	List<String> voteIds = new ArrayList<String>();

	/**
	 * 是否附带投票数据
	 */
	boolean withVote = false;
	
	/**
	 * 控制是否将圈子Id转换为圈子名字的状态
	 */
	private boolean paused = false;

	public ObjectExtOption() {
		// 引用热修复的Hack类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * All four createFor* factories give the same settings: createFull's user, counter and
	 * favorite flags plus forPage, with syncFetch left false so ids are collected for batch
	 * fetching.
	 */
	public static ObjectExtOption createForFeed(){
		ObjectExtOption result = ObjectExtOption.createFull();
		result.forPage = true;
		return result;
	}
	
	public static ObjectExtOption createForProfile(){
		ObjectExtOption result = ObjectExtOption.createFull();
		result.forPage = true;
		return result;
	}
	
	public static ObjectExtOption createForTopic(){
		ObjectExtOption result = ObjectExtOption.createFull();
		result.forPage = true;
		return result;
	}
	
	public static ObjectExtOption createForRepost(){
		ObjectExtOption result = ObjectExtOption.createFull();
		result.forPage = true;
		return result;
	}
	
	/**
	 * 带计数器/收藏/用户数据
	 */
	public static ObjectExtOption createFull(){
		ObjectExtOption result = new ObjectExtOption();
		result.withUser = true; // 需要用户数据
		result.withCounter = true;
		result.withFavorite = true;
		return result;
	}
	
	/**
	 * 带用户数据
	 */
	public static ObjectExtOption createWithUser(){
		ObjectExtOption result = new ObjectExtOption();
		result.withUser = true; 
		return result;
	}
	
	/**
	 * 同步数据
	 */
	public static ObjectExtOption createSync(){
		ObjectExtOption result = new ObjectExtOption();
		result.syncFetch = true;
		return result;
	}
	
	/**
	 * 只带用户数据
	 */
	public static ObjectExtOption createUserOnly(){
		ObjectExtOption result = new ObjectExtOption();
		result.withUser = true; // 需要用户数据
		return result;
	}
	
	/**
	 * 空的, 默认没有附件数据
	 */
	public static ObjectExtOption createEmpty(){
		ObjectExtOption result = new ObjectExtOption();
		return result;
	}

	/**
	 * Returns the live list rather than a copy, so anything a caller adds here is seen by later
	 * builds that use this option.
	 */
	public List<Long> getUids() {
		return uids;
	}
	
	/**
	 * 用于设置当前Extend对象状态
	 * 目前主要是控制圈子Id转换为圈子名字过程
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isWithUser() {
		return withUser;
	}

	public boolean isWithCounter() {
		return withCounter;
	}

	public boolean isWithFavorite() {
		return withFavorite;
	}

	public List<String> getMicroblogIds() {
		return microblogIds;
	}

	/**
	 * buildExt resolves a circle scope id into a scope name only while this returns true.
	 */
	public boolean isPaused() {
		return paused;
	}
}
