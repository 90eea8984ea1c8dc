package com.brasaro.yufuhui.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a Weibo user's public profile (users/show of the Weibo open API) with the access token
 * of a finished Weibo sign-in. The answer's JSON (id, screen_name, profile_image_url, sex…) goes
 * to the listener; any failure goes to onWeiboException. Runs on the caller's thread.
 */
public class UsersAPI {
    private static final String API_URL = "https://api.weibo.com/2/users/show.json";

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(API_URL + "?source=" + appKey + "&access_token=" + accessToken.getToken() + "&uid=" + uid);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String body = out.toString("UTF-8");
            if (code < 400) {
                listener.onComplete(body);
            } else {
                listener.onWeiboException(new WeiboException(body));
            }
        } catch (Exception e) {
            listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
