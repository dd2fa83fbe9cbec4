package com.evrovan.gamecenter.view.roundedImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;

/**
 * An ImageView that shows bitmaps with rounded corners (or as an oval), through
 * {@link RoundedDrawable}. Other drawables show as they are.
 */
public class RoundedImageView extends ImageView {
    private static final ScaleType[] SCALE_TYPES = { ScaleType.MATRIX, ScaleType.FIT_XY,
            ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER,
            ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };

    private float cornerRadius;
    private float borderWidth;
    private int borderColor = 0xFF000000;
    private boolean oval;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        int index = a.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
        if (index >= 0 && index < SCALE_TYPES.length) {
            setScaleType(SCALE_TYPES[index]);
        }
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.RoundedImageView_border_color, borderColor);
        oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
        a.recycle();
        setImageDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable d = RoundedDrawable.fromDrawable(drawable);
        if (d instanceof RoundedDrawable) {
            ((RoundedDrawable) d).setCornerRadius(cornerRadius).setBorder(borderWidth, borderColor).setOval(oval);
        }
        super.setImageDrawable(d);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new RoundedDrawable(bm));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId));
    }
}
