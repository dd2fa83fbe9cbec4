/*
 * List adapter for the float-switch settings screen, with one row per FloatAppInfo in
 * FloatSettingActivity.appItems. Rows use a single, top, middle or bottom layout so the list reads
 * as one grouped block. getItemViewType returns a matching type, so a recycled view always has the
 * right shape for its position. Each row shows the app label, the enabled flag as a checkbox and
 * the installed app icon with rounded corners. While the activity's allEnabled flag is off, every
 * row is greyed and its checkbox disabled.
 */
package com.evrovan.gamecenter.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.BitmapUtils2;

/**
 * 浮标设置界面的APP列表Adapter
 * 
 * 
 */
class FloatAppAdapter extends BaseAdapter {

	FloatAppAdapter(FloatSettingActivity floatsettingactivity) {
		super();
		activity = floatsettingactivity;
	}

	public FloatAppInfo getAppItem(int i) {
		return activity.appItems.get(i);
	}

	public int getCount() {
		return activity.appItems.size();
	}

	public Object getItem(int i) {
		return getAppItem(i);
	}

	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int i) {
		// Types are 0 for a lone row, 1 for the first, 2 for the last and 3 for the rest; with 4
		// rows the types are 1, 3, 3, 2.
		if (getCount() == 1)
			return 0;
		if (i == 0)
			return 1;
		if (i == getCount() - 1)
			return 2;
		return 3;
	}

	// 动态加载也要处理开关样式。
	public View getView(int i, View view, ViewGroup viewgroup) {
		FloatAppViewHolder floatappviewholder = null;
		// A row view is inflated only when none is recycled, and its child views are looked up
		// once and cached in the tag.
		if (view == null) {
			floatappviewholder = new FloatAppViewHolder(this);
			view = createItemView(i);
			floatappviewholder.icon = (ImageView) view
					.findViewById(R.id.iv_switch);
			floatappviewholder.checkBox = (CheckBox) view
					.findViewById(R.id.cb_floatswitch);
			floatappviewholder.label = (TextView) view
					.findViewById(R.id.tv_floatswitch);
			floatappviewholder.cover = view.findViewById(R.id.vcover);
			view.setTag(floatappviewholder);
		} else {
			floatappviewholder = (FloatAppViewHolder) view.getTag();
		}
		FloatAppInfo floatappinfo = activity.appItems
				.get(i);
		floatappviewholder.label.setText(floatappinfo.label);
		floatappviewholder.checkBox.setChecked(floatappinfo.enabled);

		PackageManager packagemanager = activity.getPackageManager();
		Drawable drawable = null;
		// If the package is not installed, the exception is printed and no new icon is set.
		try {
			drawable = packagemanager
					.getApplicationIcon(floatappinfo.packageName);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (drawable != null) {
			// The icon may be any kind of drawable.
			Bitmap bitmap = BitmapUtils2.toBitmap(drawable);

			Bitmap bitmap1 = BitmapUtils2.roundBitmapWithSize(bitmap, 8, 8,
					false);

			floatappviewholder.icon.setImageBitmap(bitmap1);
		}

		updateItemState(view, floatappviewholder);

		return view;
	}

	private View createItemView(int i) {
		LayoutInflater layoutinflater = LayoutInflater.from(activity);
		View view = null;
		// Layout follows getItemViewType: single for one row, top for the first, bottom for the
		// last, middle otherwise; 3 rows give top, middle, bottom.
		if (getCount() == 1)
			view = layoutinflater.inflate(R.layout.item_simgle_floatswitch,
					null);
		else if (getCount() == 2) {
			if (i == 0)
				view = layoutinflater.inflate(R.layout.item_top_floatswitch,
						null);
			else if (i == 1)
				view = layoutinflater.inflate(R.layout.item_bottom_floatswitch,
						null);
		} else if (i == 0)
			view = layoutinflater
					.inflate(R.layout.item_top_floatswitch, null);
		else if (i == getCount() - 1)
			view = layoutinflater.inflate(R.layout.item_bottom_floatswitch,
					null);
		else
			view = layoutinflater.inflate(R.layout.item_middle_floatswitch,
					null);

		return view;
	}

	private void updateItemState(View view, FloatAppViewHolder floatappviewholder) {
		// With the master switch off, the cover view lies over the row and the checkbox cannot be
		// toggled.
		if (activity.allEnabled) {
			floatappviewholder.label.setTextColor(activity.getResources()
					.getColor(R.color.white));
			floatappviewholder.cover.setVisibility(View.GONE);
			floatappviewholder.checkBox.setEnabled(true);
		} else {
			floatappviewholder.label.setTextColor(activity.getResources()
					.getColor(R.color.float_switch_text_unable));
			floatappviewholder.cover.setVisibility(View.VISIBLE);
			floatappviewholder.checkBox.setEnabled(false);
		}
	}

	final FloatSettingActivity activity;
}
