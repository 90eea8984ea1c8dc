/*
 * Sends API requests through the shared Retrofit instance and turns their outcomes into HttpUtil
 * callbacks. GETs pass the parsed JSON straight to jsonCallback. POSTs build a larger header set
 * that includes a signature, pick one of two fixed endpoints from the URL text, and hand the
 * parsed reply plus the server key to ApiResponseHelper, which decides how the caller is told.
 * Transport, HTTP and parse failures on the POST path all reach errorCallback with the same JSON
 * message under "data".
 */
package com.brasaro.yufuhui.net;

import com.brasaro.yufuhui.util.ApiResponseHelper;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * For API Request
 */
public class OkHttpHelper {
    private static final String TAG = "HttpOkgoHelper";

    public static void requestGetCommon(String url, final HttpUtil.CallBackResult callBack) {

        Map<String, String> Headers = new HashMap<>();
        Headers.put("Accept", "application/json");
        Headers.put("os", "android");
        Headers.put("osversion", Constants.OSVERSION);
        Headers.put("device_Manufacturer", Constants.DEVICE_MANUFACTURER);
        Headers.put("device_model", Constants.DEVICE_MODEL);
        Headers.put("ip", Constants.IP);
        LogUtil.i("HttpOkgoHelper", "OKhttp" + ":getHeaders: " + Headers.toString());

        // A new service proxy is created from the shared Retrofit on every call. The url is bound
        // with @Url, so it may be absolute or relative to Retrofit's base URL.
        Retrofit retrofit = RetrofitService.getInstance();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.getData(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx response with a body reaches jsonCallback. Non-2xx responses, a missing
                // body and read or JSON failures go to errorCallback.
                if (response != null) {
                    if (response.isSuccessful()) {
                        String responseJsonString = null;
                        try {
                            ResponseBody body = response.body();
                            if (null != body) {
                                // string() reads the whole body once and closes it, so the body
                                // cannot be read again.
                                responseJsonString = body.string();
                                JSONObject responseJson = new JSONObject(responseJsonString);
                                callBack.jsonCallback(responseJson);
                            } else {
                                callBack.errorCallback();
                            }
                            // Runs after either callback, and logs null when the body was missing.
                            LogUtil.i("ApiResponseJsonGet", responseJsonString);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.errorCallback();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.errorCallback();
                        }
                    } else {
                        callBack.errorCallback();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.errorCallback();
            }
        });
    }

    public static void requestPostCommon(String url, JSONObject requestJson, final HttpUtil.CallBackResultPost callBackResult, final String serverKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("os", "android");
        headers.put("imei", Constants.DEVICE_IMEI);
        headers.put("osversion", Constants.OSVERSION);
        headers.put("device_Manufacturer", Constants.DEVICE_MANUFACTURER);
        headers.put("device_model", Constants.DEVICE_MODEL);
        headers.put("ip", Constants.IP);
        headers.put("user-agent", "");
        headers.put("network", Constants.NETWORK);
        headers.put("appversion", "1.1.1");
        headers.put("apiversion", "1.0.0.0");
        // The signature comes from HttpUtil with a null argument and is computed once per request,
        // when the headers are built.
        headers.put("X-ARTAPI-SIGNATURE", HttpUtil.getX_ARTAPI_SIGNATURE(null));
        LogUtil.i("HttpOkgoHelper", "OKhttp" + ":getHeaders: " + headers.toString());


        Retrofit retrofit = RetrofitService.getInstance();
        ApiService service = retrofit.create(ApiService.class);
        // The JSON object is serialized with toString and sent as a UTF-8 JSON body, so
        // requestJson must be non-null.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        Call<ResponseBody> call = null;
        // A url containing "token?" goes to the token endpoint, and every other url goes to the
        // gateway endpoint. Only this substring test uses the url; the url itself is not passed to
        // the call.
        if (url.contains("token?")) {
            call = service.postDataJsonObj(headers, body);
        } else {
            call = service.postDataJsonObj2(headers, body);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    // Non-2xx responses and read or parse failures reach errorCallback.
                    if (response.isSuccessful()) {
                        String apiResponseJson;
                        try {
                            //响应头
                            if(response.headers() != null){
                                LogUtil.d(TAG , "OkHttp"+ ":heads: " + response.headers().toString());
                            }
                            if (response.body() != null) {
                                apiResponseJson = response.body().string();
                                LogUtil.d(TAG, "OKhttp" + ":serverKey--->" + serverKey);
                                LogUtil.d(TAG, "OKhttp" + ":apiResponseJson-----> " + apiResponseJson);
                                JSONObject respone = new JSONObject(apiResponseJson);
                                // ApiResponseHelper receives the parsed reply and serverKey and
                                // decides which callback the caller gets; this class does not
                                // inspect the reply itself.
                                ApiResponseHelper.getHttpStatus(callBackResult, respone, serverKey);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            notifyPostError(callBackResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyPostError(callBackResult);
                        }
                    } else {
                        notifyPostError(callBackResult);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures, timeouts and cancellations land here and get the same payload
                // as HTTP errors.
                notifyPostError(callBackResult);
            }
        });
    }

    /**
     * Builds the one error payload used for every POST failure: a JSON object whose "data" field
     * holds a user-facing message asking the user to try again later. The JSONException catch
     * exists only because put declares that checked exception.
     */
    private static void notifyPostError(HttpUtil.CallBackResultPost callBackResult) {
        try {
            JSONObject json = new JSONObject();
            json.put("data", "网络连接较慢,请稍后尝试");
            callBackResult.errorCallback(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
