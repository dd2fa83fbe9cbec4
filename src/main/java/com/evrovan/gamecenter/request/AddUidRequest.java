/*
 * Builds an add_uid API request that carries two user ids. fillParams writes the type and both ids
 * into the JSON object it is given, and reply handling is inherited from BaseApiRequest.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUidRequest extends BaseApiRequest
{

    private String otherUid;
    private String uid;

    public AddUidRequest(final Context context, String otherUid, String uid)
    {
        super(context);
        this.otherUid = otherUid;
        this.uid = uid;
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            // A null id is not sent, because JSONObject.put with a null value removes that key.
            json.put("type", "add_uid");
            json.put("other_uid", otherUid);
            json.put("uid", uid);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
