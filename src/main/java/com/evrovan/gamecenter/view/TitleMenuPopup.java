package com.evrovan.gamecenter.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.MainNames;

import java.util.Arrays;

/**
 * The "more" menu of the main title: game broadcast, recommended apps, feedback, settings and
 * exit, in that order (BackClickListener handles the rows by position). The first row shows
 * downloadCount as a badge.
 */
public class TitleMenuPopup extends PopupWindow {

	final Context context;

	public int downloadCount;

	public TitleMenuPopup(Context context) {
		super(context);
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.popup_title_menu, null);
		ListView list = (ListView) root.findViewById(R.id.title_menu_lv);
		list.setAdapter(new MenuDownloadCountAdapter(this, context, R.layout.item_title_menu,
				R.id.menu_item_tv, Arrays.asList(context.getResources().getStringArray(R.array.title_menu_items))));
		list.setOnItemClickListener(new BackClickListener(this, MainNames.simpleName));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for touches outside the menu to dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
