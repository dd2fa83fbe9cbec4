/*
 * Turns a Volley failure into the request's error callback and, when enabled, a toast.
 */
package com.evrovan.gamecenter.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApiErrorListener implements Response.ErrorListener {
    final BaseApiRequest request;

    ApiErrorListener(BaseApiRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stays 0 when the failure carried no HTTP response, such as a timeout; an HTTP 404 gives
        // 404.
        int errorCode = 0;
        if (error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;
        }
        // Concatenation turns a null message into the text "null" rather than passing null.
        String msg = "" + error.getMessage();
        request.notifyError(errorCode, msg);

        if (request.showErrorToast) {
            request.showNetworkError(error);
        }
    }
}
