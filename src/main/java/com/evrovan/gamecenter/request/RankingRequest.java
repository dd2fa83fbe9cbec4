/*
 * Requests one page of a ranking list. Paging starts at page 1 with 20 entries per page. Callers
 * step through pages with getPageNo and setPageNo, while the ranking type is fixed at
 * construction.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingRequest extends BaseApiRequest {

    private int pageSize = 20;
    private int pageNo = 1;
    private int rankingType = 0;

    public RankingRequest(final Context context, int rankingType) {
        super(context);
        this.rankingType = rankingType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }


    @Override
    public void fillParams(JSONObject json) {
        try {
            json.put("type", "ranking");
            json.put("psize", pageSize);
            // pno counts from 1. For example, entries 21 to 40 at the default size are pno 2.
            json.put("pno", pageNo);
            json.put("rankging_type", rankingType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
