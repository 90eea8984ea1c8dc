/*
 * A clickable text span drawn as plain black text with no underline. On click it records the click
 * through VdsAgent and passes its pPos value to the supplied callback.
 */
package com.brasaro.yufuhui.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MySpanClicked extends ClickableSpan {

	private int postion;
	private int pPos;
	CallBackWithInt callBackWithInt;

	public MySpanClicked(int pos, int pPos, CallBackWithInt callBackWithInt) {
		this.postion = pos;
		this.pPos = pPos;
		this.callBackWithInt = callBackWithInt;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super sets the link colour and the underline, so the two overrides below must come after
		// it.
		super.updateDrawState(ds);
		ds.setColor(Color.BLACK);// 文字颜色
		ds.setUnderlineText(false);// 不显示下划线
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		callBackWithInt.backIntOpe(pPos);
	}

}
