/*
 * Gates the share coin request by calendar day through a lazily created single instance.
 * collectDailyShareCoin compares the stored last success time with now using daysBetween. For a
 * logged-in user it then sends a CollectGoldConnector request, whose ShareCoinCallback stores the
 * new time.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.CollectGoldConnector;

import java.util.Calendar;

public class ShareCoinManager {

	private static ShareCoinManager instance;
	
	private ShareCoinManager(){
	}
	
	public static ShareCoinManager getInstance(){
		if(instance == null){
			instance = new ShareCoinManager();
		}
		return instance;
	}
	
	/**
	 * Counts calendar-day boundaries, not 24-hour spans, and never returns a negative because the
	 * earlier date goes first; day 364 of a 365-day year to day 2 of the next gives 2 - 364 + 365
	 * = 3.
	 */
	public int daysBetween(Calendar cal1, Calendar cal2) {
		if (cal1.after(cal2)) {
			Calendar swap = cal1;
			cal1 = cal2;
			cal2 = swap;
		}
		int days = cal2.get(Calendar.DAY_OF_YEAR)
				- cal1.get(Calendar.DAY_OF_YEAR);
		int y2 = cal2.get(Calendar.YEAR);
		if (cal1.get(Calendar.YEAR) != y2) {
			// Cloned so that stepping through the years leaves the caller's Calendar unchanged.
			cal1 = (Calendar) cal1.clone();
			do {
				days += cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
				cal1.add(Calendar.YEAR, 1);
			} while (cal1.get(Calendar.YEAR) != y2);
		}
		return days;
	}

	public void collectDailyShareCoin(Context context, String url) {
		// The fixed default is parsed as epoch milliseconds like a stored value; a non-numeric
		// stored string makes parseLong throw.
		String time = Prefs.getString("day_share_success_key",
				"1407316449999");
		Logger.logVerbose("shareresult", "lastShareTime:" + time);
		if (!TextUtils.isEmpty(time)) {
			Long lastTime = Long.parseLong(time);
			Calendar lastCal = Calendar.getInstance();
			lastCal.setTimeInMillis(lastTime);
			int days = daysBetween(Calendar.getInstance(), lastCal);
			if (days > 0) {
				UserInfo info = UserManager.getInstance(
						context.getApplicationContext()).getUserInfo();
				if (info != null) {
					CollectGoldConnector connector = new CollectGoldConnector(
							context.getApplicationContext(), info.getUserId(),
							info.getToken(), "F", url, 5);
					connector.setCallback(new ShareCoinCallback(this, context));
					connector.execute();
				}
			}
		}
	}
}
