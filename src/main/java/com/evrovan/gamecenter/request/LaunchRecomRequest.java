/*
 * Request whose only parameter is type launch_recom. The constructor and reply handling add
 * nothing beyond what BaseApiRequest provides.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchRecomRequest extends BaseApiRequest
{

    public LaunchRecomRequest(Context context)
    {
        super(context);

    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "launch_recom");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
