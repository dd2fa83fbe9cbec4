/*
 * Binds download entries from DownloadBaseAdapter to ListView rows and adds a selection mode with
 * checkboxes. getView inflates or reuses a row and tags it with its entry and position. bindRow
 * then sets up the static parts (listeners, icon, title, checkbox), and bindItemView sets the
 * status parts that download callbacks refresh on their own. In expanded mode a row shows a
 * checkbox area in place of the icon and action button; collapse and expand only flip a flag, so
 * rows change only when they are next bound. Unlike the base class, a reset removes the entry from
 * the list, and a detached item makes the fragment reload its downloads.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.DownloadListFragement;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadItem;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.slideexpandablelistview.ExpandableChildListener;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.util.BitmapUtils2;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends DownloadBaseAdapter<DownloadItem>
		implements ExpandableChildListener {

	/**
	 * Source of on-screen rows for the base class's partial rebinds; its indexes are visible child
	 * positions, not adapter positions.
	 */
	private ListView listView;

	private DownloadListFragement fragment;
	private Context context;
	/**
	 * Set to false in the constructor, so a new adapter starts in normal mode.
	 */
	private boolean expanded = true;
	/**
	 * Every holder that passes through getView is added, recycled ones again, so setAllChecked
	 * reaches each row built so far.
	 */
	private List<ItemViewHolder2> rows = new ArrayList<ItemViewHolder2>();

	/**
	 * Supplies each package's checked state; when it is null, every bound checkbox is unchecked.
	 */
	SelectionCallback selection;

	public DownloadListAdapter(DownloadListFragement fragment, ListView lv,
			String statPage) {
		super(fragment.getActivity(), statPage);
		this.listView = lv;
		this.fragment = fragment;
		this.context = fragment.getActivity();
		collapse();
	}

	@Override
	public int getChildViewCount() {
		return listView.getChildCount();
	}

	@Override
	public void onChildClick(int position, View oldView) {
	}

	public void setSelection(SelectionCallback selection) {
		this.selection = selection;
	}

	private void bindRow(ItemViewHolder2 viewHolder, DownloadItem info,
			int position) {
		bindRowViews(viewHolder, info, position);
		bindItemView(viewHolder, info);

	}

	private void bindRowViews(ItemViewHolder2 viewHolder, DownloadItem info,
			int position) {
		// The change listener is set before the setChecked call below, so the state applied during
		// binding is reported to CheckedChangeListener just as a user's change would be.
		viewHolder.checkBox
				.setOnCheckedChangeListener(new CheckedChangeListener(this,
						DownloadManageNames.simpleName, "check", info,
						viewHolder));

		viewHolder.leftView.setOnClickListener(new CheckBoxClickListener(this,
				viewHolder));

		viewHolder.rootLayout.setOnLongClickListener(new ActionLongClickListener(this,
				DownloadManageNames.simpleName, "longclick_item", viewHolder));

		// Expanded mode swaps the icon, middle divider and action button for the checkbox area,
		// and makes a click on the root toggle the row. The collapsed branch sets no root click
		// listener.
		if (this.isExpanded()) {
			viewHolder.leftView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setVisibility(View.INVISIBLE);
			viewHolder.middleView.setVisibility(View.INVISIBLE);
			viewHolder.buttonLayout.setVisibility(View.INVISIBLE);
			viewHolder.rootLayout.setOnClickListener(new ToggleClickListener(this, viewHolder));
		} else {
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.middleView.setVisibility(View.VISIBLE);
			viewHolder.buttonLayout.setVisibility(View.VISIBLE);
			viewHolder.leftView.setVisibility(View.INVISIBLE);
		}

		// Only URLs that begin with http are loaded; anything else, including null, shows
		// default_icon. The URL is also stored as a tag on the image view.
		if (info.getIconUrl() != null
				&& info.getIconUrl().startsWith("http")) {
			viewHolder.statusIcon.setTag(R.id.id_icon_url, info.getIconUrl());
			// A NetworkImageView loads through its own request. Other image views use an
			// ImageViewLoadListener, at the icon size from BitmapUtils2, with ScaleBitmapPolicy.
			if (viewHolder.statusIcon instanceof NetworkImageView) {
				((NetworkImageView) viewHolder.statusIcon)
						.setDefaultImageResId(R.drawable.default_icon);
				((NetworkImageView) viewHolder.statusIcon)
						.setErrorImageResId(R.drawable.default_icon);
				((NetworkImageView) viewHolder.statusIcon).setImageUrl(
						info.getIconUrl(), MyVolley.getImageLoader());
			} else {

				ImageViewLoadListener listener = new ImageViewLoadListener(
						info.getIconUrl(), viewHolder.statusIcon,
						R.drawable.default_icon, R.drawable.default_icon);
				MyVolley.getImageLoader().get(info.getIconUrl(), listener,
						BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
						new ScaleBitmapPolicy());
			}
		} else {
			viewHolder.statusIcon.setImageResource(R.drawable.default_icon);
		}

		if (selection != null) {
			viewHolder.checkBox.setChecked(selection.isChecked(info
					.getPackage_name()));
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		viewHolder.titleView.setText(info.getName());
	}

	/**
	 * Also fires each checkbox's change listener when its state changes.
	 */
	public void setAllChecked(boolean checked) {
		for (ItemViewHolder2 vh : rows) {
			vh.checkBox.setChecked(checked);
		}
	}

	public void expand() {
		expanded = true;
	}

	@Override
	public void onChildExpanded(int position, View oldView) {
	}

	@Override
	public boolean isChildExpandable(int position) {
		return true;
	}

	@Override
	public View getChildViewAt(int index) {
		return listView.getChildAt(index);
	}

	@Override
	public void onChildToggle(int position, View oldView) {
	}

	@Override
	public void onDownloadReset(String packageName) {
		// Removing the entry from the map first means isTracked ignores any later callbacks for
		// this package. The list entry, the task listener and the empty view are then updated in
		// turn.
		DownloadItem itemInfo = itemsByPackage.remove(packageName);
		if (itemInfo != null) {
			this.items.remove(itemInfo);
			DownloadManager2.getInstance(context).removeTaskListener(this, packageName);
			this.notifyDataSetChanged();
			if (fragment != null) {
				fragment.updateEmptyView();
			}
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void collapse() {
		expanded = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder2 viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_item_layout, null);
			viewHolder = new ItemViewHolder2();
			viewHolder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.expandable_toggle_button);
			viewHolder.middleView = convertView
					.findViewById(R.id.download_item_middle_divider);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.download_item_cb);
			viewHolder.leftView = convertView
					.findViewById(R.id.download_item_cbrl);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.download_item_expandiv);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.download_item_icon_iv);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.download_item_cover_progressbar);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.download_item_title_tv);
			viewHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.download_item_description_first_tv);
			viewHolder.sizeView = (TextView) convertView
					.findViewById(R.id.download_item_description_second_tv);
			viewHolder.buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.download_item_right_ll);
			viewHolder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.download_item_status_iv);
			viewHolder.statusText = (TextView) convertView
					.findViewById(R.id.download_item_status_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder2) convertView.getTag();
		}

		// refreshPackageRow reads the entry from this tag and the holder from the plain tag;
		// onClick reads the position from the button's tag.
		convertView.setTag(R.id.id_appinfo,
				this.getItemAt(position));
		viewHolder.buttonLayout.setTag(R.id.id_position, position);

		bindRow(viewHolder, (DownloadItem) this.getItemAt(position), position);

		rows.add(viewHolder);

		return convertView;
	}

	@Override
	public void bindItemView(Object convertView, DownloadItem info) {
		ItemViewHolder2 viewHolder = (ItemViewHolder2) convertView;

		int currentStatus = info.getDownloadStatus();

		// If no text resource exists for the status, the stack trace is printed and the previous
		// text stays.
		try {
			viewHolder.statusText.setText(DownloadHelper.requireStatusTextRes(currentStatus));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
		viewHolder.statusText.setTextColor(DownloadHelper
				.getStatusColor(currentStatus));
		viewHolder.arrowIcon.setImageResource(DownloadHelper
				.getListIconRes(currentStatus));
		// The button is disabled while DownloadHelper reports the status as pending.
		viewHolder.buttonLayout
				.setEnabled(DownloadHelper.isNotPending(currentStatus));
		viewHolder.progressBar.setVisibility(DownloadHelper
				.getStatusVisibility(currentStatus));

		viewHolder.buttonLayout.setOnClickListener(this);

		// Status 2 shows a speed computed from the bytes and times set in setItemProgress. Above
		// 102400 the description is left unchanged.
		if (currentStatus == 2) {
			float speed = DownloadHelper.computeSpeedKbps(
					info.getCurrentBytes(), info.getStartBytes(),
					info.getStartTime(), info.getUpdateTime());
			// Speed is only shown while it stays at or below 100 MB/s expressed in k/s
			if (speed <= 100 * 1024) {
				String size = DownloadHelper.roundToDecimals(speed, 0) + "k/s";
				viewHolder.descriptionView.setText(size);
			}
		} else {
			viewHolder.descriptionView.setText(DownloadHelper.getStatusLabel(
 					info.getDownloadStatus()));
		}

		int per = DownloadHelper.getProgressPercent(info.getTotalBytes(),
				info.getCurrentBytes());
		viewHolder.progressBar.setProgress(per);

		// Statuses 2, 512 and 1024 get the normal bar and status 4 gets the selected one. Any
		// other status keeps whatever drawable the recycled view already had.
		switch (info.getDownloadStatus()) {
		case 2:
		case 512:
		case 1024:
			viewHolder.progressBar.setProgressDrawable(context.getResources()
					.getDrawable(R.drawable.horizon_progress_bar));
			break;
		case 4:
			viewHolder.progressBar.setProgressDrawable(context.getResources()
					.getDrawable(R.drawable.horizon_progress_selected_bar));
			break;
		}

		// The percent from getDownloadPercent, on a 0 to 100 scale, is the progress finally shown;
		// it replaces the value set from getProgressPercent above.
		viewHolder.progressBar.setMax(100);
		viewHolder.progressBar.setProgress(info.getDownloadPercent());
	}

	@Override
	public void onItemDetached(String packageName) {
		// Rather than re-adding a task listener as the base class does, the fragment reloads the
		// whole list.
		if (this.fragment != null) {
			this.fragment.loadDownloads();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Only the right button layout reaches here, carrying the adapter position set in getView;
		// it runs the status action in the base class.
		int position = (Integer) v.getTag(R.id.id_position);
		switch (viewId) {
		case R.id.download_item_right_ll:
			super.onItemAction(position);
			break;
		}
	}

}
