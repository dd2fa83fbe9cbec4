/*
 * Background task that sends the activity's feedback URL and parameters through MultipartUploader
 * and reports the outcome on the UI thread. onPreExecute shows the progress dialog, doInBackground
 * delegates to submitFeedback, which stores the result code, and onPostExecute delegates to
 * onPostSubmit, which dismisses the dialog and either finishes the activity or shows a failure
 * toast.
 */
package com.evrovan.gamecenter.activity;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.MultipartUploader;

class FeedbackSubmitTask extends AsyncTask<Void, Void, Void> {
	final UserFeedBackActivity activity;

	FeedbackSubmitTask(UserFeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Written on the background thread and read in onPostSubmit; -1 marks a thrown exception, and
	 * 0 is the only success value.
	 */
	private int resultCode;

	protected Void submitFeedback(Void... params) {
		try {
			resultCode = MultipartUploader.upload(activity.feedbackUrl, activity.feedbackParams,
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = -1;
		}
		return null;
	}

	protected void onPostSubmit(Void result) {
		activity.progressDialog.dismiss();
		// Any nonzero code, including -1 from an exception, shows the failure toast with a fixed
		// network message and keeps the activity open.
		if (resultCode == 0) {
			activity.finish();
			AppHelper.applyBackTransition(activity);
			Toast toast = new Toast(activity.getApplicationContext());
			View view = View.inflate(activity.getApplicationContext(),
					R.layout.mtoast, null);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(view);
			toast.show();
		} else {
			Toast toast = new Toast(activity.getApplicationContext());
			View view = View.inflate(activity.getApplicationContext(),
					R.layout.mfailuretoast, null);
			TextView textView = (TextView) view.findViewById(R.id.des);
			textView.setText("网络中断了,请检查一下吧");
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(view);
			toast.show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return submitFeedback(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onPostSubmit(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}

}
