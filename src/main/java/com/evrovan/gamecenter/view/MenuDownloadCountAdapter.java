/*
 * Menu list adapter that shows a download count badge only on the first row and hides it on all
 * others.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.DensityUtil;

import java.util.List;

class MenuDownloadCountAdapter extends ArrayAdapter<String> {
	final TitleMenuPopup owner;

	public MenuDownloadCountAdapter(TitleMenuPopup owner, Context context,
			int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = super.getView(position, convertView, parent);
		// Every row layout must contain this TextView, since it is used without a null check.
		TextView countView = (TextView) contentView
				.findViewById(R.id.menu_download_count_tv);
		if (position == 0) {
			if (owner.downloadCount != 0) {
				countView.setVisibility(View.VISIBLE);
				countView.setTextSize(DensityUtil.scaleTextSize(getContext(),
						10));
				String text = String.valueOf(owner.downloadCount);
				// Example: 7 shows "7" at size 10, 150 shows "99+" at the smaller size 8, and 0
				// hides the badge.
				if (owner.downloadCount > 99) {
					text = "99+";
					countView.setTextSize(DensityUtil.scaleTextSize(
							getContext(), 8));

				}
				countView.setText(text);
			} else {
				countView.setVisibility(View.GONE);
			}
		} else {
			// Recycled rows may carry a visible badge from row 0, so every other row hides it
			// explicitly.
			countView.setVisibility(View.GONE);
		}
		return contentView;
	}
}
