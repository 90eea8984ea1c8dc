/*
 * Keeps the image, video marker, title and price views of one auction list item. The constructor
 * looks each view up by id once, so binding data later needs no further searches.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;

public class BeingAucitonViewHolder extends BaseRecyclerViewHolder {

	/**
	 * Each view is public so the adapter binds it directly. A field stays null if the item layout
	 * lacks the matching id.
	 */
	public ImageView aucImg, videoTag;
	public TextView aucNameTv,aucPriceTv;

	public BeingAucitonViewHolder(Context ctx, View itemView) {
		super(ctx, itemView);
		aucImg = (ImageView) itemView
				.findViewById(R.id.imageview);
		videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
		aucNameTv =(TextView) itemView
				.findViewById(R.id.titleTv);
		aucPriceTv =(TextView) itemView
				.findViewById(R.id.priceTv);
	}
}
