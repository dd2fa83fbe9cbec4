/*
 * Checks for an update by sending a crc with type all, then reduces the reply to a TitledCount.
 * count holds the reply's state, or -1 for a null reply, a missing state or a parse error. Only
 * state 1 also fills url and name.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.entity.TitledCount;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckRequest extends BaseApiRequest
{

    private String crc;

    public UpdateCheckRequest(Context context, String crc)
    {
        super(context);
        this.crc = crc;
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        TitledCount item = new TitledCount();
        if (json == null)
        {
            item.count = -1;
        }
        else
        {
            try
            {
                if (json.has("state"))
                {
                    item.count = json.getInt("state");
                    if (item.count == 1)
                    {
                        // With state 1 the reply must also carry crc. If it does not, the
                        // exception resets count to -1, so {"state":1} ends as count -1.
                        item.url = json.getString("crc");
                        // name holds the full reply text, not a title.
                        item.name = json.toString();
                    }
                }
                else
                {
                    item.count = -1;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                item.count = -1;
            }
        }
        // Every path reports through onSuccess, so failures arrive as count -1 and not as
        // onFailure.
        listener.onSuccess(item);
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "all");
            json.put("crc", crc);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
