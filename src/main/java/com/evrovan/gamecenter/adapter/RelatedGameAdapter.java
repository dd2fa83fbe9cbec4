/*
 * Shows related games in a grid, each cell giving the game's name, class name with size, and icon.
 * setItems copies the given list into the adapter's own list. getView inflates
 * item_grid_detai_relatedgame_fix for every position without using convertView, then binds the
 * game at that position. Icons load through the MyVolley image loader, either by a
 * NetworkImageView itself or by a request that carries the tag passed at construction.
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
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;

import java.util.ArrayList;
import java.util.List;

public class RelatedGameAdapter extends BaseAdapter {

	public List<AppInfo> items;
	public LayoutInflater inflater;
	/**
	 * Passed unchanged with each icon request made for a plain ImageView.
	 */
	private Object tag =null;

	public RelatedGameAdapter(Context context,Object tag) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<AppInfo>();
		this.tag = tag;
	}

	/**
	 * Clears and then copies, so later changes to the caller's list do not reach the adapter.
	 * notifyDataSetChanged is not called here.
	 */
	public void setItems(List list) {
		this.items.clear();
		this.items.addAll(list);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call builds a fresh row, so no holder or clearing of old values is involved.
		convertView = inflater.inflate(R.layout.item_grid_detai_relatedgame_fix,
				null);

	    ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.imageview_icon);
		
		TextView textViewGamename = (TextView) convertView
				.findViewById(R.id.textview_gamename);
		TextView textViewInfo = (TextView) convertView
				.findViewById(R.id.textview_gameinfo);

		// Items are typed AppInfo here. setItems takes a raw List, so any other element type fails
		// at this line.
		AppInfo game = items.get(position);

		textViewGamename.setText(game.getName());
	
		// The String overload reads a missing or non-numeric ksize as 0.
		textViewInfo.setText(game.getClassname() + " "
                 + ApkSizeItem.make(game.getKsize()));
		
		
       
		// A NetworkImageView fetches its own URL and shows default_icon while loading or on error.
		// A plain ImageView goes through a loader request with BitmapUtils2's icon height and
		// width, a ScaleBitmapPolicy and the adapter's tag.
		if(imageViewIcon instanceof NetworkImageView) {
			NetworkImageView local = (NetworkImageView)imageViewIcon ;
			local.setDefaultImageResId(R.drawable.default_icon);
			local.setErrorImageResId(R.drawable.default_icon);
			local.setImageUrl(game.getIcon_url(), MyVolley.getImageLoader());
		}else {
			MyVolley.getImageLoader().get(game.getIcon_url(), 
					new ImageViewLoadListener(game.getIcon_url(), imageViewIcon, 
							R.drawable.default_icon,
							R.drawable.default_icon),
					          BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, 
					          new ScaleBitmapPolicy(),
					          tag);
		}

		

		return convertView;
	}

}
