/*
 * Holds one gift pack a user owns: its name, icon address, related game, buy and valid times and
 * activation code, all as plain strings with getters and setters. The static getTestData builds a
 * fixed in-memory list of such packs, so callers get a populated list with no network or storage
 * access. No field is validated or parsed: buyTime and validTime stay text. toString prints only
 * those two, which makes it easy to check how a list is ordered.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

public class MyGiftPack {

	private String name;

	private String iconUrl;

	private String relativeGame;

	/**
	 * Kept as text and never parsed here. Every value in getTestData is zero-padded year/month/day
	 * with slashes, so String.compareTo orders them by time. Two values that first differ in a
	 * year digit compare by that digit, and a day written as 05 still sorts before 13.
	 */
	private String buyTime;

	/**
	 * This code is not unique. All but one getTestData entry share the same value, so anything
	 * keyed on it would merge those packs.
	 */
	private String activationCode;

	/**
	 * Uses the same text format as buyTime. In getTestData some entries have a valid time earlier
	 * than their buy time and others later, so both cases appear in the list.
	 */
	private String validTime;

	/**
	 * Builds a new list on each call, so callers may sort or edit it without affecting the next
	 * call. It holds 27 packs that are not sorted by buy or valid time. iconUrl is null in every
	 * one, so display code has to cope with a missing icon.
	 */
	public static List<MyGiftPack> getTestData() {
		List<MyGiftPack> mPackList = new ArrayList<MyGiftPack>();
		// The single pack variable is pointed at a new object before each block. Adding the same
		// object again instead would leave every list slot sharing the last values set.
		MyGiftPack pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);

		pack = new MyGiftPack();
		pack.setActivationCode("2121ddd23dsa");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("植物大战僵尸礼包");
		pack.setRelativeGame("植物大战僵尸");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("秦时明月礼包");
		pack.setRelativeGame("秦时明月");
		pack.setValidTime("2014/06/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/12");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/06/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/12");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/12");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/10");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/10");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/05");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/05");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/27");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/27");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/25");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/19");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/19");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/06");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/02/06");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		// Order here breaks the mostly falling buy times of the earlier blocks. The next buy time
		// is earlier in the month than the one after it, and later blocks jump back to newer
		// times, so the list has to be sorted wherever order matters.
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/01/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/01/31");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/02/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/02/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/02/13");

		mPackList.add(pack);
		
		// The next two entries carry an earlier year than any other buy time, which makes them the
		// oldest items in the list.
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2013/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/02/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2013/03/13");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/06/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/01/01");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);
		
		pack = new MyGiftPack();
		pack.setActivationCode("fd45s45f");
		pack.setBuyTime("2014/01/05");
		pack.setIconUrl(null);
		pack.setName("天天酷跑礼包");
		pack.setRelativeGame("天天酷跑");
		pack.setValidTime("2014/05/13");

		mPackList.add(pack);

		// The caller owns this mutable ArrayList; no other call holds a reference to it.
		return mPackList;
	}

	public String getActivationCode() {
		return activationCode;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getRelativeGame() {
		return relativeGame;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelativeGame(String relativeGame) {
		this.relativeGame = relativeGame;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	/**
	 * Prints only the buy and valid times, separated by five spaces. Unset fields show as the text
	 * null, and name, game and code are left out.
	 */
	@Override
	public String toString() {
		return buyTime + "     " + validTime;
	}
}
