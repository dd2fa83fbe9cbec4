package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "从相册选择" in the background dialog: picks an image, answered under request 1379.
 */
class PlayGameGalleryListener implements View.OnClickListener {
	final PlayGameBackgroundListener parent;
	final Dialog dialog;

	PlayGameGalleryListener(PlayGameBackgroundListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		parent.activity.startActivityForResult(intent, 1379);
	}
}
