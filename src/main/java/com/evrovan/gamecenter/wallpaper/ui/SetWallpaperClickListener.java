/*
 * Handles the set-wallpaper button. The click is ignored while the current page still shows a
 * PlaceholderDrawable. Otherwise it runs an ActionTask with a SetWallpaperAction on the current
 * thumbnail's url through ImageLoader2.executeTask.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class SetWallpaperClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;

    SetWallpaperClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageViewGroup view = adapter.pager.getCurrentImageViewGroup();
        // A missing page group does not block the action; only a placeholder that is present does.
        if (view != null) {
            Drawable d = view.getImageView().getDrawable();
            if (d instanceof PlaceholderDrawable) {
                return;
            }
        }
        ActionTask task = new ActionTask(adapter.context, new SetWallpaperAction(this));
        // The url is read from the pager's current item at click time.
        ImageLoader2.executeTask(task, new String[]{adapter.thumbnails.get(adapter.pager.getCurrentItem()).url});
    }
}
