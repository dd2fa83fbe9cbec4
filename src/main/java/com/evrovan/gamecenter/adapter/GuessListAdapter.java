/*
 * Binds GuessItem data into expandable rows that show a game's name, rating, size or download
 * details, download status and a strip of three related games. getView inflates or recycles a row
 * with a ViewHolder, then runs bindGameInfo, bindRelativeItems, bindItemView and the click
 * listeners in that order. A child click runs onItemAction and asks RecommendConnector for
 * recommendations for that package; GuessLoadCallback stores the reply in the item, and
 * notifyDataSetChanged redraws the row. loadIcon tags each icon with its URL and skips network
 * loads during a fling, and onScroll reloads those tagged icons once the list is idle.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.DownloadSizeItem;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.bean.RecommendInfo;
import com.evrovan.gamecenter.download.adapter.DownloadBaseAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.request.RecommendConnector;
import com.evrovan.gamecenter.slideexpandablelistview.ActionAdapterWrapper;
import com.evrovan.gamecenter.slideexpandablelistview.ExpandableChildListener;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Navigator;
import com.evrovan.gamecenter.util.StarBitmapCache;
import com.evrovan.gamecenter.view.CircleProgressBar;
import com.evrovan.gamecenter.view.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GuessListAdapter extends
		DownloadBaseAdapter<GuessList.GuessItem> implements ScrollListener,
		ExpandableChildListener {
	/**
	 * Used as the image request tag in loadIcon, as the prefix of the detail screen's "from"
	 * extra, and as the stats source and Navigator action in onClick.
	 */
	private static final String TAG = GuessListAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * Bit mask read by bindGameInfo: 4 shows the rating, 0x10 sets the package size text, and 0x80
	 * uses getSubtitle as the info text. Without 0x80, the bit 0x20 puts the class name before the
	 * download count. The starting bit 1 is not tested there.
	 */
	public int displayFlags = 1;
	Context context;
	/**
	 * Last state given to onScroll, which loadIcon compares with SCROLL_STATE_FLING. It starts at
	 * 0, which equals SCROLL_STATE_IDLE, so icons load normally before any scroll.
	 */
	private int scrollState;

	public GuessListAdapter(Context context, ListView listView,
			String channelid) {
		super(context, channelid);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
	}

	/**
	 * Wraps each AppInfo in a GuessItem, keeping the same order; an empty list gives an empty
	 * list.
	 */
	public static List<GuessItem> toGuessItems(List<AppInfo> infos) {
		List<GuessItem> guessItems = new ArrayList<GuessItem>();
		for (AppInfo info : infos) {
			GuessItem item = new GuessItem(info);
			guessItems.add(item);
		}
		return guessItems;
	}

	/**
	 * Counts the row views currently attached to the list, which can be fewer than the items.
	 */
	@Override
	public int getChildViewCount() {
		return listView.getChildCount();
	}

	/**
	 * The order is the main icon, then the three guess icons; onScroll reads the URL tag that
	 * loadIcon left on each.
	 */
	public List<ImageView> findIconViews(View view) {
		List<ImageView> list = new ArrayList<ImageView>();
		list.add((ImageView) view.findViewById(R.id.imageview_icon));
		list.add((ImageView) view.findViewById(R.id.imageview_guess1));
		list.add((ImageView) view.findViewById(R.id.imageview_guess2));
		list.add((ImageView) view.findViewById(R.id.imageview_guess3));
		return list;
	}

	/**
	 * ORs in one bit; for example, flags of 1 become 5 after addDisplayFlag(2), which enables the
	 * rating. Bits are never cleared here.
	 */
	public void addDisplayFlag(int flagNumBit) {
		displayFlags = displayFlags | (1 << flagNumBit);
	}

	/**
	 * Stores the first argument as the scroll state. When that state is idle, each attached row
	 * with a holder tag has its icons loaded again from their URL tags, replacing the default
	 * icons that loadIcon set while flinging.
	 */
	@Override
	public void onScroll(int scrollState, int firstVisibleItem,
			int visibleItemCount) {
		this.scrollState = scrollState;
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int itemCount = listView.getChildCount();

			for (int i = 0; i < itemCount; i++) {
				View itemView = listView.getChildAt(i);
				if (itemView != null && itemView.getTag() != null) {
					List<ImageView> imageViews = findIconViews(itemView);
					for (ImageView imageView : imageViews) {
						Object urlTag = imageView.getTag(R.id.id_icon_url);
						// Icons never passed through loadIcon carry no URL tag and keep their
						// current image.
						if (urlTag == null) {
							continue;
						}
						String url = urlTag.toString();
						// NetworkImageView handles its own request; other ImageViews get an
						// ImageLoader request at the icon size with ScaleBitmapPolicy.
						if (imageView instanceof NetworkImageView) {
							((NetworkImageView) imageView)
									.setDefaultImageResId(R.drawable.default_icon);
							((NetworkImageView) imageView)
									.setErrorImageResId(R.drawable.default_icon);
							((NetworkImageView) imageView).setImageUrl(url,
									MyVolley.getImageLoader());
						} else {
							MyVolley.getImageLoader().get(
									url,
									new ImageViewLoadListener(url, imageView,
											R.drawable.default_icon,
											R.drawable.default_icon),
									BitmapUtils2.iconHeight,
									BitmapUtils2.iconWidth,
									new ScaleBitmapPolicy());
						}
					}
				}
			}
		}
	}

	/**
	 * Ignores positions at or past the item count. Otherwise it runs the item action, then
	 * requests recommendations for the item's package; GuessLoadCallback later writes them into
	 * the item at this same index.
	 */
	@Override
	public void onChildClick(int position, View view) {
		// 点击时加载新的数据
		if (items.size() == 0 || items.size() <= position) {
			return;
		}
		GuessItem item = items.get(position);
		onItemAction(position);
		RecommendConnector recommendConnector = new RecommendConnector(
				context, item.getPackage_name(), 3);
		recommendConnector.setCallback(new GuessLoadCallback(this, position));
		recommendConnector.execute();
	}

	public void loadIcon(ImageView iconImage, String url) {
		iconImage.setTag(R.id.id_icon_url, url);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if (iconImage instanceof RoundedImageView) {
				((RoundedImageView) iconImage)
						.setImageResource(R.drawable.default_icon);
			} else
				iconImage.setImageResource(R.drawable.default_icon);

		} else {
			if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
				if (iconImage instanceof NetworkImageView) {
					((NetworkImageView) iconImage)
							.setDefaultImageResId(R.drawable.default_icon);
					((NetworkImageView) iconImage)
							.setErrorImageResId(R.drawable.default_icon);
					((NetworkImageView) iconImage).setImageUrl(url,
							MyVolley.getImageLoader());
				} else {
					MyVolley.getImageLoader().get(
							url,
							new ImageViewLoadListener(url, iconImage,
									R.drawable.default_icon,
									R.drawable.default_icon),
							BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
							new ScaleBitmapPolicy(), TAG);
				}
			} else {
				// Setting a null URL drops any request a recycled NetworkImageView still holds for
				// an earlier row.
				if (iconImage instanceof NetworkImageView) {
					((NetworkImageView) iconImage).setImageUrl(null,
							MyVolley.getImageLoader());
				}
				iconImage.setImageResource(R.drawable.default_icon);
			}
		}
	}

	/**
	 * Maps the download status through DownloadHelper to the label, text colour, toggle
	 * enablement, progress and size visibility, and status icon. The progress value is set only if
	 * the bar ends up visible.
	 */
	@Override
	public void bindItemView(Object tag, GuessItem item) {
		ViewHolder holder = (ViewHolder) tag;
		int status = item.getDownloadStatus();

		try {
			holder.statusText.setText(DownloadHelper
					.requireStatusTextRes(status));
		} catch (ResourceNotFoundException e) {
			// A status without a text resource only prints the trace, and the label keeps its
			// earlier text.
			e.printStackTrace();
		}

		holder.statusText.setTextColor(DownloadHelper.getStatusColor(status));

		// The expand toggle is enabled only while the status is not pending.
		boolean enable = DownloadHelper.isNotPending(status);
		holder.expandToggleButton.setEnabled(enable);

		int action = DownloadHelper.getStatusAction(status);
		holder.progressBar.setVisibility(action);

		int installVisible = DownloadHelper.getInstallVisibility(status);
		holder.apkSizeText.setVisibility(installVisible);

		// setting button icon
		int nextIconRes = DownloadHelper.getIconRes(status);
		holder.statusIcon.setImageResource(nextIconRes);

		if (holder.progressBar.getVisibility() == View.VISIBLE) {
			// The percent is measured against a max of 100, so 42 fills 42% of the circle.
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(item.getDownloadPercent());
		}
	}

	/**
	 * Empties the data and redraws, leaving the list with no rows.
	 */
	public void refresh() {
		clearItems();
		this.notifyDataSetChanged();
	}

	/**
	 * Nothing happens on expand; recommendation loading starts from onChildClick.
	 */
	@Override
	public void onChildExpanded(int position, View view) {
	}

	/**
	 * Requires the list's adapter to be a HeaderViewListAdapter wrapping an ActionAdapterWrapper,
	 * or the casts throw ClassCastException.
	 */
	private ActionAdapterWrapper getExpandableAdapter() {
		return (ActionAdapterWrapper) ((HeaderViewListAdapter) listView
				.getAdapter()).getWrappedAdapter();
	}

	/**
	 * A row can expand only while it is collapsed.
	 */
	@Override
	public boolean isChildExpandable(int position) {
		return !getExpandableAdapter().isExpanded(position);
	}

	@Override
	public View getChildViewAt(int index) {
		return listView.getChildAt(index);
	}

	/**
	 * A toggle on a collapsed row whose current status is 512 is ignored; every other toggle runs
	 * the item action.
	 */
	@Override
	public void onChildToggle(int position, View view) {
		if (items.get(position).getCurrentStatus() == 512
				&& !getExpandableAdapter().isExpanded(position)) {
			// do nothing
		} else {
			onItemAction(position);
		}
	}

	/**
	 * Info text used when displayFlags has 0x80; it is empty here.
	 */
	public String getSubtitle(int position) {
		return "";
	}

	/**
	 * Inflates a row only when no recycled view is given, caching its children in a ViewHolder set
	 * as the plain tag, which onScroll also checks. The item is then tagged on the row, toggle
	 * button and info layout under id_appinfo so onClick can read it back.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = inflater.inflate(
					R.layout.guess_expandable_list_item, null);
			holder.infoLayout = contentView
					.findViewById(R.id.relativelayout_info);
			holder.guess1Image = (ImageView) contentView
					.findViewById(R.id.imageview_guess1);
			holder.guess1Title = (TextView) contentView
					.findViewById(R.id.textview_guess1);
			holder.guess2Image = (ImageView) contentView
					.findViewById(R.id.imageview_guess2);
			holder.guess2Title = (TextView) contentView
					.findViewById(R.id.textview_guess2);
			holder.guess3Image = (ImageView) contentView
					.findViewById(R.id.imageview_guess3);
			holder.guess3Title = (TextView) contentView
					.findViewById(R.id.textview_guess3);
			holder.iconImage = (ImageView) contentView
					.findViewById(R.id.imageview_icon);
			holder.infoText = (TextView) contentView
					.findViewById(R.id.textview_gameinfo);
			holder.nameText = (TextView) contentView
					.findViewById(R.id.textview_gamename);
			holder.apkSizeText = (TextView) contentView
					.findViewById(R.id.textview_apksize);
			holder.loadingFailLayout = contentView
					.findViewById(R.id.loadingfail_layout);
			holder.loadingLayout = contentView.findViewById(R.id.loadinglayout);
			holder.expandToggleButton = contentView
					.findViewById(R.id.expandable_toggle_button);
			holder.statusIcon = (ImageView) contentView
					.findViewById(R.id.imageview_status);
			holder.statusText = (TextView) contentView
					.findViewById(R.id.textview_status);
			holder.progressBar = (CircleProgressBar) contentView
					.findViewById(R.id.download_progress);
			holder.ratingImage = (ImageView) contentView
					.findViewById(R.id.imageview_rating);
			holder.guessLayout1 = contentView.findViewById(R.id.layout_guess1);
			holder.guessLayout2 = contentView.findViewById(R.id.layout_guess2);
			holder.guessLayout3 = contentView.findViewById(R.id.layout_guess3);
			holder.progressBar.setMax(100);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		GuessItem item = (GuessItem) getItemAt(position);

		contentView.setTag(R.id.id_appinfo, item);
		holder.expandToggleButton.setTag(R.id.id_appinfo, item);
		holder.infoLayout.setTag(R.id.id_appinfo, item);

		bindItem(holder, item, position);
		View w = contentView.findViewById(R.id.expandable);
		w.setOnClickListener(null);

		return contentView;
	}

	/**
	 * Binds game info, then related games, then download status, then listeners. apkSizeText gets
	 * its text from bindGameInfo and its visibility from bindItemView.
	 */
	private void bindItem(ViewHolder holder, GuessItem item, int pos) {
		bindGameInfo(holder, item, pos);
		bindRelativeItems(holder, item, pos);
		bindItemView(holder, item);
		bindClickListeners(holder);
	}

	/**
	 * The adapter itself is the listener; onClick picks the action by view id.
	 */
	private void bindClickListeners(ViewHolder holder) {
		holder.expandToggleButton.setOnClickListener(this);
		holder.infoLayout.setOnClickListener(this);
	}

	/**
	 * For example, flags of 0x25 (1, 4 and 0x20) show the rating, and the info text becomes the
	 * class name and "/", then the formatted download count and the download string. The star
	 * string must parse as a double, or parseDouble throws.
	 */
	private void bindGameInfo(ViewHolder holder, GuessItem item, int pos) {
		holder.nameText.setText(item.getName());
		if ((displayFlags & 4) != 0) {
			holder.ratingImage.setVisibility(View.VISIBLE);
			holder.ratingImage
					.setImageBitmap(StarBitmapCache.getInstance(context)
							.getBitmapForScore(
									Double.parseDouble(item.getStar())));
		} else {
			holder.ratingImage.setImageBitmap(null);
		}

		if ((displayFlags & 0x10) != 0) {
			// 显示安装包大小
			ApkSizeItem sizeItem = ApkSizeItem.make(item.getKsize());
			holder.apkSizeText.setText(sizeItem.toString());
		}
		StringBuilder infoSb = new StringBuilder();

		if ((displayFlags & 0x80) != 0) {
			// 显示描述信息
			infoSb.append(getSubtitle(pos));
		} else {
			if ((displayFlags & 0x20) != 0) {
				infoSb.append(item.getClassname()).append("/");
			}
			infoSb.append(DownloadSizeItem.make(item.getTotaldowns())).append(
					context.getResources().getString(R.string.download));
		}

		holder.infoText.setText(infoSb.toString());
		loadIcon(holder.iconImage, item.getIconUrl());

	}

	/**
	 * Shows one of three states: exactly three related items fill the guess slots, a null list
	 * with the fail flag shows the failure layout, and a null list without it shows loading. A
	 * non-null list of any other size matches no branch and leaves visibilities as they were. The
	 * retry listener is attached on every bind.
	 */
	private void bindRelativeItems(ViewHolder holder, GuessItem item, int pos) {
		if (item.getRelativeItems() != null
				&& item.getRelativeItems().size() == 3) {
			holder.loadingFailLayout.setVisibility(View.GONE);
			holder.loadingLayout.setVisibility(View.GONE);
			holder.guessLayout1.setVisibility(View.VISIBLE);
			holder.guessLayout2.setVisibility(View.VISIBLE);
			holder.guessLayout3.setVisibility(View.VISIBLE);
			RecommendInfo info = item.getRelativeItems().get(0);
			bindRelativeItem(holder.guess1Title, holder.guess1Image, info);
			info = item.getRelativeItems().get(1);
			bindRelativeItem(holder.guess2Title, holder.guess2Image, info);
			info = item.getRelativeItems().get(2);
			bindRelativeItem(holder.guess3Title, holder.guess3Image, info);
		} else if (item.getRelativeItems() == null && item.isLoadingFail()) {
			holder.loadingFailLayout.setVisibility(View.VISIBLE);
			holder.loadingLayout.setVisibility(View.GONE);
			holder.guessLayout1.setVisibility(View.GONE);
			holder.guessLayout2.setVisibility(View.GONE);
			holder.guessLayout3.setVisibility(View.GONE);
		} else if (item.getRelativeItems() == null && !item.isLoadingFail()) {
			holder.loadingFailLayout.setVisibility(View.GONE);
			holder.loadingLayout.setVisibility(View.VISIBLE);
			holder.guessLayout1.setVisibility(View.GONE);
			holder.guessLayout2.setVisibility(View.GONE);
			holder.guessLayout3.setVisibility(View.GONE);
		}
		holder.loadingFailLayout.setOnClickListener(new RetryClickListener(
				this, item, pos));

	}

	/**
	 * Sets one slot's title and loads its icon through loadIcon, so this icon also waits out
	 * flings.
	 */
	private void bindRelativeItem(TextView textView, ImageView imageView,
			RecommendInfo info) {
		textView.setText(info.appname);
		loadIcon(imageView, info.iconUrl);
	}

	/**
	 * The download area runs the item action for the position stored in its id_position tag; the
	 * info area opens the game's detail screen and reports the click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearlayout_download:
			int position = (Integer) v.getTag(R.id.id_position);
			onItemAction(position);
			break;
		case R.id.relativelayout_info:
			GuessList.GuessItem item = (GuessList.GuessItem) v
					.getTag(R.id.id_appinfo);

			Intent intent = new Intent(context, GameDetailActivity.class);
			// Lets startActivity work when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("from", TAG + ",position:"
					+ v.getTag(R.id.id_position));
			intent.putExtra("package_name", item.getPackage_name());
			intent.putExtra("docid", item.getDocid());
			context.startActivity(intent);
			AppHelper.applyForwardTransition(context);

			// Reports the click with TAG as the source channel, then records TAG as the Navigator
			// action.
			String sourceChannel = TAG;
			String actionName = GameDetailActivity.class.getSimpleName();
			String packageName = item.getPackage_name();
			String extra = "common_game_listitem";
			StatsReporter.reportClick(sourceChannel, extra, actionName,
					packageName);
			Navigator.getInstance().setAction(TAG);
			break;
		}
	}
}
