/*
 * Task that UpdateHandler posts for message code 0; it dismisses the activity's shared status
 * dialog after the success toast.
 */
package com.evrovan.gamecenter.activity;

class ToastDismissRunnable implements Runnable {
    final UpdateHandler handler;

    ToastDismissRunnable(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void run() {
        this.handler.activity.dialog.dismiss();
    }
}
