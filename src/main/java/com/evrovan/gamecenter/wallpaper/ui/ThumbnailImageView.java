/*
 * An ImageView that also stores a thumbnail index, which starts at -1, and a name. Both are set
 * through the setters.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThumbnailImageView extends ImageView {

	private int imgIndex = -1;
	
	private String imgName;

	public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThumbnailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailImageView(Context context) {
		super(context);
	}

	public void setmImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public void setmImgName(String imgName) {
		this.imgName = imgName;
	}
	
}
