/*
 * Task that UpdateHandler posts for message code 3; it dismisses the settings activity's shared
 * status dialog two seconds after posting.
 */
package com.evrovan.gamecenter.activity;

class RetryToastDismissRunnable implements Runnable {
    final UpdateHandler handler;

    RetryToastDismissRunnable(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void run() {
        this.handler.activity.dialog.dismiss();
    }
}
