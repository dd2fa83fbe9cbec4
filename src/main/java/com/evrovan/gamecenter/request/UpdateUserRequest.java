/*
 * Sends a profile update to user/update_user.jsp. The setters collect the fields, and fillParams
 * builds an update object, URL-encodes its JSON text as UTF-8 and puts the result under
 * updateinfo. username and token are put every time, and a null value drops the key. gender,
 * nickname, qq and phone are added only when they hold a usable value.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.network.BaseApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserRequest extends BaseApiRequest
{

    private String username;
    private String nickname;
    private String qq;
    private int gender;
    private String phone;
    private String token;

    public UpdateUserRequest(Context context)
    {
        super(context, 2, "user/update_user.jsp");
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setQq(String qq)
    {
        this.qq = qq;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getGender()
    {
        return this.gender;
    }

    public void setToken(String token)
    {
        this.token = token;
    }


    @Override
    public void fillParams(JSONObject json)
    {
        JSONObject update = new JSONObject();
        try
        {
            update.put("username", username);
            // Only 1 and 2 are sent. The default 0, or any other value, leaves gender out of the
            // update.
            if (gender == 1 || gender == 2)
            {
                update.put("gender", gender);
            }
            // TextUtils.isEmpty is true for both null and "", so an empty string is never put for
            // nickname, qq or phone.
            if (!TextUtils.isEmpty(nickname))
            {
                update.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(qq))
            {
                update.put("qq", qq);
            }
            if (!TextUtils.isEmpty(phone))
            {
                update.put("phone", phone);
            }
            update.put("token", token);
            // The encoded text sits inside the outer JSON. For example, {"username":"a"} becomes
            // %7B%22username%22%3A%22a%22%7D.
            json.put("updateinfo", URLEncoder.encode(update.toString(), "UTF-8"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    public void setNickname(String name)
    {
        this.nickname = name;
    }
}
