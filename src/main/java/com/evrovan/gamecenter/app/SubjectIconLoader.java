/*
 * Fetches a game subject's detail and, on success, queues Volley image requests for the icons of
 * at most its first three games. Each request gets a success listener and an error listener, and
 * both append to the shared bitmaps list and call NotificationHelper.showSubjectNotification with
 * the subject's total game count. The notification therefore appears when the third response
 * arrives. If the subject has no detail list, no requests are queued.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;

import com.android.volley.toolbox.ImageRequest;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.GameSubjectGameList;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.request.SubjectDetailRequest;
import com.evrovan.gamecenter.util.BitmapUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class SubjectIconLoader extends SubjectDetailRequest {
	final List bitmaps;
	final GameSubject subject;

	SubjectIconLoader(Context ctx, List bitmaps, GameSubject subject) {
		super(ctx);
		this.bitmaps = bitmaps;
		this.subject = subject;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GameSubjectGameList detail = new GameSubjectGameList(data);
		if (detail.getDetail() != null) {
			List<String> iconUrlList = new ArrayList<String>();
			int length = detail.getDetail_size();
			for (int i = 0; i < length; ++i) {
				if (iconUrlList.size() < 3 && i <= length - 1) {
					String iconUrl = detail.getDetail().get(i).getIcon_url();
					iconUrlList.add(iconUrl);

					MyVolley.getRequestQueue().add(
							new ImageRequest(iconUrl,
									new SubjectIconListener(this, length),
									BitmapUtils2.iconWidth,
									BitmapUtils2.iconWidth, null,
									new SubjectIconErrorListener(this, length)));
				}

			}
		}
	}
}
