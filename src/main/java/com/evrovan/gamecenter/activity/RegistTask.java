package com.evrovan.gamecenter.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.request.RegisterRequest;
import com.evrovan.gamecenter.stats.RegistNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.ToastUtil;

import org.json.JSONObject;

/**
 * Sends the registration. On status 0 the new account (userid, token) is saved and logged in
 * through RegistActivity.saveUser, and the login/registration screens close. Otherwise the
 * server's message is shown and the button can be used again.
 */
class RegistTask extends RegisterRequest {
    final RegistActivity activity;
    private ProgressDialog progress;

    RegistTask(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        if (showProgress && !activity.isFinishing()) {
            progress = ProgressDialog.show(activity, null, activity.getString(R.string.registing));
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        dismissProgress();
        int status = result.optInt("status", -1);
        String userid = result.optString("userid");
        String token = result.optString("token");
        if (status == 0 && userid.length() > 0 && token.length() > 0) {
            StatsReporter.reportClick(RegistNames.simpleName, "regist_result", "", "success");
            activity.saveUser(userid, token);
            GameUtils.exitApp(1);
        } else {
            StatsReporter.reportClick(RegistNames.simpleName, "regist_result", "", "fail:" + status);
            reset();
            String msg = result.optString("msg");
            if (msg.length() > 0) {
                ToastUtil.getInstance().showShort(activity, msg);
            }
        }
    }

    @Override
    public void notifyError(int statusCode, String msg) {
        super.notifyError(statusCode, msg);
        dismissProgress();
        reset();
        ToastUtil.getInstance().showShort(activity, R.string.network_common_error);
    }

    private void reset() {
        activity.registering = false;
        activity.registButton.setEnabled(true);
        activity.registButton.setText(R.string.regist);
    }

    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
