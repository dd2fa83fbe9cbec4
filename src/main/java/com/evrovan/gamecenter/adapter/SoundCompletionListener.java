/*
 * Releases each coin-sound player when its playback completes, so a player lives only as long as
 * its sound.
 */
package com.evrovan.gamecenter.adapter;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final CoinSoundRunnable owner;

    SoundCompletionListener(CoinSoundRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
