/*
 * Serves the gallery's prebuilt page layouts to the pager. Instantiating a position adds that
 * layout and starts loading the URL at the same index of imageUrls. Destroying it recycles the
 * bitmap and removes the layout. The page and URL arrays must match in order and length.
 */
package com.evrovan.gamecenter.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;

class GalleryPagerAdapter extends PagerAdapter {

	final GalleryPopupWindow gallery;
	
	GalleryPagerAdapter(GalleryPopupWindow gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewGroup imageGroup = (ViewGroup) object;
		// The tag holds the page's image URL, set when the gallery builds its pages.
		gallery.viewFactory.recycleImage(imageGroup, imageGroup.getTag(R.id.id_icon_url).toString());
		container.removeView(imageGroup);
	}

	@Override
	public int getCount() {
		return gallery.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		ViewGroup imageGroup = (ViewGroup) gallery.pageViews.get(position);
		ImageView iv = (ImageView) imageGroup.getChildAt(0);
		gallery.loadImage(iv, gallery.imageUrls[position]);
		((ViewGroup) container).addView(imageGroup);
		return imageGroup;
	}
}
