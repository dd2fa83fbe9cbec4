/*
 * Switch listener base that runs the subclass's onChecked first and then passes the event name and
 * value to StatsReporter.reportClick; label and extra are never set here, so they are always
 * reported as empty strings.
 */
package com.evrovan.gamecenter.stats;

import android.widget.CompoundButton;

public abstract class StatCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	private String eventName = "";
	private String eventLabel = "";
	private String eventValue = "";
	private String eventExtra = "";

	public StatCheckedListener(String eventName) {
		this.eventName = eventName;
	}

	public StatCheckedListener(String eventName, String eventValue) {
		this.eventName = eventName;
		this.eventValue = eventValue;
	}

	public abstract void onChecked(CompoundButton arg0, boolean arg1);

	/**
	 * The value is read when the event fires, so a change applies from the next toggle.
	 */
	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		onChecked(arg0, arg1);
		StatsReporter.reportClick(eventName, eventValue, eventLabel, eventExtra);

	}

}
