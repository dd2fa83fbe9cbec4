/*
 * Volley image listener for the current user's network avatar. A non-null bitmap is first saved
 * through the user manager and then passed to the callback. Errors are ignored, which leaves
 * whatever local avatar was already delivered.
 */
package com.evrovan.gamecenter.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AvatarLoadListener implements ImageLoader.ImageListener {
    final UserManager manager;
    final AvatarCallback callback;

    AvatarLoadListener(UserManager manager, AvatarCallback callback) {
        this.manager = manager;
        this.callback = callback;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can deliver an immediate response with no bitmap while the request is still
        // running, so null bitmaps are skipped here.
        if (response.getBitmap() != null) {
            manager.saveAvatar(response.getBitmap());
            callback.onBitmapLoaded(response.getBitmap());
        }
    }

}
