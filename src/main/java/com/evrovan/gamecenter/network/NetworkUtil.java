/*
 * Classifies the device's current connection as an integer code: 0 when nothing is connected, 7
 * for Wi-Fi, and 4, 5, 6 or 9 for mobile data according to the telephony network type, with 8 for
 * unknown or unrecognised cases. getActiveNetworkInfo picks the network to inspect. For mobile
 * types missing from the switch, the preferred APN and the network's extra info are consulted.
 */
package com.evrovan.gamecenter.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtil {
	public static Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");
	private static NetworkInfo activeNetworkInfo = null;

	public static int getNetworkType(Context context) {
		// Starts at 8, which is also what is returned when any step throws, since the catch only
		// prints the trace.
		int netType = 8;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = getActiveNetworkInfo(context, cm);
			if (networkInfo == null) {
				// Falls back to the system's active network when no network is connected or
				// connecting.
				networkInfo = cm.getActiveNetworkInfo();
			}
			if (networkInfo == null) {
				// 未连接
				return 0;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = 7;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int type = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getNetworkType();
				switch (type) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					netType = 8;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					netType = 4;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = 4;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					netType = 5;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					netType = 6;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = 4;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = 9;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = 6;
					break;
				// Unlisted subtypes: an APN user starting with ctwap or ctnet gives 5 and leaves
				// the switch early; otherwise one of four extra-info names gives 4, else 8 stays.
				default:
					netType = 8;
					Cursor c = context.getContentResolver().query(preferApnUri,
							null, null, null, null);
					if (c != null) {
						// Only the first row of the preferred APN cursor is read.
						c.moveToFirst();
						String user = c.getString(c.getColumnIndex("user"));
						if (!TextUtils.isEmpty(user)) {
							if (user.startsWith("ctwap")
									|| user.startsWith("ctnet")) {
								netType = 5;
								c.close();
								break;
							}
						}
						c.close();
					}
					String extraInfo = networkInfo.getExtraInfo();
					if (extraInfo != null) {
						extraInfo = extraInfo.toLowerCase();
						if (extraInfo.equals("cmnet")
								|| extraInfo.equals("cmwap")
								|| extraInfo.equals("3gwap")
								|| extraInfo.equals("uniwap"))
							netType = 4;
					}
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return netType;
	}

	/**
	 * Returns the first entry of getAllNetworkInfo that is connected or connecting, or null when
	 * there is none or cm is null.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context,
			ConnectivityManager cm) {
		NetworkInfo result = null;
		if (cm == null)
			return null;
		NetworkInfo[] ns = cm.getAllNetworkInfo();
		if (ns != null) {
			for (int i = 0; i < ns.length; i++) {
				if (ns[i].getState() == NetworkInfo.State.CONNECTED
						|| ns[i].getState() == NetworkInfo.State.CONNECTING) {
					result = ns[i];
					return ns[i];
				}
			}
		}
		return result;
	}
}
