/*
 * Full-screen PopupWindow over a dimmed backdrop that shows the login name, avatar, product name
 * and product image from a WinAuction. The caller supplies the content view and one click
 * listener. That listener is wired to the close button at once and to the next button only after
 * setNextView. setEndView turns the next button into an ended message with no listener.
 * showAsDropDown anchors the popup to a view and, on API 24 and above, limits its height to the
 * space below that view.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.view.CircleImage;

public class DirectAuctionPopup extends PopupWindow {

    private Context mContext;
    /**
     * Shared by the close button and, after setNextView, the next button; the listener receives
     * the clicked view, so it can tell the two apart by id.
     */
    View.OnClickListener onClickListener ;
    TextView tvNextShop ;
    TextView tvShopTitleName ;
    TextView tvLoginName ;
    ImageView ivShopPic ;
    ImageView ivPopupClose ;
    CircleImage ivPopupPersonPic;



    public DirectAuctionPopup(Context context, View aView, View.OnClickListener clickListener,WinAuction winAction) {
        super(context);
        mContext = context;
        onClickListener =clickListener;

        tvNextShop = (TextView) aView.findViewById(R.id.tv_next_shop);
        tvShopTitleName = (TextView) aView.findViewById(R.id.tv_shop_title_name);
        tvLoginName = (TextView)aView.findViewById(R.id.tv_login_name);
        ivShopPic = (ImageView)aView.findViewById(R.id.iv_shop_pic);
        ivPopupClose = (ImageView)aView.findViewById(R.id.iv_popup_close);
        ivPopupPersonPic = (CircleImage) aView.findViewById(R.id.iv_popup_person_pic);

        // With a null winAction, the views keep their layout contents. With data, empty names
        // become empty text, while empty image URLs leave the image views untouched.
        if(winAction !=null){
            String loginName = winAction.getData().getLoginName();
            String prodName = winAction.getData().getProdName();
            String ivPersonUrl = winAction.getData().getImageName();
            String goodUrl = winAction.getData().getProductImageName();
            if(!Tools.isNull(loginName)){
                tvLoginName.setText(loginName);
            }else {
                tvLoginName.setText("");
            }
            if(!Tools.isNull(prodName)){
                tvShopTitleName.setText(prodName);
            }else {
                tvShopTitleName.setText("");
            }
            if(!Tools.isNull(ivPersonUrl)){
                GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(ivPersonUrl),ivPopupPersonPic);
            }

            if(!Tools.isNull(goodUrl)){
                GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(goodUrl),ivShopPic);
            }


        }

        ivPopupClose.setOnClickListener(onClickListener);
        this.setContentView(aView);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // Focusable and outside-touchable together let the popup take input and let a tap outside
        // it close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        //点击窗口外消失窗口
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 设置按钮监听
     */
    public void setNextView() {
        tvNextShop.setText("查看下一件");
        tvNextShop.setTextColor(mContext.getResources().getColor(R.color.white));
        tvNextShop.setBackgroundResource(R.drawable.red_rect_bg);
        // The same listener as the close button, so the caller handles both.
        tvNextShop.setOnClickListener(onClickListener);
    }

    public void setEndView() {
        tvNextShop.setText("本次直播已结束");
        tvNextShop.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
        // Clearing the listener makes taps do nothing. The background is not reset, so a red
        // background set earlier by setNextView stays.
        tvNextShop.setOnClickListener(null);
    }

    public void showAsDropDown(View parent,int x, int y, String codeBig, String codeNodeSmall) {
        //将窗口移到柱按钮下方 x代表横向偏移量 正值向右移动，负值向左移动
        // y代表纵向偏移量 正值向下移动，负值向上移动

        //API>=24
        if(Build.VERSION.SDK_INT>=24){
            // Height is the display height minus the bottom of the anchor's visible rect, for
            // example 1920 − 400 = 1520 px, so the popup fits between the anchor and the bottom of
            // the screen instead of its full FILL_PARENT height.
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h =parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            VdsAgent.showAsDropDown(this, parent, x, y);
        }
        VdsAgent.showAsDropDown(this, parent, x, y);
    }
}
