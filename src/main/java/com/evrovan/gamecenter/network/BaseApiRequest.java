/*
 * Base for JSON API calls sent through a Volley queue. The constructor collects device and client
 * details into a params object; sendRequest or execute then picks the URL and HTTP method from
 * urlType, lets the subclass add fields through fillParams and queues a JsonObjectRequest.
 * Responses return through ApiResponseListener to onSuccess, and failures through ApiErrorListener
 * to the ApiCallback set with setCallback.
 */
package com.evrovan.gamecenter.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest {

    private String eid;

    private String curEid;

    protected String userId;
    
    private String imei;

    private String device;

    private String osVersion;

    private String model;

    private String networkType;

    private String clientVersion;

    private JsonObjectRequest request;

    private String tag;

    protected ApiCallback listener;

    /**
     * When false, the offline check is skipped and error toasts are not shown; failures still
     * reach the callback.
     */
    boolean showErrorToast = false;

    /** Set by callers that want a progress indicator while the request runs; subclasses show it. */
    protected boolean showProgress = false;

    boolean parseInBackground = false;

    /**
     * Selects the URL in buildUrl; 3 and 5 also switch the request to GET, and 5 uses the address
     * from setUrl.
     */
    private int urlType = 1;

    private JSONObject params;

    private String urlArg = null;

    private String url;

    public BaseApiRequest(Context ctx) {
        this(ctx, 1, null, null);
    }

    public BaseApiRequest(Context ctx, int urlType) {
        this(ctx, urlType, null, null);
    }

    public BaseApiRequest(Context ctx, int urlType, String urlArg) {
        this(ctx, urlType, urlArg, null);
    }

    public BaseApiRequest(Context ctx, int urlType, String urlArg, String tag) {
        this.urlArg = urlArg;
        this.tag = tag;
        this.urlType = urlType;
        userId = GameUtils.getChannelId(ctx.getApplicationContext());
        eid = GameUtils.getEid(ctx);
        curEid = GameUtils.getUmengChannel(ctx);
        imei = GameUtils.getImei(ctx.getApplicationContext());
        device = "android";
        osVersion = "" + Build.VERSION.SDK_INT;
        // Brand and model are joined with no separator.
        model = Build.BRAND + Build.MODEL;

        networkType = "" + NetworkUtil.getNetworkType(ctx);
        clientVersion = GameUtils.getVersionCode(ctx.getApplicationContext());

        params = new JSONObject();
        try {
            JSONObject binfo = new JSONObject();
            binfo.put("uid", userId);
            binfo.put("eid", eid);
            binfo.put("cur_eid", curEid);
            binfo.put("imei", imei);
            binfo.put("dev", device);
            binfo.put("mod", model);
            binfo.put("net", networkType);
            binfo.put("osver", osVersion);

            // The device block is sent as a JSON string under "binfo", not as a nested object.
            params.put("binfo", binfo.toString());
            params.put("cver", clientVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on each send after the shared fields are present, so subclasses add their own keys to
     * the same params object.
     */
    public abstract void fillParams(JSONObject params);

    public void setParseInBackground(boolean parse) {
        this.parseInBackground = parse;
    }

    public Object parseResponse(JSONObject json) {
        return null;
    }

    public void onSuccess(JSONObject result) {
    }

    public void sendRequest(int timeout, int retryTime) {
        onPreExecute();

        // Offline requests stop here only when error toasts are enabled, after onPreExecute has
        // already run; otherwise they are queued and fail through ApiErrorListener.
        if (!GameUtils.isNetworkConnected(GameCenterApplication.getInstance().getApplicationContext())
                && showErrorToast) {
            showOfflineError();
            return;
        }

        int method = Request.Method.POST;

        // 类型5直接使用setUrl设置的地址，以GET方式请求
        if (urlType == 5) {
            method = Request.Method.GET;
        } else {
           // For type 5, url keeps the value from setUrl and stays null if it was never called.
           url = buildUrl(urlType, urlArg);
        }

        fillParams(params);

        // Type 3 rebuilds url from buildUrl on each call, so appending the query does not stack
        // across repeated sends.
        if (3 == urlType) {
            url += "?" + JsonObjectRequest.genParams(params);
            method = Request.Method.GET;
        }

        // Kept so cancel() also reaches requests sent this way.
        JsonObjectRequest req = this.request = buildRequest(method);
        // The timeout is in milliseconds and retryTime is the retry count; a backoff multiplier of
        // 0 keeps every retry at the same timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(timeout, retryTime, 0.0F));

        req.setShouldCache(false);

        Logger.logInfo("checkgames", System.currentTimeMillis() + " check request add");
        MyVolley.getSecondaryQueue().add(req);
    }

    public void execute() {

        onPreExecute();
        if (!GameUtils.isNetworkConnected(GameCenterApplication.getInstance().getApplicationContext())
                && showErrorToast) {
            showOfflineError();
            return;
        }

        int method = Request.Method.POST;

        // 类型5直接使用setUrl设置的地址，以GET方式请求
        if (urlType == 5) {
            method = Request.Method.GET;
        } else {
            url = buildUrl(urlType, urlArg);
        }

        fillParams(params);

        // 类型3把参数拼接在url上，以GET方式请求
        if (3 == urlType) {
            url += "?" + JsonObjectRequest.genParams(params);
            method = Request.Method.GET;
        }

        // Unlike sendRequest, this path keeps Volley's default retry policy and applies the tag
        // when one is set.
        this.request = buildRequest(method);

        request.setShouldCache(false);

        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        MyVolley.getSecondaryQueue().add(request);
    }

    private void showOfflineError() {
        Context ctx = GameCenterApplication.getInstance().getApplicationContext();
        // Reports -1 with a null message, distinct from the 0 that ApiErrorListener uses when no
        // HTTP response arrived.
        notifyError(-1, null);
        String err = ctx.getString(R.string.network_no_connection);
        Toast.makeText(ctx, err, Toast.LENGTH_SHORT).show();
    }

    // 在网络访问前执行
    public void onPreExecute() {

    }

    public void onResult(Object ret) {

    }

    public void notifyError(int statusCode, String msg) {
        if (listener != null) {
            listener.onFailure(statusCode, msg);
        }
    }

    public void setCallback(ApiCallback listener) {
        this.listener = listener;
    }

    void showNetworkError(VolleyError error) {
        Context ctx = GameCenterApplication.getInstance().getApplicationContext();
        // A timeout shows the same no-connection text as the offline check.
        if (error instanceof TimeoutError) {
            Toast.makeText(ctx, ctx.getString(R.string.network_no_connection), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.network_common_error), Toast.LENGTH_SHORT).show();
        }

    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    private JsonObjectRequest buildRequest(int method) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, params, new ApiResponseListener(this),
                new ApiErrorListener(this));

        return request;
    }

    public void cancel() {
        // Cancels only the most recently built request; before any send it does nothing.
        if (request != null) {
            request.cancel();
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Type 3 replaces the base with the files host plus id, and type 2 appends id to the base;
     * with an empty id both keep the plain base. For example, buildUrl(2, "x.jsp") gives the base
     * followed by "x.jsp". Any other type, 5 included, throws IllegalArgumentException, which
     * callers avoid for 5 by not calling it.
     */
    public static String buildUrl(int type, String id) {
        String url = AppConfig.DEBUG ? "http://203.0.113.10:8080/app/game/" : "http://api.example/app/game/";
        switch (type) {
        case 0:
            url += "user.jsp";
            break;
        case 1:
            url += "game.jsp";
            break;
        case 4:
            url += "libao/libao.jsp";
            break;
        case 8:
            url += "yeyou/yeyou.jsp";
            break;
        case 6:
            url += "lottery/lottery.jsp";
            break;
        case 3:
            if (!TextUtils.isEmpty(id)) {
                url = "http://files.example/" + id;
            }
            break;
        case 2:
            if (!TextUtils.isEmpty(id)) {
                url += id;
            }
            break;
        case 7:
            url += "user/update_user.jsp";
            break;
        default:
            throw new IllegalArgumentException("unknown url type in ApiConnector.getUrl()");
        }

        return url;
    }

    /**
     * Only read for urlType 5; for other types the next send overwrites it with buildUrl's result.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
