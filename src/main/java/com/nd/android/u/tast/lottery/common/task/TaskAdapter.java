package com.nd.android.u.tast.lottery.common.task;

/**
 * TaskListener that does nothing; listeners override the calls they need.
 */
public abstract class TaskAdapter implements TaskListener {
	@Override
	public void onPreExecute(GenericTask task) {
	}

	@Override
	public void onPostExecute(GenericTask task, TaskResult result) {
	}
}
