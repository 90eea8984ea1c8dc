/*
 * Shows the seller's store dashboard. onCreate inflates the layout, looks up the views, fills the
 * header with a title and a red publish action that has a leading icon, then registers the
 * activity itself as the click listener. onClick switches on the tapped view's id to close the
 * screen or open the order, goods, balance, rule and seller-goods screens. The publish action
 * opens either a fee screen or the publishing screen, depending on a global flag.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.view.LevelProgressView;

public class MyStoreActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private TextView title, levelTv, levelInfo, guizeBtn, toUpgrade, orderManage, goodsManage, yue, headerRight, shopManager;
    private LevelProgressView levelProgressView;

    private RelativeLayout mUpdateLayout;

    /**
     * Holds this activity; every Intent built in onClick uses it as its Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agb_my_store_activity);
        mContext = this;

        // The order matters: initData and initEvents dereference the fields that initViews
        // assigns, so calling either one first would throw a NullPointerException.
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        shopManager = $(R.id.my_auction_manage);
        ivBack = $(R.id.iv_header_left);
        title = $(R.id.tv_header_title);
        headerRight = $(R.id.tv_header_right);
        orderManage = $(R.id.my_store_order_manage);
        goodsManage = $(R.id.my_store_goods_manage);
        yue = $(R.id.my_store_yue_manage);
        levelProgressView = $(R.id.section_1);
        toUpgrade = $(R.id.store_level_to_operate);//去升级
        levelTv = $(R.id.store_level_mine);//我的等级
        guizeBtn = $(R.id.store_level_guize);//评级规则
        levelInfo = $(R.id.store_level_info);//你的等级是 **级
        mUpdateLayout = $(R.id.update_layout);

        // Replaces whatever icon the shared header layout gives the back button with the
        // store-detail back icon.
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));

    }

    private void initData() {
        title.setText("我的店铺");
        headerRight.setText("发布");
        headerRight.setTextColor(getResources().getColor(R.color.red));
        Drawable fabu = getResources().getDrawable(R.drawable.icon_agb_publish);
        // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds must
        // be set first; without this the icon would have no size and would not appear.
        fabu.setBounds(0, 0, fabu.getMinimumWidth(), fabu.getMinimumHeight());
        headerRight.setCompoundDrawables(fabu, null, null, null);
        // The padding between the icon and the text is 5 pixels, not dp, so its visible size
        // changes with screen density.
        headerRight.setCompoundDrawablePadding(5);
    }

    private void initEvents() {

        ivBack.setOnClickListener(this);
        orderManage.setOnClickListener(this);
        goodsManage.setOnClickListener(this);
        yue.setOnClickListener(this);
        headerRight.setOnClickListener(this);
        toUpgrade.setOnClickListener(this);
        guizeBtn.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        shopManager.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before the screen handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.my_store_order_manage:
                startActivity(new Intent(mContext, StoreOrderActivity.class));
                break;
            case R.id.my_store_goods_manage:
                startActivity(new Intent(mContext, StoreGoodsManageActivity.class));
                break;
            case R.id.my_store_yue_manage:
                startActivity(new Intent(mContext, FinanceManageActivity.class));
                break;

            case R.id.tv_header_right:
                // Only the value 1 routes the publish action through TechnicalServiceFeeActivity;
                // any other value opens the publishing screen directly with enterType 1.
                if (Constants.IsNeedTechnology == 1) {
                    Intent intent = new Intent(mContext, TechnicalServiceFeeActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, MicroAuctionPublishActivity.class).putExtra("enterType", 1));
                }
                break;
            case R.id.store_level_guize:
                // RuleActivity receives the rule page URL, the page title and type 1 as extras.
                startActivity(new Intent(mContext, RuleActivity.class).putExtra("url", "http://mobile.jadestore.example/malls/shoprule").
                        putExtra("name", "评级规则").putExtra("type", 1));
                break;
            case R.id.my_auction_manage:
                Intent in = new Intent(mContext, SellerGoodsManageActivity.class);
                // Marks the launch with isFromMyStore = 1 so the target screen can tell where it
                // was opened from.
                in.putExtra("isFromMyStore", 1);
                startActivity(in);
                break;
            // Registered views with no case here, and any other id, do nothing on click.
            default:
                break;
        }
    }
}
