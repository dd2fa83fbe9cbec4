/*
 * Sends the given package names to the server as a "namesEx" request, adding the logged-in user's
 * id and token when there is one, and turns the "apk_list" reply into a GameListResult of
 * MyGameInfo entries for the listener. Each entry takes its name, icon, download link, version and
 * size from the item's "data" object, falls back to the installed app's label from PackageManager,
 * and records gift details from "libao". The reply's "state" goes into total, and -1 there marks a
 * null, stateless or unparsable reply.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.entity.GameListResult;
import com.evrovan.gamecenter.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckGameConnector extends BaseApiRequest {
	private Set<String> packageNames;
	private Context context;
	private PackageManager pm;

	public CheckGameConnector(Context context, Set<String> packageNames) {
		super(context);
		this.packageNames = packageNames;
		this.context = context;
		// PackageManager is fetched once here so that each item in onSuccess can look up an
		// installed app's label.
		this.pm = this.context.getPackageManager();
	}

	@Override
	public void notifyError(int errorCode, String errorStr) {
		super.notifyError(errorCode, errorStr);
		Logger.logVerbose("CheckGameConnector", "error code:"
				+ errorCode + " errorStr:" + errorStr);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		Logger.logVerbose("CheckGameConnector", "response:" + jsonObject);
		GameListResult detail = new GameListResult();
		if (jsonObject == null) {
			detail.total = -1;
		} else {
			try {
				if (jsonObject.has("state")) {
					detail.total = jsonObject.getInt("state");
					// getJSONArray throws when "apk_list" is missing; the outer catch then sets
					// total to -1, replacing the state value already read.
					JSONArray jsonArray = jsonObject.getJSONArray("apk_list");
					if (jsonArray != null) {
						if (detail.games == null) {
							detail.games = new ArrayList<MyGameInfo>();
						}
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							// A JSONException or a NameNotFoundException from getApplicationInfo
							// inside one item skips only that item;
							// NumberFormatException aborts the whole list through the outer catch.
							try {
								JSONObject gameJson = jsonArray.getJSONObject(i);
								MyGameInfo gameInfo = new MyGameInfo();
								gameInfo.pkgName = gameJson
										.optString("package");
								gameInfo.docid = gameJson
										.optString("docid");
								gameInfo.hasDetail = gameJson
										.optBoolean("isgamecenter");
								gameInfo.hasBaodian = gameJson
										.optBoolean("isbd");
								JSONObject appInfo = null;
								try {
									appInfo = gameJson
											.getJSONObject("data");
								} catch (Exception e) {

								}
								if (appInfo != null) {
									gameInfo.appName = appInfo
											.optString("name");
									// When the server gives no name, the installed package's
									// label, loaded with flags 0, is used instead.
									if (TextUtils.isEmpty(gameInfo.appName)) {
										gameInfo.appName = pm
												.getApplicationInfo(
														gameInfo.pkgName, 0)
												.loadLabel(pm).toString();
									}
									// getString, unlike optString, throws when a key is missing,
									// so an item that lacks icon_url, download_url1, versioncode,
									// versionname or ksize is dropped by the per-item catch.
									gameInfo.icon_url = appInfo
											.getString("icon_url");
									gameInfo.url = appInfo
											.getString("download_url1");

									String versionCode = appInfo
											.getString("versioncode");
									int vc = 0;
									// An empty versioncode string leaves the version code at 0
									// instead of being parsed.
									if (!versionCode.equals("")) {
										vc = Integer.parseInt(appInfo
												.getString("versioncode"));
									}
									gameInfo.versionCode = vc;
									gameInfo.versionName = appInfo
											.getString("versionname");

									int size1 = 0;
									String size2 = appInfo
											.getString("ksize");
									if (!size2.equals("")) {
										size1 = Integer.parseInt(appInfo
												.getString("ksize"));
									}
									// ksize is scaled by 1024, so "ksize":"250" gives versionSize
									// 250 * 1024 = 256000, and an empty string gives 0.
									gameInfo.versionSize = size1 * 1024;
								} else {
									// appName has not been assigned on this path, so the label is
									// always read from the installed package.
									if (TextUtils.isEmpty(gameInfo.appName)) {
										gameInfo.appName = pm
												.getApplicationInfo(
														gameInfo.pkgName, 0)
												.loadLabel(pm).toString();
									}
								}
								JSONObject gift = gameJson
										.optJSONObject("libao");
								// The four gift strings use optString, so missing keys become
								// empty strings and the item is still kept.
								if (gift != null) {
									Logger.logVerbose(
											"CheckGameConnector",
											gameInfo.pkgName + "has libao");
									gameInfo.hasGift = true;
									gameInfo.giftCategory = gift
											.optString("category");
									gameInfo.giftName = gift
											.optString("name");
									gameInfo.giftDuihuanma = gift
											.optString("duihuanma");
									gameInfo.giftUseWay = gift
											.optString("useway");
								} else {
									gameInfo.hasGift = false;
								}
								detail.games.add(gameInfo);
							} catch (JSONException e) {
								continue;
							} catch (PackageManager.NameNotFoundException e) {
								continue;
							}
						}
					}
				} else {
					detail.total = -1;
				}
			} catch (Exception e) {
				detail.total = -1;
				// ignore
			}
		}
		listener.onSuccess(detail);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		// Every name is followed by a space, in the set's iteration order; {"a.b","c.d"} can give
		// "a.b c.d ", and a null or empty set sends "".
		StringBuilder sb = new StringBuilder();
		if (packageNames != null) {
			Iterator<String> iterator = packageNames.iterator();
			while (iterator.hasNext()) {
				sb.append(iterator.next() + " ");
			}
		}
		try {
			requestJSON.put("type", "namesEx");
			requestJSON.put("pack_names", sb.toString());
			UserManager loginManager = UserManager
					.getInstance(context.getApplicationContext());
			UserInfo userInfo = loginManager.getUserInfo();
			// userId and token are added only for a logged-in user; otherwise the request carries
			// just type and pack_names.
			if (userInfo != null) {
				requestJSON.put("userId", userInfo.getUserId());
				requestJSON.put("token", userInfo.getToken());
				Logger.logVerbose("checkgame", "userId:" + userInfo.getUserId());
				Logger.logVerbose("checkgame", "pack_names:" + sb.toString());
				Logger.logVerbose("checkgame", "type:namesEx");
			}
			Logger.logVerbose("CheckGameConnector", "type:namesEx");
			Logger.logVerbose("CheckGameConnector", "pack_names:"
					+ sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
