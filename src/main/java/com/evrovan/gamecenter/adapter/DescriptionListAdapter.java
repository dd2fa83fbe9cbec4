/*
 * Variant of GameListAdapter whose size label for a row returns the description of the item at
 * that position in items.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.widget.ListView;

public class DescriptionListAdapter extends GameListAdapter {

	public DescriptionListAdapter(Context context, ListView listView,
			String channelid) {
		super(context, listView, channelid);
	}
	
	
	@Override
	public String getSizeLabel(int position) {
		return items.get(position).getDescription();
	}
}
