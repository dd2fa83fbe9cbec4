/*
 * Requests a web-game list filtered by flag and hands the listener a list of WebGameInfo parsed
 * from the reply's apklist array. onSuccess runs the base handler first and then parses.
 * parseGameList returns null when apklist is missing or empty. If an element fails to parse, it
 * returns the items read before that element.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YeyouRequest extends BaseApiRequest {

    private int flag;

    public YeyouRequest(Context context) {
        // Passes 8 as the second base-constructor argument.
        super(context, 8);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    private List<WebGameInfo> parseGameList(JSONObject json) {
        // Stays null unless apklist has at least one element.
        List<WebGameInfo> itemList = null;
        try {
            JSONArray apklist = json.getJSONArray("apklist");
            if (apklist != null && apklist.length() > 0) {
                itemList = new ArrayList<WebGameInfo>();
                for (int i = 0, len = apklist.length(); i < len; ++i) {
                    JSONObject ja = apklist.getJSONObject(i);
                    WebGameInfo item = new WebGameInfo(ja);
                    itemList.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    @Override
    public void notifyError(int errorCode, String errorMsg) {
        // Only delegates to the base, so behaviour is the same as not overriding.
        super.notifyError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The base handler runs before the list is parsed and delivered.
        super.onSuccess(json);
        if (listener != null) {
            // The listener may receive null, which parseGameList returns for a missing or empty
            // apklist.
            listener.onSuccess(parseGameList(json));
        }
    }

    @Override
    public void fillParams(JSONObject json) {
        try {
            json.put("type", "yeyou");
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
