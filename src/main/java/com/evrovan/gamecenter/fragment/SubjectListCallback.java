/*
 * Fills the subject banners of CategoryAndSubjectFragment. Subjects in an accepted response are
 * sorted by position, and up to the first four are bound to owner.subjectIcons, each icon tagged
 * with its GameSubject. The callback sets subjectLoaded and, together with CategoryListCallback's
 * categoryLoaded, lets the later of the two responses end loading. A network error or a rejected
 * response sets footer state 2 and calls setLoading(true).
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.GameSubjectList;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.request.SubjectRequest;

import java.util.Collections;

import org.json.JSONObject;

class SubjectListCallback extends SubjectRequest{
	final CategoryAndSubjectFragment owner;

	SubjectListCallback(CategoryAndSubjectFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String reason) {
		owner.listView.setFooterState(2);
		owner.setLoading(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Set before parsing, so a rejected response still counts as loaded when
		// CategoryListCallback checks this flag.
		owner.subjectLoaded = true;
		GameSubjectList subjectList = new GameSubjectList(response);
		// A response is accepted only with state 1 and a psize above 0; the sublist is then used
		// as returned.
		if (subjectList.getState() != 1
				|| subjectList.getPsize() <= 0) {
			owner.listView.setFooterState(2);
			owner.setLoading(true);
		} else {
			// Sorted in place by ascending pos, so subjects with pos 3, 1, 2 fill the slots in the
			// order 1, 2, 3.
			Collections.sort(subjectList.getSublist(),
					new SubjectPosComparator(this));
			// at most four subject banners are shown
			int count = subjectList.getSublist().size() >= 4 ? 4 : subjectList
					.getSublist().size();
			// The count is capped at four, so owner.subjectIcons needs at least that many slots,
			// or as many as there are subjects if fewer.
			for (int i = 0; i < count; i++) {
				GameSubject subjectItem = subjectList.getSublist().get(i);
				owner.subjectIcons[i].setTag(subjectItem);
				// A NetworkImageView loads the URL itself, with little_banner as both its default
				// and its error image. Other image views load through the shared ImageLoader and a
				// listener.
				if(owner.subjectIcons[i] instanceof NetworkImageView) {
					((NetworkImageView)owner.subjectIcons[i]).setDefaultImageResId(R.drawable.little_banner);
					((NetworkImageView)owner.subjectIcons[i]).setErrorImageResId(R.drawable.little_banner);
					((NetworkImageView)owner.subjectIcons[i]).setImageUrl(subjectItem.getIcon_url(), MyVolley.getImageLoader());
				}else {
					MyVolley.getImageLoader().get(subjectItem.getIcon_url(), new ImageViewLoadListener(subjectItem.getIcon_url(),owner.subjectIcons[i], R.drawable.little_banner, R.drawable.little_banner, true));
				}
			}
			// Loading ends here only if categories arrived first; otherwise CategoryListCallback
			// ends it.
			if (owner.categoryLoaded) {
				owner.setLoading(false);
				owner.listView.setFooterState(1);
			}
		}
	}
}
