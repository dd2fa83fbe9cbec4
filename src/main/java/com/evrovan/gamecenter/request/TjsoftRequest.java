/*
 * Request whose only parameter is type tjsoft. Reply handling is inherited from BaseApiRequest.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TjsoftRequest extends BaseApiRequest
{

    public TjsoftRequest(Context context,int pageSize)
    {
        super(context);
    }
    
    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "tjsoft");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
