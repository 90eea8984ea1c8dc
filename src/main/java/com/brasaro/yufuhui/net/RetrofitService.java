/*
 * Caches one Retrofit instance and rebuilds it whenever the server system property no longer
 * matches it.
 */
package com.brasaro.yufuhui.net;

import retrofit2.Retrofit;

/**
 * The Retrofit instance behind ApiService. Its base URL is the code's server unless the system
 * property yufuhui.server points it elsewhere (the tests and the start command set it to the
 * backend stand-in on this machine, e.g. http://127.0.0.1:8686/).
 */
public class RetrofitService {
    public static final String SERVER_PROPERTY = "yufuhui.server";
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        String baseUrl = System.getProperty(SERVER_PROPERTY, HttpUtil.COMM_SERVER_OFFICIAL);
        // Rebuilding whenever the cached base URL's text differs from the property lets a property
        // set at run time take effect on the next call. Synchronized keeps two callers from
        // building at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).build();
        }
        return retrofit;
    }
}
