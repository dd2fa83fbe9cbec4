/*
 * Turns a request Uri into an app record and a fixed JavaScript callback reply, and renders the
 * reply as a complete HTTP 200 response. The constructor sets two headers and builds the body at
 * once, so getAppInfo is filled as soon as construction returns. toString adds Content-Length,
 * then writes the status line, the headers, a blank line and the body.
 */
package com.evrovan.gamecenter.network.server;

import android.net.Uri;

import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/*
 * 服务器端返回数据构建类
 */
public class ResponseBuilder {

	/**
	 * A HashMap, so header lines come out in no fixed order.
	 */
	private HashMap<String, String> headers = new HashMap<String,String>();
	// 服务器各项头信息
	private String body;// body信息，包含服务器返回的内容
	private AppInfo appInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public ResponseBuilder(Uri uri) {
		headers.put("Content-Type", "text/javascript; charset=utf-8");
		headers.put("Cache-Control", "no-cache");
		body = buildResponse(uri);
	}

	public String buildResponse(Uri uri) {
		Logger.logVerbose("BackServer", "buildResponse uri:" + uri);
		// 用于截取里面的参数并封装成对象
		String callback = uri.getQueryParameter("callback");
		String packagename = URLDecoder.decode(uri
				.getQueryParameter("packagename"));
		// appname defaults to empty and is decoded as UTF-8; the other fields use the
		// platform-default decode, and those read through decodeParam stay null when absent.
		String appname = "";
		try {
			String rawAppname = uri.getQueryParameter("appname");
			if (rawAppname != null) {
				appname = URLDecoder.decode(rawAppname, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String icon_url = decodeParam(uri, "icon_url");
		String appid = decodeParam(uri, "appid");
		String download_url1 = URLDecoder.decode(uri
				.getQueryParameter("download_url1"));
		String docid = decodeParam(uri, "docid");
		Logger.logVerbose("BackServer", "buildResponse uri callback:" + callback);
		Logger.logVerbose("BackServer", "buildResponse uri packagename:" + packagename);
		Logger.logVerbose("BackServer", "buildResponse uri appname:" + appname);
		Logger.logVerbose("BackServer", "buildResponse uri icon_url:" + icon_url);
		Logger.logVerbose("BackServer", "buildResponse uri appid:" + appid);
		Logger.logVerbose("BackServer", "buildResponse uri download_url1:" + download_url1);

		// appid is decoded and logged but not stored in the AppInfo.
		appInfo = new AppInfo(null);
		appInfo.setName(appname);
		appInfo.setPackage_name(packagename);
		appInfo.setIcon_url(icon_url);
		appInfo.setDownload_url1(download_url1);
		appInfo.setDocid(docid);
		

		// Example: callback=cb gives the body cb(success);
		String out = callback + "(success);";
		Logger.logVerbose("BackServer", "buildResponse uri output:" + out);
		return  out;
	}

	private static String decodeParam(Uri uri, String name) {
		String value = uri.getQueryParameter(name);
		return value == null ? null : URLDecoder.decode(value);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("HTTP/1.1 " + 200 + " OK\r\n");// 默认200OK
		// Content-Length counts the body's bytes in the default charset, the same encoding the
		// caller uses when writing the response out.
		headers.put("Content-Length", String.valueOf(body.getBytes().length));
		for (String key : headers.keySet()) {
			buffer.append(key + ": " + headers.get(key) + "\r\n");
		}
		return buffer.append("\r\n" + body).toString();
	}
}
