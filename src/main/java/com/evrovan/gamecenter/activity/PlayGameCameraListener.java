/*
 * Camera option handler that dismisses the dialog, then checks that external storage is mounted
 * and the activity's data directory exists. If both hold, it launches the camera to write its
 * photo to the activity's crop output URI. Otherwise a short toast names the check that failed.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.evrovan.gamecenter.R;

class PlayGameCameraListener implements View.OnClickListener {
	final PlayGameBackgroundListener parent;
	final Dialog dialog;
	
	PlayGameCameraListener(PlayGameBackgroundListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (parent.activity.dataDir.exists()) {
				Uri outputUri = parent.activity.getCropOutputUri();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to that URI instead of
				// returning a small thumbnail in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				// request code for the camera capture result
				parent.activity.startActivityForResult(intent, 1378);
			} else {
				Toast.makeText(parent.activity,
						R.string.camera_path_cant_create,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(parent.activity,
					R.string.sd_card_not_enable, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
