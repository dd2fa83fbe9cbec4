/*
 * Shows installed apps as rows with a size, a version, an uninstall button and a feedback button.
 * getView inflates a row once, caches its views in an ItemViewHolder stored as the view's tag, and
 * on each bind fills them from the InstalledItem at that position. Clicks are handled by
 * FeedbackClickListener and UninstallClickListener, which are created on each bind with the
 * current item. Uninstall requests go to the DownloadActionListener the owner supplied.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.InstalledItem;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.view.roundedImageView.RoundedImageView;

import java.util.List;

public class DownloadItemAdapter extends BaseAdapter {
	private static final String TAG = DownloadItemAdapter.class.getName();

	Context context;
	private List<InstalledItem> items;

	/**
	 * Receives uninstall requests; if it is null, uninstall clicks are ignored.
	 */
	DownloadActionListener actionListener;

	public DownloadItemAdapter(Context context, List<InstalledItem> items,
			DownloadActionListener actionListener) {
		this.context = context;
		this.items = items;
		this.actionListener = actionListener;
	}

	/**
	 * Stores the given list itself and redraws; a null list shows zero rows.
	 */
	public void setItems(List<InstalledItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		// Recycled rows already carry their holder as the tag; new rows look up every child view
		// once here.
		if (convertView != null) {
			viewHolder = (ItemViewHolder) convertView.getTag();
		} else {
			viewHolder = new ItemViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_update_install_item_layout, null);
			viewHolder.layoutRoot = (RelativeLayout) convertView
					.findViewById(R.id.download_layout_root);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.download_item_icon_iv);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.download_item_cover_progressbar);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.download_item_title_tv);
			viewHolder.descriptionFirst = (TextView) convertView
					.findViewById(R.id.download_item_description_first_tv);
			viewHolder.descriptionSecond = (TextView) convertView
					.findViewById(R.id.download_item_description_second_tv);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.download_item_status_iv);
			viewHolder.feedbackIcon = (ImageView) convertView
					.findViewById(R.id.download_item_feedback_iv);
			viewHolder.statusText = (TextView) convertView
					.findViewById(R.id.download_item_status_tv);
			viewHolder.feedbackText = (TextView) convertView
					.findViewById(R.id.download_item_feedback_tv);
			viewHolder.feedbackLayout = convertView
					.findViewById(R.id.download_item_feedback_ll);
			viewHolder.rightLayout = convertView
					.findViewById(R.id.download_item_right_ll);
			viewHolder.leftLayout = convertView
					.findViewById(R.id.download_item_left_rl);

			convertView.setTag(viewHolder);
		}

		InstalledItem item = items.get(position);

		// A RoundedImageView gets the installed app's icon drawable directly; other image views go
		// through DownloadHelper, with default_icon as the fallback.
		if (viewHolder.icon instanceof RoundedImageView) {
			Drawable icon = BitmapUtils2.getAppIcon(item.gameInfo.pkgName,
					context);
			((RoundedImageView) viewHolder.icon).setImageDrawable(icon);
		} else {
			DownloadHelper.loadIconInto(context, viewHolder.icon,
					item.gameInfo.pkgName, R.drawable.default_icon);
		}

		// Installed apps have no download progress, so the bar is always hidden in this list.
		viewHolder.progressBar.setVisibility(View.GONE);

		viewHolder.titleText.setText(item.gameInfo.appName);

		// item.status is divided by 1024*1024 and shown as the size in M. For example, 5,242,880
		// gives 5.0 before it is rounded to one decimal.
		float mb = (float) (item.status / (1024.0 * 1024.0));
		viewHolder.descriptionFirst.setText("大小："
				+ DownloadHelper.roundToDecimals(mb, 1) + "M");
		viewHolder.descriptionSecond.setText("版本号：" + item.label);

		viewHolder.statusIcon.setImageResource(R.drawable.uninstall_big);
		viewHolder.statusText.setText("卸载");
		viewHolder.feedbackLayout.setVisibility(View.VISIBLE);
		viewHolder.feedbackIcon.setImageResource(R.drawable.feedback_icon_big);
		viewHolder.feedbackText.setText("吐槽");

		// New listeners are attached on every bind, because a recycled row may have shown a
		// different item. The left area opens feedback and the right area uninstalls.
		viewHolder.leftLayout
				.setOnClickListener(new FeedbackClickListener(this, item));
		viewHolder.rightLayout
				.setOnClickListener(new UninstallClickListener(this, item));

		return convertView;

	}

}
