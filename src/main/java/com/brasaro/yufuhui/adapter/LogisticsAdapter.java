/*
 * Lists logistics trace entries in a ListView. Each YSimpleKeyValueEntity shows its name as the
 * content text, and its value, a count of seconds, is shown as a formatted time. setList replaces
 * the backing list and refreshes it. The list given to the constructor or to setList must not be
 * null, because getCount reads its size.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.YSimpleKeyValueEntity;
import com.brasaro.yufuhui.util.Utility;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseAdapter{
	private ArrayList<YSimpleKeyValueEntity> entities;
	private Context mContext = null;

	public LogisticsAdapter(ArrayList<YSimpleKeyValueEntity> data, Context ctx){
		this.entities = data;
		mContext = ctx;
	}
	
	public void setList(ArrayList<YSimpleKeyValueEntity> list){
		this.entities = list;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return entities.size();
	}
	
	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids change when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		// A new row is inflated and its two text views are cached in a MyHolder tag. A recycled
		// row reuses the holder from its tag.
		if (convertView == null) {
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_logistics, null);
			myHolder.mTvContent = (TextView) convertView.findViewById(R.id.adapter_logistics_tv_content);
			myHolder.mTvtime = (TextView) convertView.findViewById(R.id.adapter_logistics_tv_time);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		
		myHolder.mTvContent.setText(entities.get(position).getName());
		// The value is parsed as a long count of seconds and multiplied by 1000 to get
		// milliseconds for Utility.dataFormat. For example, "1500000000" becomes 1500000000000. A
		// value that is not a number throws NumberFormatException.
		myHolder.mTvtime.setText(Utility.dataFormat(Long.parseLong(entities.get(position).getValue()) * 1000));
		
		return convertView;
	}
	
	public static class MyHolder {
		TextView mTvContent;
		TextView mTvtime;
	}

}
