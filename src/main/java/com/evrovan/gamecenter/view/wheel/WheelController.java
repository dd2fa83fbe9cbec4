package com.evrovan.gamecenter.view.wheel;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

/**
 * Turns three lottery wheels. start() sets them turning; once the draw's outcome arrives through
 * setSpinning, and at least a minimum time has passed, they stop one after another on three equal
 * symbols for a win or on a mixed row otherwise. stop() asks them to stop as soon as the outcome
 * is known.
 */
public class WheelController implements Runnable {
    private static final long FRAME = 16;
    private static final long MIN_SPIN_TIME = 3000;
    private static final long STOP_INTERVAL = 500;
    /** Symbols a second. */
    private static final float SPEED = 12f;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private final WheelView[] wheels;
    private final boolean[] turning = new boolean[3];
    private final int[] targets = new int[3];
    private WheelListener listener;
    private boolean rolling;
    private boolean outcomeKnown;
    private boolean stopRequested;
    private long startTime;
    private long stopTime;
    private long lastFrame;

    public WheelController(Context context, WheelView left, WheelView middle, WheelView right,
            String[] symbols) {
        wheels = new WheelView[] { left, middle, right };
        for (WheelView wheel : wheels) {
            wheel.setSymbols(symbols);
            wheel.setPosition(random.nextInt(symbols.length));
        }
    }

    /** The symbols shown on the wheels for a prize category. */
    public static String[] forCategory(int category) {
        switch (category) {
        case 1:
            return new String[] { "金", "币", "7", "★", "礼", "♥" };
        case 2:
            return new String[] { "礼", "包", "7", "★", "金", "♦" };
        default:
            return new String[] { "奖", "7", "★", "金", "礼", "♣" };
        }
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    public boolean isRolling() {
        return rolling;
    }

    public void start() {
        if (rolling) {
            return;
        }
        rolling = true;
        outcomeKnown = false;
        stopRequested = false;
        startTime = lastFrame = System.currentTimeMillis();
        for (int i = 0; i < turning.length; i++) {
            turning[i] = true;
        }
        if (listener != null) {
            listener.onWheelStart();
        }
        handler.removeCallbacks(this);
        handler.postDelayed(this, FRAME);
    }

    /** The outcome of the draw: true stops the wheels on three equal symbols. */
    public void setSpinning(boolean win) {
        if (!rolling || outcomeKnown) {
            return;
        }
        int count = wheels[0].getSymbolCount();
        if (win) {
            int symbol = random.nextInt(count);
            targets[0] = targets[1] = targets[2] = symbol;
        } else {
            targets[0] = random.nextInt(count);
            targets[1] = random.nextInt(count);
            targets[2] = random.nextInt(count);
            if (targets[0] == targets[1] && targets[1] == targets[2]) {
                targets[2] = (targets[2] + 1 + random.nextInt(count - 1)) % count;
            }
        }
        outcomeKnown = true;
        stopTime = Math.max(System.currentTimeMillis(), startTime + MIN_SPIN_TIME);
        if (stopRequested) {
            stopTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        stopRequested = true;
        if (outcomeKnown) {
            stopTime = Math.min(stopTime, System.currentTimeMillis());
        }
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float advance = SPEED * (now - lastFrame) / 1000f;
        lastFrame = now;
        boolean anyTurning = false;
        for (int i = 0; i < wheels.length; i++) {
            if (!turning[i]) {
                continue;
            }
            if (outcomeKnown && now >= stopTime + i * STOP_INTERVAL) {
                turning[i] = false;
                wheels[i].setPosition(targets[i]);
            } else {
                wheels[i].setPosition(wheels[i].getPosition() + advance);
                anyTurning = true;
            }
        }
        if (anyTurning) {
            handler.postDelayed(this, FRAME);
        } else {
            rolling = false;
            if (listener != null) {
                listener.onWheelStop();
            }
        }
    }
}
