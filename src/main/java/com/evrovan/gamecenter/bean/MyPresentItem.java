/*
 * Wraps one prize record read from a JSON object: the constructor copies five keys into fields,
 * and the getters and setters then expose them with no further checks.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class MyPresentItem {

	public MyPresentItem(JSONObject msg) {

		prize_url = msg.optString("prize_url");
		prize_name = msg.optString("prize_name");
		lottery_time = msg.optString("lottery_time");
		// Missing keys give empty strings and a category of 0, but get_type falls back to 1
		// instead of 0. A null msg throws NullPointerException before any field is set.
		prize_category = msg.optInt("prize_category");
		setGet_type(msg.optInt("get_type", 1));
	}

	private String prize_url;
	private int get_type;
	private String prize_name;
	private String lottery_time;
	private int prize_category;

	public int getGet_type() {
		return get_type;
	}

	public String getLottery_time() {
		return lottery_time;
	}

	public int getPrize_category() {
		return prize_category;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public String getPrize_url() {
		return prize_url;
	}

	public void setGet_type(int get_type) {
		this.get_type = get_type;
	}

	public void setLottery_time(String lottery_time) {
		this.lottery_time = lottery_time;
	}

	public void setPrize_category(int prize_category) {
		this.prize_category = prize_category;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public void setPrize_url(String prize_url) {
		this.prize_url = prize_url;
	}

}
