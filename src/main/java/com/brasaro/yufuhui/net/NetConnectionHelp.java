/*
 * Offers two entry points for JSON API calls, and both stop with a toast when there is no network
 * connection. POSTs are handed to OkHttpHelper. GETs go through Volley on the shared QueueHelp
 * queue, carry device headers and a long retry policy, and report through the nested callback
 * interface.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.NetWorkUtil;
import com.brasaro.yufuhui.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetConnectionHelp {
    public static void JsonRequestByPost(Context context, String url, JSONObject requestJson, final HttpUtil.CallBackResultPost callBackResult, final String serverKey) {
        // The check uses the application context, so the context argument plays no part here. When
        // offline, the caller gets the toast but no callback.
        if (!NetWorkUtil.isNetworkConnected(YiShuApp.getContext())) {
            ToastUtil.showMessage("网络未连接，请检查网络~");
            return;
        }
        OkHttpHelper.requestPostCommon(url, requestJson, callBackResult, serverKey);
    }

    public static void JsonRequestByGet(final Context context, final String url, final CallBackResult callBack) {
        if (!NetWorkUtil.isNetworkConnected(YiShuApp.getContext())) {
            ToastUtil.showMessage("网络未连接，请检查网络~");
            return;
        }
        LogUtil.i("ApiRequestUrlGet", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.i("ApiResponseJsonGet", jsonObject.toString());
                        callBack.jsonCallback(jsonObject);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.i("ApiResponseError", volleyError.toString());
                        // With a null context the error is logged but errorCallback is not called.
                        if (context != null) {
                            volleyError.printStackTrace();
                            callBack.errorCallback();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the same device headers as OkHttpHelper's GET setup, read from Constants
                // each time the request asks for them.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("os", "android");
                headers.put("osversion", Constants.OSVERSION);
                headers.put("device_Manufacturer", Constants.DEVICE_MANUFACTURER);
                headers.put("device_model", Constants.DEVICE_MODEL);
                headers.put("ip", Constants.IP);
                return headers;
            }
        };

        // After each retry Volley adds the current timeout times the multiplier, so with 1.0 the
        // timeout doubles. Over the first try and 5 retries it runs 50, 100, 200, 400, 800 and
        // then 1600 seconds.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(50 * 1000, 5, 1.0f);
        jsonObjectRequest.setRetryPolicy(retryPolicy);

        QueueHelp.getQueueInstance(context).add(jsonObjectRequest);
    }

    /**
     * Callback for the Volley GET path. Its errors carry no detail, unlike HttpUtil's POST
     * callback, which receives a JSON object.
     */
    public interface CallBackResult {
        void jsonCallback(JSONObject respone);
        void errorCallback();
    }
}
