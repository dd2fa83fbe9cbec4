/*
 * Parses the launch recommendation response. When the state is 1 and at least eight apps arrived,
 * it collects the first eight non-null apps and flags each one as installed or not. It shows them
 * in an AppListDialog only if at least one is missing, and errors are ignored.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.HighScoreList;
import com.evrovan.gamecenter.request.LaunchRecomRequest;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.view.AppListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class MainHighScoreCallback extends LaunchRecomRequest {
	final MainActivity activity;
	
	MainHighScoreCallback(MainActivity activity, Context aContext) {
		super(aContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		HighScoreList result = new HighScoreList(json);
		if (result.getState() == 1 && result.getAppList().size() >= 8) {
			List<AppInfo> list = new ArrayList<AppInfo>();
			boolean allInstalled = true;
			for (int i=0; i<result.getAppList().size(); i++) {
				AppInfo info = result.getAppList().get(i);
				if (info != null) {
					if (GameUtils.isPackageInstalled(info.getPackage_name())) {
						info.setHasInstalled(true);
					} else {
						info.setHasInstalled(false);
						allInstalled = false;
					}
					list.add(info);
					// Only the first eight entries count: with 12 apps where the first eight are
					// installed, allInstalled stays true and no dialog appears.
					if (list.size() >= 8) {
						break;
					}
				}
			}
			// Null entries are skipped, so fewer than eight may be collected even though the size
			// check above passed.
			if (!allInstalled && list.size() >= 8) {
				AppListDialog dialog = new AppListDialog(activity, list);
				dialog.show();
			}
		}
	}

	@Override
	public void notifyError(int errCode, String message) {
		
	}
}
