/*
 * An item click listener that runs the subclass's onItemClicked and then reports the click through
 * StatsReporter with its from, click type, to and extra strings. The from value is fixed at
 * construction. The other three values can be given to the constructor or changed later through
 * the setters, and each starts as an empty string.
 */
package com.evrovan.gamecenter.stats;

import android.view.View;
import android.widget.AdapterView;

public abstract class ItemClickStats implements AdapterView.OnItemClickListener{
	
	private String fromA = "";
	private String toA = "";
	private String clickType = "";
	private String extra = "";
	
	public ItemClickStats(String from){
		fromA = from;
	}
	
	public ItemClickStats(String from, String clickType){
		fromA = from;
		this.clickType = clickType;
	}
	
	public ItemClickStats(String from, String to, String clickType, String extra){
		fromA = from;
		this.clickType = clickType;
		toA = to;
		this.extra = extra;
	}
	
	public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
	

	public void setClickType(String clickType){
		this.clickType = clickType;
	}
	
	public void setToA(String toA){
		this.toA = toA;
	}
	
	public void setExtra(String extra){
		this.extra = extra;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		onItemClicked(parent, view, position, id);

		{
			// The report is sent after the subclass handler has run, so setters called inside
			// onItemClicked change this same report.
			StatsReporter.reportClick(fromA, clickType, toA, extra);
		}
	}

}
