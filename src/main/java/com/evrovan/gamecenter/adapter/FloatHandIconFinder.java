package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.view.GCFloatHand;

import java.util.ArrayList;
import java.util.List;

/**
 * Game list adapter that picks which icon view in a row gets the image.
 */
public class FloatHandIconFinder extends GameListAdapter {

	public FloatHandIconFinder(Context context, ListView parent,
			GCFloatHand excluded, String groupLabel) {
		super(context, parent, groupLabel);
	}

	@Override
	public List<ImageView> getIconViews(View view) {
		List<ImageView> result = new ArrayList<ImageView>();
		// Bit 0x40 of the inherited itemType selects the plain icon view. Otherwise the margin
		// variant is used. The list always has one element.
		if ((itemType & 0x40) != 0) {
			result.add((ImageView)view.findViewById(R.id.imageview_icon));
		}
		else {
			result.add((ImageView)view.findViewById(R.id.imageview_icon_margin));
		}
		return result;
	}

}
