package com.evrovan.gamecenter.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header shown above the pulled view: an image and a line of text that follows the state.
 */
public class LoadingLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setText(PullToRefreshBase.TEXT_PULL);
    }

    public void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    final void setText(String text) {
        textView.setText(text);
    }

    final void setAnimating(boolean animating) {
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            if (animating) {
                ((AnimationDrawable) d).start();
            } else {
                ((AnimationDrawable) d).stop();
            }
        }
    }
}
