/*
 * Answers a Weibo user lookup without any network request: it checks the access token and, if
 * valid, builds a small JSON user itself. The listener is called synchronously, before show
 * returns, with onComplete for a valid token and onWeiboException otherwise.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo user lookup for the Weibo sign-in. The Weibo open API is a sign-in service that is not
 * reached (the Weibo SDK is a stand-in), so show answers from the signed-in token: the user id it
 * holds and a name made from the platform and that id.
 */
public class UsersAPI {
	private final Oauth2AccessToken accessToken;

	/**
	 * context and appKey are accepted but not kept.
	 */
	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		// With no valid session only the error callback runs.
		if (accessToken == null || !accessToken.isSessionValid()) {
			listener.onWeiboException(new WeiboException("access token is not valid"));
			return;
		}
		try {
			JSONObject user = new JSONObject();
			user.put("id", String.valueOf(uid));
			// Example: uid 123 gives id "123" and screen_name "Weibo123".
			user.put("screen_name", "Weibo" + uid);
			listener.onComplete(user.toString());
		} catch (JSONException e) {
			listener.onWeiboException(new WeiboException(e.getMessage()));
		}
	}
}
