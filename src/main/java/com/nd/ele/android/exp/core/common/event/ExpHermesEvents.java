/*
 * Holds event name strings, each prefixed "ele.exp.core.", that publishers and subscribers share.
 * An event reaches a listener only when both sides use exactly the same string, so renaming a
 * value breaks delivery silently rather than at compile time.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.sdp.imapp.fix.Hack;

public class ExpHermesEvents {
	public static final String ON_MANUAL_SUBMIT_PAPER = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER";
	public static final String ON_AUTO_SUBMIT_PAPER = "ele.exp.core.ON_AUTO_SUBMIT_PAPER";
	public static final String ON_NO_CONFIRM_SUBMIT_PAPER = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER";
	public static final String ON_SUBMIT_SUCCESS = "ele.exp.core.ON_SUBMIT_SUCCESS";
	public static final String ON_NEXT_QUIZ = "ele.exp.core.ON_NEXT_QUIZ";
	public static final String ON_PAPER_PLAYER_LOAD_SUCCESS = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS";
	public static final String ON_PAPER_PLAYER_LOAD_ERROR = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR";
	public static final String ON_QUESTION_MARK = "ele.exp.core.ON_QUESTION_MARK";//当题目にマーク标记
	public static final String START_REMOTE_TIMER_FAIL = "ele.exp.core.START_REMOTE_TIMER_FAIL";
	public static final String CHANGE_QUIZ_POSITION = "ele.exp.core.CHANGE_QUIZ_POSITION";
	/**
	 * The value differs from "problem.core.ON_PREPARE_QUIZ", the name the director's switch
	 * matches, so posting this constant does not reach that branch.
	 */
	public static final String ON_PREPARE_QUIZ = "ele.exp.core.ON_PREPARE_QUIZ";
	/**
	 * Pairs with ON_PREPARE_QUIZ by name only; nothing here ties one to the other.
	 */
	public static final String ON_PREPARE_QUIZ_READY = "ele.exp.core.ON_PREPARE_QUIZ_READY";
	public static final String ON_QUIZ_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_LOAD_FINISHED";
	public static final String START_TITLE_BAR_TIMER = "ele.exp.core.START_TITLE_BAR_TIMER";
	public static final String ON_SHOW_TITLE_BAR = "ele.exp.core.ON_SHOW_TITLE_BAR";
	public static final String CONTAINER_DEVICE_BACK_PRESS = "ele.exp.core.CONTAINER_DEVICE_BACK_PRESS";
	public static final String ON_CURRENT_POSITION_CHANGE = "ele.exp.core.ON_CURRENT_POSITION_CHANGE";
	public static final String ON_ANSWER_CHANGE = "ele.exp.core.ON_ANSWER_CHANGE";
	public static final String ON_QUIZ_PLAYER_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED";
	/**
	 * The last of the string constants; the class declares no methods beyond the constructor.
	 */
	public static final String ON_LAST_QUIZ_DRAGGING = "ele.exp.core.ON_LAST_QUIZ_DRAGGING";

	/**
	 * The guarded print never executes, so creating an instance does nothing.
	 */
	public ExpHermesEvents() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
