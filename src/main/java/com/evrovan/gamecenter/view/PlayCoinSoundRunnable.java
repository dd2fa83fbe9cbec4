/*
 * Plays the coin-collect sound from the app context, with a new player on each run. If create
 * gives null, nothing plays; otherwise ReleasePlayerListener frees the player on completion.
 */
package com.evrovan.gamecenter.view;

import android.media.MediaPlayer;

import com.evrovan.gamecenter.R;

class PlayCoinSoundRunnable implements Runnable{

	final GCFloatView view;
	PlayCoinSoundRunnable(GCFloatView parent){
		view = parent;
	}
	
	@Override
	public void run() {
		MediaPlayer player = MediaPlayer.create(view.getContext().getApplicationContext(), R.raw.collect_coin_voice);
		if (player != null) {
			player.setOnCompletionListener(new ReleasePlayerListener(this));
			player.start();
		}
	}
}
