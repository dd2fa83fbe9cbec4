/*
 * Shows AppBaodianBean entries in item_drawer_raider rows, each giving the entry's type_cn text
 * and title. When there is no row to recycle, getView inflates one and caches its two text views
 * in a RaiderHolder. It then rebinds both texts on every call.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppBaodianBean;

import java.util.List;

public class RaiderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List<AppBaodianBean> items = null;

	public RaiderAdapter(Context context, List<AppBaodianBean> items) {
		super();
		// The caller's list is kept by reference, so getCount and getView reflect its later
		// changes.
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RaiderHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			holder = new RaiderHolder();
			view = inflater.inflate(R.layout.item_drawer_raider, null);
			holder.typeView = (TextView) view.findViewById(R.id.tv_raiders_type);
			holder.titleView = (TextView) view.findViewById(R.id.tv_raiders_title);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (RaiderHolder) view.getTag();
		}
		
		AppBaodianBean raider = items.get(position);
		holder.typeView.setText(raider.getType_cn());
		holder.titleView.setText(raider.getTitle());
		
		return view;
	}

}
