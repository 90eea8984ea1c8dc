/*
 * Binds a list of string maps, one per product row, to list rows that show a master's avatar, name
 * and description, then the product image, name and price, and collect and praise toggles. getView
 * reuses row views through a holder kept in each view's tag, fills the row from its map and
 * attaches click handlers that capture that same map. The handlers change the map and the row
 * views at once, then send the matching request through ApiHelper, so the map is the shared state
 * that later redraws read back. Buying checks the price and the login first, then asks the server
 * for an order and opens the order screen on status 200.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.OrderCommitActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.DrawableCenterTextView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Row data lives only in mList, and click handlers change its maps in place, so a list handed in
 * through the constructor or setList is shared with the caller and keeps those changes.
 */
public class ProprietaryMasterSpecialAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load resources, show toasts and start every activity opened from this
     * adapter.
     */
    private Context mContext;
    private List<Map<String, String>> mList = null;
    private String userId = "";
    /**
     * The four toggle icons are built once and shared by every row; each gets bounds in the
     * constructor because setCompoundDrawables draws a drawable only at the bounds already set on
     * it.
     */
    private Drawable collectedDrawable;
    private Drawable collectDrawable;
    private Drawable praisedDrawable;
    private Drawable praiseDrawable;
    /**
     * Optional loading dialog for getBuyInfo; while it is null, buying shows no progress at all.
     */
    private Dialog mDialog = null;
    /**
     * Applied only to the avatar image; the product image is loaded with the loader's default
     * options.
     */
    private DisplayImageOptions options = null;

    public ProprietaryMasterSpecialAdapter(Context context,
            List<Map<String, String>> list) {
        this.mContext = context;
        this.mList = list;
        // Read once here, so a later login is only reflected if setUserId is called.
        userId = SharedHelper.getInstance(mContext).getUserId();
        // Keeps avatars in memory only, uses one placeholder for an empty URI, a failed load and a
        // pending load, decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), and
        // fades images in over 1500 ms whether they come from network, disk or memory.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.slotmachine_user_icon)
                .showImageOnFail(R.drawable.slotmachine_user_icon)
                .showImageOnLoading(R.drawable.slotmachine_user_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1500, true, true, true))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Bounds are set to the minimum size so each icon draws at its natural size next to the
        // label.
        praisedDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_youyong_ed);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(),
                praisedDrawable.getMinimumHeight());
        praiseDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_youyong);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(),
                praiseDrawable.getMinimumHeight());
        collectDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_uncollect_45);
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(),
                collectDrawable.getMinimumHeight());
        collectedDrawable = mContext.getResources().getDrawable(
                R.drawable.icon_collected_45);
        collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(),
                collectedDrawable.getMinimumHeight());
    }

    /***
     * update the listview values
     * 
     * @param list
     */
    public void setList(List<Map<String, String>> list) {
        // notifyDataSetChanged makes the list view call getCount and getView again, so the new
        // list must not be null.
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    public List<Map<String, String>> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // mList must be non-null before the adapter is attached, or size() throws.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder mHolder = null;
        // A null convertView means a fresh row: inflate it and look each child up once; recycled
        // rows reuse the holder kept in their tag.
        if (convertView == null) {
            mHolder = new MyHolder();
            // Inflating with a null root means the row layout's own root layout params are not
            // applied by the inflater.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_masterspecial, null);
            mHolder.mHeadPic = (CircleImage) convertView
                    .findViewById(R.id.master_ad_iv_head);
            mHolder.mTvName = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_name);
            mHolder.mTvdetail = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_detail);

            mHolder.mIvGoodsPhoto = (ImageView) convertView
                    .findViewById(R.id.master_ad_iv_works);
            mHolder.mTvGoodsName = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_worksname);
            mHolder.mTvPrice = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_price);
            mHolder.mTvOriPrice = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_price_market);
            mHolder.mTvOriPriceTxt = (TextView) convertView
                    .findViewById(R.id.master_ad_tv_price_market_txt);
            mHolder.mBtnBuy = (TextView) convertView
                    .findViewById(R.id.master_ad_btn_pay);

            mHolder.collect = (DrawableCenterTextView) convertView
                    .findViewById(R.id.collect);
            mHolder.praise = (DrawableCenterTextView) convertView
                    .findViewById(R.id.praise);
            mHolder.share = (DrawableCenterTextView) convertView
                    .findViewById(R.id.share);
            mHolder.userInfoLayout = (RelativeLayout) convertView
                    .findViewById(R.id.masterspecial_user_info);
            // Storing the holder in the tag lets recycled rows skip every findViewById call.
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Final so each listener captures this row's map; since all listeners are set again on
        // each getView, a recycled view always acts on the row it currently shows.
        final Map<String, String> map = mList.get(position);
        // Avatar URL is the fixed host prefix plus master_imgs, passed through the small-size
        // helper; a missing key adds the text "null" to the URL.
        ImageLoader.getInstance().displayImage(
                ImageTool.getSSizeImageUrl("http://res.shop.example"
                        + map.get("master_imgs")), mHolder.mHeadPic, options);
        mHolder.mTvName.setText(map.get("master_name"));
        // fromHtml parses any markup and toString drops the spans, so only plain text is shown.
        mHolder.mTvdetail.setText(Html.fromHtml(map.get("master_desc"))
                .toString());
        // All three keys must be present, since isEmpty on a missing value throws; the header
        // hides only when all three are empty, e.g. an empty name with a non-empty description
        // keeps it visible.
        if (map.get("master_imgs").isEmpty()
                && map.get("master_name").isEmpty()
                && map.get("master_desc").isEmpty()) {
            mHolder.userInfoLayout.setVisibility(View.GONE);
        } else {
            mHolder.userInfoLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(
                ImageTool.getMSizeImageUrl("http://res.shop.example"
                        + map.get("thumb")), mHolder.mIvGoodsPhoto);
        mHolder.mTvGoodsName.setText(map.get("skgoods_name"));
        // Only the exact string "true" selects the ask-price layout; any other value, null
        // included, shows the normal price.
        if ("true".equals(map.get("is_ask"))) {
            // Both branches set every visibility explicitly because a recycled row keeps whatever
            // the previous row set; INVISIBLE keeps the space so the layout does not shift.
            mHolder.mTvOriPriceTxt.setVisibility(View.INVISIBLE);
            mHolder.mTvOriPrice.setVisibility(View.INVISIBLE);
            mHolder.mTvPrice.setText(R.string.ask_price);
            mHolder.mBtnBuy.setText(R.string.ask_instance);
            mHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    new AskPriceOperate().askPriceMallClick(mContext,
                            map.get("skgoods_id"),
                            map.get("skgoods_marketprice"),
                            map.get("skgoods_name"),
                            map.get("thumb"),
                            Boolean.valueOf(map.get("is_ask")),
                            map.get("skgoods_goodssn"));
                }
            });
        } else {
            // For a kill price of "99" this shows the currency sign followed by an enlarged "99".
            mHolder.mTvPrice.setText(Html.fromHtml("￥<big>"
                    + map.get("skgoods_killprice") + "</big>"));
            // The market price and its caption are hidden when the value is null or empty and
            // shown struck through otherwise.
            if (map.get("skgoods_marketprice") == null
                    || map.get("skgoods_marketprice").isEmpty()) {
                mHolder.mTvOriPriceTxt.setVisibility(View.INVISIBLE);
                mHolder.mTvOriPrice.setVisibility(View.INVISIBLE);
            } else {
                mHolder.mTvOriPrice.setText(map.get("skgoods_marketprice"));
                mHolder.mTvOriPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                mHolder.mTvOriPriceTxt.setVisibility(View.VISIBLE);
                mHolder.mTvOriPrice.setVisibility(View.VISIBLE);
            }
            mHolder.mBtnBuy.setText(R.string.attach_to);
        }
        // Only exact "true" or "false" update the icon and label; any other value leaves what the
        // recycled row showed before.
        if ("false".equals(map.get("is_collect"))) {
            mHolder.collect.setCompoundDrawables(collectDrawable, null, null,
                    null);
            mHolder.collect.setText("收藏");
        } else if ("true".equals(map.get("is_collect"))) {
            mHolder.collect.setCompoundDrawables(collectedDrawable, null, null,
                    null);
            mHolder.collect.setText("已收藏");
        }

        // Same rule as collect: a value other than "true" or "false" keeps the recycled icon.
        if ("false".equals(map.get("is_praise"))) {
            mHolder.praise.setCompoundDrawables(praiseDrawable, null, null,
                    null);
        } else if ("true".equals(map.get("is_praise"))) {
            mHolder.praise.setCompoundDrawables(praisedDrawable, null, null,
                    null);
        }

        // 点击goods，进入ProprietaryMallDetailActivity
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping anywhere else on the row opens the product detail screen for this row's
                // goods and special ids.
                Intent intent = new Intent();
                intent.setClass(mContext, ProprietaryMallDetailActivity.class);
                intent.putExtra("goodsId", map.get("skgoods_id"));
                intent.putExtra("specialId", map.get("special_id"));
                mContext.startActivity(intent);
            }
        });

        // The praise count is shown as stored; the praise toggle below needs it to be an integer
        // string.
        mHolder.praise.setText(map.get("praise"));

        // 点赞收藏按钮绑定事件
        mHolder.collect.setTag(mHolder);
        // Toggles locally first, then sends the request; the success callback does nothing and
        // failure only shows a toast, so the map and view keep the toggled state either way.
        mHolder.collect.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 判断是否登陆
                if (!DataUtil.isLogin()) {
                    // Without a login the tap only opens the login screen and the collect state
                    // stays as it was.
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The holder comes from the tag set just above on this button, not from the
                    // enclosing variable.
                    MyHolder mholder = (MyHolder) v.getTag();
                    // Any value other than "true", null included, counts as not collected, so the
                    // tap collects.
                    if ("true".equals(map.get("is_collect"))) {
                        map.put("is_collect", "false");
                        mholder.collect.setText("收藏");
                        mholder.collect.setCompoundDrawables(collectDrawable,
                                null, null, null);
                        clickCancelCollention(map.get("skgoods_id"), mContext);

                    } else {
                        map.put("is_collect", "true");
                        mholder.collect.setText("已收藏");
                        mholder.collect.setCompoundDrawables(collectedDrawable,
                                null, null, null);
                        clickCollection(map.get("skgoods_id"), mContext);
                    }
                }
            }
        });
        mHolder.praise.setTag(mHolder);
        // Praise toggles the count by one and updates the map so later redraws of this row show
        // the new state.
        mHolder.praise.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!DataUtil.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    MyHolder mHolder = (MyHolder) v.getTag();
                    // Only exact "false" adds one; any other value subtracts. With praise "5" and
                    // is_praise "false", a tap gives 6 and "true", and a second tap returns to 5
                    // and "false".
                    if ("false".equals(map.get("is_praise"))) {
                        // Integer.parseInt throws NumberFormatException if praise is null or not
                        // numeric.
                        int praiseCount = Integer.parseInt(map.get("praise")) + 1;
                        mHolder.praise.setText("" + praiseCount);
                        mHolder.praise.setCompoundDrawables(praisedDrawable,
                                null, null, null);
                        map.put("praise", String.valueOf(praiseCount));
                        map.put("is_praise", "true");
                        // Both branches send the same request with the global Constants.UserId;
                        // the direction of the change is not passed.
                        clickPraise(map.get("skgoods_id"), Constants.UserId,
                                map.get("special_id"), mContext);
                    } else {
                        int praiseCount = Integer.parseInt(map.get("praise")) - 1;
                        mHolder.praise.setText("" + praiseCount);
                        mHolder.praise.setCompoundDrawables(praiseDrawable,
                                null, null, null);
                        map.put("praise", String.valueOf(praiseCount));
                        map.put("is_praise", "false");
                        clickPraise(map.get("skgoods_id"), Constants.UserId,
                                map.get("special_id"), mContext);
                    }
                }
            }
        });

        // 购买逻辑
        mHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {

            // Since setOnClickListener keeps only the last listener set, this one is what runs on
            // a tap for every row, ask-price rows included: those open the detail screen, the rest
            // need a login and then start an order.
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if ("true".equals(map.get("is_ask"))) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProprietaryMallDetailActivity.class);
                    intent.putExtra("goodsId", map.get("skgoods_id"));
                    intent.putExtra("specialId", map.get("special_id"));
                    mContext.startActivity(intent);
                } else {
                    if (!DataUtil.isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // Passes the kill price as the order price, so it must be a numeric string
                        // for getBuyInfo.
                        getBuyInfo(mContext, map, map.get("special_id"),
                                map.get("skgoods_id"),
                                map.get("skgoods_killprice"));
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the view references found once per inflated row; the collect and praise buttons also
     * carry it as their tag.
     */
    public class MyHolder {
        CircleImage mHeadPic;
        TextView mTvName;
        TextView mTvdetail;
        ImageView mIvGoodsPhoto;
        TextView mTvGoodsName;
        TextView mTvPrice;
        TextView mTvOriPrice;
        TextView mTvOriPriceTxt;
        TextView mBtnBuy;

        DrawableCenterTextView collect;
        DrawableCenterTextView praise;
        DrawableCenterTextView share;
        RelativeLayout userInfoLayout;
    }

    /***
     * 点击收藏
     */

    public void clickCollection(final String goods_id, Context context) {
        // Sends a collect request with the global user id and token; the context argument goes to
        // the request while errors are toasted on mContext.
        ApiHelper.getInstance().attentionObj(context, goods_id,
                Constants.UserId + "", Constants.UserToken,
                new HttpUtil.CallBackResultPost() {

                    @Override
                    public void jsonCallback(JSONObject data) {

                    }

                    @Override
                    public void errorCallback(JSONObject data) {
                        // The only feedback on failure; the local collected state is not rolled
                        // back.
                        Utility.showToastError(mContext, data);
                    }

                }, 1, 4);

    }

    /***
     * 点击取消收藏
     */
    public void clickCancelCollention(final String goods_id, Context context) {
        // Mirrors clickCollection with the cancel call; success is likewise ignored.
        ApiHelper.getInstance().cancelAttention(context, goods_id,
                Constants.UserId + "", Constants.UserToken,
                new HttpUtil.CallBackResultPost() {

                    @Override
                    public void jsonCallback(JSONObject data) {

                    }

                    @Override
                    public void errorCallback(JSONObject data) {
                        Utility.showToastError(mContext, data);
                    }

                }, 1);
    }

    /***
     * 点击点赞
     */
    public void clickPraise(final String goods_id, int uid, String specialId,
            Context context) {

        // Uses this.mContext rather than the context argument; uid, specialId and goods_id are
        // passed straight through.
        ApiHelper.getInstance().clickPraise(this.mContext,
                new HttpUtil.CallBackResultPost() {

                    @Override
                    public void jsonCallback(JSONObject data) {

                    }

                    @Override
                    public void errorCallback(JSONObject data) {
                        Utility.showToastError(mContext, data);
                    }

                }, 1, uid, specialId, goods_id);

    }

    /**
     * 购买逻辑
     * 
     * @param context
     * @param goodsData
     */
    public void getBuyInfo(final Context context,
            final Map<String, String> goodsData, final String specialId,
            final String goodsId, final String goodsPrice) {
        // The loading dialog is closed in both callbacks and on the zero-price path.
        if (mDialog != null) {
            // Shown before the price check, so every path below has to dismiss it.
            VdsAgent.showDialog(mDialog);
        }
        // Double.parseDouble throws on a null or non-numeric price; "0" and "0.00" both equal
        // zero, which dismisses the dialog and shows a toast without any request.
        if (0 == Double.parseDouble(goodsPrice)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            Utility.showToast(mContext, "系统繁忙暂时无法下单");
        } else {
            // Success and error callbacks each dismiss the dialog first, so it closes however the
            // request ends.
            ApiHelper.getInstance().createOrder(mContext,
                    new HttpUtil.CallBackResultPost() {

                        @Override
                        public void jsonCallback(JSONObject jsonData) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // Reads the nested "data" object; any Status other than 200 does
                            // nothing beyond closing the dialog.
                            JSONObject data = JSONUtil.getJSONObject(jsonData,
                                    "data", null);
                            int status = JSONUtil.getInt(data, "Status", 0);
                            switch (status) {
                            case 200:
                                // The order screen gets the row's name, image and market price
                                // from the captured map, and the ids and price from the arguments.
                                Intent intent = new Intent(mContext,
                                        OrderCommitActivity.class);
                                intent.putExtra("specialId", specialId);
                                intent.putExtra("goodsId", goodsId);
                                intent.putExtra("goodsName",
                                        goodsData.get("skgoods_name"));
                                intent.putExtra("goodsImage",
                                        goodsData.get("thumb"));
                                intent.putExtra("goodsPrice", goodsPrice);
                                intent.putExtra("marketPrice",
                                        goodsData.get("skgoods_marketprice"));
                                // Both values derive from ResponseDate: for 5000, orderOverTime is
                                // 5000 + 1800 = 6800 and bidTime is 5000 × 1000 = 5,000,000.
                                intent.putExtra(
                                        "orderOverTime",
                                        (JSONUtil.getLong(data,
                                                "ResponseDate", 0L))
                                                + 1800L);
                                intent.putExtra("bidTime",
                                        JSONUtil.getLong(data, "ResponseDate", 0L) * 1000L);
                                intent.putExtra(
                                        "orderId",
                                        JSONUtil.getString(data, "SONumber",
                                                "0"));
                                intent.putExtra("channelId",
                                        Constants.WORTH_CREATE_ORDER_CHANNEL_ID);
                                intent.putExtra("type", 2);
                                intent.putExtra("intentType", 1);
                                mContext.startActivity(intent);

                                break;
                            default:
                                break;
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject data) {
                            // A StatusCode of -10 shows its own message; every other code, the
                            // default 0 included, shows the generic order failure toast.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            JSONObject jsonObject = JSONUtil
                                    .getJSONObject(data, "data", null);
                            int errorCode = JSONUtil.getInt(jsonObject,
                                    "StatusCode", 0);
                            switch (errorCode) {
                            case -10:
                                Utility.showToast(mContext, "抢光啦 ");
                                break;
                            default:
                                Utility.showToast(mContext, "下单失败");
                                break;
                            }
                        }

                    }, Constants.UserToken, "0", goodsId, goodsPrice,
                    specialId, 1, Constants.WORTH_CREATE_ORDER_CHANNEL_ID);
        }
    }

}
