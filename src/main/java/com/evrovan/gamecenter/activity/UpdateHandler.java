package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.R;

class UpdateHandler extends Handler {
    final SettingAcitivity activity;

    UpdateHandler(SettingAcitivity settingAcitivity) {
        this.activity = settingAcitivity;
    }

    @Override
    public void handleMessage(Message message) {
        Dialog dialog;
        switch (message.what) {
            case 0:
                // The dialog is dismissed before its content is swapped and then shown again, so
                // the success layout appears as a newly shown dialog.
                this.activity.dialog.dismiss();
                this.activity.checkUpdateLayout.setClickable(true);
                this.activity.dialog.setContentView(R.layout.msuccesstoast);
                this.activity.dialog.show();
                this.activity.dimDialog(this.activity.dialog);
                this.activity.handler.postDelayed(new ToastDismissRunnable(this), 2000);
                return;
            case 1:
                this.activity.dialog.dismiss();
                // Code 1 leaves the row unclickable; UpdateCancelClickListener re-enables it if
                // the offer is declined.
                dialog = new UpdateDialog(this, this.activity, R.style.myDialogTheme);
                this.activity.setDialogAlpha(dialog, 1.0f);
                dialog.show();
                return;
            // Unlike codes 0 and 4, code 3 and the default path neither dismiss nor show the
            // dialog; they only swap its content, so it appears only if the dialog is already on
            // screen.
            case 3:
                this.activity.dialog.setContentView(R.layout.mfailuretoast);
                this.activity.checkUpdateLayout.setClickable(true);
                this.activity.dimDialog(this.activity.dialog);
                this.activity.handler.postDelayed(new RetryToastDismissRunnable(this), 2000);
                return;
            case 4:
                this.activity.dialog.dismiss();
                this.activity.checkUpdateLayout.setClickable(true);
                this.activity.dialog.setContentView(R.layout.mfailuretoast);
                this.activity.dialog.show();
                this.activity.dimDialog(this.activity.dialog);
                this.activity.handler.postDelayed(new FailureToastDismissRunnable(this), 2000);
                return;
            // Any code not listed here, including 2, is handled as a failure.
            default:
                this.activity.dialog.setContentView(R.layout.mfailuretoast);
                this.activity.dimDialog(this.activity.dialog);
                this.activity.checkUpdateLayout.setClickable(true);
                this.activity.handler.postDelayed(new DefaultToastDismissRunnable(this), 2000);
                return;
        }
    }
}
