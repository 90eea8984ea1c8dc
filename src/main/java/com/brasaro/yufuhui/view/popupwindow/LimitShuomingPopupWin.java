/*
 * Builds a full-screen dimmed popup explaining store deposit levels. The text is fixed HTML set
 * once in the constructor, and the only interaction is the acknowledge button, whose anonymous
 * listener dismisses the window. Nothing beyond the PopupWindow methods is exposed, so showing it
 * is up to whoever constructs it.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;

public class LimitShuomingPopupWin extends PopupWindow {
	private TextView title ;
	
	public LimitShuomingPopupWin(Activity context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.agb_xianzhi_shuoming_pop, null);
		title = (TextView) view.findViewById(R.id.shuoming);
		// Html.fromHtml turns the string into styled text: four bullet lines, each a grey label
		// followed by a red amount, separated by the blank lines that the br tags produce.
		title.setText(Html.fromHtml("<br/><br/><font color='#DD382E'>  •  </font><font color='#999999'>  白银店铺保证金</font><font color='#DD382E'>￥2000</font><br/><br/><font color='#DD382E'>  •  </font><font color='#999999'>  黄金店铺保证金</font><font color='#DD382E'>￥5000</font><br/><br/><font color='#DD382E'>  •  </font><font color='#999999'>  铂金店铺保证金</font><font color='#DD382E'>￥10000</font><br/><br/><font color='#DD382E'>  •  </font><font color='#999999'>  钻石店铺保证金</font><font color='#DD382E'>￥20000</font><br/><br/>"));
		//店铺保证金说明弹窗，点击“知道了”关闭
		view.findViewById(R.id.zhidaole).setOnClickListener(new OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {  
						VdsAgent.onClick(this, v);
						dismiss();
					}
		});

		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Together with setFocusable(true) and the background drawable, this lets touches outside
		// the content view dismiss the window as well as the button.
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);  
 

	}

}
