package com.nd.android.u.tast.lottery.common.task;

/**
 * 任务结果<br />
 * Also the state of a third-party claim: WAIT until the business system answers, then OK or
 * FAILED, or the _WITHOUT_MSG forms when the business system shows its own message.
 */
public enum TaskResult {
	OK,
	FAILED,
	WAIT,
	OK_WITHOUT_MSG,
	FAILED_WITHOUT_MSG
}
