/*
 * Sends a username wrapped in a messageinfo object. The caller picks the type and URL that are
 * passed to the base request.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequest extends BaseApiRequest
{

	/**
	 * Defaults to an empty string, so fillParams sends username "" when setUsername is never
	 * called.
	 */
	public String username = "";

	public MessageRequest(Context context, int type, String url)
	{
		super(context, type, url);
	}

	public void setUsername(String username)
	{
		this.username = username;
	}


	@Override
	public void fillParams(JSONObject json)
	{
		try
		{
			JSONObject messageinfo = new JSONObject();
			messageinfo.put("username", username);
			// messageinfo is sent as JSON text rather than as a nested object. For example, the
			// value is the string {"username":"a"}.
			json.put("messageinfo", messageinfo.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
