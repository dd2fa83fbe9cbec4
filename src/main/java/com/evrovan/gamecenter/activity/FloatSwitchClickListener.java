/*
 * Handles the master float-switch row of FloatSettingActivity. A click inverts the stored switch,
 * copies it into allEnabled and the master checkbox, and saves it back through AppSettings. App
 * list item clicks are wired to a new FloatAppItemClickListener only while the switch is on, and
 * are set to null when it is off. The list is then refreshed, so FloatAppAdapter shows rows as
 * active or greyed.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppSettings;

/**
 * 浮标开关List Click Listener
 * 
 *
 */
class FloatSwitchClickListener extends StatClickListener {

	FloatSwitchClickListener(FloatSettingActivity floatsettingactivity,
			String s, String s1) {
		super(s, s1);
		activity = floatsettingactivity;
	}

	/*
	 * 浮标关闭总开关
	 */
	@Override
	public void onClicked(View view) {
		if (view.getId() == R.id.rl_floatswitch_all) {
			boolean flag;
			if (!AppSettings.isOpenAllFloatSwitch())
				flag = true;
			else
				flag = false;
			activity.allEnabled = flag;
			activity.allSwitchBox.setChecked(activity.allEnabled);
			AppSettings.setOpenAllFloatSwitch(activity.allEnabled);

			FloatAppItemClickListener appitemclicklistener = null;
			if (activity.allEnabled)
				appitemclicklistener = new FloatAppItemClickListener(activity);

			activity.appList.setOnItemClickListener(appitemclicklistener);
			ListAdapter listadapter = activity.appList.getAdapter();
			if (listadapter != null)
				((BaseAdapter) listadapter).notifyDataSetChanged(); // 数据变化后通知UI刷新
		}
	}

	final FloatSettingActivity activity;
}
