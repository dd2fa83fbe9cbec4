/*
 * Dismisses the gallery popup on click; the gallery gives one to each of its pages.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class GalleryDismissClickListener implements View.OnClickListener{

	final GalleryPopupWindow gallery;
	GalleryDismissClickListener(GalleryPopupWindow gallery){
		this.gallery = gallery;
	}
	
	@Override
	public void onClick(View v) {
		gallery.dismiss();
	}
}
