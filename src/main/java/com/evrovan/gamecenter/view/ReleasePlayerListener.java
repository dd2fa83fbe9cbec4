/*
 * Releases each MediaPlayer when playback completes, since PlayCoinSoundRunnable creates a new one
 * for every sound.
 */
package com.evrovan.gamecenter.view;

import android.media.MediaPlayer;

class ReleasePlayerListener implements MediaPlayer.OnCompletionListener{
	
	final PlayCoinSoundRunnable playTask;
	
	ReleasePlayerListener(PlayCoinSoundRunnable playRun){
		playTask = playRun;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
}
