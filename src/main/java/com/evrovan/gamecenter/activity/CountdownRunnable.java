package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.R;

/**
 * Counts the "get code" button down once a second after a code was requested, then enables it
 * again. One instance is reused for every request, so it starts over after each countdown.
 */
class CountdownRunnable implements Runnable {
    static final int SECONDS = 60;

    final RegistActivity activity;
    int secondsLeft = SECONDS;

    CountdownRunnable(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        secondsLeft--;
        if (secondsLeft > 0) {
            activity.getCodeButton.setText(activity.getString(R.string.format_resend_verifycode, secondsLeft));
            activity.getCodeButton.postDelayed(this, 1000);
        } else {
            stop();
        }
    }

    /** Ends the countdown at once (also used when sending the code failed). */
    void stop() {
        activity.getCodeButton.removeCallbacks(this);
        secondsLeft = SECONDS;
        activity.getCodeButton.setText(R.string.get_verifycode);
        activity.getCodeButton.setEnabled(true);
    }
}
