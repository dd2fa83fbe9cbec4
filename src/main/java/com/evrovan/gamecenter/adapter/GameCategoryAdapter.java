/*
 * Lays out game categories two per row. setCategories merges new items with every category
 * received so far, sorts the result by order, and rebuilds the rows as GameCategoryPair entries
 * before notifying the list. getView binds the left category to the first cell and the right one
 * to the second, stores each category in its cell's tag, and sends clicks on both cells to the
 * single listener given at construction. Icons load through the MyVolley image loader.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameCategoryAdapter extends BaseAdapter {
	
	private ArrayList<GameCategoryPair> rows = new ArrayList<GameCategoryPair>();
	/**
	 * Holds every category received so far. setCategories appends to this list rather than
	 * replacing it, so a category passed twice appears twice.
	 */
	private ArrayList<GameCategoryInfo> categories = new ArrayList<GameCategoryInfo>();
	private View.OnClickListener listener = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	
	public GameCategoryAdapter(Context context, View.OnClickListener listener) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setCategories(List<GameCategoryInfo> items) {
		
		// The old entries come first. Because the sort is stable, entries with equal order keep
		// old before new.
		List<GameCategoryInfo> sourceList = new ArrayList<GameCategoryInfo>(this.categories.size() + items.size());
		
		sourceList.addAll(this.categories);
		sourceList.addAll(items);
		
		Collections.sort(sourceList, new GameCategoryOrderComparator());
		this.rows.clear();
		
		int size = sourceList.size();
		GameCategoryPair pair = null;
		// Pairs consecutive entries. With 5 categories, indices 0-1 and 2-3 make full rows, and
		// index 4 starts a pair that is added at once because it is last, giving 3 rows with the
		// final right null. An empty merged list leaves rows empty.
		for (int idx = 0; idx < size; ++idx) {
			
			if ((idx % 2) == 0) {
				pair = new GameCategoryPair();
				pair.left = sourceList.get(idx);
				if (idx == (size - 1)) {
					this.rows.add(pair);
				}
			}
			else {
				pair.right = sourceList.get(idx);
				this.rows.add(pair);
				pair = null;
			}
		}
		
		// The cast holds because sourceList was created as an ArrayList above.
		this.categories = (ArrayList<GameCategoryInfo>) sourceList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			
			view = inflater.inflate(R.layout.item_gamecategory, null);
			holder = new ItemViewHolder();
			holder.titleText = (TextView) view.findViewById(R.id.textview_item1);
			holder.iconView = (ImageView) view.findViewById(R.id.imageview_item1);
			holder.subtitleText = (TextView) view.findViewById(R.id.textview_item2);
			holder.iconMarginView = (ImageView) view.findViewById(R.id.imageview_item2);
			holder.downloadLayout = view.findViewById(R.id.item1_root);
			holder.infoLayout = view.findViewById(R.id.item2_root);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}
		
		GameCategoryPair pair = rows.get(position);
		
		GameCategoryInfo item = pair.left;
		if (item != null) {
			holder.titleText.setText(item.getName());
			// The cell's tag holds the category, so the shared click listener can read it from the
			// clicked view. Enabling the cell undoes a disable left from an earlier bind of this
			// recycled row.
			holder.downloadLayout.setTag(item);
			holder.downloadLayout.setEnabled(true);
			// Records under id_icon_url the URL requested for this icon view.
			holder.iconView.setTag(R.id.id_icon_url, item.getIcon_url());
			
			// A NetworkImageView makes its own request and shows default_icon while loading or on
			// error. Any other ImageView is filled by a loader request at 72 by 72.
			if (holder.iconView instanceof NetworkImageView) {
				NetworkImageView local = (NetworkImageView) holder.iconView;
				local.setDefaultImageResId(R.drawable.default_icon);
				local.setErrorImageResId(R.drawable.default_icon);
				local.setImageUrl(item.getIcon_url(), MyVolley.getImageLoader());
			}else {
				MyVolley.getImageLoader().get(item.getIcon_url(), 
						new ImageViewLoadListener(item.getIcon_url(), holder.iconView, 
								R.drawable.default_icon,  R.drawable.default_icon),
						     72, 72, null);
			}
		}
		else {
			holder.titleText.setText(null);
			holder.downloadLayout.setTag(null);
			// The empty cell is disabled so it does not fire the listener, and its bitmap and URL
			// tag are cleared so a recycled row shows no stale icon.
			holder.downloadLayout.setEnabled(false);
			holder.iconView.setImageBitmap(null);
			holder.iconView.setTag(R.id.id_icon_url, null);
		}
		
		item = pair.right;
		// The right cell mirrors the left one. It is null in the last row when the category count
		// is odd.
		if (item != null) {
			holder.subtitleText.setText(item.getName());
			holder.infoLayout.setTag(item);
			holder.infoLayout.setEnabled(true);
			holder.iconMarginView.setTag(R.id.id_icon_url, item.getIcon_url());
			if (holder.iconMarginView instanceof NetworkImageView) {
				NetworkImageView local = (NetworkImageView) holder.iconMarginView;
				local.setDefaultImageResId(R.drawable.default_icon);
				local.setErrorImageResId(R.drawable.default_icon);
				local.setImageUrl(item.getIcon_url(), MyVolley.getImageLoader());
			}else {
				MyVolley.getImageLoader().get(item.getIcon_url(), 
						new ImageViewLoadListener(item.getIcon_url(), holder.iconMarginView, 
								R.drawable.default_icon, R.drawable.default_icon), 
						    72 , 72, null);
			}
			holder.infoLayout.setTag(item);
		}
		else {
			holder.subtitleText.setText(null);
			holder.infoLayout.setTag(null);
			holder.infoLayout.setEnabled(false);
			holder.iconMarginView.setImageBitmap(null);
			holder.iconMarginView.setTag(R.id.id_icon_url, null);
		}
		
		// Both cells share one listener, and the tags set above identify which category was
		// clicked.
		holder.downloadLayout.setOnClickListener(listener);
		holder.infoLayout.setOnClickListener(listener);
		
		return view;
	}

}
