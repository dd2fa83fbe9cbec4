/*
 * Toggles the float setting of the clicked app in the float-switch list. The inverted flag is
 * saved in SettingsFlags under the app's package name. The same value is written into the matching
 * appItems entry, and then the adapter is refreshed. Clicks are reported under the float-setting
 * page name with the label btn_close_item.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evrovan.gamecenter.stats.FloatSettingNames;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.SettingsFlags;

/**
 * APP列表中的item click listener
 * 
 * 
 */
public class FloatAppItemClickListener extends ItemClickStats {

	public FloatAppItemClickListener(FloatSettingActivity floatsettingactivity) {
		super(FloatSettingNames.simpleName, "btn_close_item");
		activity = floatsettingactivity;
	}

	@Override
	public void onItemClicked(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Nothing happens while the list has no adapter or no rows.
		if (activity.appList.getAdapter() != null
				&& activity.appList.getAdapter().getCount() > 0) {
			BaseAdapter adapter = (BaseAdapter) activity.appList.getAdapter();

			// With FloatAppAdapter, item i is appItems entry i, so enabled true becomes false both
			// in storage and in the row.
			FloatAppInfo floatappinfo = (FloatAppInfo) adapter.getItem(i);
			SettingsFlags.putFlag(floatappinfo.packageName,
					!floatappinfo.enabled);
			FloatAppInfo floatappinfo1 = activity.appItems
					.get(i);
			boolean flag;
			if (!floatappinfo.enabled)
				flag = true;
			else
				flag = false;
			floatappinfo1.enabled = flag;
			adapter.notifyDataSetChanged();
		}
	}

	final FloatSettingActivity activity;
}
