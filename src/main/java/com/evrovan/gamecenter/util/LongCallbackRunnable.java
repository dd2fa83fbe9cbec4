package com.evrovan.gamecenter.util;

/**
 * Carries the freed size, fixed at construction, to the owner's callback when run.
 */
class LongCallbackRunnable implements Runnable {

    final CallbackRunner owner;
    final long freedSize;

    LongCallbackRunnable(CallbackRunner owner, long freedSize) {
        this.owner = owner;
        this.freedSize = freedSize;
    }

    @Override
    public void run() {
        owner.callback.onFinish(freedSize);
    }
}
