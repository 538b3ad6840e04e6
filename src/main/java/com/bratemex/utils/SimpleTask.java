package com.bratemex.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that shows a progress dialog with the given message while it runs. Subclasses that
 * override onPostExecute call super to dismiss it.
 */
public abstract class SimpleTask<Params, Result> extends
		AsyncTask<Params, Void, Result> {

	private final ProgressDialog mDialog;

	public SimpleTask(Context context, int msgId) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(msgId));
		mDialog.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		mDialog.show();
	}

	@Override
	protected void onPostExecute(Result result) {
		mDialog.dismiss();
	}
}
