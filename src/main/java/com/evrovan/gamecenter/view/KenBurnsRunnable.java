/*
 * Swaps the view's image, then schedules the view's swapImageRunnable again after displayDuration
 * minus twice transitionDuration.
 */
package com.evrovan.gamecenter.view;

class KenBurnsRunnable implements Runnable {

    final KenBurnsView view;

    KenBurnsRunnable(final KenBurnsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.swapImage();
        view.handler.postDelayed(view.swapImageRunnable,
                view.displayDuration - view.transitionDuration * 2);
    }

}
