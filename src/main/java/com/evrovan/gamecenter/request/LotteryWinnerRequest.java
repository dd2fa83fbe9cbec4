/*
 * Requests the lottery winner list and turns each entry of the reply's winner_list array into a
 * WinnerItem for the listener. fillParams sends only type lottery_winner, and onSuccess does the
 * parsing. A null reply, an empty array or a parse error all reach the listener as onFailure(0,
 * "") instead of an empty list.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryWinnerRequest extends BaseApiRequest
{

    public LotteryWinnerRequest(Context context)
    {
        // Passes 6 as the second base-constructor argument, the same value the prize requests
        // pass.
        super(context, 6);
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        try
        {
            if (json != null)
            {
                // A missing or non-array "winner_list" throws JSONException. That is printed,
                // and the listener is told of the failure.
                JSONArray prizeListArray = json
                        .getJSONArray("winner_list");
                // An empty array is handled as a failure, so this path never gives listeners an
                // empty list.
                if (prizeListArray != null && prizeListArray.length() > 0)
                {
                    List<WinnerItem> winnerList = new ArrayList<WinnerItem>();
                    for (int i = 0, len = prizeListArray.length(); i < len; ++i)
                    {
                        // An element that is not an object throws JSONException. The items already
                        // read are then dropped and failure is reported.
                        JSONObject ja = prizeListArray.getJSONObject(i);
                        winnerList.add(new WinnerItem(ja));
                    }
                    if (listener != null)
                    {
                        listener.onSuccess(winnerList);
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
            json.put("type", "lottery_winner");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
