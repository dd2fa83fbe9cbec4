package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Images in memory (an LRU cache of {@link AnimationFrame}s bounded in bytes) and their files on
 * disk (one file per URL in the disk cache folder). Volley's ImageLoader uses the memory part
 * through getBitmap/putBitmap.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static final int TIMEOUT = 15000;

    private final LruCache<String, AnimationFrame> memoryCache;
    private final File diskCacheLocation;

    BitmapCache(boolean memoryCacheEnabled, int memoryCacheMaxSize, boolean diskCacheEnabled,
            File diskCacheLocation) {
        memoryCache = memoryCacheEnabled ? new FrameLruCache(Math.max(1, memoryCacheMaxSize)) : null;
        File location = diskCacheEnabled ? diskCacheLocation : null;
        if (location == null) {
            location = new File(System.getProperty("java.io.tmpdir"), "bitmapcache");
        }
        this.diskCacheLocation = location;
    }

    /**
     * Counts each frame by the bytes of its bitmap.
     */
    static final class FrameLruCache extends LruCache<String, AnimationFrame> {
        FrameLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, AnimationFrame value) {
            Bitmap bitmap = value.getBitmap();
            return bitmap == null ? 1 : bitmap.getByteCount();
        }
    }

    @Override
    public Bitmap getBitmap(String key) {
        AnimationFrame frame = getCachedBitmap(key);
        return frame != null && frame.isBitmapLoaded() ? frame.getBitmap() : null;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (memoryCache != null && key != null && bitmap != null) {
            memoryCache.put(key, new AnimationFrame(Resources.getSystem(), bitmap, 0));
        }
    }

    /** The frame for url if it is in memory and still drawable; never touches the disk. */
    public AnimationFrame getCachedBitmap(String url) {
        if (memoryCache == null || url == null) {
            return null;
        }
        AnimationFrame frame = memoryCache.get(url);
        if (frame != null && !frame.isBitmapLoaded()) {
            memoryCache.remove(url);
            return null;
        }
        return frame;
    }

    public void remove(String url) {
        if (memoryCache != null && url != null) {
            memoryCache.remove(url);
        }
    }

    public void clearMemory() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /** Decodes the image file of url, keeps it in memory and returns it; null if it can't be decoded. */
    public AnimationFrame decodeBitmap(String url, String filePath, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        AnimationFrame frame = new AnimationFrame(Resources.getSystem(), bitmap, (int) new File(filePath).length());
        if (memoryCache != null && url != null) {
            memoryCache.put(url, frame);
        }
        return frame;
    }

    /** The file that holds, or will hold, the image of url. */
    public File getDiskFile(String url) {
        return new File(diskCacheLocation, hashKey(url));
    }

    /**
     * The file of url's image, downloaded first if it isn't on disk yet. Blocks: call it off the
     * main thread.
     */
    public File fetch(String url) throws IOException {
        File file = getDiskFile(url);
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        if (!diskCacheLocation.isDirectory() && !diskCacheLocation.mkdirs()) {
            throw new IOException("cannot create " + diskCacheLocation);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            // Each download writes its own file, so two loads of one URL don't mix their bytes.
            File partial = File.createTempFile(file.getName(), ".tmp", diskCacheLocation);
            InputStream in = connection.getInputStream();
            try {
                StreamUtils.copyStream(in, partial);
            } catch (IOException e) {
                partial.delete();
                throw e;
            }
            if (!partial.renameTo(file)) {
                partial.delete();
                if (!file.isFile()) {
                    throw new IOException("cannot write " + file);
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private static String hashKey(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        } catch (IOException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
