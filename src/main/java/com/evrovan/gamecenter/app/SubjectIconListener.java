/*
 * Appends each downloaded icon to the loader's shared list and asks NotificationHelper to show the
 * subject notification, which renders once three entries exist.
 */
package com.evrovan.gamecenter.app;

import android.graphics.Bitmap;

import com.android.volley.Response;

class SubjectIconListener implements Response.Listener<Bitmap> {
	final SubjectIconLoader loader;
	final int count;
	
	SubjectIconListener(SubjectIconLoader loader, int count) {
		this.loader = loader;
		this.count = count;
	}

	public void onIconLoaded(Bitmap bitmap) {
		loader.bitmaps.add(bitmap);
		NotificationHelper.showSubjectNotification(loader.subject, loader.bitmaps, count);		
	}

	@Override
	public void onResponse(Bitmap response) {
		onIconLoaded(response);
	}
}
