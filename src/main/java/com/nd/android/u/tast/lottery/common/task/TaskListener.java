package com.nd.android.u.tast.lottery.common.task;

/**
 * 任务监听<br />
 * Told on the UI thread before a GenericTask runs and with its result.
 */
public interface TaskListener {
	void onPreExecute(GenericTask task);

	void onPostExecute(GenericTask task, TaskResult result);
}
