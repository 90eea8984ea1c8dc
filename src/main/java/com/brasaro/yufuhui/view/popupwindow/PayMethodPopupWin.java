/*
 * Bottom-animated, full-screen dimmed sheet for choosing a payment method among four rows, each a
 * TextView paired with a check ImageView. Clicks on the rows, icons, cancel text and outer layout
 * all go to the one listener the caller supplies, and the caller calls stateClicked to mark the
 * chosen row. The balance row becomes clickable only after setYueMoney finds the balance covers
 * the amount. hideWnagyin and hideYue let the caller remove rows that do not apply.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

/**
 * 选择支付方式的pop
 */
public class PayMethodPopupWin extends PopupWindow {
	private Context context;
	private OnClickListener mClickListener;
	private TextView peiBoth;
	private TextView peiLeft;
	private TextView peiRight;
	private TextView  tvCancle;
	private ImageView iView1;
	private ImageView iView2;
	private ImageView iView3;
	private ImageView iView4;
	private TextView title ;
	private TextView tvYue;
	ImageView ivYeBg;

	private TextView payYue ;
 
	private LinearLayout  wangyinLayout;//网银支付隐藏

	private FrameLayout flYeu; //余额支付隐藏

	private TextView[] textViews;
	private ImageView[] imageViews;

	public View getTvCancle() {
		return tvCancle;
	}

	public PayMethodPopupWin(Activity context, OnClickListener mClickListener) {
		super(context);
		this.context = context;
		this.mClickListener = mClickListener;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.popup_pay_method, null);
		peiBoth = (TextView) view.findViewById(R.id.peisong_both);
		flYeu = (FrameLayout) view.findViewById(R.id.fl_ye);
		peiLeft = (TextView) view.findViewById(R.id.peisong_left);
		payYue = (TextView) view.findViewById(R.id.tv_yue_style);
		ivYeBg = (ImageView) view.findViewById(R.id.iv_yue_bg);
		peiRight = (TextView) view.findViewById(R.id.peisong_right);
		title = (TextView) view.findViewById(R.id.peisong_title);
		iView4= (ImageView) view.findViewById(R.id.select4);
		iView1 = (ImageView) view.findViewById(R.id.select1);
		iView2 = (ImageView) view.findViewById(R.id.select2);
		iView3 = (ImageView) view.findViewById(R.id.select3);
		tvCancle = (TextView) view.findViewById(R.id.cancle_tv);
		tvYue =(TextView) view.findViewById(R.id.tv_yue);
		wangyinLayout = (LinearLayout) view.findViewById(R.id.wangyin_layout);
		// The arrays are parallel: index 0 is peiBoth with iView1, 1 is peiLeft with iView2, 2 is
		// peiRight with iView3, and 3 is payYue with iView4. stateClicked depends on this order.
		textViews = new TextView[] { peiBoth, peiLeft, peiRight,payYue };
		imageViews = new ImageView[] { iView1, iView2, iView3,iView4 };
		view.findViewById(R.id.pei_ll).setOnClickListener(mClickListener);
		peiBoth.setOnClickListener(mClickListener);
		peiLeft.setOnClickListener(mClickListener);
		peiRight.setOnClickListener(mClickListener);
		iView1.setOnClickListener(mClickListener);
		iView2.setOnClickListener(mClickListener);
		iView3.setOnClickListener(mClickListener);
		// iView4 and tvYue are not wired here; setYueMoney attaches them only when the balance is
		// sufficient.
		tvCancle.setOnClickListener(mClickListener);

		this.setContentView(view);

		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Walks all four indices, colouring the matching row red with the checked icon and resetting
	 * every other row to grey with the unchecked icon. For example stateClicked(3) highlights the
	 * balance row, and a pos outside 0 to 3 leaves every row unchecked.
	 */
	public void stateClicked(int pos) {
		for (int i = 0; i < 4; i++) {
			if (i == pos) {
				//选中项文字颜色
				textViews[i].setTextColor(context.getResources().getColor(R.color.red));
				imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.icon_apply_checked));
			} else {
				textViews[i].setTextColor(Color.parseColor("#333333"));
				imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.icon_apply_check));
			}
		}

	}

	public TextView getTitle() {
		return title;
	}

	/**
	 * Replaces only the stored reference, not the TextView shown in the layout.
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getPeiBoth() {
		return peiBoth;
	}

	public TextView getPeiLeft() {
		return peiLeft;
	}

	public TextView getPeiRight() {
		return peiRight;
	}

	public ImageView getiView1() {
		return iView1;
	}

	public ImageView getiView2() {
		return iView2;
	}

	public ImageView getiView3() {
		return iView3;
	}

	/**
	 * true sets GONE, so the layout takes no space; false makes it visible again.
	 */
	public void hideWnagyin(boolean isHide) {
		if (!isHide) {
			this.wangyinLayout.setVisibility(View.VISIBLE);
		} else {
			this.wangyinLayout.setVisibility(View.GONE);
		}
	}

	public void hideYue(boolean isHide) {
		if (isHide==false) {
			flYeu.setVisibility(View.VISIBLE);
		}else{
			flYeu.setVisibility(View.GONE);
		}
	}

	/**
	 * The balance is formatted by string concatenation, so 12.5 shows as ￥12.5, and zero or a
	 * negative balance shows as ￥0.0. If the balance is at least the amount, ivYeBg is hidden and
	 * the balance icon and text get the listener; otherwise ivYeBg is shown. For example 50.0
	 * against 80.0 shows ivYeBg and attaches nothing. Listeners attached by an earlier call stay
	 * in place.
	 */
	public void setYueMoney(double accountMoney, double originAmount) {
		if(accountMoney > 0){
			tvYue.setText("当前用户余额 ￥"+accountMoney);
		}else{
			tvYue.setText("当前用户余额 ￥0.0");
		}
		if(accountMoney >= originAmount){//余额 充足
			ivYeBg.setVisibility(View.GONE);
			iView4.setOnClickListener(mClickListener);
			tvYue.setOnClickListener(mClickListener);
		}else{//不充足
			ivYeBg.setVisibility(View.VISIBLE);
		}
	}
	 
	 
	 
	}
