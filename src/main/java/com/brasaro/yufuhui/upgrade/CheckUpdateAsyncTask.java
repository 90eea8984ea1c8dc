/*
 * Checks for a newer app version in the background. When a network is connected, doInBackground
 * fetches update info through UpdataInfoUtil. onPostExecute then stores that info in
 * YiShuApp.mApkInfo and calls the listener only when the server's version code is greater than the
 * installed versionCode. "success" only means the network was up: a failed fetch still returns
 * "success" with apkInfo null, and onPostExecute skips it.
 */
package com.brasaro.yufuhui.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;

public class CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {

	private ICheckUpdateAsyncTask mListener = null;
	private UpdataInfoUtil infoUtil;
	private Context context;
	private String bendiVersion;
	private UpdateApkInfo apkInfo;
	SharedHelper ps;

	public CheckUpdateAsyncTask(Context context, ICheckUpdateAsyncTask mListener) {
		this.context = context;
		this.mListener = mListener;
	}

	@Override
	protected String doInBackground(Integer... params) {

		String result = "";
		if (isNetworkAvailable(context)) {

			try {
				apkInfo = getUpateApkInfo();
				// When the fetch returns null this line throws, and the empty catch absorbs it, so
				// the result is still "success" with apkInfo null.
				LogUtil.i("apkInfo",apkInfo.getVersion()+"");

			} catch (Exception e) {
			}
			result = "success";

		} else {
			result = "fail";
		}

		return result;
	}


	private UpdateApkInfo getUpateApkInfo() throws Exception{
		infoUtil = new UpdataInfoUtil(context);
		return infoUtil.getUpdataInfo(R.string.service_url);
	}

	/**
	 * Returns the installed versionCode as a string, or "" if the package lookup fails.
	 */
	private String getVersion() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			bendiVersion = String.valueOf(info.versionCode);
			return bendiVersion;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 判断当前网络是否可用
	 *
	 * @param con
	 * @return
	 */
	public static boolean isNetworkAvailable(Context con) {

		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when the connectivity service is unavailable, when there is no active
		// network, or when that network is not connected.
		if (cm != null) {
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			if (netinfo != null && netinfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if ("success".equals(result)) {
			if (apkInfo != null) {
				YiShuApp.mApkInfo = apkInfo;
				// Both versions must be numeric strings, or parseInt throws here. Example: server
				// "25" against installed 24 calls the listener; "24" against 24 does nothing.
				int serverVersion = Integer.parseInt(apkInfo.getVersion());

				int currVersion = Integer.parseInt(getVersion());

				if (serverVersion > currVersion) {
					if (mListener != null) {
						mListener.doOperationAfterCheck(apkInfo);
					}

				}

			}
		}


	}


	public interface ICheckUpdateAsyncTask {
		public void doOperationAfterCheck(UpdateApkInfo infoa);
	}

}
