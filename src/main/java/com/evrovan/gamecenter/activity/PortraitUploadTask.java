/*
 * Runnable that uploads portrait bytes as a multipart POST and reports back to UserCenterActivity.
 * The bytes go in a part named "Filedata" to the URL from buildUpdateUrl; a JSON reply with status
 * 0 posts PortraitUploadSuccess to the activity handler, while any other status or a caught
 * protocol, IO or JSON error calls dismissUploadDialog. The network call blocks, so run must be
 * executed off the main thread.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class PortraitUploadTask implements Runnable {
	final UserCenterActivity activity;
	final byte[] data;
	final Bitmap bitmap;

	PortraitUploadTask(UserCenterActivity activity, byte[] data, Bitmap bitmap) {
		this.activity = activity;
		this.data = data;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		HttpClient client = null;
		try {
			// do submit bitmap
			String uri = activity.buildUpdateUrl();
			client = new DefaultHttpClient();
			// Only the connect timeout is set here, to 5000 ms; other timeouts keep the client
			// defaults.
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					5000);
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(uri);
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("Filedata", new ByteArrayBody(data,
					"potrait"));
			httpPost.setEntity(multipartEntity);
			HttpResponse response = client.execute(httpPost, localContext);
			HttpEntity entity = response.getEntity();
			String string = EntityUtils.toString(entity, HTTP.UTF_8);
			// The progress dialog is closed once a body has been read, before parsing, so a
			// malformed reply also leaves it closed.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			JSONObject object = new JSONObject(string);
			int status = object.getInt("status");
			if (status == 0) {
				activity.handler.post(new PortraitUploadSuccess(this));
			} else {
				activity.dismissUploadDialog();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			activity.dismissUploadDialog();
		} catch (IOException e) {
			e.printStackTrace();
			activity.dismissUploadDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dismissUploadDialog();
		} finally {
			if (client != null) {
				// Shutting down the connection manager releases the client's connections whether
				// the upload succeeded or threw.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
