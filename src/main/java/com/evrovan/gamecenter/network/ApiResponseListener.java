/*
 * Receives a successful Volley JSON response and passes it to the request, either directly through
 * onSuccess or, when parseInBackground is set, through a JsonLoadTask run with the response.
 */
package com.evrovan.gamecenter.network;

import com.android.volley.Response;

import org.json.JSONObject;

class ApiResponseListener implements Response.Listener<JSONObject> {
    final BaseApiRequest request;

    ApiResponseListener(BaseApiRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(JSONObject obj) {
        deliverResponse(obj);
    }

    public void deliverResponse(JSONObject response) {
        if (request.parseInBackground) {
            new JsonLoadTask(request).execute(response);
        } else {
            request.onSuccess(response);
        }
    }
}
