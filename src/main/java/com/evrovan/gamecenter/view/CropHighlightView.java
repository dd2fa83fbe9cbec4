/*
 * Tracks a crop rectangle kept in image coordinates, maps it through a matrix to screen
 * coordinates, hit-tests and applies touch drags, and draws it over a host view. setup must run
 * first, because it stores the matrix, the crop rect and the bounding rect, and loads the
 * drawables the other methods rely on. Touch code calls getHandleAt to get an edge bit mask, then
 * calls moveHandle with each drag delta, which converts it to image units and calls moveBy or
 * resizeBy. Both clamp to the bounds, refresh cropRect and invalidate the host. draw reads
 * cropRect, focus and modifyMode to shade outside the crop and paint its outline and handles.
 */
package com.evrovan.gamecenter.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.View;

import com.evrovan.gamecenter.R;

// Displays a highlighted cropping rectangle over an image.
public class CropHighlightView {

    /**
     * Supplies resources, the drawing rect and invalidation; it is assigned only in the
     * constructor.
     */
    private View   hostView;
    /**
     * Public and also set through setFocused; while it is true, draw shades the area outside the
     * crop, otherwise it draws only a black outline.
     */
    public boolean focused;
    /**
     * When true, draw returns at once and paints nothing.
     */
    boolean        hidden;

    // The crop rectangle in image space
    public RectF   imageRect;
    // The crop rectangle in screen space
    public Rect    cropRect;
    /**
     * Width over height of the crop rect at setup time; resizeBy uses it to tie dy to dx when
     * fixAspect is set.
     */
    private float  aspectRatio;
    /**
     * Own copy of the matrix passed to setup; if it is changed from outside, call updateCropRect
     * so that cropRect follows.
     */
    public Matrix  imageMatrix;

    /**
     * Copy of the bounding rect given to setup; moveBy and resizeBy keep imageRect inside it, and
     * resizeBy never grows the crop past its size.
     */
    private RectF  initialRect;

    // Current drag mode; Grow draws the resize handles
    private ModifyMode         modifyMode = ModifyMode.None;

    /**
     * Forced on by setup whenever circle is set.
     */
    private boolean            fixAspect  = false;
    /**
     * Switches hit-testing to distance from the centre and draws a circle whose diameter is the
     * crop width instead of a rectangle.
     */
    private boolean            circle     = false;

    /**
     * Both shade paints get the same ARGB in setup; draw fills the area outside the crop with one
     * of them.
     */
    private final Paint        focusedShade = new Paint();
    private final Paint        unfocusedShade = new Paint();
    private final Paint        outlinePaint   = new Paint();
    /**
     * Loaded in setup; draw dereferences the handle drawables in Grow mode, so setup must come
     * first.
     */
    private Drawable           widthHandle;
    private Drawable           heightHandle;
    private Drawable           indicator;

    public CropHighlightView(View hostView_) {
        hostView = hostView_;
    }

    private void loadDrawables() {
        Resources resources = hostView.getResources();
        widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
        heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
        indicator = resources.getDrawable(R.drawable.indicator_autocrop);
    }
    
    /**
     * Maps a copy so that imageRect itself is untouched, then rounds each edge; for example, a
     * scale of 0.5 turns an image left edge of 101 into 50.5, which rounds to 51.
     */
    private Rect computeDisplayRect() {
        RectF r = new RectF(imageRect.left, imageRect.top, imageRect.right,
                imageRect.bottom);
        imageMatrix.mapRect(r);

        return new Rect(Math.round(r.left), Math.round(r.top),
                Math.round(r.right), Math.round(r.bottom));
    }

    // Determines which edges are hit by touching at (x, y).
    // Bits: 1 nothing, 2 left, 4 right, 8 top, 16 bottom, 32 move.
    public int getHandleAt(float x, float y) {
        // Touch tolerance in screen pixels around each edge.
        final int kHandleRadius = 20;

        // Hit-tests against a freshly mapped rect rather than cropRect.
        Rect r = computeDisplayRect();

        // In circle mode the results carry no bit 1, unlike the rectangle results below.
        if (circle) {
            float dx = x - r.centerX();
            float dy = y - r.centerY();
            // Distance from the centre; a touch within 20 px of the radius picks an edge on the
            // dominant axis. With radius 100, a touch at dx 0, dy -95 gives d 95, which is within
            // 5 of the radius, so it returns 8 (top).
            int d = (int) FloatMath.sqrt(dx * dx + dy * dy);

            int halfWidth = cropRect.width() / 2;
            if (Math.abs(d - halfWidth) <= 20) {
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0) {
                        // top
                        return 8;
                    }
                    // bottom
                    return 16;
                }
                if (dx < 0) {
                    // left
                    return 2;
                }
                // right
                return 4;
            } else if (d >= halfWidth) {
                // nothing
                return 1;
            } else {
                // move
                return 32;
            }
        }

        // Horizontal and vertical edges

        boolean verticalCheck = y >= r.top - kHandleRadius
                && y < r.bottom + kHandleRadius;
        // Edge hits count only within the rect's span widened by the radius, so a touch far out
        // along the line of an edge does not grab it.
        boolean horizontalCheck = x >= r.left - kHandleRadius
                && x < r.right + kHandleRadius;

        // Bit 1 stays set when an edge is hit, so the result for the left edge is 3, not the plain
        // 1 that moveHandle ignores. With the rect at left 100, top 100, right 300, bottom 200, a
        // touch at (105, 105) gives 1|2|8 = 11, and a touch at (200, 150) hits no edge and returns
        // 32.
        int edges;

        // Check left edge
        if (Math.abs(r.left - x) < kHandleRadius && verticalCheck) {
            edges = 1 | 2;
        } else {
            edges = 1;
        }

        // Check right edge
        if (Math.abs(r.right - x) < kHandleRadius && verticalCheck) {
            edges |= 4;
        }

        // Check top edge
        if (Math.abs(r.top - y) < kHandleRadius && horizontalCheck) {
            edges |= 8;
        }

        // Check bottom edge
        if (Math.abs(r.bottom - y) < kHandleRadius && horizontalCheck) {
            edges |= 16;
        }

        // No edge hit, but inside the rectangle: move it
        if (edges == 1 && r.contains((int) x, (int) y)) {
            return 32;
        }

        return edges;
    }

    /**
     * Converts a screen drag into image units using the ratio of image size to displayed size; for
     * example, 400 image units shown over 200 px make a 10 px drag worth 20 units.
     */
    public void moveHandle(int type, float difX, float difY) {
        Rect r = computeDisplayRect();
        if (type == 1) {
            // nothing was hit
            return;
        }
        RectF qx = new RectF(r);
        if (type == 32) {
            float actual_x = difX * (imageRect.width() / qx.width());
            float actual_y = difY * (imageRect.height() / qx.height());
            moveBy(actual_x, actual_y);
        } else {
            // An axis whose edges are absent from the mask is zeroed, so dragging the left handle
            // ignores vertical motion.
            float tempDifX = difX, tempDifY = difY;
            int edge = type;
            // top or bottom
            if ((edge & 0x18) == 0) {
                tempDifY = 0;
            }
            // left or right
            if ((edge & 6) == 0) {
                tempDifX = 0;
            }

            tempDifX = tempDifX * (imageRect.width() / qx.width());
            tempDifY = tempDifY * (imageRect.height() / qx.height());

            // Left and top handles flip the sign so that dragging outward grows the rect. resizeBy
            // grows both sides, so a left drag of -10 px at ratio 2 becomes dx 20 and widens the
            // rect by 40 units.
            int direction_x = ((edge & 2) != 0 ? -1 : 1);
            int direction_y = ((edge & 8) != 0 ? -1 : 1);
            resizeBy(direction_x * tempDifX, direction_y * tempDifY);
        }

    }

    public void draw(Canvas canvas) {
        if (hidden)
            return;

        canvas.save();
        Path path = new Path();
        // Unfocused highlights get only a black stroke, with no shade.
        if (!isFocused()) {
            outlinePaint.setColor(Color.BLACK);
            canvas.drawRect(cropRect, outlinePaint);
        } else {
            Rect viewDrawingRect = new Rect();
            hostView.getDrawingRect(viewDrawingRect);
            if (circle) {
                float width = cropRect.width();
                float height = cropRect.height();

                path.addCircle(cropRect.left + (width / 2), cropRect.top
                        + (height / 2), width / 2, Path.Direction.CW);
                outlinePaint.setColor(0xFFEF04D6);
            } else {
                path.addRect(new RectF(cropRect), Path.Direction.CW);
                outlinePaint.setColor(0xFFFF8A00);
            }
            // DIFFERENCE clipping leaves the crop shape unshaded while the drawRect below covers
            // the rest of the view.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewDrawingRect,
                    isFocused() ? focusedShade
                            : unfocusedShade);
            // Pairs with the save above; restoring before drawPath lifts the clip, so the stroke
            // is drawn on both sides of the crop edge.
            canvas.restore();
            canvas.drawPath(path, outlinePaint);
            if (modifyMode == ModifyMode.Grow) {
                if (circle) {
                    int width = indicator.getIntrinsicWidth();
                    int height = indicator.getIntrinsicHeight();
                    // Places the indicator at 45 degrees up and to the right on the circle: radius
                    // 100 gives d = round(70.7) = 71, so the indicator's centre sits 71 px right
                    // of and 71 px above the circle centre.
                    int d = (int) Math
                            .round(Math.cos(/* 45deg */Math.PI / 4.0) * (cropRect.width() / 2.0));
                    int x = cropRect.left + (cropRect.width() / 2) + d - width
                            / 2;
                    int y = cropRect.top + (cropRect.height() / 2) - d - height
                            / 2;
                    indicator.setBounds(x, y, x + indicator.getIntrinsicWidth(),
                            y + indicator.getIntrinsicHeight());
                    indicator.draw(canvas);
                } else {
                    // The four handles are centred on the edge midpoints, shifted by these small
                    // fixed pixel offsets.
                    int left = cropRect.left + 1;
                    int right = cropRect.right + 1;
                    int top = cropRect.top + 4;
                    int bottom = cropRect.bottom + 3;

                    int widthWidth = widthHandle.getIntrinsicWidth() / 2;
                    int widthHeight = widthHandle.getIntrinsicHeight() / 2;
                    int heightHeight = heightHandle.getIntrinsicHeight() / 2;
                    int heightWidth = heightHandle.getIntrinsicWidth() / 2;

                    int xMiddle = cropRect.left
                            + ((cropRect.right - cropRect.left) / 2);
                    int yMiddle = cropRect.top
                            + ((cropRect.bottom - cropRect.top) / 2);

                    widthHandle.setBounds(left - widthWidth, yMiddle
                            - widthHeight, left + widthWidth, yMiddle
                            + widthHeight);
                    widthHandle.draw(canvas);

                    widthHandle.setBounds(right - widthWidth, yMiddle
                            - widthHeight, right + widthWidth, yMiddle
                            + widthHeight);
                    widthHandle.draw(canvas);

                    heightHandle.setBounds(xMiddle - heightWidth, top
                            - heightHeight, xMiddle + heightWidth, top
                            + heightHeight);
                    heightHandle.draw(canvas);

                    heightHandle.setBounds(xMiddle - heightWidth, bottom
                            - heightHeight, xMiddle + heightWidth, bottom
                            + heightHeight);
                    heightHandle.draw(canvas);
                }
            }
        }
    }

    /**
     * The imageRect parameter is the bounding Rect and becomes initialRect. r is the crop rect and
     * is kept by reference, so moves and resizes also change the caller's RectF.
     */
    public void setup(Matrix m, Rect imageRect, RectF r, boolean circle,
            boolean maintainAspectRatio) {
        if (circle) {
            maintainAspectRatio = true;
        }

        imageMatrix = new Matrix(m);
        this.imageRect = r;
        this.initialRect = new RectF(imageRect);
        this.fixAspect = maintainAspectRatio;
        this.circle = circle;

        // Taken from r before any resize, so later fixed-aspect resizes keep this ratio.
        aspectRatio = this.imageRect.width() / this.imageRect.height();

        // Must follow the assignments above, since computeDisplayRect reads both imageMatrix and
        // imageRect.
        cropRect = computeDisplayRect();

        focusedShade.setARGB(125, 50, 50, 50);
        unfocusedShade.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        // Resets to None, so handles are not drawn until setMode selects Grow.
        modifyMode = ModifyMode.None;

        loadDrawables();
    }
    
    /**
     * Invalidates the host only on an actual change; draw shows handles only in Grow.
     */
    public void setMode(ModifyMode mode) {
        if (mode != modifyMode) {
            modifyMode = mode;
            hostView.invalidate();
        }
    }

    public void setFocused(boolean f) {
        focused = f;
    }
    
    // Determines whether the current HighlightView should draw the resize
    // handles
    public boolean isFocused() {
        return focused;
    }

    /**
     * The casts truncate toward zero, so 10.7 becomes 10 rather than being rounded.
     */
    public Rect getImageCropRect() {
        return new Rect((int) imageRect.left, (int) imageRect.top,
                (int) imageRect.right, (int) imageRect.bottom);
    }

    /**
     * Offsets in image units, then clamps. The first shift pushes the rect right or down off the
     * left or top bound, and the second pulls it back from the right or bottom bound; for example,
     * with a left bound of 0, a rect moved to left -5 gets xDelta 5.
     */
    void moveBy(float dx, float dy) {
        // Kept so that the old screen area is repainted along with the new one.
        Rect rectSaved = new Rect(cropRect);
        imageRect.offset(dx, dy);

        // Put the cropping rectangle inside image rectangle
        float xDelta = Math.max(0, initialRect.left - imageRect.left);
        float yDelta = Math.max(0, initialRect.top - imageRect.top);
        imageRect.offset(xDelta, yDelta);
        xDelta = Math.min(0, initialRect.right - imageRect.right);
        yDelta =  Math.min(0, initialRect.bottom - imageRect.bottom);
        imageRect.offset(xDelta, yDelta);

        cropRect = computeDisplayRect();
        rectSaved.union(cropRect);
        // Widens the dirty area by 10 px on each side so that the outline stroke around the edges
        // is repainted too.
        rectSaved.inset(-10, -10);
        hostView.invalidate(rectSaved);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Call after imageMatrix or imageRect changes from outside; only setup, moveBy, resizeBy and
     * this method refresh cropRect.
     */
    public void updateCropRect() {
        // update cropRect
        cropRect = computeDisplayRect();
    }

    // Grows the cropping rectangle by (dx, dy) in image space.
    void resizeBy(float dx, float dy) {
        // With a fixed aspect, a nonzero dx wins and dy follows from it; dy sets dx only when dx
        // is zero.
        if (fixAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }

        RectF r = new RectF(imageRect);

        // Growth adds 2*dx to the width, so dx is trimmed to reach the bound exactly: a bound
        // width of 400, a current width of 380 and dx 20 give dx 10.
        if (dx > 0f && r.width() + 2 * dx > initialRect.width()) {
            dx = (initialRect.width() - r.width()) / 2;
            if (fixAspect) {
                dy = dx / aspectRatio;
            }
        }

        // Same cap applied to the height; under fixAspect, dx is recomputed from the trimmed dy.
        if (dy > 0f && r.height() + 2 * dy > initialRect.height()) {
            dy = (initialRect.height() - r.height()) / 2;
            if (fixAspect) {
                dx = aspectRatio * dy;
            }
        }

        // A negative inset grows each side by dx and dy, while negative dx or dy shrink it.
        r.inset(-dx, -dy);

        // Minimum width of 25 image units, restored by growing both sides evenly.
        final float widthCap = 25;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2, 0F);
        }

        // With a fixed aspect, the minimum height follows the ratio; for example, a ratio of 2
        // gives 12.5.
        float heightCap = fixAspect ? (widthCap / aspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2);
        }

        // Shifts the rect back inside the bounds on each axis, checking only one side per axis.
        if (r.left < initialRect.left) {
            r.offset(initialRect.left - r.left, 0);
        } else if (r.right > initialRect.right) {
            r.offset(-(r.right - initialRect.right), 0);
        }

        if (r.top < initialRect.top) {
            r.offset(0, initialRect.top - r.top);
        } else if (r.bottom > initialRect.bottom) {
            r.offset(0, -(r.bottom - initialRect.bottom));
        }

        // Writes into the shared RectF in place, then refreshes cropRect and repaints the whole
        // host view.
        imageRect.set(r);
        cropRect = computeDisplayRect();
        // Invalidate the cropping rectangle's layout.
        hostView.invalidate();
    }
}
