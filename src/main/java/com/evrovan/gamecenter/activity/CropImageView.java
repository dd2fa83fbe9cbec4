/*
 * Shows an image with crop highlights drawn over it and turns touches into picking, moving and
 * resizing those highlights. The view owns the highlight list, and draws each highlight after the
 * image. Whenever the base class pans or rescales the image, each highlight's matrix is resynced
 * and its screen rect recomputed, so the overlays stay on the image. Touch handling depends on
 * flags in the hosting CropImageActivity: while it is saving, touches are ignored, and while it is
 * waiting for a pick, touches only choose which highlight becomes its crop.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrovan.gamecenter.view.CropHighlightView;
import com.evrovan.gamecenter.view.ImageViewTouchBase;
import com.evrovan.gamecenter.view.ModifyMode;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {

    /**
     * Kept in list order; when several highlights contain a touch, the earliest one in the list
     * wins.
     */
    ArrayList<CropHighlightView> highlights = new ArrayList<CropHighlightView>();
    /**
     * The highlight being dragged between a down and an up event; it is null when no drag is in
     * progress.
     */
    CropHighlightView activeHighlight = null;

    /**
     * Position of the previous touch event, so each move applies only the distance since that
     * event.
     */
    float touchX;
    float touchY;
    /**
     * Handle code that getHandleAt returned on touch down; it is passed to moveHandle for the rest
     * of the drag.
     */
    int dragMode;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选择高亮区域
     */
    private void selectHighlight(MotionEvent event) {
        // Clearing focus on every highlight first means at most one highlight is focused when the
        // second loop ends.
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);
            hv.setFocused(false);
            hv.updateCropRect();
        }
        // Focuses the first highlight whose handle test hits and stops there; if none is hit, all
        // highlights stay unfocused.
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);
            int edge = hv.getHandleAt(event.getX(), event.getY());
            // 1 表示未命中该区域
            if (edge == 1) {
                continue;
            }
            if (!hv.isFocused()) {
                hv.setFocused(true);
                hv.updateCropRect();
            }
            break;
        }

        invalidate();
    }

    private void keepInView(CropHighlightView highlightView) {
        Rect r = highlightView.cropRect;

        // The X1/Y1 terms are positive when the rect sticks out past the left or top edge, and the
        // X2/Y2 terms are negative when it sticks out past the right or bottom edge; e.g. with
        // getLeft() 0 and r.left -20 the view pans by +20.
        int panDeltaX1 = Math.max(0, getLeft() - r.left);
        int panDeltaX2 = Math.min(0, getRight() - r.right);

        int panDeltaY1 = Math.max(0, getTop() - r.top);
        int panDeltaY2 = Math.min(0, getBottom() - r.bottom);

        // If the rect overflows both sides of one axis, the left or top correction wins.
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;

        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }

    /**
     * 将高亮区域缩放到视图大小
     */
    private void zoomToHighlight(CropHighlightView highlightView) {
        Rect r = highlightView.cropRect;

        final float width = r.width();
        final float height = r.height();

        // 只放大，不缩小
        float scale = Math.max(1,
                Math.min(getWidth() / width * 0.6f, getHeight() / height * 0.6f) * getScale());

        // The target scale makes the rect fill 60% of the tighter view dimension and never drops
        // below 1. E.g. view 1000x800, rect 250x400, current scale 1: min(2.4, 1.2) gives 1.2. The
        // zoom runs only when the change exceeds 10% of the target, here 0.2/1.2 ≈ 0.17.
        if ((Math.abs(scale - getScale()) / scale) > 0.1) {
            float[] coordinates = new float[] {
                    highlightView.imageRect.centerX(), highlightView.imageRect.centerY() };
            // Maps the highlight's image-space centre into view coordinates, so the zoom pivots on
            // where the highlight is drawn.
            getImageMatrix().mapPoints(coordinates);
            zoomTo(scale, coordinates[0], coordinates[1], 300);
        }

        // Runs even when no zoom happened, so a rect pushed off-screen by a drag is panned back
        // into view.
        keepInView(highlightView);
    }

    @Override
    protected void translateHighlights(float deltaX, float deltaY) {
        super.translateHighlights(deltaX, deltaY);

        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView hv = highlights.get(i);

            // Shifts each highlight's own matrix by the same delta the image was panned, keeping
            // its rect aligned with the image.
            hv.imageMatrix.postTranslate(deltaX, deltaY);
            hv.updateCropRect();
        }
    }

    @Override
    protected void resetHighlightMatrix(float oldScale, float x, float y) {
        super.resetHighlightMatrix(oldScale, x, y);

        for (CropHighlightView hv : highlights) {
            // Each highlight's matrix is overwritten with the image matrix rather than adjusted,
            // so after a rescale it matches the image exactly.
            hv.imageMatrix.set(getImageMatrix());
            hv.updateCropRect();
        }
    }

    public void addHighlight(CropHighlightView hv) {
        highlights.add(hv);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            highlights.get(i).draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Nothing to lay out before a bitmap is shown.
        if (getDrawable() == null) {
            return;
        }

        // Layout can change the image matrix, so every highlight is resynced here and any focused
        // highlight is zoomed to again.
        for (CropHighlightView hv : highlights) {
            hv.imageMatrix.set(getImageMatrix());
            hv.updateCropRect();
            if (hv.focused) {
                zoomToHighlight(hv);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast assumes the view is hosted by a CropImageActivity; any other host throws
        // ClassCastException here.
        CropImageActivity cropImageActivity = (CropImageActivity) getContext();
        // Returning false while saving leaves the gesture unconsumed, so its later events are not
        // delivered to this view.
        if (cropImageActivity.saving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropImageActivity.waitingToPick) {
                    selectHighlight(event);
                    break;
                } else {
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlightView hv = highlights.get(i);
                        int edge = hv.getHandleAt(event.getX(), event.getY());
                        // Code 1 means the touch missed this highlight; the break leaves only the
                        // loop, so the first highlight that is hit gets the drag.
                        if (edge != 1) {
                            dragMode = edge;
                            activeHighlight = hv;
                            touchX = event.getX();
                            touchY = event.getY();
                            // A handle code of 32 selects Move mode; any other hit code resizes
                            // the highlight through Grow mode.
                            activeHighlight
                                    .setMode((edge == 32) ? ModifyMode.Move
                                            : ModifyMode.Grow);
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (cropImageActivity.waitingToPick) {
                    // The first focused highlight becomes the activity's crop and the others are
                    // hidden. The early return skips both the activeHighlight reset and the
                    // recentering below.
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlightView hv = highlights.get(i);
                        if (hv.isFocused()) {
                            cropImageActivity.crop = hv;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j == i) {
                                    continue;
                                }
                                highlights.get(j).setHidden(true);
                            }
                            zoomToHighlight(hv);
                            ((CropImageActivity) getContext()).waitingToPick = false;
                            return true;
                        }
                    }
                } else if (activeHighlight != null) {
                    zoomToHighlight(activeHighlight);
                    activeHighlight.setMode(ModifyMode.None);
                }
                activeHighlight = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropImageActivity.waitingToPick) {
                    selectHighlight(event);
                    break;
                } else if (activeHighlight != null) {
                    // The delta is taken from the previous event and the stored point is then
                    // advanced, so movement is applied step by step rather than from the drag
                    // start.
                    activeHighlight.moveHandle(dragMode,
                            event.getX() - touchX, event.getY() - touchY);
                    touchX = event.getX();
                    touchY = event.getY();
                    keepInView(activeHighlight);
                }
                break;
        }

        // Recentering runs after every up event that reaches this point, but on move events only
        // when the scale is exactly 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1) {
                    center(true, true);
                }
                break;
        }

        // Once the activity is not saving, every event is consumed here.
        return true;
    }
}
