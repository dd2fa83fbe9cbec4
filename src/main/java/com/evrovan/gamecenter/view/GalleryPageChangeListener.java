/*
 * Keeps the gallery's dot indicators in step with the pager. On each page selection, the dot at
 * the new position gets the selected drawable and every other dot gets the empty one. Any listener
 * set on the gallery is then told of the selection.
 */
package com.evrovan.gamecenter.view;

import android.support.v4.view.ViewPager;

import com.evrovan.gamecenter.R;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener{

	final GalleryPopupWindow gallery;
	
	GalleryPageChangeListener(GalleryPopupWindow gallery){
		this.gallery = gallery;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		
		for (int index=0;index<gallery.dots.length;index++) {
			gallery.dots[position].setBackgroundResource(R.drawable.dot_selected);

			if (position != index) {
				gallery.dots[index].setBackgroundResource(R.drawable.dot_none);
			}
		}
		//如果有外部设置pageChangeListener，调用其回调
		if (gallery.pageChangeListener!=null) {
			gallery.pageChangeListener.onPageSelected(position);
		}
	}
}
