/*
 * Shows a list of tags, each a SparseArray holding the tag name under key 0 and a checked flag as
 * text under key 2, with the first match of the search key in the name drawn in red and a check or
 * uncheck icon on the right. Callers load rows with setList and set the key with setSearchKey
 * before rows bind. A tap hands the row's position and SparseArray to the registered listener.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.CallBackWithStrings;

import java.util.ArrayList;

public class CommunitySearchTagAdapter extends RecyclerView.Adapter {

	private ArrayList<SparseArray<String>> tagList = new ArrayList<>();
	private OnItemClickListener mListener;
	private Context mContext;
	private CallBackWithStrings callBackWithStrings;
	private Drawable mCheckeDraw, unCheckDraw;
	private String searchKey = "";

	public CommunitySearchTagAdapter(Context ctx) {
		mContext = ctx;
		// Bounds are set because setCompoundDrawables uses the drawable's existing bounds to draw
		// it.
		mCheckeDraw = mContext.getResources().getDrawable(R.drawable.icon_apply_checked);
		mCheckeDraw.setBounds(0, 0, mCheckeDraw.getMinimumWidth(), mCheckeDraw.getMinimumHeight());
		unCheckDraw = mContext.getResources().getDrawable(R.drawable.icon_apply_check);
		unCheckDraw.setBounds(0, 0, unCheckDraw.getMinimumWidth(), unCheckDraw.getMinimumHeight());

	}

	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * Setting the key does not redraw rows; it only takes effect on the next bind.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the XML root's layout params are dropped; onBindViewHolder
		// sets full-width, wrap-height params to make up for it.
		return new TagHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.tag_search_tv, null, false));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof TagHolder) {
			((TagHolder) holder).textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

			String name = tagList.get(position).get(0);
			// Only the first occurrence is highlighted: for name "apple pie" and key "pie", index
			// is 6 and len 3, giving "apple " plus red "pie" plus an empty rest. Each piece is
			// escaped on its own so only the font tag is read as markup.
			if (name != null && name.contains(searchKey)) {
				int index = name.indexOf(searchKey);
				int len = searchKey.length();
				Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index)) + "<font color=#dc392e>" + TextUtils.htmlEncode(name.substring(index, index + len)) + "</font>" + TextUtils.htmlEncode(name.substring(index + len, name.length())));
				((TagHolder) holder).textView.setText(temp);
			} else {
				((TagHolder) holder).textView.setText(tagList.get(position).get(0));
			}
			// parseBoolean is true only for "true" in any letter case, so a missing entry or any
			// other text shows the unchecked icon.
			if (Boolean.parseBoolean(tagList.get(position).get(2))) {
				((TagHolder) holder).textView.setCompoundDrawables(null, null, mCheckeDraw, null);
			} else {
				((TagHolder) holder).textView.setCompoundDrawables(null, null, unCheckDraw, null);
			}


			((TagHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// The listener gets the row's SparseArray itself, and mListener has to be set
					// before a row is tapped.
					mListener.onItemClick(position, tagList.get(position));
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
		this.callBackWithStrings = callBackWithStrings;
	}

	/**
	 * Keeps the caller's list, not a copy, and redraws every row.
	 */
	public void setList(ArrayList<SparseArray<String>> data) {
		tagList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return tagList.size();
	}

	class TagHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public TagHolder(Context ctx, View view) {
			super(view);
			textView = (TextView) view.findViewById(R.id.tag_txt);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, SparseArray<String> communityTopic);
	}

}
