/*
 * Requests the subject list with fixed paging of page 1 and 20 entries, since nothing in the class
 * changes either field after construction.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRequest extends BaseApiRequest
{

    private int pageSize = 20;
    private int pageNo = 1;

    public SubjectRequest(Context context)
    {
        super(context);
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "subject");
            json.put("psize", pageSize);
            json.put("pno", pageNo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

}
