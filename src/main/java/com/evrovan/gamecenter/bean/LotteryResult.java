/*
 * Reads one draw result from JSON: the prize name, the result state and the point value.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class LotteryResult {
	private String prize_name;// 奖品名称
	private int lottery_state;// 抽奖结果状态
	private int prize_price;// 分值

	/**
	 * A missing "prize_name" gives an empty string and missing numbers give 0; unlike the list
	 * beans, this class does not extend JSONBean.
	 */
	public LotteryResult(JSONObject json){
		this.prize_name =  json.optString("prize_name");
		this.lottery_state = json.optInt("lottery_state");
		this.prize_price = json.optInt("prize_price");
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public int getLottery_state() {
		return lottery_state;
	}

	public void setLottery_state(int lottery_state) {
		this.lottery_state = lottery_state;
	}

	public int getPrize_price() {
		return prize_price;
	}

	public void setPrize_price(int prize_price) {
		this.prize_price = prize_price;
	}
}
