/*
 * Returns a per-install identifier string: the first call builds one from hashes of the telephony
 * device id, the SIM serial and ANDROID_ID and saves it in Prefs under "uid", and later calls read
 * it back, with PREF_UUID serving only as the log tag.
 */
package com.evrovan.gamecenter.stats;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.util.StringUtils;

import java.util.UUID;

public class DeviceUuid {
	private static final String PREF_UID = "uid";
	private static final String PREF_UUID = "uuid";
	private static String cachedUuid = null;

	public static String getUuid(Context context) {
		// Prefs needs a context before any read, so getUuid can be the first code to use Prefs.
		Prefs.init(context);
		String uuid = Prefs.getStringOrEmpty(PREF_UID);

		if (StringUtils.isBlank(uuid)) {
			Logger.logVerbose(PREF_UUID, "create");
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Concatenating with "" turns a null result into the text "null", so hashCode below
			// never sees null.
			String szDevId = "" + telephonyManager.getDeviceId();
			String szSerId = "" + telephonyManager.getSimSerialNumber();
			String szAndId = ""
					+ Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(szAndId.hashCode(),
					((long) szDevId.hashCode() << 32) | szSerId.hashCode());
			uuid = deviceUuid.toString();
			Prefs.putString(PREF_UID, uuid);
		} else
			Logger.logVerbose(PREF_UUID, "pref");
		return uuid;
	}
}
