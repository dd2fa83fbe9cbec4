/*
 * Extracts the text between the first "GET" and the first "HTTP" and parses it as a Uri; "GET
 * /a?x=1 HTTP/1.1" gives "/a?x=1".
 */
package com.evrovan.gamecenter.network.server;

import android.net.Uri;

public class RequestParser {

	public static Uri parseRequestUri(String request) {
		int getIndex = request.indexOf("GET");
		int protocolIndex = request.indexOf("HTTP");
		String url = request.substring(getIndex + "GET".length(), protocolIndex).trim();
		return Uri.parse(url);
	}

}
