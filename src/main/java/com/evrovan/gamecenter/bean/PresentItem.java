/*
 * Models one prize offered for a game, built straight from a JSON object. The constructor copies
 * thirteen keys into fields, getters and setters expose them, and toString hands the whole object
 * to Logger for a debug dump. Because the class is Serializable, instances can be passed whole
 * wherever Java serialization is used.
 */
package com.evrovan.gamecenter.bean;

import com.evrovan.gamecenter.util.Logger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is a String or an int, so default serialization covers the whole state. No
 * serialVersionUID is declared, so the generated one changes whenever the field set does.
 */
public class PresentItem implements Serializable {

	private String game_package;
	private String game_name;
	private String game_icon;
	private String name;
	private String detail;
	private String show_day;
	private String reinfo;
	private String prize_source;
	private int price;
	private int number;
	private int category;
	private String prize_url;

	/**
	 * Missing keys become empty strings or 0, never null, so an object built here returns non-null
	 * strings until a setter changes them. A null msg throws NullPointerException.
	 */
	public PresentItem(JSONObject msg) {
		this.game_package = msg.optString("game_package");
		this.game_name = msg.optString("game_name");
		this.game_icon = msg.optString("game_icon");
		this.name = msg.optString("name");
		this.detail = msg.optString("detail");
		this.show_day = msg.optString("show_day");
		this.reinfo = msg.optString("reinfo");
		this.prize_source = msg.optString("prize_source");
		this.price = msg.optInt("price");
		this.number = msg.optInt("number");
		this.category = msg.optInt("category");
		this.prize_url = msg.optString("prize_url");
		// The description field is declared after this constructor. Field declarations take effect
		// before the constructor body regardless of where they appear, so this order is harmless.
		setDescription(msg.optString("description"));
	}

	private String description;

	public int getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getDetail() {
		return detail;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_package() {
		return game_package;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public int getPrice() {
		return price;
	}

	public String getPrize_source() {
		return prize_source;
	}

	public String getPrize_url() {
		return prize_url;
	}

	public String getReinfo() {
		return reinfo;
	}

	public String getShow_day() {
		return show_day;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public void setGame_package(String game_package) {
		this.game_package = game_package;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPrize_source(String prize_source) {
		this.prize_source = prize_source;
	}

	public void setPrize_url(String prize_url) {
		this.prize_url = prize_url;
	}

	public void setReinfo(String reinfo) {
		this.reinfo = reinfo;
	}

	public void setShow_day(String show_day) {
		this.show_day = show_day;
	}

	@Override
	public String toString() {
		// The output format depends entirely on Logger.toDebugString.
		return Logger.toDebugString(this);
	}
}
