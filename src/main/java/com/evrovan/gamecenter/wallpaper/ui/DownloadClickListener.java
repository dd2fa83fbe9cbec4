/*
 * Handles the download button: the click is ignored while the current page still shows a
 * PlaceholderDrawable. Otherwise it runs an ActionTask with a DownloadAction on the current
 * thumbnail's url through ImageLoader2.executeTask.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class DownloadClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;

    DownloadClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageViewGroup view = adapter.pager.getCurrentImageViewGroup();
        // When there is no current page group the download still starts, because only a
        // placeholder that is present blocks it.
        if (view != null) {
            Drawable d = view.getImageView().getDrawable();
            if (d instanceof PlaceholderDrawable) {
                return;
            }
        }
        ActionTask task = new ActionTask(adapter.context, new DownloadAction(this));
        ImageLoader2.executeTask(task, new String[]{adapter.thumbnails.get(adapter.pager.getCurrentItem()).url});
    }
}
