/*
 * Builds a small loading Dialog: an 80-by-80 content box from the custome_progress_dialog2 layout,
 * showing the caller's message. The message view is kept in a static field, so callers can change
 * the text of the latest dialog through setTextView without holding the dialog. The window's dim
 * amount is zeroed and a window animation style is applied. The back key dismisses the dialog
 * through a key listener.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.DisplayUtil;

/**
 * 加载的progressDialog 小
 * 
 */
public class CustomprogressDialogSmall {
	
	/**
	 * Static and overwritten by every createLoadingDialog call, so it refers only to the most
	 * recently built dialog's text view. setTextView changes that dialog's text, or does nothing
	 * before the first call.
	 */
	public static TextView tipTextView;// 提示文字
	public static TextView getTipTextView(){
		return tipTextView;
	}
	public static void setTextView(String msg){
		if(tipTextView != null)
		tipTextView.setText(msg);
	}

	public static Dialog createLoadingDialog(Context context, String msg) {

		final Dialog loadingDialog = new Dialog(context, R.style.progressDialog);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		View v = LayoutInflater.from(context).inflate(R.layout.custome_progress_dialog2, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.progress_loading);// 加载布局
		tipTextView = (TextView) v.findViewById(R.id.progress_loadingmsg); // 提示文字
		tipTextView.setText(msg);

		// Both sides are 80 passed through DisplayUtil.dip2px, a fixed square unlike the
		// full-screen variants.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 80),DisplayUtil.dip2px(context, 80));
		loadingDialog.setContentView(layout, params);
		WindowManager.LayoutParams attributes =loadingDialog.getWindow().getAttributes();
		attributes.dimAmount = 0;

		// Stops the default back and outside-touch cancel only; the listener below still dismisses
		// on back.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.getWindow().setWindowAnimations(R.style.dialog_anim);

		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Handles only ACTION_DOWN of the back key, then returns false so the event stays
				// unconsumed.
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
