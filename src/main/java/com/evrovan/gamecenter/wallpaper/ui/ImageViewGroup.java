/*
 * Shows one wallpaper page as a zoomable image, with a title strip above it, a bottom bar and an
 * info text below it, and a loading spinner with text while the image is still a
 * PlaceholderDrawable. onMeasure derives the fit scale, the fill scale and the fitted image size
 * from the drawable's intrinsic size, so it must run before onLayout and applyScale use them.
 * onLayout places the children and calls applyScale, which sets the shared matrix to either
 * minScale or maxScale. Which of the two it uses is chosen by the static isMaxScale flag that all
 * instances share. Touch, click and long-click handling sit in separate listener classes that are
 * given this instance and call back into scaleImage, updateLayout and the other package-level
 * members.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

public class ImageViewGroup extends ViewGroup {
    static final String logTag = ImageViewGroup.class.getSimpleName();
    /**
     * Static, so one value is shared by every page: true lays pages out at maxScale with no title
     * strip, and false lays them out at minScale (the fit size) below a 45dp strip.
     */
    private static boolean isMaxScale = true;
    public int position;
    View operateView;
    View titleView;
    ImageView imageView;
    private TextView infoText;
    private TextView loadingText;
    private ImageView loadingImage;
    private View bottomView;
    boolean isInitialized = false;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    float[] matrixValues;
    Matrix matrix;
    /**
     * Zoom relative to the fit size. A value of 1 means the drawable is scaled by fitScale, and
     * maxScale means it fills the view.
     */
    float scale;
    float minScale;
    float maxScale;
    /**
     * Wider bounds used only when scaleImage is called with stretchImageToSuper: half of minScale
     * and 1.5 times maxScale.
     */
    private float minScaleLimit;
    private float maxScaleLimit;
    private float fitScale;
    private float fillScale;
    /**
     * Drawable size at fitScale. getScaledWidth and getScaledHeight multiply these by scale.
     */
    private float matchViewWidth;
    private float matchViewHeight;
    /**
     * Horizontal pivot for every scale: half the fitted width. The vertical pivot is always 0, the
     * top of the image.
     */
    float centerX;
    float centerY;
    /**
     * onLayout and the scale part of onMeasure run only while this is NONE, so a relayout does not
     * undo a gesture in progress.
     */
    TouchState2 state;
    int viewWidth;
    int viewHeight;
    Context viewContext;
    FlingRunnable flingRunnable;

    public ImageViewGroup(Context context) {
        super(context);
        init(context);
    }

    public ImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shrinks the offset linearly from the full offset at minScale to 0 at maxScale. For example,
     * offset 90, min 1, max 2 and scale 1.5 give 45. An image of the view's own shape has one
     * scale (max equals min), which takes no offset.
     */
    private float normalizeOffset(float offset) {
        if (maxScale == minScale) {
            return 0;
        }
        float normalOffset = offset - (scale - minScale) * offset / (maxScale - minScale);
        return normalOffset;
    }

    /**
     * Returns 0 when the image fits inside the visible dimension; otherwise it returns the offset
     * unchanged.
     */
    float clampOffset(float offset, float visibleDimension, float imageDimension) {
        if (imageDimension <= visibleDimension) {
            offset = 0;
        }
        return offset;
    }

    /**
     * Returns the shift that brings an offset back into its allowed range, or 0 if the offset is
     * already in range. With visible 1080 and image 1500 the range is [-420, 0], so offset 50
     * gives -50 and offset -500 gives +80. With a smaller image of 800 the range is [0, 280], so
     * offset 300 gives -20.
     */
    private float computeTranslation(float offset, float visibleDimension, float imageDimension) {
        float minOffset = 0;
        float maxOffset = 0;
        if (imageDimension <= visibleDimension) {
            minOffset = 0;
            maxOffset = visibleDimension - imageDimension;
        } else {
            maxOffset = 0;
            minOffset = visibleDimension - imageDimension;
        }

        float translation = 0;
        if (offset < minOffset) {
            translation = minOffset - offset;
        } else if (offset > maxOffset) {
            translation = maxOffset - offset;
        }

        return translation;
    }

    /**
     * Overloads View.resolveSize with a version that falls back to the drawable size. UNSPECIFIED
     * takes the drawable size, AT_MOST takes the smaller of the two (drawable 2000 with spec 1920
     * gives 1920), and EXACTLY keeps the spec size.
     */
    private int resolveSize(int specMode, int specSize, int drawableSize) {
        int resolvedSize = specSize;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                resolvedSize = drawableSize;
                break;
            case MeasureSpec.AT_MOST:
                resolvedSize = Math.min(drawableSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
        }
        return resolvedSize;
    }

    private void init(Context context) {
        super.setClickable(true);

        viewContext = context;

        // Must come before setImageMatrix below, because imageView is created here.
        createViews(context);

        scaleDetector = new ScaleGestureDetector(context, new ScaleHandler(this));
        gestureDetector = new GestureDetector(context, new GestureHandler(this));

        matrix = new Matrix();

        matrixValues = new float[9];
        imageView.setImageMatrix(matrix);
        // MATRIX scale type makes the image view draw through the matrix that applyScale and
        // scaleImage edit.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        setmState(TouchState2.NONE);
        setOnTouchListener(new TouchListener2(this));

        setOnClickListener(new ImageClickListener(this));
        setOnLongClickListener(new LongPressListener(this));
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.625, 45dp is 118.125,
     * which becomes 118.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Multiplies scale by deltaScale and clamps it to the normal or stretched bounds. When
     * clamping happens, deltaScale is recomputed so that the matrix receives exactly the clamped
     * change. For example, scale 1.8 with max 2 and delta 1.25 would reach 2.25; scale is set to 2
     * and the matrix scales by 2/1.8 ≈ 1.11. updateLayout then re-centres the image and moves the
     * surrounding views.
     */
    final void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale;
        float upperScale;
        if (stretchImageToSuper) {
            lowerScale = minScaleLimit;
            upperScale = maxScaleLimit;
        } else {
            lowerScale = minScale;
            upperScale = maxScale;
        }

        float origScale = scale;
        scale *= deltaScale;
        if (scale > upperScale) {
            scale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (scale < lowerScale) {
            scale = lowerScale;
            deltaScale = lowerScale / origScale;
        }

        // 以水平中心、顶部为缩放基点
        matrix.postScale(deltaScale, deltaScale, centerX, 0.0f);
        updateLayout();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void postOnAnimationCompat(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(runnable);
        } else {
            // Fall back to a fixed frame period before API 16
            postDelayed(runnable, 1000 / 60); // 60 FPS
        }
    }

    /**
     * Children are added in this order: info text, image, spinner, loading text, bottom bar. Later
     * children draw over earlier ones. The bottom bar is inflated with this view as root but not
     * attached, so it gets layout params from this group and is then added explicitly.
     */
    private void createViews(Context context) {
        infoText = new TextView(context);
        LayoutParams infolp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoText.setLayoutParams(infolp);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        infoText.setTextColor(Color.parseColor("#DAD9DB"));
        infoText.setBackgroundResource(R.drawable.bg);
        infoText.setPadding(24, 24, 24, 24);
        addView(infoText);
        imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setBackgroundResource(R.drawable.default_big_image_view);
        imageView.setPadding(0, 0, 0, 0);
        addView(imageView);
        loadingImage = new ImageView(context);
        LayoutParams lpi = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingImage.setLayoutParams(lpi);
        loadingImage.setImageResource(R.drawable.progressbar_drawable_big);
        imageView.setPadding(0, 0, 0, 0);
        addView(loadingImage);
        loadingText = new TextView(context);
        LayoutParams lpt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingText.setLayoutParams(lpt);
        loadingText.setTextColor(Color.parseColor("#A39DB4"));
        loadingText.setText(R.string.try_hard_loading);
        addView(loadingText);
        bottomView = LayoutInflater.from(viewContext).inflate(R.layout.wallpaper_datu_bottom_layout,
                ImageViewGroup.this, false);
        addView(bottomView);

    }

    public void setImageBitmap(Bitmap bitmap) {
        // Does nothing when imageView is null.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            imageView.invalidate();
        }
    }

    final float getScaledWidth() {
        return matchViewWidth * scale;
    }

    final float getScaledHeight() {
        return matchViewHeight * scale;
    }

    /**
     * Reads the current translation from the matrix, asks computeTranslation for the correction on
     * each axis and applies it only when at least one correction is nonzero.
     */
    final void correctTranslation() {
        matrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeTranslation(transX, viewWidth, getScaledWidth());
        float fixTransY = computeTranslation(transY, viewHeight, getScaledHeight());

        if (fixTransX != 0.0f || fixTransY != 0.0f) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Sets the shared flag to false when this page sits exactly at minScale and to true otherwise.
     * It then re-applies scale on every other child of the parent, so all pages show the same zoom
     * mode. Each child is cast to ImageViewGroup, so the parent must hold only these. This
     * instance itself is not re-applied.
     */
    final void resetSiblingsMaxScale() {
        Logger.logDebug(logTag, "normalizedScale == minScale : " + (scale == minScale));
        if (scale == minScale) {
            isMaxScale = false;
        } else {
            isMaxScale = true;
        }
        if (this.getParent() != null) {
            ViewGroup parent = (ViewGroup) this.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                ImageViewGroup child = (ImageViewGroup) parent.getChildAt(i);
                if (child != this) {
                    Logger.logDebug(logTag, "reSetIsMaxScale");
                    Logger.logDebug(logTag, "position : " + child.position);
                    child.applyScale();
                }
            }
        }

    }

    /**
     * Always centres the image horizontally, overriding correctTranslation's x value: view 1080
     * with scaled width 1200 gives transX -60. It then handles the vertical placement as described
     * by the comment below and writes the values back into the matrix.
     */
    final void updateLayout() {
        // 图片比可视高度小时居中，否则依次重新排布标题、图片、底栏和信息区
        correctTranslation();

        matrix.getValues(matrixValues);
        float imageViewRight = viewWidth - getScaledWidth();
        matrixValues[Matrix.MTRANS_X] = imageViewRight / 2.0f;

        // True only while scale is below 1. The image is then centred inside the fitted height by
        // translation alone, and the child views keep their positions.
        if (matchViewHeight > getScaledHeight()) {
            // put it at the center:
            matrixValues[Matrix.MTRANS_Y] = (matchViewHeight - getScaledHeight()) / 2.0f;
        } else {
            // The 45dp title height shrinks linearly to 0 as scale moves from minScale to
            // maxScale. At 135 px and a scale halfway between them, top is 67.5, which is
            // truncated to 67 when used as a layout edge. The image view is moved to this top, so
            // the y translation is reset to 0 below.
            float top = normalizeOffset(dpToPx(getContext(), 45.0F));
            Logger.logDebug(logTag, "titlelen : " + top);
            imageView.layout(0, (int) top, viewWidth, (int) (top + getScaledHeight()));
            if (titleView != null)
                titleView.layout(0, (int) (top - dpToPx(getContext(), 45.0F)), viewWidth,
                        (int) top);

            if (bottomView != null)
                bottomView.layout(0, (int) (top + getScaledHeight()), viewWidth,
                        (int) (top + getScaledHeight() + dpToPx(viewContext, 45.0F)));
            if (infoText != null) {
                // Height left for the info text at the fitted size after two 45dp bars. With
                // viewHeight 1920, bars of 135 px and matchViewHeight 1000, that is 1920 - 270 -
                // 1000 = 650.
                float operatebarheight = viewHeight - dpToPx(viewContext, 45.0F) * 2
                        - matchViewHeight;
                infoText.layout(
                        0,
                        (int) (top + getScaledHeight() + dpToPx(viewContext, 45.0F)),
                        viewWidth, (int) (top + getScaledHeight() + dpToPx(viewContext,
                                45.0F) + operatebarheight));
            }

            matrixValues[Matrix.MTRANS_Y] = 0;
        }

        matrix.setValues(matrixValues);
    }

    /**
     * Changes the mode for every instance. It takes effect the next time a page runs applyScale or
     * onLayout.
     */
    public static void setMaxScale(boolean isMaxScale) {
        ImageViewGroup.isMaxScale = isMaxScale;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getInfoText() {
        return infoText;
    }

    /**
     * Plays the appear animation when the operate view is not visible and the disappear animation
     * when it is. Each branch posts a second check 300 ms later. operateView must have been set
     * through setmOperateView first, because its visibility is read directly.
     */
    public void toggleOperateView() {
        boolean isOn = operateView.getVisibility() == View.VISIBLE;
        if (!isOn) {
            Animation aniHide = AnimationUtils.loadAnimation(viewContext, R.anim.footer_appear);
            aniHide.setAnimationListener(new AppearAnimationListener(this));
            operateView.startAnimation(aniHide);
            // 重复检查一次
            operateView.postDelayed(new AppearCheckRunnable(this), 300);
        } else {
            Animation aniHide = AnimationUtils.loadAnimation(viewContext, R.anim.footer_disappear);
            aniHide.setAnimationListener(new DisappearAnimationListener(this));
            operateView.startAnimation(aniHide);
            // 重复检查一次
            operateView.postDelayed(new DisappearCheckRunnable(this), 300);
        }
    }

    public void setmOperateView(View operateView) {
        this.operateView = operateView;
    }

    /**
     * Touches the download and set-wallpaper buttons only when this page is the pager's current
     * page: they are disabled while the placeholder is shown and enabled once a real image is
     * there. The parent must be an ImageViewPager for the cast to succeed.
     */
    public void updateOperateButtons() {
        if (operateView != null) {
            if (imageView.getDrawable() instanceof PlaceholderDrawable) {
                if (((ImageViewPager) this.getParent()).getCurrentImageViewGroup() == this) {
                    operateView.findViewById(R.id.tv_image_download).setEnabled(false);
                    operateView.findViewById(R.id.tv_set_wallpaper).setEnabled(false);
                }
            } else {
                if (((ImageViewPager) this.getParent()).getCurrentImageViewGroup() == this) {
                    operateView.findViewById(R.id.tv_image_download).setEnabled(true);
                    operateView.findViewById(R.id.tv_set_wallpaper).setEnabled(true);
                }
            }
        }
    }

    /**
     * call this function to determine real scale
     */
    private void applyScale() {
        // While the placeholder is shown, only the loading views are positioned and the zoom is
        // left unchanged.
        if (imageView.getDrawable() instanceof PlaceholderDrawable) {
            layoutLoadingViews();
        } else {
            if (isMaxScale)
                scale = maxScale;
            else
                scale = minScale;
            Logger.logDebug(logTag, "normalizedScale " + scale);
            // setScale replaces the whole matrix, so any earlier translation is dropped. For a
            // 1000x2000 drawable in a 1080x1920 view, fitScale is 0.96 and maxScale is 1.125, so
            // max mode gives an absolute matrix scale of 1.08.
            float normalizedScale = (scale) * fitScale;
            matrix.setScale(normalizedScale, normalizedScale, centerX, 0.0f);
            updateLayout();
            matrix.setValues(matrixValues);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.logInfo(logTag, "onLayout");
        Logger.logInfo(logTag, String.valueOf(position));
        Logger.logInfo(logTag, String.valueOf(changed));
        Logger.logInfo(logTag, String.valueOf(matchViewHeight));
        // Skipped during a touch gesture so that layout passes do not reset the zoom.
        if (this.state == TouchState2.NONE) {
            if (imageView.getDrawable() instanceof PlaceholderDrawable) {
                layoutLoadingViews();
            } else {
                updateOperateButtons();
                // At max scale the image view covers the whole view. Otherwise it sits under the
                // 45dp strip with the fitted height, the bottom bar takes the next 45dp and the
                // info text takes the rest. applyScale may then move these again through
                // updateLayout.
                if (isMaxScale) {
                    imageView.layout(0, 0, viewWidth, viewHeight);
                } else {
                    imageView.layout(0, dpToPx(getContext(), 45.0F), viewWidth,
                            (int) (dpToPx(getContext(), 45.0F) + 0 + matchViewHeight));
                }
                infoText.layout(
                        0,
                        (int) (dpToPx(getContext(), 45.0F) + 0 + matchViewHeight
                                + dpToPx(viewContext, 45.0F)), viewWidth, viewHeight);
                bottomView
                        .layout(0,
                                (int) (dpToPx(getContext(), 45.0F) + 0 + matchViewHeight),
                                viewWidth,
                                (int) (dpToPx(getContext(), 45.0F) + 0 + matchViewHeight
                                        + dpToPx(viewContext, 45.0F)));
                applyScale();
            }
        }
    }

    /**
     * Places the spinner and the text side by side as one row, centred horizontally. The spinner
     * is centred vertically on top, and the text starts at top. In min mode top is the middle of
     * the area below the strip: with viewHeight 1920 and a 135 px strip, 1785/2 + 135 = 1027.
     * measure(0, 0) passes UNSPECIFIED specs, so both views report their natural size.
     */
    private void layoutLoadingViews() {
        if (isMaxScale) {
            imageView.layout(0, 0, viewWidth, viewHeight);
            loadingText.measure(0, 0);
            loadingImage.measure(0, 0);

            // 布局区域宽度
            int loadingTextWidth = loadingImage.getMeasuredWidth() + loadingText.getMeasuredWidth();
            // 左、上、右、下
            int left = (viewWidth - loadingTextWidth) / 2;
            int top = viewHeight / 2;
            Logger.logDebug(logTag + " left_", String.valueOf(left + loadingImage.getMeasuredWidth()));
            Logger.logDebug(logTag + " top_", String.valueOf(top));
            int right = left + loadingImage.getMeasuredWidth() + loadingText.getMeasuredWidth();
            Logger.logDebug(logTag + " right_", String.valueOf(right));
            int bottom = top + loadingText.getMeasuredHeight();
            Logger.logDebug(logTag + " bottom_", String.valueOf(bottom));
            loadingImage.layout(left, top - loadingImage.getMeasuredHeight() / 2, left + loadingImage.getMeasuredWidth(),
                    top + loadingImage.getMeasuredHeight() / 2);
            loadingText.layout(left + loadingImage.getMeasuredWidth(), top, left + loadingImage.getMeasuredWidth()
                    + loadingText.getMeasuredWidth(), bottom);
        } else {
            imageView.layout(0, dpToPx(getContext(), 45.0F), viewWidth, viewHeight);
            loadingText.measure(0, 0);
            loadingImage.measure(0, 0);

            // 布局区域宽度
            int loadingTextWidth = loadingImage.getMeasuredWidth() + loadingText.getMeasuredWidth();
            // 左、上、右、下
            int left = (viewWidth - loadingTextWidth) / 2;
            int top = (viewHeight - dpToPx(getContext(), 45.0F)) / 2
                    + dpToPx(getContext(), 45.0F);
            Logger.logDebug(logTag + " left_", String.valueOf(left + loadingImage.getMeasuredWidth()));
            Logger.logDebug(logTag + " top_", String.valueOf(top));
            int right = left + loadingImage.getMeasuredWidth() + loadingText.getMeasuredWidth();
            Logger.logDebug(logTag + "  right_", String.valueOf(right));
            int bottom = top + loadingText.getMeasuredHeight();
            Logger.logDebug(logTag + "  bottom_", String.valueOf(bottom));
            loadingImage.layout(left, top - loadingImage.getMeasuredHeight() / 2, left + loadingImage.getMeasuredWidth(),
                    top + loadingImage.getMeasuredHeight() / 2);
            loadingText.layout(left + loadingImage.getMeasuredWidth(), top, left + loadingImage.getMeasuredWidth()
                    + loadingText.getMeasuredWidth(), bottom);
        }

        matrix.setValues(matrixValues);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void onMeasure(int w, int h) {
        Logger.logInfo(logTag, "onMeasure");
        Logger.logInfo(logTag, String.valueOf(position));
        Drawable dr = imageView.getDrawable();
        int drHeight;
        int drWidth;
        drHeight = dr.getIntrinsicHeight();
        drWidth = dr.getIntrinsicWidth();
        // While the placeholder is shown, the spinner animation is started from a posted runnable.
        // Once a real drawable is set, the loading views are removed and the buttons are enabled
        // if this is the current page.
        if (dr instanceof PlaceholderDrawable) {
            if (loadingImage.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable loadingImageAnim = (AnimationDrawable) loadingImage.getDrawable();
                loadingImage.postDelayed(new AnimationStarter2(this, loadingImageAnim), 0);
            }
        } else {
            removeView(loadingImage);
            removeView(loadingText);
            if ((operateView != null) && (((ImageViewPager) this.getParent()).getCurrentImageViewGroup() == this)) {
                operateView.findViewById(R.id.tv_image_download).setEnabled(true);
                operateView.findViewById(R.id.tv_set_wallpaper).setEnabled(true);
            }
        }

        int w_mode = MeasureSpec.getMode(w);
        int w_size = MeasureSpec.getSize(w);
        int h_mode = MeasureSpec.getMode(h);
        int h_size = MeasureSpec.getSize(h);

        viewWidth = resolveSize(w_mode, w_size, drWidth);
        viewHeight = resolveSize(h_mode, h_size, drHeight);

        measureChildren(w, h);

        setMeasuredDimension(viewWidth, viewHeight);

        // Everything below runs only for a real drawable while no gesture is active. It updates
        // the size labels and derives the scales used by layout and zooming.
        if (dr == null || state != TouchState2.NONE || dr instanceof PlaceholderDrawable)
            return;

        if (bottomView != null) {
            ((TextView) bottomView.findViewById(R.id.tv_resolution)).setText(dpToPx(viewContext, drWidth) + "*"
                    + dpToPx(viewContext, drHeight));
            // This cast requires every non-placeholder drawable shown here to be an
            // AnimationFrame.
            AnimationFrame tmpDr = (AnimationFrame) dr;
            ((TextView) bottomView.findViewById(R.id.tv_size)).setText(DownloadHelper.roundToDecimals(
                    (float) (tmpDr.getSize() / 1024), 0) + "k");
        }
        // For a 1000x2000 drawable in a 1080x1920 view, scaleX is 1.08 and scaleY is 0.96. That
        // gives fit 0.96, fill 1.08 and maxScale 1.125. The fitted size is then 960x1920.
        float scaleX = (float) viewWidth / drWidth;
        float scaleY = (float) viewHeight / drHeight;
        fitScale = Math.min(scaleX, scaleY);
        fillScale = Math.max(scaleX, scaleY);
        minScale = 1.0f;
        maxScale = fillScale / fitScale;

        // With maxScale 1.125, stretching may go from 0.5 up to about 1.69.
        minScaleLimit = this.minScale * 0.5f;
        maxScaleLimit = this.maxScale * 1.5f;

        matchViewWidth = fitScale * drWidth;
        matchViewHeight = fitScale * drHeight;

        centerX = matchViewWidth / 2.0f;
        // Vertical middle of the fitted image when it is laid out under the 45dp strip.
        centerY = dpToPx(getContext(), 45.0F) + matchViewHeight / 2.0f;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores only scale and the matrix values, under the same keys onSaveInstanceState
        // writes. The other saved sizes are not read back.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            scale = bundle.getFloat("saveScale");
            matrixValues = bundle.getFloatArray("matrix");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("saveScale", scale);
        bundle.putFloat("matchViewHeight", matchViewHeight);
        bundle.putFloat("matchViewWidth", matchViewWidth);
        bundle.putInt("viewWidth", viewWidth);
        bundle.putInt("viewHeight", viewHeight);
        matrix.getValues(matrixValues);
        bundle.putFloatArray("matrix", matrixValues);
        return bundle;
    }

    /**
     * onLayout and the scale part of onMeasure do their work only while this is NONE.
     */
    public void setmState(TouchState2 state) {
        this.state = state;
    }

    public void setmTitleView(View titleView) {
        this.titleView = titleView;
    }

}
