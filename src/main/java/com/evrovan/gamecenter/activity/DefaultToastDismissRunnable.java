/*
 * Task that UpdateHandler posts for any unlisted message code; it dismisses the settings
 * activity's shared status dialog.
 */
package com.evrovan.gamecenter.activity;

class DefaultToastDismissRunnable implements Runnable {
    final UpdateHandler handler;

    DefaultToastDismissRunnable(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void run() {
        this.handler.activity.dialog.dismiss();
    }
}
