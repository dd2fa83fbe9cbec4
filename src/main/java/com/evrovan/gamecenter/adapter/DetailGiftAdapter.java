/*
 * Binds a raw list of gift entries to rows that show a name, a stock bar, a remaining percentage
 * and a price. When there is no row to recycle, getView inflates listitem_gamedetail_gift and
 * keeps a DetailGiftHolder in the row's tag. A recycled row is first emptied by clearHolder and
 * then filled from the entry at that position, but only when that entry is a DetailGiftBean.
 * setItems just replaces the list reference and does not call notifyDataSetChanged.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.DetailGiftBean;

import java.util.List;

public class DetailGiftAdapter extends BaseAdapter {
	
	/**
	 * The list is held by reference, not copied. Entries that are not DetailGiftBean still count
	 * toward getCount but get no data bound.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	
	public DetailGiftAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setItems(List items) {
		this.items = items;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		DetailGiftHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.listitem_gamedetail_gift, null);
			holder = new DetailGiftHolder();
			holder.titleView = (TextView) view.findViewById(R.id.gift_titletv);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.gift_ratebar);
			holder.countView = (TextView) view.findViewById(R.id.gift_counttv);
			holder.priceView = (TextView) view.findViewById(R.id.gift_pricetv);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (DetailGiftHolder) view.getTag();
			// Clearing first makes a non-bean entry show an empty row rather than text left from
			// the row's previous position.
			clearHolder(holder);
		}
		
		if (items.get(position) instanceof DetailGiftBean) {
			DetailGiftBean gift = (DetailGiftBean) items.get(position);
			holder.titleView.setText(gift.getName());
			// The bar's max is the total and its progress is the remainder, so 3 left of 8 fills
			// three eighths.
			holder.ratingBar.setMax(gift.getLibao_sum());
			holder.ratingBar.setProgress(gift.getLibao_remain());
			// A zero total is handled here, which keeps the division below from dividing by zero.
			if (gift.getLibao_sum() == 0) {
				holder.countView.setText("没有剩余");
			}
			else {
				// The integer percent is truncated: 3 remaining of 8 gives 300 / 8 = 37.
				holder.countView.setText(gift.getLibao_remain() * 100 / gift.getLibao_sum() + "%剩余");
			}
			if (gift.getPrice() == 0) {
				holder.priceView.setText("免费");
			}
			else {
				holder.priceView.setText(gift.getPrice() + "金币");
			}
		}
		
		return view;
	}
	
	private void clearHolder(DetailGiftHolder holder) {
		holder.titleView.setText(null);
		// Only progress is reset here. The bar's max keeps the previous total until a bean sets it
		// again.
		holder.ratingBar.setProgress(0);
		holder.countView.setText(null);
		holder.priceView.setText(null);
	}

}
