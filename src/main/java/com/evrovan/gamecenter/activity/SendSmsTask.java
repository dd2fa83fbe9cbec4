package com.evrovan.gamecenter.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.request.MessageRequest;
import com.evrovan.gamecenter.util.ToastUtil;

import org.json.JSONObject;

/**
 * Asks the server to send a registration code by SMS. The reply {"status","msg"} is shown as a
 * toast; when no code was sent the countdown on the button stops.
 */
class SendSmsTask extends MessageRequest {
    final RegistActivity activity;
    private ProgressDialog progress;

    SendSmsTask(RegistActivity activity, Context context, int type, String url) {
        super(context, type, url);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        if (showProgress && !activity.isFinishing()) {
            progress = ProgressDialog.show(activity, null, activity.getString(R.string.get_verifycode) + "...");
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        dismissProgress();
        if (result.optInt("status", -1) != 0) {
            stopCountdown();
        }
        String msg = result.optString("msg");
        if (msg.length() > 0) {
            ToastUtil.getInstance().showShort(activity, msg);
        }
    }

    @Override
    public void notifyError(int statusCode, String msg) {
        super.notifyError(statusCode, msg);
        dismissProgress();
        stopCountdown();
    }

    private void stopCountdown() {
        if (activity.countdownRunnable != null) {
            activity.countdownRunnable.stop();
        }
    }

    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
