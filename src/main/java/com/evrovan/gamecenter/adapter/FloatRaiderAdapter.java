/*
 * Shows AppBaodianBean entries in item_float_raider rows, each giving the entry's source and
 * title. When there is no row to recycle, getView inflates one and caches its two text views in a
 * FloatRaiderHolder. It then sets both texts on every call, so a recycled row gets both texts
 * replaced.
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

public class FloatRaiderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List<AppBaodianBean> items = null;

	public FloatRaiderAdapter(Context context, List<AppBaodianBean> items) {
		super();
		// The caller's list is held by reference, so getCount and getView see later changes to it.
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
		
		FloatRaiderHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			holder = new FloatRaiderHolder();
			view = inflater.inflate(R.layout.item_float_raider, null);
			holder.sourceView = (TextView) view.findViewById(R.id.tv_raiders_provider);
			holder.titleView = (TextView) view.findViewById(R.id.tv_raiders_title);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (FloatRaiderHolder) view.getTag();
		}
		
		AppBaodianBean raider = items.get(position);
		holder.sourceView.setText(raider.getSource());
		holder.titleView.setText(raider.getTitle());
		
		return view;
	}

}
