package com.evrovan.gamecenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Shows its images in turn, each slowly zooming and panning, cross-faded from one to the next.
 */
public class KenBurnsView extends FrameLayout {
    private static final float MAX_SCALE = 1.3f;
    private static final float MIN_SCALE = 1.0f;

    final Handler handler = new Handler();
    final Runnable swapImageRunnable = new KenBurnsRunnable(this);
    int displayDuration = 10000;
    int transitionDuration = 500;

    private final Random random = new Random();
    private final ImageView[] imageViews = new ImageView[2];
    private Bitmap[] bitmaps;
    private int[] resourceIds;
    private int activeIndex = -1;
    private int imageIndex = -1;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews[i].setAlpha(0f);
            addView(imageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setResourceBitmaps(Bitmap first, Bitmap second) {
        bitmaps = new Bitmap[] { first, second };
        resourceIds = null;
        restart();
    }

    public void setResourceIds(int first, int second) {
        resourceIds = new int[] { first, second };
        bitmaps = null;
        restart();
    }

    private void restart() {
        handler.removeCallbacks(swapImageRunnable);
        imageIndex = -1;
        if (getWindowToken() != null) {
            handler.post(swapImageRunnable);
        }
    }

    /** Fades the next image in over the current one and starts its slow move. */
    void swapImage() {
        int count = bitmaps != null ? bitmaps.length : resourceIds != null ? resourceIds.length : 0;
        if (count == 0) {
            return;
        }
        imageIndex = (imageIndex + 1) % count;
        int inactive = activeIndex == 0 ? 1 : 0;
        ImageView incoming = imageViews[inactive];
        if (bitmaps != null) {
            incoming.setImageBitmap(bitmaps[imageIndex]);
        } else {
            incoming.setImageResource(resourceIds[imageIndex]);
        }
        animateMove(incoming);
        incoming.animate().alpha(1f).setDuration(transitionDuration).start();
        if (activeIndex >= 0) {
            imageViews[activeIndex].animate().alpha(0f).setDuration(transitionDuration).start();
        }
        incoming.bringToFront();
        activeIndex = inactive;
    }

    private void animateMove(ImageView view) {
        float fromScale = pick(MIN_SCALE, MAX_SCALE);
        float toScale = pick(MIN_SCALE, MAX_SCALE);
        float maxDx = (toScale - 1f) * getWidth() / 2f;
        float maxDy = (toScale - 1f) * getHeight() / 2f;
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.animate().scaleX(toScale).scaleY(toScale)
                .translationX(pick(-maxDx, maxDx)).translationY(pick(-maxDy, maxDy))
                .setDuration(displayDuration).start();
    }

    private float pick(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(swapImageRunnable);
        handler.post(swapImageRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(swapImageRunnable);
        super.onDetachedFromWindow();
    }
}
