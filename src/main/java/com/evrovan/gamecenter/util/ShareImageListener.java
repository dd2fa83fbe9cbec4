/*
 * Volley image callback that swaps ShareManager's thumbnail for the loaded bitmap. Errors and null
 * bitmaps leave the previous thumbnail in place.
 */
package com.evrovan.gamecenter.util;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ShareImageListener implements ImageListener{

    final ShareManager shareManager;
    
    ShareImageListener(ShareManager shareManager){
        this.shareManager = shareManager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
       
        
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can call onResponse at once with a null bitmap before the network
        // result arrives, so null is skipped.
        if (response.getBitmap() != null){
            shareManager.thumbnail = response.getBitmap();
        }
        
    }

}
