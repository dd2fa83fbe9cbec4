/*
 * Background task that reads the stored crc, seeding a fixed default when it is empty. It sends an
 * UpdateCheckRequest with that crc, and PlayGameCrcCallback handles the reply. It always returns
 * null.
 */
package com.evrovan.gamecenter.activity;

import android.os.AsyncTask;

import com.evrovan.gamecenter.request.UpdateCheckRequest;
import com.evrovan.gamecenter.util.Prefs;

class PlayGameCrcTask extends AsyncTask<String, Void, String> {
	final PlayGameActivity activity;
	
	PlayGameCrcTask(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String crc = Prefs.getStringOrEmpty("crc");
		// The default is saved too, so later runs send the same value until the callback replaces
		// it.
		if (crc == null || crc.equals("")) {
			crc = "F545A1D6250BD867EDD9EB65CC3C0393";
			Prefs.putString("crc", crc);
		}
		UpdateCheckRequest request = new UpdateCheckRequest(
				activity.getApplicationContext(), 
				crc);
		request.setCallback(new PlayGameCrcCallback(this));
		request.execute();
		return null;
	}
}
