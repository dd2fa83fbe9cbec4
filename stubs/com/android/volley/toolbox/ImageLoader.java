// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Loads images through a RequestQueue and an ImageCache. Call on the main thread. A cache miss
 * first calls back at once with a null bitmap, then with the fetched one.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /** The bitmap of one get call, null until it has arrived. */
    public static class ImageContainer {
        private Bitmap bitmap;
        private ImageRequest request;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        void cancel() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** A listener that shows the bitmap in the view, defaultRes while loading and errorRes on failure. */
    public static ImageListener getImageListener(final ImageView view, final int defaultRes, final int errorRes) {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultRes != 0) {
                    view.setImageResource(defaultRes);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            }
        };
    }

    public ImageContainer get(String url, ImageListener listener) {
        return get(url, listener, 0, 0, null, null);
    }

    public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, BitmapPolicy policy) {
        return get(url, listener, maxWidth, maxHeight, policy, null);
    }

    /** The tag goes on the request, so RequestQueue.cancelAll(tag) cancels it. */
    public ImageContainer get(String url, final ImageListener listener, int maxWidth, int maxHeight,
            BitmapPolicy policy, Object tag) {
        final String key = "#W" + maxWidth + "#H" + maxHeight
                + "#P" + (policy == null ? "" : policy.getClass().getName()) + "#" + url;
        Bitmap cached = cache.getBitmap(key);
        // The app recycles shown bitmaps; a recycled one is fetched again.
        if (cached != null && !cached.isRecycled()) {
            ImageContainer container = new ImageContainer(cached);
            listener.onResponse(container, true);
            return container;
        }
        final ImageContainer container = new ImageContainer(null);
        listener.onResponse(container, true);
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                cache.putBitmap(key, bitmap);
                container.bitmap = bitmap;
                listener.onResponse(container, false);
            }
        }, maxWidth, maxHeight, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
        request.policy = policy;
        request.setTag(tag);
        container.request = request;
        queue.add(request);
        return container;
    }
}
