/*
 * Abstract keyword search that sends type query with key, pno and psize. The constructors chain,
 * so a keyword and a page number can be given at construction. pageSize stays 20 because nothing
 * else assigns it.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchRequest extends BaseApiRequest
{

    private String keyword;
    private int pageNo = 1;
    private int pageSize = 20;

    public SearchRequest(final Context context)
    {
        super(context);
    }

    public SearchRequest(final Context context, String keyword)
    {
        this(context);
        this.keyword = keyword;
    }

    public SearchRequest(final Context context, String keyword, int pageNo)
    {
        this(context, keyword);
        this.pageNo = pageNo;
    }

    @Override
    public void fillParams(JSONObject json)
    {
        try
        {
            // Only logs whether the JSON already holds a key. The put below overwrites any earlier
            // value in either case.
            if (json.has("key"))
            {
                Logger.logVerbose("search", "key:" + json.getString("key"));
            }
            else
            {
                Logger.logVerbose("search", "key not exit set " + keyword);
            }
            json.put("type", "query");
            // A null keyword removes the key entry instead of sending an empty value, since put
            // with null drops the mapping.
            json.put("key", keyword);
            json.put("pno", pageNo);
            json.put("psize", pageSize);
            // Trace logs at verbose level only. The URL string here is built for the log and is
            // not used to send the request.
            Logger.logVerbose("search", "路径是:" + "http://wap.example/app/game/game.jsp?type=query" + "&key=" + keyword + "&pno=" + pageNo + "&psize=" + pageSize);
            Logger.logVerbose("search", "Search App Connector params keyWord:" + keyword + " pno:" + pageNo + " psize:" + pageSize + " type:key");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
