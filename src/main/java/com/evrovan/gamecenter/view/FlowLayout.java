/*
 * Lays children out in lines that wrap when the next child would pass the available size, either
 * as left-to-right rows or as top-to-bottom columns. onMeasure does all the work: it measures each
 * visible child, chooses its line and stores the child's top-left corner in its LayoutParams, and
 * onLayout applies those positions unchanged. Spacing comes from a child's own LayoutParams when
 * set and from the container attributes otherwise. A child flagged forceNewLine always starts a
 * new line. The generate and check LayoutParams overrides ensure every child carries this class's
 * LayoutParams, since measuring, layout and drawing all cast to it.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.gamecenter.R;

/**
 * 流式排列，如果超过容器大小则自动换行，本容器也支持自定义水平、垂直方向的间距。
 */
public class FlowLayout extends ViewGroup {
    private int horizontalSpacing = 0;
    /**
     * Compared with MeasureSpec.UNSPECIFIED, which is 0: that value lays out rows, and any other
     * value lays out columns.
     */
    private int orientation = MeasureSpec.UNSPECIFIED;
    private boolean drawDebug = false;
    private int verticalSpacing = 0;

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * A child's own vertical spacing wins over the container default whenever it is set.
     */
    private int verticalSpacingOf(LayoutParams params) {
        if (params.hasVerticalSpacing()) {
            return params.verticalSpacing;
        }
        return verticalSpacing;
    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2.0f);
        return p;
    }

    /**
     * Reads the FlowLayout styleable by index: 0 is horizontal spacing, 1 vertical spacing, 2
     * orientation and 3 debug drawing. Recycling in finally releases the array even if a read
     * throws.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = array.getDimensionPixelSize(0, 0);
            verticalSpacing = array.getDimensionPixelSize(1, 0);
            orientation = array.getInteger(2, MeasureSpec.UNSPECIFIED);
            drawDebug = array.getBoolean(3, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * Draws only when debug drawing is on. It draws an arrow from a child's right edge across its
     * horizontal gap and one from its bottom edge down its vertical gap, yellow for the child's
     * own value and green for the container default. A child that forces a new line also gets a
     * short red bar at its leading edge: vertical in rows, horizontal in columns.
     */
    private void drawSpacingMarkers(Canvas canvas, View view) {
        if (!drawDebug) {
            return;
        }
        Paint yellow = createPaint(Color.YELLOW);
        Paint green = createPaint(Color.GREEN);
        Paint red = createPaint(Color.RED);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params.horizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + view.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + params.horizontalSpacing, y, yellow);
            canvas.drawLine(x + params.horizontalSpacing - 4.0f, y - 4.0f, x + params.horizontalSpacing, y, yellow);
            canvas.drawLine(x + params.horizontalSpacing - 4.0f, y + 4.0f, x + params.horizontalSpacing, y, yellow);
        } else if (horizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + view.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x + horizontalSpacing, y, green);
        }
        if (params.verticalSpacing > 0) {
            float x = view.getLeft() + view.getWidth() / 2.0f;
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + params.verticalSpacing, yellow);
            canvas.drawLine(x - 4.0f, y + params.verticalSpacing - 4.0f, x, y + params.verticalSpacing, yellow);
            canvas.drawLine(x + 4.0f, y + params.verticalSpacing - 4.0f, x, y + params.verticalSpacing, yellow);
        } else if (verticalSpacing > 0) {
            float x = view.getLeft() + view.getWidth() / 2.0f;
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, green);
            canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, green);
            canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, green);
        }
        if (params.forceNewLine) {
            if (orientation == MeasureSpec.UNSPECIFIED) {
                float x = view.getLeft();
                float y = view.getTop() + view.getHeight() / 2.0f;
                canvas.drawLine(x, y - 6.0f, x, y + 6.0f, red);
            } else {
                float x = view.getLeft() + view.getWidth() / 2.0f;
                float y = view.getTop();
                canvas.drawLine(x - 6.0f, y, x + 6.0f, y, red);
            }
        }
    }

    private int horizontalSpacingOf(LayoutParams params) {
        if (params.hasHorizontalSpacing()) {
            return params.horizontalSpacing;
        }
        return horizontalSpacing;
    }

    protected LayoutParams createDefaultParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 生成容器自己的LayoutParams实例。
     *
     * @param attrs 属性集合
     */
    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 将系统LayoutParams转换为本容器专有的实例。
     *
     * @param p 系统的LayoutParams
     */
    protected LayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for plain ViewGroup.LayoutParams makes ViewGroup convert them through
        // generateLayoutParams(p), so the casts in measure, layout and drawing never meet a
        // foreign type.
        return p instanceof LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Markers are painted after the child, so they sit on top of it.
        boolean more = super.drawChild(canvas, child, drawingTime);
        // 画空间标记
        drawSpacingMarkers(canvas, child);
        return more;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return convertLayoutParams(p);
    }

    /**
     * 按测量时计算出的位置摆放子元素。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The stored positions already include padding, so the l, t, r, b bounds are not used;
            // this relies on onMeasure having run first.
            child.layout(params.positionX,
                    params.positionY,
                    params.positionX + child.getMeasuredWidth(),
                    params.positionY + child.getMeasuredHeight());
        }
    }

    /**
     * 核心方法，测量大小。根据模式，自动计算并且换行显示。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // This is the space left for children inside the padding; the wrap test compares each
        // child's end, without trailing spacing, against it.
        int maximumWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int maximumHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Rows wrap on width and columns wrap on height.
        int maximumSize = orientation == MeasureSpec.UNSPECIFIED ? maximumWidth : maximumHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 排列方向上的测量模式，为UNSPECIFIED时不会因尺寸自动换行
        int primaryMode = orientation == MeasureSpec.UNSPECIFIED ? widthMode : heightMode;
        int currentCoord = 0;
        int currentMaxSize = 0;
        int lineThickness = 0;
        int perpendicularCoord = 0;
        int maxRightEdge = 0;
        int maxBottomEdge = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child gets the inner size as its limit. EXACTLY becomes AT_MOST so a child
                // is not forced to fill the container, while AT_MOST and UNSPECIFIED pass through
                // unchanged.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maximumWidth, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maximumHeight, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int horizontalSpacing = horizontalSpacingOf(params);
                int verticalSpacing = verticalSpacingOf(params);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childPrimarySize;
                int childSecondarySize;
                // In column mode the axes swap: height runs along the line and the two spacings
                // trade places. The rest of the loop therefore works in primary terms (along the
                // line) and secondary terms (across it).
                if (orientation == MeasureSpec.UNSPECIFIED) {
                    childPrimarySize = childWidth;
                    childSecondarySize = childHeight;
                } else {
                    childPrimarySize = childHeight;
                    childSecondarySize = childWidth;
                    int swap = horizontalSpacing;
                    horizontalSpacing = verticalSpacing;
                    verticalSpacing = swap;
                }
                // 子View在排列方向上的结束位置(不含间距)
                int childEnd = currentCoord + childPrimarySize;
                // currentCoord becomes the start of the next child, so the spacing after a line's
                // last child never counts toward the measured extent or the wrap test.
                currentCoord = childEnd + horizontalSpacing;
                // 超出最大尺寸时自动换行。
                // FORCE_NEW_LINE属性优先级最高！即便是相连的view也同样另起一排。
                boolean needWrap = params.forceNewLine || (primaryMode != MeasureSpec.UNSPECIFIED && childEnd > maximumSize);
                // Example with 100 px rows, horizontal spacing 10, vertical spacing 5 and three 40
                // by 20 children. The first child ends at 40 and the second at 90, and both fit.
                // The third would end at 140, so it wraps to x 0, y 25 (line height 20 plus
                // spacing 5), and the layout measures 90 by 45 before padding.
                if (needWrap) {
                    // 新的一行，所以先把上一行的累计量给更新。
                    lineThickness = childSecondarySize;
                    currentCoord = childPrimarySize + horizontalSpacing;
                    // currentMaxSize is still 0 if the very first child wraps, so an oversized or
                    // force-wrapped first child stays on the first line.
                    perpendicularCoord += currentMaxSize;
                    currentMaxSize = childSecondarySize + verticalSpacing;
                    childEnd = childPrimarySize;
                } else {
                    // 标记当前占用空间的大小。
                    currentMaxSize = Math.max(currentMaxSize, childSecondarySize + verticalSpacing);
                }
                lineThickness = Math.max(lineThickness, childSecondarySize);
                maxRightEdge = Math.max(maxRightEdge, childEnd);
                // lineThickness excludes spacing, so the last line adds no trailing gap to the
                // measured size.
                maxBottomEdge = perpendicularCoord + lineThickness;
                // 根据当前的模式(水平垂直排列)，对参数的数据设置进行修正。
                int paramsX;
                int paramsY;
                if (orientation == MeasureSpec.UNSPECIFIED) {
                    // childEnd minus the child's size is its start along the line, the value
                    // currentCoord held before this child.
                    paramsX = getPaddingLeft() + childEnd - childPrimarySize;
                    paramsY = getPaddingTop() + perpendicularCoord;
                } else {
                    paramsX = getPaddingLeft() + perpendicularCoord;
                    // childHeight equals childPrimarySize in this branch, so this is the same
                    // start-along-the-line offset.
                    paramsY = getPaddingTop() + childEnd - childHeight;
                }
                params.setPosition(paramsX, paramsY);
            }
        }
        if (orientation == MeasureSpec.UNSPECIFIED) {
            width = maxRightEdge + getPaddingLeft() + getPaddingRight();
            height = maxBottomEdge + getPaddingTop() + getPaddingBottom();
        } else {
            // In column mode, width holds the vertical extent with top and bottom padding and
            // height holds the horizontal extent, so the setMeasuredDimension call swaps them
            // back.
            width = maxRightEdge + getPaddingTop() + getPaddingBottom();
            height = maxBottomEdge + getPaddingLeft() + getPaddingRight();
        }
        if (orientation == MeasureSpec.UNSPECIFIED) {
            // resolveSize keeps the spec size under EXACTLY, caps the wanted size at the spec size
            // under AT_MOST and uses the wanted size unchanged under UNSPECIFIED.
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(height, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
        }
    }

    /**
     * 开放给外部使用的LayoutParams，说明了可以定制的属性。
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * A value of -1 marks a spacing left unset, so the container default applies.
         */
        private static int UNSET_VALUE = -1;
        /**
         * Written by onMeasure and read by onLayout; it already includes the container's padding.
         */
        int positionX;   // 实际显示的排版X位置
        int positionY;   // 实际显示的排版Y位置
        int horizontalSpacing = UNSET_VALUE; // 横坐标空间
        int verticalSpacing = UNSET_VALUE;   // 纵坐标空间
        boolean forceNewLine = false;        // 强制换行

        /**
         * 通用的用户设置接口。
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * 由容器生成时使用，会进行额外的属性读取。
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        /**
         * 将系统默认的LayoutParams转换为容器内使用的实例。
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            // Copies only width and height, so the spacings stay unset and forceNewLine stays
            // false.
            super(source);
        }

        /**
         * Indices 1 and 2 are the spacings and 0 is the forced line break; a missing spacing stays
         * UNSET_VALUE.
         */
        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = array.getDimensionPixelSize(1, UNSET_VALUE);
                verticalSpacing = array.getDimensionPixelSize(2, UNSET_VALUE);
                forceNewLine = array.getBoolean(0, false);
            } finally {
                array.recycle();
            }
        }

        /**
         * 设置实际的Layout显示位置
         */
        public void setPosition(final int x, final int y) {
            this.positionX = x;
            this.positionY = y;
        }

        /**
         * 如果有自定义的水平空间，返回true。
         */
        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSET_VALUE;
        }

        /**
         * 如果有自定义的垂直空间，返回true。
         */
        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSET_VALUE;
        }
    }
}
