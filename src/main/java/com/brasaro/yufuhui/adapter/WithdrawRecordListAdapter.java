/*
 * Fills a ListView with withdrawal records, one row each showing the amount, the date and a status
 * text. The status text's color is chosen by the record's color type. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.brasaro.yufuhui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WithdrawRecordEntity;

import java.util.List;

public class WithdrawRecordListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor. The list must not be null, because getCount reads
	 * its size.
	 */
	private List<WithdrawRecordEntity> mList;
	private LayoutInflater inflater;
	private Context mContext;

	public WithdrawRecordListAdapter(Context context, List<WithdrawRecordEntity> list) {
		
		mContext = context;
		mList = list;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row's position doubles as its id.
		return id;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A new row is inflated and its three TextViews are cached in the tag. A recycled row
		// reuses the cached holder instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.withdraw_record_list_item, null);
			holder.tv_withdraw_money   = (TextView)convertView.findViewById(R.id.tv_withdraw_money);
			holder.tv_record_date      = (TextView)convertView.findViewById(R.id.tv_record_date);
			holder.tv_record_state     = (TextView)convertView.findViewById(R.id.tv_record_state); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		WithdrawRecordEntity entity = mList.get(position);
		holder.tv_withdraw_money.setText(entity.getWithdrawMoney());
		holder.tv_record_date.setText(entity.getRecordDate());
		
		
		
		int colorType = entity.getColorType();
		String status = entity.getRecordState();
		// 0, 1, 2 and 3 choose the in-progress, success, fail and text_ass colors. For any other
		// colorType, the status view keeps the text and color it had from its last use.
		switch(colorType) {
		case 0:
			
			holder.tv_record_state.setText(status);
			holder.tv_record_state.setTextColor(mContext.getResources().getColor(R.color.withdraw_ing));
			break;
			
		case 1:
			holder.tv_record_state.setText(status);
			holder.tv_record_state.setTextColor(mContext.getResources().getColor(R.color.withdraw_success));
			break;
			
		case 2:
			holder.tv_record_state.setText(status);
			holder.tv_record_state.setTextColor(mContext.getResources().getColor(R.color.withdraw_fail));
			break;
			
		case 3:
			holder.tv_record_state.setText(status);
			holder.tv_record_state.setTextColor(mContext.getResources().getColor(R.color.text_ass));
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's TextViews so that each getView call can set them directly.
	 */
	private class ViewHolder {
		TextView tv_withdraw_money;
		TextView tv_record_date;
		TextView tv_record_state;
	}

}
