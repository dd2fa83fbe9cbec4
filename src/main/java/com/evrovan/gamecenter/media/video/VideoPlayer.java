package com.evrovan.gamecenter.media.video;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The player that NoisyAudioReceiver pauses when the headphones are pulled and that
 * VideoDialogListener stops. Only the members those two use.
 */
public class VideoPlayer {
    Context context;
    MediaPlayer mediaPlayer;

    public VideoPlayer(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
