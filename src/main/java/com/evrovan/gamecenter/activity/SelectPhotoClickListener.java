package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Avatar dialog entry "select from gallery": opens an image picker for IMAGE_SELECT; the chosen
 * image comes back to UserCenterActivity.onActivityResult and goes on to the crop screen.
 */
class SelectPhotoClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    SelectPhotoClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, UserCenterActivity.IMAGE_SELECT);
    }
}
