/*
 * The caller builds the dialog with a share click listener and then calls show(arrays, text,
 * retNum). That method first runs the plain show(), which triggers onCreate to inflate the layout
 * and look up the views, and only then fills in the three gold labels and marks the shares already
 * used. The getters return null before the first show, since the fields are set only in onCreate.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 分享赠送金币对话框: the gold of the first, second and third share of the day, a line of text and
 * a share button whose clicks go to the listener passed in. The views exist once show() has run.
 */
public class SecondBeatsShareGiftDialog extends Dialog {

	private View.OnClickListener mClickListener;
	private View mRlOne, mRlTwo, mRlThree;
	private TextView mShareOneGold, mShareTwoGold, mShareThreeGold;
	private TextView mTvGoldTotal;

	public SecondBeatsShareGiftDialog(Context context, int theme, View.OnClickListener clickListener) {
		super(context, theme);
		mClickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_secondbeats_share);
		mRlOne = findViewById(R.id.dialog_secondbeats_share_rl_one);
		mRlTwo = findViewById(R.id.dialog_secondbeats_share_rl_two);
		mRlThree = findViewById(R.id.dialog_secondbeats_share_rl_three);
		mShareOneGold = (TextView) findViewById(R.id.dialog_secondbeats_share_tv_one);
		mShareTwoGold = (TextView) findViewById(R.id.dialog_secondbeats_share_tv_two);
		mShareThreeGold = (TextView) findViewById(R.id.dialog_secondbeats_share_tv_three);
		mTvGoldTotal = (TextView) findViewById(R.id.dialog_secondbeats_share_tv_total);
		// The share button gets the caller's listener directly, and this dialog does not dismiss
		// itself on share.
		findViewById(R.id.dialog_secondbeats_share_btn_share).setOnClickListener(mClickListener);
	}

	/**
	 * Shows the gold of each share and the text. retNum is the number of shares left today: the
	 * 3 - retNum shares already made (0 left: all three, 1: the first two, 2: the first) are drawn
	 * red with gold text.
	 */
	public void show(int[] arrays, String text, int retNum) {
		// Must run first, because the view fields stay null until show() has run onCreate.
		show();
		TextView[] golds = {mShareOneGold, mShareTwoGold, mShareThreeGold};
		View[] coins = {mRlOne, mRlTwo, mRlThree};
		for (int i = 0; i < golds.length; i++) {
			// arrays needs at least three entries, one for each share in order.
			golds[i].setText("金币+" + arrays[i]);
			// A negative retNum marks none, and a retNum of 3 or more gives 3 − retNum ≤ 0, so
			// none are marked either.
			if (retNum >= 0 && i < 3 - retNum) {
				coins[i].setBackgroundResource(R.drawable.icon_coin_red);
				golds[i].setTextColor(Color.rgb(219, 175, 25));
			}
		}
		mTvGoldTotal.setText(text);
	}

	public View getRlOne() {
		return mRlOne;
	}

	public View getRlTwo() {
		return mRlTwo;
	}

	public View getRlThree() {
		return mRlThree;
	}

	public View getShareOneGold() {
		return mShareOneGold;
	}

	public View getShareTwoGold() {
		return mShareTwoGold;
	}

	public View getShareThreeGold() {
		return mShareThreeGold;
	}

	public TextView getmTvGoldTotal() {
		return mTvGoldTotal;
	}
}
