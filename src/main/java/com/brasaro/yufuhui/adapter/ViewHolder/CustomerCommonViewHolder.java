/*
 * Follows the same stub pattern as the auction card, for a customer item. The constructor passes 2
 * to the parent. initSubView then sets the common customer layout on the stub, inflates it and
 * caches its image, title, price, info and video-tag views, which are null until then.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

public class CustomerCommonViewHolder extends UserCircleViewHolder {
	public ImageView imageView,videoTag;
	public TextView titleTv,priceTv,infoTv;

	public CustomerCommonViewHolder(View itemView) {
		super(itemView, 2);
	}

	@Override
	public void initSubView(int viewType, ViewStub viewStub) {
		if (viewStub == null) {
			throw new IllegalArgumentException("viewStub is null...");
		}
		// Setting the layout must come before inflate(), or the stub has nothing to inflate.
		viewStub.setLayoutResource(R.layout.viewstub_user_circle_customer_common_item);
		View inflatedView = viewStub.inflate();
		imageView = (ImageView) inflatedView.findViewById(R.id.imageview);
		titleTv =  (TextView) inflatedView.findViewById(R.id.title);
        priceTv = (TextView) inflatedView.findViewById(R.id.price);
        infoTv = (TextView) inflatedView.findViewById(R.id.infoTv);
		videoTag = (ImageView) inflatedView.findViewById(R.id.video_tag);
	}
}
