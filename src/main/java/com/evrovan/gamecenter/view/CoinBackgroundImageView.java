package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image behind a local game's coin badge.
 */
public class CoinBackgroundImageView extends ImageView {

    public CoinBackgroundImageView(Context context) {
        super(context);
    }

    public CoinBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinBackgroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
