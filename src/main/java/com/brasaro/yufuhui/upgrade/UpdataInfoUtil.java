/*
 * Fetches update metadata with a GET to the URL held in a string resource. It decodes the body as
 * GBK JSON and maps apkVersion, description, url and flag into an UpdateApkInfo.
 */
package com.brasaro.yufuhui.upgrade;

import android.content.Context;

import com.brasaro.yufuhui.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdataInfoUtil {

	private Context context;
	private UpdateApkInfo apkInfo = null;

	public UpdataInfoUtil(Context context) {
		this.context = context;
	}

	/**
	 * 获取版本更新信息
	 *
	 * @return
	 * @throws Exception
	 */
	public UpdateApkInfo getUpdataInfo(int urlId) throws Exception {
		try {
			String path = context.getResources().getString(urlId);

			URL url = new URL(path.toString());

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 2-second connect timeout is set; no read timeout is set.
			conn.setConnectTimeout(2 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Any status other than 200 shows a toast and returns null.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				byte[] datas = baos.toByteArray();
				String json = new String(datas, "GBK");
				JSONObject jb = new JSONObject(json);

				String apkversion = jb.getString("apkVersion");

				String description = jb.getString("description");

				String apkurl = jb.getString("url");

				String flag = jb.getString("flag");

				apkInfo = new UpdateApkInfo();

				apkInfo.setVersion(apkversion);
				apkInfo.setDescription(description);
				apkInfo.setApkurl(apkurl);
				// "flag" must be an integer in text form, otherwise parseInt throws and the catch
				// below takes over.
				apkInfo.setFlag(Integer.parseInt(flag));

			} else {
				Utility.showToast(context, "网络连接出错");
				return null;
			}

		} catch (Exception e) {
			// Every exception, including a timeout, bad JSON or a missing key, is swallowed. The
			// method then returns the field, which is null on a first call on this instance.
			e.printStackTrace();
		}

		return apkInfo;
	}

}
