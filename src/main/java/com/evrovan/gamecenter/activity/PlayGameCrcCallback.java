/*
 * On a success with count 1, writes the result's name text to games.txt in the app's files
 * directory and sets the is_copy flag. It then stores the result's url as the new crc preference.
 * Failures are ignored.
 */
package com.evrovan.gamecenter.activity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.evrovan.gamecenter.entity.TitledCount;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.util.Prefs;

class PlayGameCrcCallback implements ApiCallback {
	final PlayGameCrcTask task;
	
	PlayGameCrcCallback(PlayGameCrcTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(int errorCode, String message) {

	}

	@Override
	public void onSuccess(Object data) {
		TitledCount result = (TitledCount) data;
		if (result.count == 1) {
			File file = new File(task.activity.getFilesDir().getAbsolutePath() + "/games.txt");
			BufferedWriter writer = null;
			try {
				if(!file.exists()) {
					file.createNewFile();
				}
				// FileWriter without append overwrites any existing contents.
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(result.name);
				writer.flush();

				// is_copy is set only after a successful flush; an IOException skips it, but the
				// crc below is still saved.
				Prefs.putBoolean("is_copy", true);
			} catch (IOException e2) {
				e2.printStackTrace();
			} finally {
				if(writer != null){
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			Prefs.putString("crc", result.url);
		}
	}
}
