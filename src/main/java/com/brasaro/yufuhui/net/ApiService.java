/*
 * Declares the Retrofit endpoints OkHttpHelper calls. The GET takes a per-call URL that may be
 * absolute or relative. The two JSON POSTs differ only in their fixed relative path, and each
 * takes a header map built by the caller.
 */
package com.brasaro.yufuhui.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * For api interface
 */
public interface ApiService {
    @GET
    Call<ResponseBody> getData(@Url String url);

    @POST("token?")
    Call<ResponseBody> postDataJsonObj(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("gateway?")
    Call<ResponseBody> postDataJsonObj2(@HeaderMap Map<String, String> headers, @Body RequestBody body);

}
