/*
 * Download action run by ActionTask. perform fetches the image, decodes it into a Bitmap and
 * writes it as a JPEG at quality 100 to a file named after the current thumbnail's imageId.
 * refresh toggles the operate bar of the pager child at the middle index. Any exception in perform
 * is printed and becomes false.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.loader.MediaScannerNotifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the current image as a JPEG in the wallpaper folder on external storage. perform runs on
 * the task's background thread; refresh runs on the main thread.
 */
class DownloadAction implements ToastContentSource {

    final DownloadClickListener outer;

    DownloadAction(DownloadClickListener outer) {
        this.outer = outer;
    }

    @Override
    public Boolean perform(String url) {
        OutputStream fBos = null;
        try {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            String path = sdcard + "/sogou/gamecenter/download/wallpaper/";
            InputStream in = ImageLoader2.openImageStream(url);
            Bitmap bitmap;
            try {
                // The input stream is closed straight after decoding, before any file work,
                // whether or not decoding succeeds.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            File file = new File(path);
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing, the
                // FileOutputStream below throws FileNotFoundException and perform returns false.
                file.mkdirs();
            }
            // The name is read from the pager's current item when this runs on the background
            // thread, e.g. imageId 42 gives the folder path followed by 42.jpg.
            String filepath = path + outer.adapter.thumbnails.get(outer.adapter.pager.getCurrentItem()).imageId + ".jpg";
            fBos = new FileOutputStream(filepath);
            // If decodeStream returned null, this throws NullPointerException, which the catch
            // below turns into false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fBos);
            // Make the saved picture visible in the gallery.
            new MediaScannerNotifier(outer.adapter.context, filepath);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fBos != null) {
                try {
                    fBos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void refresh() {
        // Integer division picks the middle child by index: 3 children give 1, 2 give 1, 1 gives
        // 0.
        int pos = outer.adapter.pager.getChildCount() / 2;
        ImageViewGroup view = (ImageViewGroup) outer.adapter.pager.getChildAt(pos);
        // getChildAt returns null when the pager has no children, so nothing is toggled then.
        if (view != null) {
            view.toggleOperateView();
        }
    }

    /**
     * The three strings are the in-progress, success and error messages for the dialogs.
     */
    @Override
    public String getDescription() {
        return "下载中...    ";
    }

    @Override
    public String getPrimaryText() {
        return "已下载至图库";
    }

    @Override
    public String getSecondaryText() {
        return "下载图片出错";
    }
}
