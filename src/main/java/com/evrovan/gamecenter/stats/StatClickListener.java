/*
 * Click listener base: onClick runs the subclass's onClicked and then hands the stored name,
 * value, label and extra to StatsReporter.reportClick, so every handled click is also reported.
 */
package com.evrovan.gamecenter.stats;

import android.view.View;

public abstract class StatClickListener implements View.OnClickListener {

	private String eventName = "";
	private String eventLabel = "";
	private String eventValue = "";
	private String eventExtra = "";

	public StatClickListener(String eventName) {
		this.eventName = eventName;
	}

	public StatClickListener(String eventName, String eventValue) {
		this.eventName = eventName;
		this.eventValue = eventValue;
	}

	/**
	 * This constructor takes label before value, while reportClick receives value before label.
	 */
	public StatClickListener(String eventName, String eventLabel,
			String eventValue, String eventExtra) {
		this.eventName = eventName;
		this.eventValue = eventValue;
		this.eventLabel = eventLabel;
		this.eventExtra = eventExtra;
	}

	public abstract void onClicked(View view);

	/**
	 * Both setters change what the next click reports, since the fields are read on each click.
	 */
	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	public void setEventExtra(String eventExtra) {
		this.eventExtra = eventExtra;
	}

	@Override
	public void onClick(View arg0) {
		onClicked(arg0);
		StatsReporter.reportClick(eventName, eventValue, eventLabel, eventExtra);
	}

}
