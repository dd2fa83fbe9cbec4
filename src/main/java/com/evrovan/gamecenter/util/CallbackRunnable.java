package com.evrovan.gamecenter.util;

/**
 * Posted so the owner's callback gets onStart on whichever thread runs it; it reads
 * owner.callback at run time, not at construction.
 */
class CallbackRunnable implements Runnable {

    final CallbackRunner owner;

    CallbackRunnable(CallbackRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onStart();
    }
}
