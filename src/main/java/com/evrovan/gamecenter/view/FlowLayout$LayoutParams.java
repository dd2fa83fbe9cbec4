package com.evrovan.gamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evrovan.gamecenter.AttrIds;

/**
 * 开放给外部使用的LayoutParams，说明了可以定制的属性。
 */
public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams {
    /**
     * -1 marks a spacing as unset. An explicit -1 therefore cannot be stored and falls back to the
     * container's value.
     */
    private static int UNSET_VALUE = -1;
    /**
     * Written by FlowLayout.onMeasure, already including padding, and read by onLayout.
     */
    int positionX;   // 实际显示的排版X位置
    int positionY;   // 实际显示的排版Y位置
    int horizontalSpacing = UNSET_VALUE; // 横坐标空间
    int verticalSpacing = UNSET_VALUE;   // 纵坐标空间
    boolean forceNewLine = false;        // 强制换行

    /**
     * 通用的用户设置接口。
     */
    public FlowLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * 由容器生成时使用，会进行额外的属性读取。
     */
    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * 将系统默认的LayoutParams转换为容器内使用的实例。
     */
    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        // Only width and height are copied. The spacings stay unset and forceNewLine stays false.
        super(source);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 is forceNewLine, 1 is horizontal spacing and 2 is vertical spacing. The array is
        // recycled even if a read throws.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.FlowLayout_LayoutParams);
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
