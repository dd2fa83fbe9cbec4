/*
 * Builds the gallery's views: image page layouts, clickable image layouts, padded wrappers and dot
 * indicators. It also frees a page's bitmap when the page is destroyed. initDots sizes the dot
 * array, so it must run before createDot. Each image layout holds its ImageView as child 0, which
 * recycleImage and the pager adapter rely on.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

public  class ImageViewFactory {

	private Context context;
	private ImageView dotView;
	private ImageView[] dots;
	
	public ImageViewFactory(Context context) {
		this.context = context;
	}

	/**
	 * name is unused. With isFullWidth false, the image gets the screen width by width/1.7, for
	 * example 1080 by 635. The flag is stored as the layout's tag.
	 */
	public View createImageLayout(String name, boolean isFullWidth) {//某些情况下图要小一些
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;

		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.MATRIX);
		
		if(!isFullWidth){
			int scrnWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			layoutParam = new LinearLayout.LayoutParams(scrnWidth,(int) (scrnWidth/1.7), 1);
		}
		layout.addView(iv, layoutParam);
		layout.setTag(isFullWidth);
		return layout;
	}
	
	/**
	 * Here the listener goes on the ImageView itself, and the image is center-cropped.
	 */
	public ViewGroup createClickableImageLayout(String name, View.OnClickListener listener) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;

		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		iv.setOnClickListener(listener);
		layout.addView(iv, layoutParam);
		return layout;
	}
	
	public View wrapWithPadding(View target,int left, int right){
		LinearLayout paddingLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		// Only left and right padding is set; the gallery passes 10 px on each side of each dot.
		paddingLayout.setPadding(left, 0, right, 0);
		paddingLayout.addView(target, layoutParam);
		return paddingLayout;
	}
	
	public void initDots(int count)
	{
		dots = new ImageView[count];
	}
	
	public void recycleImage(ViewGroup imageGroup,String url){
		Bitmap bitmap = null;
		ImageView iv = (ImageView) imageGroup.getChildAt(0);
		// Empty views and nine-patch drawables are left alone. Otherwise the URL leaves the bitmap
		// cache before its bitmap is recycled, so the cache cannot return a recycled bitmap.
		if (iv.getDrawable() != null && !(iv.getDrawable() instanceof NinePatchDrawable)) {
			
			MyVolley.getBitmapCache().remove(url);

			if (iv.getDrawable() instanceof PlaceholderDrawable) {
				AnimationFrame frame = (AnimationFrame) ((PlaceholderDrawable) iv.getDrawable()).getFrame(0);
				bitmap = frame.getBitmap();
			} else if (iv.getDrawable() instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
			}
			// The view drops the image before recycle, so it never draws a recycled bitmap.
			iv.setImageBitmap(null);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}
	
	public ImageView createDot(int index) {
		dotView = new ImageView(context);
		// Each dot is 10 by 10 px; index 0 starts selected and the rest start empty.
		dotView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
		dotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dots[index] = dotView;
		
		if (index == 0) {
			dots[index].setBackgroundResource(R.drawable.dot_selected);
		} else {
			dots[index].setBackgroundResource(R.drawable.dot_none);
		}	
		return dots[index];
	}
}
