/*
 * Shows the about page: it sets the title and a version label read from the package manager, and
 * sends every tap through one click handler. Tapping the phone text or the hotline row calls the
 * number shown in the phone text. If the call permission is refused, it opens the dialer instead.
 * The two social rows each copy a fixed account name to the clipboard and show a short toast.
 */
package com.brasaro.yufuhui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle, tvVersion;

	private TextView mTvPhone = null;
	// 微博
	private TextView mTvWeiBo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvTitle.setText("关于我们");
		ivBack.setOnClickListener(this);

		mTvPhone = (TextView) findViewById(R.id.about_tv_phone);
		mTvPhone.setOnClickListener(this);
		RelativeLayout mPhoneRelative = (RelativeLayout) findViewById(R.id.rlHotLine);
		mPhoneRelative.setOnClickListener(this);
		
		RelativeLayout mWxRelative = (RelativeLayout) findViewById(R.id.rlWX);
		mWxRelative.setOnClickListener(this);
		
		RelativeLayout mRlWb = (RelativeLayout) findViewById(R.id.rlWB);
		mRlWb.setOnClickListener(this);

		// The label is the prefix plus whatever getVersonName returns, so a failed package lookup
		// leaves the label ending in the bare "V".
		tvVersion.setText("玉石宝 V"+getVersonName());
	}

	/**
	 * 获取版本名称
	 */
	public String getVersonName() {
		String versonName = "";
		try {
			PackageManager pm = getPackageManager();
			// Looking up this app's own package with flags 0 is enough to read the manifest
			// versionName; on NameNotFoundException the method keeps its empty-string default.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versonName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versonName;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the click to the analytics agent before the view id is handled.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.about_tv_phone:
			case R.id.rlHotLine:
				// 使用意图去开启这个打电话的行为
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"+mTvPhone.getText().toString()));
				// 并且开启
				try {
					// ACTION_CALL needs the call-phone permission. Without it startActivity throws
					// SecurityException, so the catch reopens the same tel: URI with ACTION_DIAL,
					// which only fills in the dialer.
					startActivity(intent);
				} catch (SecurityException e) {
					startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
				break;
			case R.id.rlWB:
				copy("玉石宝官微",this);
				Toast toast = Toast.makeText(this, "已复制微博到粘贴板！", Toast.LENGTH_SHORT);
				if (toast instanceof Toast) {
					VdsAgent.showToast(toast);
				} else {
					toast.show();
				}
				break;
			case R.id.rlWX:
				copy("玉石宝",this);
				Toast toast2 = Toast.makeText(this, "已复制微信公众号到粘贴板！", Toast.LENGTH_SHORT);
				if (toast2 instanceof Toast) {
					VdsAgent.showToast(toast2);
				} else {
					toast2.show();
				}
				break;
		}
	}

	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is trimmed before it goes to the clipboard. Being static, copy works with any
		// Context that can supply the clipboard service.
		cmb.setText(content.trim());
	}
}
