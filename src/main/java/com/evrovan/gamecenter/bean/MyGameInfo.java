/*
 * Holds a game's display, version and gift details in public fields, and defines identity by
 * package name alone, ignoring case.
 */
package com.evrovan.gamecenter.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class MyGameInfo {
	public String appName;
	public String pkgName;
	public Drawable iconDrawable;
	public int versionCode;
	public String versionName;
	public String url;
	public String icon_url;
	public String docid;
	public long lastTime;
	public int versionSize;
	public boolean isNew;

	public boolean hasDetail;
	public boolean hasBaodian;
	public String coin = "";

	public int addGold;
	public String giftDuihuanma;
	public int duration;
	public boolean hasGift;
	public String giftName;
	public boolean isGiftOpened;
	public String giftUseWay;
	public String giftCategory;
	public boolean stateChanged=false;
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof MyGameInfo))
			return false;
		// An empty or null pkgName on either side makes the result false, even when an instance is
		// compared with itself.
		if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(((MyGameInfo) o).pkgName))
			return false;
		return pkgName.equalsIgnoreCase(((MyGameInfo) o).pkgName);
	}

	@Override
	public int hashCode() {
		if (TextUtils.isEmpty(pkgName))
			return 0;
		int h = 0;
		// Folding each char through upper case and then lower case matches equalsIgnoreCase, so
		// "Com.A" and "com.a" hash alike. For "ab" the loop gives 97, then 31*97+98 = 3105.
		for (int i = 0; i < pkgName.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(pkgName.charAt(i)));
		return h;
	}

	@Override
	public String toString() {
		return "pkgName:"+pkgName+" coin:"+coin+" docid:"+docid+" hasDetail:"+hasDetail+" appName:"+appName+" lastTime:"+lastTime+" versionCode:"+versionCode+" versionName:"+versionName;
	}
}
