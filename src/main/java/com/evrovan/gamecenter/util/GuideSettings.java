/*
 * Stores four one-time guide flags as booleans in Prefs, each under its own long key string. Each
 * getter returns false until its setter has stored true, so false means that guide has not been
 * marked as shown.
 */
package com.evrovan.gamecenter.util;

public class GuideSettings {
	
	private static final String KEY_HAS_FLOATDRAWER_GUIDE_SHOW = "com.evrovan.gamecenter.util.Settings.GuideSetting.HAS_FLOATDRAWER_GUIDE_SHOW";
	private static final String KEY_HAS_FLOATVIEW_CLOSE_SHOW = "com.evrovan.gamecenter.util.Settings.GuideSetting.HAS_FLOATVIEW_CLOSE_SHOW";
	private static final String KEY_HAS_SHARE_TO_GET_GOLDCOIN_SHOWN = "com.evrovan.gamecenter.util.Settings.GuideSetting.HAS_SHARE_TO_GET_GOLDCOIN_SHOWN";
	/**
	 * The constant name reads SHWON but its value ends in SHOWN; only the value is used as the
	 * stored key.
	 */
	private static final String KEY_HAS_MY_GIFTGUIDE_SHWON = "com.evrovan.gamecenter.util.Settings.GuideSetting.HAS_MY_GIFTGUIDE_SHOWN";
	
	public static void setFloatDrawerGuideShown(boolean isShown) {
		Prefs.putBoolean(KEY_HAS_FLOATDRAWER_GUIDE_SHOW, isShown);
	}
	
	public static boolean isFloatDrawerGuideShown() {
		return Prefs.getBoolean(KEY_HAS_FLOATDRAWER_GUIDE_SHOW, false);
	}
	
	public static void setFloatViewCloseShown(boolean isShown) {
		Prefs.putBoolean(KEY_HAS_FLOATVIEW_CLOSE_SHOW, isShown);
	}
	
	public static boolean isFloatViewCloseShown() {
		return Prefs.getBoolean(KEY_HAS_FLOATVIEW_CLOSE_SHOW, false);
	}
	
	public static void setShareToGetGoldCoinShown(boolean isShown) {
		Prefs.putBoolean(KEY_HAS_SHARE_TO_GET_GOLDCOIN_SHOWN, isShown);
	}
	
	public static boolean isShareToGetGoldCoinShown() {
		return Prefs.getBoolean(KEY_HAS_SHARE_TO_GET_GOLDCOIN_SHOWN, false);
	}
	
	public static void setMyGiftGuideShown(boolean isShown) {
		Prefs.putBoolean(KEY_HAS_MY_GIFTGUIDE_SHWON, isShown);
	}
	
	public static boolean isMyGiftGuideShown() {
		return Prefs.getBoolean(KEY_HAS_MY_GIFTGUIDE_SHWON, false);
	}
}
