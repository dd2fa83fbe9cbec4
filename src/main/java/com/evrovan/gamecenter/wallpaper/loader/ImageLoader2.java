package com.evrovan.gamecenter.wallpaper.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;
import com.evrovan.gamecenter.wallpaper.ui.ActionTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads wallpaper images through the app's {@link BitmapCache}: an image view shows a
 * {@link PlaceholderDrawable} at once and the image, as an {@link AnimationFrame}, once it has
 * been fetched (or found on disk) and decoded on a worker thread. Also the small helpers of the
 * wallpaper screens.
 */
public final class ImageLoader2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The URL each view waits for; a view whose entry changed drops the older result. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    private ImageLoader2() {
    }

    /**
     * Shows url's image in imageView. Until it is loaded the view shows a placeholder made of
     * defaultResId (-1: an empty one). A large image is decoded no bigger than needed for the
     * screen.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultResId,
            boolean large) {
        BitmapCache cache = MyVolley.getBitmapCache();
        AnimationFrame cached = cache.getCachedBitmap(url);
        if (cached != null) {
            PENDING.remove(imageView);
            imageView.setImageDrawable(cached);
            return;
        }
        if (url.equals(PENDING.get(imageView)) && imageView.getDrawable() instanceof PlaceholderDrawable) {
            // Already on its way.
            return;
        }
        Drawable source = defaultResId == -1 ? new ColorDrawable(0) : context.getResources().getDrawable(defaultResId);
        imageView.setImageDrawable(new PlaceholderDrawable(context.getResources(), source));
        PENDING.put(imageView, url);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int reqWidth = large ? dm.widthPixels : 0;
        int reqHeight = large ? dm.heightPixels : 0;
        EXECUTOR.execute(new LoadJob(imageView, url, reqWidth, reqHeight));
    }

    /**
     * Fetches and decodes one image on a worker thread, then hands it to its view on the main
     * thread if the view still waits for it.
     */
    static final class LoadJob implements Runnable {
        final ImageView imageView;
        final String url;
        final int reqWidth;
        final int reqHeight;

        LoadJob(ImageView imageView, String url, int reqWidth, int reqHeight) {
            this.imageView = imageView;
            this.url = url;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        public void run() {
            AnimationFrame frame = null;
            try {
                String path = getLocalPath(url);
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (reqWidth > 0 && reqHeight > 0) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
                    options.inJustDecodeBounds = false;
                }
                frame = MyVolley.getBitmapCache().decodeBitmap(url, path, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final AnimationFrame result = frame;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (url.equals(PENDING.get(imageView))) {
                        PENDING.remove(imageView);
                        if (result != null) {
                            imageView.setImageDrawable(result);
                        }
                    }
                }
            });
        }
    }

    /** Stops waiting for the view's image and lets go of what it shows. */
    public static void clearImage(ImageView imageView) {
        PENDING.remove(imageView);
        imageView.setImageDrawable(null);
    }

    /** The local file of url's image, downloaded first if needed. Blocks: not on the main thread. */
    public static String getLocalPath(String url) throws IOException {
        return MyVolley.getBitmapCache().fetch(url).getPath();
    }

    /** The bytes of url's image, from the local copy. Blocks: not on the main thread. */
    public static InputStream openImageStream(String url) throws IOException {
        File file = MyVolley.getBitmapCache().fetch(url);
        return new FileInputStream(file);
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight; 1 when
     * the image size is not known yet.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static void executeTask(ActionTask task, String[] urls) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        AppHelper.applyBackTransition(activity);
    }

    public static void handleBackKey(Activity activity) {
        finishActivity(activity);
    }
}
