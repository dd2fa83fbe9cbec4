/*
 * Receives the detail response for the push dialog, builds the dialog's detail bean, and then
 * either fills the dialog or switches it to the error view, where the retry button is available.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.ToastUtil;

import org.json.JSONObject;

class DetailRequestCallback extends DetailConnector {
	final PushGameDetailDialog dialog;

	DetailRequestCallback(PushGameDetailDialog pushGameDetailDialog,
			Context context, String packName, String docId) {
		super(context, packName, docId);
		dialog = pushGameDetailDialog;
	}

	@Override
	public void notifyError(int errorNo, String message) {
		super.notifyError(errorNo, message);
		dialog.showLoadError();
	}

	@Override
	public void onSuccess(JSONObject in) {

		// A null response changes nothing, so the dialog stays in its loading view.
		if (in != null) {
			dialog.detailBean = new AppInfoDetailBean(in);
			// A bean with no tjlist or an empty name counts as a service error: the user gets a
			// long toast and the error view instead of the content.
			if(dialog.detailBean == null || (dialog.detailBean != null && (dialog.detailBean.getTjlist() == null || TextUtils.isEmpty(dialog.detailBean.getName())))){
				ToastUtil.getInstance().showLong(dialog.getContext(),
						R.string.service_error);
				Logger.logVerbose("serviceerror",
						"startGetDataFromServer error");
				dialog.showLoadError();
			} else {
				dialog.populateView();
			}
		}
	}
}
