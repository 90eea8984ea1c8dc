/*
 * A full-screen dimmed picker that shows deposit quota options in a four-column grid and writes
 * the chosen value into a TextView owned by the caller. The selected position lives in the static
 * MicroAuctionPublishActivity.selectMoney. The item click handler sets it, and the adapter's
 * convert reads it to highlight one cell, so the selection persists across popup instances. Cancel
 * and sure go to the caller's listener; tapping a cell closes the popup itself.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MicroAuctionPublishActivity;
import com.brasaro.yufuhui.entity.EnsureMoneyList;

import java.util.ArrayList;
import java.util.List;

public class EnsureMoneyPopup extends PopupWindow {
    TextView tvCancel;
    TextView tvSure;
    RecyclerView recyclerView;
    View.OnClickListener onClickListener;
    /**
     * The constructor replaces this with its own list, and the adapter is given that same list.
     */
    List<EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean> depositQuota = new ArrayList<>();
    private Context mContext;

    public EnsureMoneyPopup(Context context,View.OnClickListener onClickListener,TextView tvShow
            ,List<EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean> depositQuota) {
        super(context);
        mContext = context;
        this.onClickListener = onClickListener;
        this.depositQuota = depositQuota;
        View view = View.inflate(mContext, R.layout.select_ensure_money,null);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);

        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        SelectEnsureMoneyAdapter adapter = new SelectEnsureMoneyAdapter(R.layout.mall_filter_item,depositQuota);
        recyclerView.setAdapter(adapter);
        // The order matters: the static index is set before notifyDataSetChanged so the rebind
        // highlights the new cell, then the value is copied to tvShow and the popup closes.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MicroAuctionPublishActivity.selectMoney = position;
                adapter.notifyDataSetChanged();
                tvShow .setText(depositQuota.get(position).getValue());
                dismiss();
            }
        });

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Unlike the other popups here, this one also enables outside touches.
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }



    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 the window height becomes screen height minus the anchor's visible bottom,
        // so 1920 − 400 = 1520 px, and the grid fills the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * An inner, non-static adapter, so convert can use the enclosing popup's mContext for colours
     * and drawables.
     */
    public class SelectEnsureMoneyAdapter extends BaseQuickAdapter<EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean,BaseViewHolder> {

        public SelectEnsureMoneyAdapter(@LayoutRes int layoutResId, @Nullable List<EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean item) {
            // The cell whose adapter position equals the static selection gets the red background
            // and white text. Every other cell gets the bold white background and half_black text,
            // so at most one cell is highlighted after each rebind.
            if (helper.getAdapterPosition() == MicroAuctionPublishActivity.selectMoney) {
                helper.getView(R.id.filter_item).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rect_bg));
                helper.setTextColor(R.id.filter_item, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setTextColor(R.id.filter_item, mContext.getResources().getColor(R.color.half_black));
                helper.getView(R.id.filter_item).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_rect_bg_bold));
            }

            // Appends the yuan sign to the quota value, so a value of 500 shows as 500元.
            helper.setText(R.id.filter_item,item.getValue()+"元");

        }
    }


}
