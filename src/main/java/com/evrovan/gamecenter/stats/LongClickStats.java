package com.evrovan.gamecenter.stats;

import android.view.View;

public abstract class LongClickStats implements View.OnLongClickListener {

	private String fromA = "";
	private String toA = "";
	private String clickType = "";
	private String extra = "";
	
	public LongClickStats(String from, String clickType){
		fromA = from;
		this.clickType = clickType;
	}
	
	public abstract boolean onLongClicked(View v);
	

	@Override
	public boolean onLongClick(View v) {
		
		boolean consumed = onLongClicked(v);

		StatsReporter.reportClick(fromA, clickType, toA, extra);
		// Returns the result of onLongClicked, so the event is consumed when the subclass handles it.
		return consumed;
	}
}
