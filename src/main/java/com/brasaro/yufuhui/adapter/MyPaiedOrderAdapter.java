/*
 * Order rows that replace the parent's layout with goods, price, state name and two action
 * buttons. The order state decides which buttons show and what they say, and both buttons carry
 * the row position as their tag and share one listener. setList swaps in a new list and redraws.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.MyGoodsEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Order rows of the older order list: goods, price, state, and two action buttons whose tag is
 * the row position. Main: pay (state 0) or confirm receipt (100). Sub: cancel (0, 5) or
 * logistics (100 and on).
 */
public class MyPaiedOrderAdapter extends MyParticipateBidGoodsAdapter {

    /**
     * Shared by every button of every row; it can tell rows apart by tag and buttons by which view
     * was clicked.
     */
    private View.OnClickListener onClickListener;

    public MyPaiedOrderAdapter(Context context, List<MyGoodsEntity> list, View.OnClickListener onClickListener) {
        super(context, list);
        this.onClickListener = onClickListener;
    }

    public List<MyGoodsEntity> getList() {
        return mList;
    }

    public void setList(List<MyGoodsEntity> list) {
        // Keeps the given list itself, so getList hands back the caller's own instance.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_paied_order_item, parent, false);
        }
        MyGoodsEntity entity = mList.get(position);
        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getImageUrl()),
                (ImageView) convertView.findViewById(R.id.paied_order_iv_goods),
                PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
        ((TextView) convertView.findViewById(R.id.paied_order_tv_name)).setText(entity.getAct_name());
        ((TextView) convertView.findViewById(R.id.paied_order_tv_price)).setText("¥" + entity.getBid_price());
        ((TextView) convertView.findViewById(R.id.paied_order_tv_state)).setText(entity.getOrderFlagName());
        int state = entity.getOrderState();
        TextView main = (TextView) convertView.findViewById(R.id.tvActionMain);
        TextView sub = (TextView) convertView.findViewById(R.id.tvActionSub);
        // Visibility and text are set on every bind because recycled rows keep the previous
        // order's buttons; state 0 shows both buttons (pay, cancel), state 5 shows only cancel,
        // 100 shows confirm receipt and logistics, 200 shows only logistics, and 3 shows neither.
        main.setVisibility(state == 0 || state == 100 ? View.VISIBLE : View.GONE);
        main.setText(state == 0 ? "去支付" : "确认收货");
        sub.setVisibility(state == 0 || state == 5 || state >= 100 ? View.VISIBLE : View.GONE);
        sub.setText(state == 0 || state == 5 ? "取消订单" : "查看物流");
        // The tag is rewritten on every bind, so a recycled button always reports its current row.
        main.setTag(position);
        sub.setTag(position);
        main.setOnClickListener(onClickListener);
        sub.setOnClickListener(onClickListener);
        return convertView;
    }
}
