/*
 * Plays the coin-collect sound on whatever thread runs it; SoundCompletionListener releases the
 * player once playback ends.
 */
package com.evrovan.gamecenter.adapter;

import android.media.MediaPlayer;

import com.evrovan.gamecenter.R;

class CoinSoundRunnable implements Runnable {
    final LocalGameListAdapter adapter;

    CoinSoundRunnable(LocalGameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        MediaPlayer mp = MediaPlayer.create(adapter.context
                .getApplicationContext(), R.raw.collect_coin_voice);
        // create returns null when the sound can't be loaded, and then nothing plays.
        if (mp != null) {
            mp.setOnCompletionListener(new SoundCompletionListener(this));
            mp.start();
        }

    }

}
