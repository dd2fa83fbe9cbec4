/*
 * Runnable that dismisses the dialog held by its owning task when run.
 */
package com.evrovan.gamecenter.wallpaper.ui;

class DismissTask implements Runnable {
    final ActionTask owner;

    DismissTask(ActionTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
    }
}
