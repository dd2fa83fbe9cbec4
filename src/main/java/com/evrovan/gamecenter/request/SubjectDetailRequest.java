/*
 * Requests one subject's details by id, sending type subject_detail with the id under sid.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailRequest extends BaseApiRequest
{

    /**
     * Without setSubjectId, the request asks for subject id 2, the field's default.
     */
    private int subjectId = 2;

    public SubjectDetailRequest(Context context)
    {
        super(context);
    }

    /**
     * Must run before fillParams for the new id to be sent.
     */
    public void setSubjectId(int subjectId)
    {
        this.subjectId = subjectId;
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            json.put("type", "subject_detail");
            json.put("sid", subjectId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
