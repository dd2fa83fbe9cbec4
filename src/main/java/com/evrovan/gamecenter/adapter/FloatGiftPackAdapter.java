/*
 * Lists gift packs in item_float_giftpack rows, sorted so packs with stock come first, and shows a
 * history header above the first sold-out pack. addPacks appends and re-sorts. shouldShowHeader
 * then finds the boundary between in-stock and sold-out packs by comparing a pack with the one
 * before it. getView binds the name, the price, a stock bar and a remaining percentage. Sold-out
 * packs hide the price and its icon, and each row also carries its pack in the id_giftpack tag.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GiftPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatGiftPackAdapter extends BaseAdapter {
	
	private Context context = null;
	/**
	 * addPacks keeps this list sorted in-stock first, and shouldShowHeader depends on that order.
	 */
	private List<GiftPack> items = null;
	private LayoutInflater inflater = null;
	
	public FloatGiftPackAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<GiftPack>();
	}
	
	// true for the first sold-out pack, which starts the history section
	private boolean shouldShowHeader(GiftPack item, int idx) {
		// A sold-out pack at position 0 means the sorted list has no pack in stock, so the header
		// goes on the top row.
		if (idx == 0 && item.getAlivableCount() <= 0) {
			return true;
		}
		else if (idx == 0) {
			return false;
		}
		
		// The header appears only where the previous pack is in stock and this one is not. In the
		// sorted list that boundary occurs at most once.
		GiftPack pre = items.get(idx - 1);
		if (pre.getAlivableCount() > 0 && item.getAlivableCount() <= 0)
			return true;
		else
			return false;
	}
	
	public void addPacks(List<GiftPack> packs) {
		items.addAll(packs);
		// Collections.sort is stable, so packs within each group keep the order they were added
		// in. This method does not call notifyDataSetChanged itself.
		Collections.sort(items, new FloatGiftPackComparator());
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
		
		FloatGiftPackHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_float_giftpack, null);
			holder = new FloatGiftPackHolder();
			holder.historyLayout = view.findViewById(R.id.layout_history);
			holder.nameView = (TextView) view.findViewById(R.id.tv_gift_pack_name);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.gift_ratebar);
			holder.remainView = (TextView) view.findViewById(R.id.gift_remain);
			holder.priceView = (TextView) view.findViewById(R.id.gift_pricetv);
			holder.icon = (ImageView) view.findViewById(R.id.gift_priceiv);
			holder.infoLayout = view.findViewById(R.id.layout_giftinfo);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (FloatGiftPackHolder) view.getTag();
		}
		
		Resources res = context.getResources();
		
		GiftPack pack = items.get(position);
		boolean isShowHistory = shouldShowHeader(pack, position);
		// Visibility is set in both directions because a recycled row may still show the header
		// from its previous position.
		holder.historyLayout.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
		holder.nameView.setText(pack.getName());
		if (pack.getPrice() <= 0) 
			holder.priceView.setText(R.string.free);
		else
			holder.priceView.setText(res.getString(R.string.format_gold_count, pack.getPrice()));
		// This is float division: 3 of 8 gives 0.375, which becomes 37 after scaling and
		// truncation. When total and remaining are both 0, 0f/0f is NaN and the int cast gives 0,
		// so the row reads as sold out.
		float remain = (float) pack.getAlivableCount() / (float) pack.getTotalCount();
		holder.ratingBar.setMax(pack.getTotalCount());
		holder.ratingBar.setProgress(pack.getAlivableCount());
		remain = remain * 100f;
		// Truncated percent, at least 1 while any are left: 1 of 300 gives 1, so the pack stays in stock.
		int rem = Math.max((int) remain, pack.getAlivableCount() > 0 ? 1 : 0);
		
		// Sold out hides the price and its icon. The else branch shows them again because a
		// recycled row may have had them hidden.
		if (rem <= 0) {
			holder.remainView.setText(res.getString(R.string.soldout_pleasequick_nexttime));
			holder.priceView.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
		}
		else {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.remainView.setText(res.getString(R.string.format_giftpack_remain, rem));
		}
		// The pack goes in a keyed tag so the holder in the plain tag stays intact. Code that
		// holds the row can read the pack back by id_giftpack.
		view.setTag(R.id.id_giftpack, pack);
		
		return view;
	}

}
