/*
 * Shows a prize's details for the id passed as the "gift_id" intent extra. initview reads the id,
 * binds views, and then either reuses a cached JSON response stored under that id or fetches it
 * over the network. Both paths go through cacheData, which flattens the response's data.Entity
 * object into a string map, and updateView, which renders the map. Two sections can be collapsed
 * and expanded by tapping their headers, which also swaps their arrow icons.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LruCacheUtils;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖品详情页面
 */

public class PrizeDetailsActivity extends com.brasaro.yufuhui.impl.BaseActivity implements View.OnClickListener {

    /**
     * Display values keyed by short names; written by cacheData and read by updateView.
     */
    private Map<String, String> mDetailMap;
    private int id = -1;
    /**
     * Cache key for the JSON response: the raw extra string, or "-1" when it is missing.
     */
    private String lruId = "";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvPrizePhoto;
    private TextView mTvPrizeName;
    private TextView mTvPrizePrice;
    private TextView mTvPrizeNum;
    private TextView mTvPrizeSee;
    private TextView mTvPrizdeDetial;
    private TextView mTvReceiveSee;
    private TextView mTvPrizeAward;
    private ImageView mIvOfferLogo;
    private TextView mTvOffer;
    private Dialog mDialog = null;

    @Override
    public void initview() {
        setContentView(R.layout.activity_prizedetails);
        initData();
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请稍后..");
        mIvBack = (ImageView) getViewById(R.id.iv_header_left);
        mTvTitle = (TextView) getViewById(R.id.tv_header_title);
        mIvPrizePhoto = (ImageView) getViewById(R.id.prizedetails_iv_goodsphoto);
        mTvPrizeName = (TextView) getViewById(R.id.prizedetails_tv_goodsname);
        mTvPrizePrice = (TextView) getViewById(R.id.prizedetails_tv_pay);
        mTvPrizeNum = (TextView) getViewById(R.id.prizedetails_tv_goodsnumsize);
        mIvOfferLogo = (ImageView) getViewById(R.id.prizedetails_iv_offerphoto);
        mTvPrizeAward = (TextView) getViewById(R.id.prizedetails_tv_theaward);
        mTvPrizdeDetial = (TextView) getViewById(R.id.prizedetails_tv_prize);
        mTvOffer = (TextView) getViewById(R.id.prizedetails_tv_offerdetial);
        mTvReceiveSee = (TextView) getViewById(R.id.prizedetails_tv_selectall);
        mTvPrizeSee = (TextView) getViewById(R.id.prizedetails_tv_selectprize);
        setView();
        // With no id, the key "-1" is used, so the lookup still has a key; id is also -1 in that
        // case.
        if (StringUtil.isEmpty(lruId)) {
            lruId = "-1";
        }
        String lruData = LruCacheUtils.getInstance().getJsonCache(lruId);
        // A cache hit skips both the network request and the loading dialog.
        if (!StringUtil.isEmpty(lruData)) {
            cacheData(lruData);
        } else {
            getData(id);
        }
        initEvent();
    }

    public void initData() {
        mDetailMap = new HashMap<>();
        String prizeId = getIntent().getStringExtra("gift_id");
        lruId = prizeId;
        if (!StringUtil.isEmpty(prizeId)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric id.
            id = Integer.parseInt(prizeId);
        } else {
            id = -1;
        }
    }

    public void setView() {
        mTvTitle.setText("奖品详情");
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPrizeSee.setOnClickListener(this);
        mTvReceiveSee.setOnClickListener(this);
    }

    public void updateView() {
        // The image address is a fixed base joined to the relative ImageUrl path from the
        // response.
        ImageLoader.getInstance().displayImage("http://res.prize-images.example" + mDetailMap.get("gift_thumb"), mIvPrizePhoto);
        mTvPrizeName.setText(mDetailMap.get("gift_name"));
        // Rendered as HTML, so a MarketPrice of "199" shows as "价值：￥199" with the price in red and
        // enlarged.
        String mHtmlPrice = "价值：<font color=red><big>￥" + mDetailMap.get("price") + "</big></font>";
        mTvPrizePrice.setText(Html.fromHtml("" + mHtmlPrice));
        mTvPrizeNum.setText("充足");
        mTvOffer.setText("专业的玉石交易平台");
        mTvPrizdeDetial.setText(mDetailMap.get("gift_content"));
        mTvPrizeAward.setText("1、中奖后，请在左下方“我的奖品”查看或领取奖品。\r\n" +
                " 2、请在奖品领取有效期内尽快领取奖品，一旦过期将不能领取。\r\n" +
                " 3、如中实物奖品，请您谨慎正确填写收件人、联系方式、收货地址。 \r\n" +
                "4、奖品所有解释权归玉石宝所有。");
    }

    public void getData(int id) {
        if (!(mDialog instanceof Dialog)) {
            mDialog.show();
        } else {
            VdsAgent.showDialog(mDialog);
        }

        ApiHelper.getPrizeDetail(this, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                mDialog.dismiss();
                // The raw response is cached before parsing, so reopening the same prize reads
                // from the cache instead of the network.
                LruCacheUtils.getInstance().addJsonToLruCache(lruId, response.toString());
                cacheData(response.toString());
            }

            @Override
            public void errorCallback(JSONObject error) {
                mDialog.dismiss();
                Utility.showToastError(PrizeDetailsActivity.this, error);
            }
        }, id);
    }

    public void cacheData(String data) {
        try {
            // A missing "data" or "Entity" object throws JSONException, which is logged, and the
            // view is not updated.
            JSONObject rootObject = new JSONObject(data).getJSONObject("data").getJSONObject("Entity");
            mDetailMap.put("gift_name", JSONUtil.getString(rootObject, "GiftName", ""));
            mDetailMap.put("offercontent", JSONUtil.getString(rootObject, "OfferDesc", ""));
            mDetailMap.put("offer", JSONUtil.getString(rootObject, "Offer", ""));
            mDetailMap.put("offerlogo", JSONUtil.getString(rootObject, "OfferImageUrl", ""));
            mDetailMap.put("gift_type", JSONUtil.getString(rootObject, "GiftType", ""));
            mDetailMap.put("gift_thumb", JSONUtil.getString(rootObject, "ImageUrl", ""));
            mDetailMap.put("price", JSONUtil.getString(rootObject, "MarketPrice", ""));
            mDetailMap.put("gift_content", JSONUtil.getString(rootObject, "GiftDesc", ""));
            mDetailMap.put("gift_account", JSONUtil.getString(rootObject, "gift_account", ""));
            updateView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the section: visible becomes gone with the up icon, and gone becomes visible with
     * the down icon. A section that is INVISIBLE matches neither branch and stays unchanged.
     */
    public void setArrow(TextView mtv, TextView mtvArrow) {
        if (mtv.getVisibility() == View.VISIBLE) {
            mtv.setVisibility(View.GONE);
            mtvArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_fenlei_up), null);
        } else if (mtv.getVisibility() == View.GONE) {
            mtv.setVisibility(View.VISIBLE);
            mtvArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_fenlei_down), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.prizedetails_tv_selectprize:
                PrizeDetailsActivity.this.setArrow(mTvPrizdeDetial, mTvPrizeSee);
                break;
            case R.id.prizedetails_tv_selectall:
                setArrow(mTvPrizeAward, mTvReceiveSee);
                break;
            default:
                break;
        }
    }
}
