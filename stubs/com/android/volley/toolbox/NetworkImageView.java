// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

/** An ImageView that loads its image from a URL through an ImageLoader. */
public class NetworkImageView extends ImageView {
    private String url;
    private int defaultImageId;
    private int errorImageId;
    private BitmapPolicy bitmapPolicy;
    private ImageLoader.ImageContainer container;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageId = errorImage;
    }

    /** Applied to images loaded from later setImageUrl calls. */
    public void setBitmapPolicy(BitmapPolicy policy) {
        bitmapPolicy = policy;
    }

    /** Shows the default image, then the loaded one, or the error image on failure. */
    public void setImageUrl(final String url, ImageLoader imageLoader) {
        if (container != null && TextUtils.equals(url, this.url)) {
            return;
        }
        if (container != null) {
            container.cancel();
            container = null;
        }
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            showResource(defaultImageId);
            return;
        }
        container = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (!url.equals(NetworkImageView.this.url)) {
                    return;
                }
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                } else {
                    showResource(defaultImageId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (url.equals(NetworkImageView.this.url)) {
                    showResource(errorImageId);
                }
            }
        }, 0, 0, bitmapPolicy);
    }

    private void showResource(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageBitmap(null);
        }
    }
}
