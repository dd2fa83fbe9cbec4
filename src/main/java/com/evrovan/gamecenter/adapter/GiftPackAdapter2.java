/*
 * Lists gift packs in item_drawer_giftpack rows, each showing name, content text and price.
 * addPacks appends the new packs and re-sorts so packs with stock come before sold-out ones, and
 * it does not call notifyDataSetChanged. getView reuses a recycled row's GiftPackHolder and tags
 * each row with its pack under id_giftpack.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GiftPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftPackAdapter2 extends BaseAdapter {
	
	private List<GiftPack> items = null;
	private LayoutInflater inflater = null; 
	private Context context = null;
	
	public GiftPackAdapter2(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList<GiftPack>();
	}
	
	public void addPacks(List<GiftPack> packs) {
		items.addAll(packs);
		// The stable sort keeps packs in the order they were added within the in-stock group and
		// within the sold-out group.
		Collections.sort(items, new GiftPackComparator2());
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
		
		GiftPackHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_drawer_giftpack, null);
			holder = new GiftPackHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_gift_pack_name);
			holder.priceView = (TextView) view.findViewById(R.id.gift_pricetv);
			holder.contentView = (TextView) view.findViewById(R.id.tv_giftpack_content);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (GiftPackHolder) view.getTag();
		}
		
		Resources res = context.getResources();
		
		GiftPack pack = items.get(position);
		holder.nameView.setText(pack.getName());
		holder.contentView.setText(pack.getPackContent());
		// A price of zero or below shows the free string. Otherwise the gold-count format receives
		// the price.
		if (pack.getPrice() <= 0) 
			holder.priceView.setText(R.string.free);
		else
			holder.priceView.setText(res.getString(R.string.format_gold_count, pack.getPrice()));
		// This is a keyed tag, so the holder in the plain tag stays. Code handling the row can
		// read the pack back by id_giftpack.
		view.setTag(R.id.id_giftpack, pack);
		
		return view;
	}

}
