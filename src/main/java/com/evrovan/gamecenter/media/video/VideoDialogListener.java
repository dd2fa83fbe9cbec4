/*
 * Dialog click handler that stops playback on the owning VideoPlayer whichever button was pressed,
 * since the which argument is ignored.
 */
package com.evrovan.gamecenter.media.video;

import android.content.DialogInterface;

class VideoDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayer owner;

    VideoDialogListener(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.stopPlayback();
    }
}
