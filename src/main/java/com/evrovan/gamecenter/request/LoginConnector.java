/*
 * Sends a username and password to the URL type and action given at construction. Both values are
 * packed into a JSON object whose string form goes under "logininfo". Until a setter is called the
 * value is null, and a null put leaves it out of that object.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginConnector extends BaseApiRequest {
	private String username, passwd;

	public LoginConnector(Context context,int urlType,String action) {
		super(context, urlType,action);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		JSONObject loginInfoJSONObj = new JSONObject();
		try {
			loginInfoJSONObj.put("username", username);
			loginInfoJSONObj.put("passwd", passwd);

			requestJSON.put("logininfo", loginInfoJSONObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			requestJSON.put("logininfo", loginInfoJSONObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
