/*
 * Builds a full-screen loading Dialog from the custome_progress_dialog_match layout. A frame
 * animation on its image is started, and a fixed loading text is shown. Content is sized to the
 * display and the window's dim amount is zeroed. The back key dismisses the dialog through a key
 * listener even though the dialog is not cancelable. The frame animation starts while the dialog
 * is being built, so it is already running whenever the caller shows the returned dialog.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 加载的progressDialog 全屏显示（比赛）
 * 
 */
public class CustomProgressMatchDialog {

	public static Dialog createLoadingDialog(Context context, String msg) {

		final Dialog loadingDialog = new Dialog(context, R.style.progressDialog);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		View v = LayoutInflater.from(context).inflate(R.layout.custome_progress_dialog_match, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.progress_loading);// 加载布局
		ImageView loadImage = (ImageView) v.findViewById(R.id.progress_loadingImageView);// 加载动画图片
         
		// The image's drawable must be an AnimationDrawable from the layout, or this cast throws
		// ClassCastException.
		AnimationDrawable frameAnimation = (AnimationDrawable) loadImage.getDrawable();
		frameAnimation.start();
		TextView view = (TextView) v.findViewById(R.id.progress_loadingmsg); // 提示文字
		view.setText("正在加载...");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// The content's params use the full display width and height in pixels, read on each call.
		loadingDialog.setContentView(layout, params);
		WindowManager.LayoutParams attributes =loadingDialog.getWindow().getAttributes();
		attributes.dimAmount = 0;

		// Only the dialog's built-in back and outside-touch cancel is disabled; back still
		// dismisses it through the listener below.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.getWindow().setWindowAnimations(R.style.dialog_anim);

		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down half of a back press dismisses. The method returns false, so
				// the event is not consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				return false;
			}
		};

		loadingDialog.setOnKeyListener(onKeyListener);

		return loadingDialog;

	}

}
