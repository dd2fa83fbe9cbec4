/*
 * Abstract base for feed requests. It sends type feedV2 together with the inherited userId and the
 * sysid fixed at construction, and leaves reply handling to subclasses and BaseApiRequest.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushFeedRequest extends BaseApiRequest
{

    private String sysId;

    public PushFeedRequest(final Context context, String sysId)
    {
        super(context, 0);
        this.sysId = sysId;
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "feedV2");
            // userId is not declared in this class. It is inherited, so its value is whatever the
            // base request holds.
            json.put("userid", userId);
            json.put("sysid", sysId);
            // Verbose log under the tag push. userId appears twice in the message.
            Logger.logVerbose("push", "push uid:" + userId + " prePushMsgId:" + sysId + " userid:" + userId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
