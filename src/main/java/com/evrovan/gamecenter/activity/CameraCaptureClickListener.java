/*
 * Starts the camera from the avatar dialog and asks it to write the photo into the activity's
 * photo directory, with the result coming back to UserCenterActivity under IMAGE_CAPTURE. External
 * storage and the directory are checked first, and a toast is shown instead when either is
 * unavailable.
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

import java.io.File;

class CameraCaptureClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    CameraCaptureClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog is dismissed before any check, so it closes even when a toast appears instead
        // of the camera.
        dialog.dismiss();
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // The directory is only checked here, not created, so if it does not exist the capture
            // is refused.
            if (activity.photoDir.exists()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Saves to photoDir/<user_name>.png, so each capture overwrites the last one.
                // takePictureUri is kept so the IMAGE_CAPTURE result can find the file.
                activity.takePictureUri = Uri.fromFile(new File(activity.photoDir, activity.userManager.getUserInfo().getUser_name() + ".png"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.takePictureUri);
                activity.startActivityForResult(intent, UserCenterActivity.IMAGE_CAPTURE);
            } else
                Toast.makeText(activity, R.string.camera_path_cant_create, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity, R.string.sd_card_not_enable, Toast.LENGTH_SHORT).show();
    }
}
