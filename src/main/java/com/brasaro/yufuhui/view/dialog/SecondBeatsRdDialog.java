/*
 * Shows the flash-sale rules layout in the theme the caller passes; its only wired control, the OK
 * button, dismisses the dialog, and nothing is returned to the caller.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brasaro.yufuhui.R;

/**
 * 秒杀规则对话框: the flash-sale rules and a button that closes it.
 */
public class SecondBeatsRdDialog extends Dialog {

	public SecondBeatsRdDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_secondbeats_rule);
		findViewById(R.id.dialog_secondbeats_rule_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
