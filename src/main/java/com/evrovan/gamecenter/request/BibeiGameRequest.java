/*
 * Request whose only parameter is type bibeigame. It adds nothing else and keeps the reply
 * handling it inherits from BaseApiRequest.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BibeiGameRequest extends BaseApiRequest
{

    public BibeiGameRequest(Context context)
    {
        super(context);
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "bibeigame");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
