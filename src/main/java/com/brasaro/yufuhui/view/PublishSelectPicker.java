/*
 * A bottom-docked single-column picker. onFinishInflate inflates the picker layout, wires the
 * confirm button and creates mPicker1. Because that happens only after XML inflation, setData and
 * onClick work only on an instance inflated from XML. setData fills parallel name and id lists
 * from CateEntity items, stores pid, type and index, and preselects an entry. A confirm click
 * reports the selected text and its id together with the stored values. When scrolling ends on a
 * non-empty entry, a REFRESH_VIEW message goes through the handler, so OnSelectingListener is
 * called later on the handler's thread.
 */
package com.brasaro.yufuhui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.ArrayList;

public class PublishSelectPicker extends LinearLayout implements View.OnClickListener {

	private ScrollerNumberPicker mPicker1;

	private TextView mTvOk;

	OnChoosePopClick onChoosePopClick;

	private ArrayList<String> dataList = new ArrayList<String>();
	private ArrayList<Integer> idList = new ArrayList<Integer>();
	private OnSelectingListener onSelectingListener;
	private int pid = 0;
	/**
	 * A Handler built without a Looper binds to the thread that creates this view. selected(true)
	 * therefore runs after endSelect has returned, and it always passes true.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()

	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;
			}
		}

	};

	private static final int REFRESH_VIEW = 0x01;

	private TextView btn;

	public TextView getBtn() {
		return btn;
	}

	public PublishSelectPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PublishSelectPicker(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.publish_select_picker, this);

		// The params are of the RelativeLayout kind and align this view to the parent's bottom.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(lp);
		mTvOk = (TextView) findViewById(R.id.picker_btn);

		mPicker1 = (ScrollerNumberPicker) findViewById(R.id.select1);
		mPicker1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mTvOk.setOnClickListener(this);
		// These replace the lists made by the field initializers, so both lists start empty.
		dataList = new ArrayList<String>();
		idList = new ArrayList<Integer>();

		mPicker1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// An empty or null entry sends no message, so the selecting listener is not told
				// about it.
				if (text == null || text.equals(""))
					return;
				Message msg = new Message();
				msg.what = REFRESH_VIEW;
				handler.sendMessage(msg);
			}

			@Override
			public void selecting(int id, String text) {

			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public void setOnChoosePopClick(OnChoosePopClick o) {
		onChoosePopClick = o;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == mTvOk) {
			if (onChoosePopClick != null) {
				// The id is looked up by the picker's selected position. This is valid because
				// setData builds dataList and idList in the same loop, so their positions match.
				// With empty lists, idList.get throws for any index.
				onChoosePopClick.choose(mPicker1.getSelectedText(), idList
						.get(mPicker1.getSelected()), pid, type, index);
			}
		}
	}

	/**
	 * Holds the where argument of the last setData call and is passed back as type in choose.
	 */
	int type;

	/**
	 * When id > 0, idList is searched and the first match is preselected. For example, with ids
	 * [3, 7, 9] and id 7, setDefault(1) is called. If a positive id is not found, setDefault is
	 * not called and the picker keeps its previous default. When id <= 0, the first entry is
	 * preselected.
	 */
	public void setData(ArrayList<CateEntity> items, int pid, int id,
			int where, int mIndex) {
		this.type = where;
		this.pid = pid;
		this.index = mIndex;

		dataList.clear();
		idList.clear();
		for (int i = 0; i < items.size(); i++) {
			dataList.add(items.get(i).getName());
			idList.add(items.get(i).getId());
		}
		mPicker1.setData(dataList);

		if (id > 0) {
			for (int i = 0; i < idList.size(); i++) {
				if (idList.get(i).intValue() == id) {
					mPicker1.setDefault(i);
					break;
				}
			}
		} else {
			mPicker1.setDefault(0);
		}

	}

	/**
	 * Holds mIndex from the last setData call and is returned unchanged in choose.
	 */
	int index = 0;

	/**
	 * choose receives the selected name and id, plus the pid, type and index given to setData.
	 */
	public interface OnChoosePopClick {
		public void choose(String txt, int id, int pid, int type, int index);
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

	private Context context;
}
