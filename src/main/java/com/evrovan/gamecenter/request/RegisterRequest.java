/*
 * Builds a mobile registration request for user/app_mobile_register.jsp. The three setters fill
 * the registration fields, and any left unset go out as empty strings. fillParams nests them in a
 * JSON object and sends that object's text under reginfo.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseApiRequest
{

    private String username = "";
    private String password = "";
    private String captcha = "";


    public RegisterRequest(final Context context)
    {
        // Passes 2 and a fixed path to the base. Requests built with the one-argument base
        // constructor do not pass a path.
        super(context, 2, "user/app_mobile_register.jsp");
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }


    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            JSONObject regionfo = new JSONObject();
            regionfo.put("username", username);
            // The password goes out under the key passwd.
            regionfo.put("passwd", password);
            regionfo.put("captcha", captcha);
            json.put("reginfo", regionfo.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * May be called before or after the other setters, as long as it runs before fillParams.
     */
    public void setCaptcha(String captcha)
    {
        this.captcha = captcha;
    }
}
