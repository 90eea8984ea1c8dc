/*
 * Downloads an update APK in the background to a fixed file on external storage, then launches the
 * system installer. The constructor derives the target file, doInBackground checks storage and
 * network, and the download streams bytes while it publishes percentages to the SetProgress
 * callback. A result code is then posted to updateHandler on the main thread. On success the
 * handler saves preferences, clears the customer token, starts the install intent with a URI
 * chosen by API level and ends the app's process. setOnProgress must be called before the download
 * ends, because the handler calls getDismiss on the callback without a null check.
 */
package com.brasaro.yufuhui.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAsyncTask extends AsyncTask<Integer, Integer, String> {

	private static final String SETTING_UPDATE_APK_INFO = "setting_updateapkinfo";

	private static final String APK_VERSION = "apkversion";
	private static final String APK_VERCODE = "apkvercode";

	private Context mContext;

	SetProgress mProgress;

	private AlertDialog downloadDialog;
	private UpdateApkInfo apkInfo;
	private boolean interceptFlag = false;
	private boolean sdExists = false;

	private ProgressBar progressView;

	private TextView textView;

	// 更新的对话框Title
	private int titleId = 0;

	private Intent updateIntent = null;

	private String fileName;

	/**
	 * Read once when the class loads, so every instance writes to the same external storage root.
	 */
	private static final String savePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	String apkName = "yishu.apk";

	File file;

	public interface SetProgress {
		public void getProGress(int j);

		public void getDismiss();
	}

	public void setOnProgress(SetProgress mProgress) {
		this.mProgress = mProgress;
	}

	/**
	 * The path and file are set only when apkInfo is non-null, and doInBackground does nothing
	 * when it is null.
	 */
	public UpdateAsyncTask(Context context, UpdateApkInfo apkInfo) {
		this.mContext = context;
		this.apkInfo = apkInfo;
		if (apkInfo != null) {
			fileName = savePath + "/" + apkName;
			file = new File(fileName);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the download percentage passed from publishProgress in downloadUpdateFile.
		if (mProgress != null)
			mProgress.getProGress(values[0]);
	}

	/**
	 * 检测存储卡是否可用
	 */
	private boolean checkSoftStage() throws IOException {
		boolean flag = true;
		// When storage is mounted, a missing target file is created empty and sdExists is set,
		// which is the flag doInBackground checks before downloading.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (file != null && !file.exists()) {
				file.createNewFile();
			}
			sdExists = true;
		} else {
			// This method runs on the background thread, so the toast is posted to the main-thread
			// handler.
			updateHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast
							.makeText(mContext, "检测到手机没有存储卡,请安装内存卡后再升级。", Toast.LENGTH_LONG);
					if (toast instanceof Toast) {
						VdsAgent.showToast(toast);
					} else {
						toast.show();
					}
				}
			});
			flag = false;
		}
		return flag;
	}

	@Override
	protected String doInBackground(Integer... params) {

		try {
			// The boolean result is ignored, and success is read later through sdExists.
			checkSoftStage();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (apkInfo != null) {
			// 检测网络是否可用
			if (CheckUpdateAsyncTask.isNetworkAvailable(mContext)) {

				if (apkInfo != null && sdExists) { // 存储卡可用

					// The message starts as the success code 1 and becomes 0 when no bytes were
					// saved.
					Message message = updateHandler.obtainMessage();
					message.what = 1;

					long size = downloadUpdateFile(apkInfo.getApkurl(), fileName);

					if (size > 0) {
						updateHandler.sendMessage(message);
					} else {
						message.what = 0;
						updateHandler.sendMessage(message);
					}
				}
			}
		}

		return null;
	}

	/**
	 * 下载更新文件
	 * 
	 * @param fileUrl
	 *            下载地址
	 * @param filePath
	 *            本地存放路径
	 */
	private long downloadUpdateFile(String fileUrl, String filePath) {

		int downloadCount = 0;
		int currentSize = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection httpConnection = null;
		long totalSize = 0;
		int updateTotalSize = 0;
		try {
			URL url = new URL(fileUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length, and this value is the
			// divisor for the percentage below.
			updateTotalSize = httpConnection.getContentLength();
			// Only 404 is rejected here; other error statuses make getInputStream throw, and the
			// catch turns that into a failed download.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			File file = new File(filePath);
			// Opening without append truncates any earlier file at this path.
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// downloadCount counts publishes, not percent. The first chunk always publishes,
				// and later ones publish when percent exceeds downloadCount + 1. For example,
				// after publishes at 1% and 3%, count is 2, so the next publish needs at least 4%.
				if (downloadCount == 0
						|| (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount) {
					downloadCount += 1;
					publishProgress((int) (totalSize * 100 / updateTotalSize));
					LogUtil.i("totalsize=", (downloadCount) + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure after some bytes were written still reports zero, so a partial file is
			// treated as a failed download.
			totalSize = 0;
		} finally {
			try {
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (Exception e) {
			}
		}

		return totalSize;
	}

	// 处理下载结果
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 下载失败

				mProgress.getDismiss();

				Utility.showToast(mContext, "下载失败");

				break;
			case 1:
				mProgress.getDismiss();
				SharedPreferences sp = mContext.getSharedPreferences("config",
						mContext.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("is_guide", true);
				editor.commit();
				SharedHelper.getInstance(mContext).setDownLoadFrist(true);
				DataUtil.clearCustomerToken();
				Intent updateIntent = new Intent();
				Uri uri;
				// From Android N a file URI in an intent throws, so a content URI is built through
				// FileProvider, whose authority must match the manifest, and read permission is
				// granted.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					uri = FileProvider.getUriForFile(mContext,"com.zzs.fileprovider",file);
					updateIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
					updateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(file);
					updateIntent.setAction(Intent.ACTION_VIEW);
					updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				updateIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");

				mContext.startActivity(updateIntent);

				// Analytics is told before the process is killed, which leaves the installer free
				// to replace the running app.
				MobclickAgent.onKillProcess(mContext);
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
		}
	};
}
