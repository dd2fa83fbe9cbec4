/*
 * Data holder for one recommended game entry: category, name, icon URL, like percentage, package
 * name and player count, exposed through getters and setters that contain no logic.
 */
package com.evrovan.gamecenter.bean;

public class RecommondGuessItem {

	private String game_cotegory;
	private String game_name;
	private String icon_url;
	/**
	 * No setter checks ranges, so like_percent and play_people_count keep any int they are given,
	 * and each String field stays null until it is set.
	 */
	private int like_percent;
	private String package_name;
	private int play_people_count;

	public String getGame_cotegory() {
		return game_cotegory;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public int getLike_percent() {
		return like_percent;
	}

	public String getPackage_name() {
		return package_name;
	}

	public int getPlay_people_count() {
		return play_people_count;
	}

	public void setGame_cotegory(String game_cotegory) {
		this.game_cotegory = game_cotegory;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setLike_percent(int like_percent) {
		this.like_percent = like_percent;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setPlay_people_count(int play_people_count) {
		this.play_people_count = play_people_count;
	}

}
