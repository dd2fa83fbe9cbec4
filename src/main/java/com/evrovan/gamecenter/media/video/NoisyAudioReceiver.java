/*
 * Pauses the owning VideoPlayer when the system reports that audio is about to become noisy, but
 * only if it is playing at that moment.
 */
package com.evrovan.gamecenter.media.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

class NoisyAudioReceiver extends BroadcastReceiver {
    final VideoPlayer player;

    NoisyAudioReceiver(VideoPlayer player) {
        super();
        this.player = player;
    }

    public void registerNoisyReceiver() {
        player.context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public void unregisterNoisyReceiver() {
        // Must follow a matching register call, because Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        player.context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (player.mediaPlayer.isPlaying()) {
            player.pause();
        }
    }
}
