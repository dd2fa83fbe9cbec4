/*
 * Opens another game detail page for the clicked related app. The AppInfo at the clicked position
 * is looked up in the activity's related list. GameDetailActivity then starts with from, docid and
 * package_name extras, and ItemClickStats reports the click.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.AppHelper;

import java.util.List;

class RelatedAppClickListener extends
		ItemClickStats {

	RelatedAppClickListener(GameDetailActivity gamedetailactivity, String s, String s1) {
		super(s, s1);
		activity = gamedetailactivity;
	}

	@Override
	public void onItemClicked(AdapterView<?> adapterview, View view, int i, long l) {
		List list = activity.getRelatedList();
		// A null list, a position past its end or a null entry opens nothing.
		if (list != null && list.size() > i) {
			AppInfo appinfo = (AppInfo) list.get(i);
			if (appinfo != null) {
				Intent intent = new Intent();
				intent.setClass(activity, GameDetailActivity.class);
				intent.putExtra("from", GameDetailActivity.class.getCanonicalName());
				intent.putExtra("docid", appinfo.getDocid());
				intent.putExtra("package_name", appinfo.getPackage_name());
				activity.startActivity(intent);
				AppHelper.applyForwardTransition(activity);
			}
		}
	}

	final GameDetailActivity activity;
}
