/*
 * On a failed icon download, appends null to the loader's shared list and asks NotificationHelper
 * to try showing the subject notification.
 */
package com.evrovan.gamecenter.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubjectIconErrorListener implements Response.ErrorListener {
	final SubjectIconLoader loader;
	final int count;

	SubjectIconErrorListener(SubjectIconLoader loader, int count) {
		this.loader = loader;
		this.count = count;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		loader.bitmaps.add(null);
		NotificationHelper.showSubjectNotification(loader.subject, loader.bitmaps, count);		
	}
}
