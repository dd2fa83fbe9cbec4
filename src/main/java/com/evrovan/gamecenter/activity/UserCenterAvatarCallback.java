/*
 * Puts a loaded avatar bitmap into the user center portrait view.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.AvatarCallback;

class UserCenterAvatarCallback implements AvatarCallback {

    final UserCenterActivity activity;

    UserCenterAvatarCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bm) {
        // A null bitmap shows the default_potrait drawable instead, so the view is never left
        // empty.
        if (bm == null)
            activity.potraitView.setImageResource(R.drawable.default_potrait);
        else
            activity.potraitView.setImageBitmap(bm);
    }
}
