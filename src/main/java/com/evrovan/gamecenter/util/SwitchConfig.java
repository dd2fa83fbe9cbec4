/*
 * Parses the switcher string from AppSettings as hexadecimal once, on first getInstance, and turns
 * the top three bits of its low byte into three feature flags in the order the comment below
 * gives. An empty or non-hex string leaves the defaults: float window open, national-day check-in
 * off, web games on. clearInstance makes the next getInstance parse again.
 */
package com.evrovan.gamecenter.util;

import android.text.TextUtils;

/**
a. 首位表示浮窗开关 低 0 关闭浮窗  高 1 打开浮窗（默认）
b. 第2位表示国庆签到开关 低 0 游戏中心关闭国庆签到  高 1 游戏中心打开国庆签到
c. 第3位表示H5游戏开关 低 0 游戏中心打开H5游戏  高 1 游戏中心关闭H5游戏
 */
public class SwitchConfig {

	private static SwitchConfig instance = null;
	private boolean floatWindowOpen = true;
	private boolean nationalDayEnabled = false;
	private boolean webGameEnabled = true;

	public static SwitchConfig getInstance() {
		if (instance == null) {
			instance = new SwitchConfig();
		}
		return instance;
	}

	private SwitchConfig() {

		String switcherStr = AppSettings.getSwitcher();
		if (!TextUtils.isEmpty(switcherStr)) {
			try {
				int switcher = Integer.parseInt(switcherStr, 16);
				Logger.logVerbose("SWITCHER",
						Integer.toBinaryString(switcher));

				// 判断首位是否为1
				if (switcher >> 7 != 1) {
					floatWindowOpen = false;
					Logger.logVerbose("SWITCHER",
							"first flag 0 ,float window close");
				} else {
					floatWindowOpen = true;
					Logger.logVerbose("SWITCHER",
							"first flag 1 ,float window open");
				}

				int secondFlag = (switcher & 0x40) >> 6;
				if (secondFlag != 1) {
					// 国庆签到屏蔽
					nationalDayEnabled = false;
					Logger.logVerbose("SWITCHER",
							"second flag 0 ,national_day_flag close");
				} else {
					// 国庆签到开启
					nationalDayEnabled = true;
					Logger.logVerbose("SWITCHER",
							"second flag 1 ,national_day_flag open");
				}

				// Unlike the other two, a set bit here turns its feature off: "E0" sets all three
				// bits, giving window open, check-in on, web games off.
				int thirdFlag = (switcher & 0x20) >> 5;
				if (thirdFlag != 1) {
					// H5游戏开启
					webGameEnabled = true;
					Logger.logVerbose("SWITCHER",
							"second flag 0 ,web_game_flag close");
				} else {
					// h5游戏屏蔽
					webGameEnabled = false;
					Logger.logVerbose("SWITCHER",
							"second flag 1 ,web_game_flag open");
				}

			} catch (NumberFormatException e) {
				Logger.logErrorWithThrowable("GameBoxSwitcherUtil", "", e);
			}
		}
	}

	public void clearInstance() {
		instance = null;
	}

	public boolean isFloatWindowOpen() {
		return floatWindowOpen;
	}

	public boolean isNationalDayEnabled() {
		return nationalDayEnabled;
	}

	public boolean isWebGameEnabled() {
		return webGameEnabled;
	}
}
