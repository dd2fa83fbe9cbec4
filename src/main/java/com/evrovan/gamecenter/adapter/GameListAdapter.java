/*
 * Lists games as rows of a ListView, reusing each row's GameItemHolder through view tags. The
 * itemType bitmask, filled by setFlag, picks what a row shows: bit 2 a star rating, bit 4 the apk
 * size, bit 5 a category prefix, bit 6 a rank number with the main icon, and bit 7 a size label in
 * place of the download count. getView stores position and AppInfo tags on the two clickable areas
 * for onClick. loadIcon stores each icon URL as a tag, and onScroll reads those tags back to
 * reload the visible icons once scrolling stops.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.DownloadSizeItem;
import com.evrovan.gamecenter.download.adapter.DownloadBaseAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Navigator;
import com.evrovan.gamecenter.util.StarBitmapCache;
import com.evrovan.gamecenter.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends DownloadBaseAdapter<AppInfo> implements ScrollListener{

	private static final String TAG = GameListAdapter.class.getSimpleName();
	private Context context;

	private LayoutInflater inflater;

	public GameListAdapter(Context context, ListView lv, String statsPage) {
		super(context, statsPage);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = lv;
	}

	private void setClickListeners(final GameItemHolder holder) {
		holder.downloadLayout.setOnClickListener(this);
		holder.infoLayout.setOnClickListener(this);
	}

	/**
	 * ORs in bit number flag, so setFlag(6) adds 64; bits are never cleared, so flags only
	 * accumulate.
	 */
	public void setFlag(int flag){
		itemType = itemType | 1 << flag;
	}

	/**
	 * Text and icon come first, download state second, then listeners; all run on every getView,
	 * recycled rows included.
	 */
	private void bindView(GameItemHolder holder, AppInfo appInfo, int position) {
		bindInfo(holder, appInfo, position);
		bindItemView(holder, appInfo);
		setClickListeners(holder);
	}

	private void bindInfo(GameItemHolder holder, AppInfo appInfo, int position) {
		holder.nameText.setText(appInfo.getName());

		if((itemType & 1 << 2) != 0) {
			holder.ratingIcon.setVisibility(View.VISIBLE);
			// The star string must parse as a double, otherwise parseDouble throws and the row
			// fails to bind.
			Bitmap bitmap = StarBitmapCache.getInstance(context).getBitmapForScore(Double.parseDouble(appInfo.getStar()));
			holder.ratingIcon.setImageBitmap(bitmap);
		}else{
			holder.ratingIcon.setImageBitmap(null);
		}

		if((itemType & 1 << 4) != 0) {
			// Only bit 4 sets the size text here; bindItemView separately decides whether it is
			// visible.
			holder.apkSizeText.setText(ApkSizeItem.make(appInfo.getKsize()).toString());
		}
		
		StringBuilder descBuilder = new StringBuilder();
		// Bit 7 overrides the rest. Otherwise bit 5 adds a category prefix such as 'Puzzle/',
		// followed by the formatted download count and the download string.
		if ((itemType & 1 << 7) != 0){
			descBuilder.append(getSizeLabel(position));
		} else {
			if ((itemType & 1 << 5) != 0){
				descBuilder.append(appInfo.getClassname()).append("/");
			}
			descBuilder.append(DownloadSizeItem.make(appInfo.getTotaldowns()))
			.append(context.getResources().getString(R.string.download));
		}
		holder.infoText.setText(descBuilder.toString());

		ImageView hitView = null;
		// Bit 6 shows the rank, where position 0 reads 1, and puts the image in the main icon
		// view; otherwise the margin icon view takes it. getIconViews must make the same choice,
		// or scroll reloads will not find the URL tag.
		if((itemType & 1 << 6) != 0) {
			holder.listIdText.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconMarginView.setVisibility(View.GONE);
			holder.listIdText.setText(position + 1 + "");
			hitView = holder.iconView;
		}else {
			holder.listIdText.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.GONE);
			holder.iconMarginView.setVisibility(View.VISIBLE);
			hitView = holder.iconMarginView;
		}

		loadIcon(hitView, appInfo.getIcon_url(), appInfo.getName());
	}

	/**
	 * Returns an empty label here; it is read only when bit 7 is set, and subclasses can override
	 * it.
	 */
	public String getSizeLabel(int pos) {
		return "";
	}

	@Override
	public int getChildViewCount() {
		return listView.getChildCount();
	}

	@Override
	public View getChildViewAt(int i) {
		return listView.getChildAt(i);
	}

	/**
	 * Mirrors bindInfo's bit 6 choice, so it returns the same icon view that loadIcon tagged; the
	 * list always holds exactly one view.
	 */
	public List<ImageView> getIconViews(View convertView){
		List<ImageView> list = new ArrayList<ImageView>();
		ImageView hitView = null;
		if((itemType & 1 << 6) != 0) {
			hitView = (ImageView) convertView.findViewById(R.id.imageview_icon);
		}else {
			hitView = (ImageView) convertView.findViewById(R.id.imageview_icon_margin);
		}
		
		list.add(hitView);
		return list;
	}

	private ListView listView;

	/**
	 * A new row inflates the layout and caches its views in a holder; a recycled row reads that
	 * holder back from its tag. The tags are set again on every call because a recycled row now
	 * shows a different position.
	 */
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		GameItemHolder holder;
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.item_common_gamelist, null);
			holder = new GameItemHolder();
			holder.downloadLayout = paramView.findViewById(R.id.linearlayout_download);
			holder.infoLayout = paramView.findViewById(R.id.relativelayout_info);
			holder.iconView = (ImageView) paramView.findViewById(R.id.imageview_icon);

			holder.infoText = (TextView) paramView.findViewById(R.id.textview_gameinfo);
			holder.nameText = (TextView) paramView.findViewById(R.id.textview_gamename);
			holder.statusText = (TextView) paramView.findViewById(R.id.textview_status);
			holder.statusIcon = (ImageView) paramView.findViewById(R.id.imageview_status);
			holder.ratingIcon = (ImageView) paramView.findViewById(R.id.imageview_rating);
			holder.apkSizeText = (TextView) paramView.findViewById(R.id.textview_apksize);
			holder.listIdText = (TextView) paramView.findViewById(R.id.textview_listid);
			holder.iconMarginView = (ImageView) paramView.findViewById(R.id.imageview_icon_margin);
			holder.progressBar = (CircleProgressBar)paramView.findViewById(R.id.download_progress);
			// The progress bar works in percent, matching getDownloadPercent.
			holder.progressBar.setMax(100);
		} else {
			holder = (GameItemHolder) paramView.getTag();
		}
		AppInfo appinfo = (AppInfo) getItemAt(paramInt);
		paramView.setTag(R.id.id_appinfo, appinfo);
		paramView.setTag(holder);
		holder.downloadLayout.setTag(R.id.id_position, paramInt);
		holder.downloadLayout.setTag(R.id.id_appinfo, appinfo);
		holder.infoLayout.setTag(R.id.id_position, paramInt);
		holder.infoLayout.setTag(R.id.id_appinfo, appinfo);

		bindView(holder, appinfo, paramInt);
		return paramView;
	}


	private int scrollState ;
	/**
	 * The download area passes its stored position to onItemAction. The info area opens the detail
	 * screen with the package name, the docid and a from string such as statPage plus
	 * ',position:3', then records the click.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.linearlayout_download:

			onItemAction((Integer)view.getTag(R.id.id_position));
			break;

		case R.id.relativelayout_info:
			AppInfo appInfo = (AppInfo)view.getTag(R.id.id_appinfo);
			Intent intent = new Intent(context, GameDetailActivity.class);
			// A context that is not an Activity needs a new task to start an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("from", statPage + ",position:" + view.getTag(R.id.id_position));
			intent.putExtra("package_name", appInfo.getPackage_name());
			intent.putExtra("docid", appInfo.getDocid());
			context.startActivity(intent);

			AppHelper.applyForwardTransition(context);

			StatsReporter.reportClick(TAG, "common_game_listitem", GameDetailActivity.class.getSimpleName(), appInfo.getPackage_name());


			Navigator.getInstance().setAction(TAG);

			break;
		}

	}

	@Override
	public void onScroll(int scrollState, int firstVisibleItem, int visibleItemCount) {
		this.scrollState = scrollState;
		// Reload the icons of the visible rows once scrolling has stopped
		if(this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

			// Rows without a holder tag, and icons without a URL tag, are skipped because there is
			// nothing to reload.
			int childCount = listView.getChildCount();
			Logger.logVerbose(TAG, "mListView.getChildCount():" + childCount);

			for(int i=0; i<childCount; i++) {

				View child = listView.getChildAt(i);
				if(child == null || child.getTag() == null) {
					continue;
				}
				List<ImageView> views = getIconViews(child);
				for(ImageView imageView : views) {
					Object urlTag = imageView.getTag(R.id.id_icon_url);
					if(urlTag == null) {
						continue;
					}
					String url = urlTag.toString();
					if(imageView instanceof NetworkImageView) {
						((NetworkImageView)imageView).setDefaultImageResId(R.drawable.default_icon);
						((NetworkImageView)imageView).setErrorImageResId(R.drawable.default_icon);
						((NetworkImageView)imageView).setImageUrl(url, MyVolley.getImageLoader());
					}else{
						MyVolley.getImageLoader().get(url, new ImageViewLoadListener(url, imageView, R.drawable.default_icon, R.drawable.default_icon), BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, new ScaleBitmapPolicy());
					}
				}
			}
		}
	}


	public void loadIcon(ImageView imageView, String url, String name) {
		imageView.setTag(R.id.id_icon_url, url);
		imageView.setTag(R.id.id_name, name);
		if(!TextUtils.isEmpty(url)&&url.startsWith("http://")){
			if(imageView instanceof NetworkImageView){
				((NetworkImageView)imageView).setDefaultImageResId(R.drawable.default_icon);
				((NetworkImageView)imageView).setErrorImageResId(R.drawable.default_icon);
				((NetworkImageView)imageView).setImageUrl(url, MyVolley.getImageLoader());
			}else{
				MyVolley.getImageLoader().get(url, new ImageViewLoadListener(url, imageView, R.drawable.default_icon, R.drawable.default_icon), BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, new ScaleBitmapPolicy(), TAG);
			}
		}else{
			// Clearing the NetworkImageView URL drops any earlier request, so a recycled row does
			// not later show another game's icon.
			if(imageView instanceof NetworkImageView){
				((NetworkImageView)imageView).setImageUrl(null, MyVolley.getImageLoader());
			}
			imageView.setImageResource(R.drawable.default_icon);
		}

	}

	/**
	 * Maps the download status to the status text, its colour and icon, and the visibility of the
	 * progress bar and apk size; the download area is enabled only when the status is not pending.
	 */
	@Override
	public void bindItemView(Object obj, AppInfo appInfo) {
		GameItemHolder holder = (GameItemHolder) obj;

		final int status = appInfo.getDownloadStatus();

		try {
			// A status without a text resource leaves the previous text in place and only prints
			// the stack trace.
			holder.statusText.setText(DownloadHelper.requireStatusTextRes(status));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}

		holder.statusText.setTextColor(DownloadHelper.getStatusColor(status));

		holder.downloadLayout.setEnabled(DownloadHelper.isNotPending(status));

		holder.progressBar.setVisibility(DownloadHelper.getStatusAction(status));
		holder.apkSizeText.setVisibility(DownloadHelper.getInstallVisibility(status));

		holder.statusIcon.setImageResource(DownloadHelper.getIconRes(status));

		// Progress is updated only while the bar is visible, which getStatusAction decided just
		// above.
		if(holder.progressBar.getVisibility() == View.VISIBLE) {
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(appInfo.getDownloadPercent());
		}

	}
}
