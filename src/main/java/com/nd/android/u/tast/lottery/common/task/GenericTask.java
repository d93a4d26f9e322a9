package com.nd.android.u.tast.lottery.common.task;

import android.os.AsyncTask;

/**
 * 通用任务<br />
 * Runs _doInBackground off the UI thread and tells its listener before and after. A failing task
 * may leave a text for the user in message.
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {
	public String message;

	private TaskListener mListener;

	public void setListener(TaskListener listener) {
		mListener = listener;
	}

	public String getMessage() {
		return message;
	}

	protected abstract TaskResult _doInBackground(TaskParams... params);

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}
}
