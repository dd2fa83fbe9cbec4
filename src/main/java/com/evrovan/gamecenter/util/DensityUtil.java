package com.evrovan.gamecenter.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp、sp 与像素之间的换算
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp 转为像素，四舍五入 */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** sp 转为像素，四舍五入 */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /**
     * 供 TextView.setTextSize(float) 使用的字号：抵消系统字体缩放，使角标等固定区域内的文字保持 size dp 大小
     */
    public static float scaleTextSize(Context context, float size) {
        DisplayMetrics dm = metrics(context);
        return size * dm.density / dm.scaledDensity;
    }

    public static float toTextSize(Context context, float size) {
        return scaleTextSize(context, size);
    }
}
