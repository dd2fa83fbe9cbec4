package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley listener for a full-screen gallery page. The page's ImageView uses ScaleType.MATRIX, so
 * with fitWidth the image (or the placeholder) is scaled to the screen width and centred
 * vertically in the view; otherwise it is drawn at its own size.
 */
public class ImageLoadingTarget implements ImageLoader.ImageListener {

    private final Activity activity;
    private final ImageView imageView;
    private final int defaultResId;
    private final int errorResId;
    private final boolean fitWidth;

    public ImageLoadingTarget(Activity activity, ImageView imageView, int defaultResId, int errorResId, boolean fitWidth) {
        this.activity = activity;
        this.imageView = imageView;
        this.defaultResId = defaultResId;
        this.errorResId = errorResId;
        this.fitWidth = fitWidth;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first answers with a null bitmap when the image is not cached yet.
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
            fitImage();
        } else if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
            fitImage();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorResId != 0) {
            imageView.setImageResource(errorResId);
            fitImage();
        }
    }

    private void fitImage() {
        Drawable drawable = imageView.getDrawable();
        if (!fitWidth || drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Before layout the view has no height yet; the screen height stands in for it.
        int areaHeight = imageView.getHeight() > 0 ? imageView.getHeight() : dm.heightPixels;
        float scale = (float) dm.widthPixels / drawable.getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, (areaHeight - drawable.getIntrinsicHeight() * scale) / 2);
        imageView.setImageMatrix(matrix);
    }
}
