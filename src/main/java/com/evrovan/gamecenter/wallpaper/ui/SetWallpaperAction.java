/*
 * Set-wallpaper action run by ActionTask. perform streams the image at the url straight into
 * WallpaperManager.setStream and returns true on success. It returns false after printing any
 * exception, and the stream is closed in finally either way. refresh toggles the middle pager
 * child's operate bar in the same way as DownloadAction.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.WallpaperManager;

import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;

import java.io.IOException;
import java.io.InputStream;

class SetWallpaperAction implements ToastContentSource {

    final SetWallpaperClickListener outer;

    SetWallpaperAction(SetWallpaperClickListener outer) {
        this.outer = outer;
    }

    @Override
    public Boolean perform(String url) {
        InputStream is = null;
        try {
            is = ImageLoader2.openImageStream(url);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(outer.adapter.context);
            // This runs on the background thread; without the SET_WALLPAPER permission setStream
            // throws SecurityException, which the catch below turns into false.
            wallpaperManager.setStream(is);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    @Override
    public void refresh() {
        int pos = outer.adapter.pager.getChildCount() / 2;
        ImageViewGroup view = (ImageViewGroup) outer.adapter.pager.getChildAt(pos);
        if (view != null) {
            view.toggleOperateView();
        }
    }

    @Override
    public String getDescription() {
        // The three strings are the in-progress, success and error messages for the dialogs.
        return "正在设置为壁纸...";
    }

    @Override
    public String getPrimaryText() {
        return "壁纸已设置成功";
    }

    @Override
    public String getSecondaryText() {
        return "设置壁纸出错";
    }
}
