/*
 * Fetches one prize's details for a category and hands the whole reply to the listener as a
 * PresentItem. setCategory must run before fillParams, or category 0, the int default, is sent.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeDetailRequest extends BaseApiRequest
{

    private int category;

    public PrizeDetailRequest(Context context)
    {
        super(context, 6);
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        // A null reply is passed on as onSuccess(null), not onFailure, so listeners must accept null.
        if (json != null)
        {
            // The PresentItem is built from the entire reply object, not from a nested field of
            // it.
            PresentItem item = new PresentItem(json);
            if (listener != null)
                listener.onSuccess(item);
        }
        else
        {
            if (listener != null)
            {
                // Calls onSuccess with null instead of onFailure.
                listener.onSuccess(null);
            }
        }
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "prize_detail");
            json.put("category", category);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
