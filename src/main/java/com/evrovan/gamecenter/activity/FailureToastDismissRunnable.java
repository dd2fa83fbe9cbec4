/*
 * Task that UpdateHandler posts for message code 4; it dismisses the settings activity's shared
 * status dialog after the failure toast.
 */
package com.evrovan.gamecenter.activity;

class FailureToastDismissRunnable implements Runnable {
    final UpdateHandler handler;

    FailureToastDismissRunnable(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void run() {
        this.handler.activity.dialog.dismiss();
    }
}
