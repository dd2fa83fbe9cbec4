/*
 * Posts a multipart/form-data request with form fields, an optional device-info text part, an
 * optional crash-log text part and an optional JPEG picture, returning 0 when the exchange
 * completes and 1 when any exception is raised. Text parts are built in one string and sent as
 * UTF-8, the picture is compressed straight into the connection stream, and the closing boundary
 * follows; finally releases streams and connection whatever the outcome.
 */
package com.evrovan.gamecenter.util;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.apache.http.NameValuePair;

public class MultipartUploader {
	/**
	 * Built once when the class loads: twenty dashes plus twelve random characters, shared by
	 * every request this process sends.
	 */
	public static final String boundary = "--------------------"
			+ randomString(12);

	public static int upload(String url, NameValuePair[] params, Bitmap bitmap,
			String deviceInfo, String crashLog) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		BufferedReader reader = null;

		try {
			String imgname = System.currentTimeMillis() + ".jpg";
			String devicename = System.currentTimeMillis() + ".txt";
			String crashname = System.currentTimeMillis() + "_crash.txt";

			URL connurl = new URL(url);
			conn = (HttpURLConnection) connurl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Connect and read each give up after 5000 ms, which lands in the catch and returns 1.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			StringBuilder textEntity = new StringBuilder();
			if (params != null && params.length > 0) {
				for (int i = 0; i < params.length; i++) {
					NameValuePair pair = params[i];
					textEntity.append("--").append(boundary).append("\r\n");
					textEntity
							.append("Content-Disposition: form-data; name=\"")
							.append(pair.getName()).append("\"").append("\r\n")
							.append("\r\n");
					textEntity.append(pair.getValue()).append("\r\n");
				}
			}
			/*
			 * device info
			 */
			if (deviceInfo != null && deviceInfo.length() >= 0) {
				textEntity.append("--").append(boundary).append("\r\n");
				textEntity
						.append("Content-Disposition: form-data; name=\"debug_info\"; filename=\"")
						.append(devicename).append("\"").append("\r\n");
				textEntity.append("Content-Type: text/xml").append("\r\n")
						.append("\r\n");
				// A part ends with CRLF only if another part follows, because endBytes begins with
				// its own CRLF; with deviceInfo alone the body ends deviceInfo, CRLF,
				// --boundary--, CRLF.
				textEntity.append(deviceInfo).append(crashLog != null || bitmap != null ? "\r\n" : "");
			}

			/*
			 * crash log
			 */
			if (crashLog != null && crashLog.length() >= 0) {
				textEntity.append("--").append(boundary).append("\r\n");
				textEntity
						.append("Content-Disposition: form-data; name=\"crash_log\"; filename=\"")
						.append(crashname).append("\"").append("\r\n");
				textEntity.append("Content-Type: text/xml").append("\r\n")
						.append("\r\n");
				textEntity.append(crashLog).append(bitmap != null ? "\r\n" : "");
			}

			// Only the picture's headers go here; its bytes are written after the text, so the
			// bitmap is never turned into a string.
			if (bitmap != null) {
				textEntity.append("--").append(boundary).append("\r\n");
				textEntity
						.append("Content-Disposition: form-data; name=\"pic\"; filename=\"")
						.append(imgname).append("\"").append("\r\n");
				textEntity.append("Content-Type: image/pjpeg").append("\r\n")
						.append("\r\n");
			}
			byte[] textEntityBytes = textEntity.toString().getBytes("UTF-8");
			byte[] endBytes = ("\r\n" + "--" + boundary + "--" + "\r\n")
					.getBytes("UTF-8");

			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			out = conn.getOutputStream();
			out.write(textEntityBytes);
			out.flush();

			if (bitmap != null) {
				// Quality 90 of 100, written between the headers above and endBytes.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			out.write(endBytes);
			out.flush();
			out.close();
			// Nulling after close tells finally not to close it again; reader and in are handled
			// the same way.
			out = null;

			in = conn.getInputStream();
			conn.getHeaderField("Location");

			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuffer strBuffer = new StringBuffer();
			String lineString = null;
			// The response lines are gathered but not returned; reaching the end without an
			// exception is what counts as success.
			while ((lineString = reader.readLine()) != null) {
				strBuffer.append(lineString);
			}
			reader.close();
			reader = null;
			in.close();
			in = null;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return 1;

	}

	public static String randomString(int length) {
		// 62 letters and digits; java.util.Random picks each character independently.
		String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer sb = new StringBuffer();
		Random random = new Random();
		int range = base.length();
		for (int i = 0; i < length; i++) {
			sb.append(base.charAt(random.nextInt(range)));
		}
		return sb.toString();
	}

}
