/*
 * Requests the prize list and converts each entry of the reply's prize_list array into a
 * PresentItem for the listener. A null reply, an empty array or a parse error all become
 * onFailure(0, ""). A listener therefore sees either a non-empty list or a failure, never an empty
 * list.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.network.BaseApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizeListRequest extends BaseApiRequest
{

    public PrizeListRequest(Context context)
    {
        super(context, 6);
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        try
        {
            if (json != null)
            {
                // A missing or non-array "prize_list" throws JSONException. That is printed
                // and reported as onFailure(0, "").
                int jsonListCount = json.getJSONArray("prize_list").length();
                // An empty array counts as failure, the same as a null reply.
                if (jsonListCount > 0)
                {
                    List<PresentItem> prizeList = new ArrayList<PresentItem>();
                    // The array is looked up a second time here. The count above only decides
                    // whether a list is built at all.
                    JSONArray prizeListArray = json
                            .getJSONArray("prize_list");
                    for (int i = 0, len = prizeListArray.length(); i < len; ++i)
                    {
                        // Items are added in array order, so the list keeps the reply's order. A
                        // non-object element throws JSONException and discards the whole list.
                        JSONObject ja = prizeListArray.getJSONObject(i);
                        prizeList.add(new PresentItem(ja));
                    }
                    if (listener != null)
                    {
                        listener.onSuccess(prizeList);
                    }
                }
                else
                {
                    if (listener != null)
                        listener.onFailure(0, "");
                }
            }
            else
            {
                if (listener != null)
                    listener.onFailure(0, "");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if (listener != null)
                listener.onFailure(0, "");
        }
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "prize_list");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
