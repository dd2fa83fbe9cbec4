/*
 * Turns timestamps into display strings and checks whether the current time falls inside a window.
 * The relative and outdate labels compare only the calendar year and day-of-year taken from a
 * default-zone Calendar, and each picks a string resource. The other methods go through
 * SimpleDateFormat patterns. Parse or number errors are printed and turn into an empty string or
 * false.
 */
package com.evrovan.gamecenter.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evrovan.gamecenter.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static String formatRelativeDate(long startDate, long endDate,
			Resources resources) {
		Date start = new Date(startDate);
		Date end = new Date(endDate);
		Calendar date = Calendar.getInstance();
		date.setTime(start);
		int s = date.get(Calendar.YEAR);
		int s_d = date.get(Calendar.DAY_OF_YEAR);
		date.setTime(end);
		int e = date.get(Calendar.YEAR);
		int e_d = date.get(Calendar.DAY_OF_YEAR);
		// A start year later than the end year goes straight to the long-ago label. Otherwise only
		// the day-of-year gap is measured.
		int res = s - e;

		String dateTips = "";
		if (res > 0) {
			dateTips = resources.getString(R.string.long_ago);
		} else {
			// This is the absolute day gap. For example, day 100 against day 85 gives 15, which
			// lands on the two-weeks label. Gaps of 2 to 7 match no branch and fall through to the
			// end date printed as yyyy-MM-dd.
			int total_d = Math.abs(s_d - e_d);

			if (total_d > 60) {
				dateTips = resources.getString(R.string.long_ago);
			} else if (total_d > 30 && total_d <= 60) {
				dateTips = resources.getString(R.string.one_month_ago);
			} else if (total_d > 21) {
				dateTips = resources.getString(R.string.three_week_ago);
			} else if (total_d > 14) {
				dateTips = resources.getString(R.string.two_week_ago);
			} else if (total_d > 7) {
				dateTips = resources.getString(R.string.one_week_ago);
			} else if (total_d == 1) {
				dateTips = resources.getString(R.string.yesterday);
			} else if (total_d == 0) {
				dateTips = resources.getString(R.string.today);
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				dateTips = format.format(end).toString();
			}
		}

		return dateTips;
	}

	/**
	 * Takes a decimal count of seconds. Null, empty or non-numeric input returns an empty string.
	 */
	public static String formatTimestamp(String timestampStr) {
		if (TextUtils.isEmpty(timestampStr)) {
			return "";
		}
		long timestamp = 0;
		try {
			timestamp = Long.parseLong(timestampStr);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		// Date takes milliseconds, so the seconds value is multiplied by 1000; for example, 86400
		// becomes 86400000.
		Date date = new Date(timestamp * 1000);
		String dateStr = "";
		try {
			dateStr = format.format(date).toString();
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = "";
		}
		return dateStr;
	}

	/**
	 * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
	 * callers.
	 */
	public static boolean isBetweenTimes(String startTime, String endTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return isBetweenTimesWithFormat(startTime, endTime, format);
	}

	public static boolean isBetweenTimesWithFormat(String startTime,
			String endTime, SimpleDateFormat format) {

		// Stays false when either bound fails to parse.
		boolean result = false;
		
		try {
			long start = format.parse(startTime).getTime();
			long end = format.parse(endTime).getTime();
			long now = System.currentTimeMillis();
			// Both ends are inclusive, so a current time equal to start or end counts as inside.
			if (now >= start && now <= end) {
				result = true;
			} else {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			Logger.logDebug("mmmm", e.getMessage());
		}
		return result;
	}

	/**
	 * Picks a year, month or day message resource and formats the count into it as the resource's
	 * argument.
	 */
	public static String formatOutdate(long startDate, long endDate,
			Resources resources) {
		Date start = new Date(startDate);
		Date end = new Date(endDate);
		Calendar date = Calendar.getInstance();
		date.setTime(start);
		int s = date.get(Calendar.YEAR);
		int s_d = date.get(Calendar.DAY_OF_YEAR);
		date.setTime(end);
		int e = date.get(Calendar.YEAR);
		int e_d = date.get(Calendar.DAY_OF_YEAR);

		// A later end year reports whole calendar years no matter the days; for example, start in
		// year N and end in N+2 gives 2.
		int res = e - s;
		int num = -1;
		int strId = 0;
		if (res > 0) {
			num = res;
			strId = R.string.format_tip_outdate_year;
		} else {
			// In the same year, the day difference becomes 30-day months once it reaches 30. For
			// example, 75 days gives 2 months, while 29 days stays 29 days.
			int total_d = e_d - s_d;
			if (total_d >= 30) {
				num = total_d / 30;
				strId = R.string.format_tip_outdate_month;
			} else {
				num = total_d;
				strId = R.string.format_tip_outdate_day;
			}
		}

		return resources.getString(strId, num);
	}
}
