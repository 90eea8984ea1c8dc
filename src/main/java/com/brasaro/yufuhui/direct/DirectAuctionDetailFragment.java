/*
 * Shows a horizontal strip of auction lots pushed in by the host DirectBroadCastActivity and,
 * below it, detail for one lot: a header with a thumbnail and text fields, then a vertical list of
 * large images fetched through ApiHelper.getGoodsDetail. In onCreateView the fragment registers
 * itself with the activity as both data and position listener, so the activity delivers the lot
 * list through onSendShopData and selection changes through sendPosition. The static selectItem
 * marks the highlighted row, and setSelect redraws the strip and requests detail for a position.
 * The first row bound triggers the initial detail load. Tapping the header image or a large image
 * opens ImagePagerActivity over the current imageUrls.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ImagePagerActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerAdapter;
import com.brasaro.yufuhui.adapter.BaseRecyclerViewHolder;
import com.brasaro.yufuhui.fragment.BaseFragment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拍品详情
 */
public class DirectAuctionDetailFragment extends BaseFragment implements DirectBroadCastActivity.OnShopDataListener ,DirectBroadCastActivity.OnSendNextPostionListener{

    private View rootView;
    private Context mContext;
    RecyclerView recyclerView;
    RecyclerView recyDetail;
    private AuctionHorizontalAdapter horizontalAdapter;
    private AuctionDetailAdapter detailAdapter;
    /**
     * Set by onSendShopData; bindData and setSelect index into it by adapter position, so it must
     * hold every position the strip shows.
     */
    private List<AuctionHorizontalListBean.DataBean.DataListBean> dataList;
    /**
     * Replaced by each successful detail response; both click handlers read it when tapped, so
     * they pass the list of the lot loaded most recently.
     */
    private List<String> imageUrls = new ArrayList<>();

    private boolean isFirstRun = true;
    /**
     * Static, so it is shared by every instance of this fragment and kept while the process lives;
     * bindData compares each row position against it to decide the highlight.
     */
    public static int selectItem = 0;
    /**
     * Stays false until the first bindData call, which sets it and fires the initial detail
     * request; after that, detail loads only through setSelect.
     */
    private boolean isFirst = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because the adapters, Glide, header inflation and startActivity calls all
        // use this context.
        mContext = getActivity();
    }

    /**
     * 用来初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.direct_auction_detail_fragment, container, false);
        recyclerView = (RecyclerView)  rootView.findViewById(R.id.recyclerView);
        recyDetail = (RecyclerView)  rootView.findViewById(R.id.recy_detail);
        // The host must be a DirectBroadCastActivity or the cast throws; registering here means
        // the callbacks can arrive only after the view exists.
        DirectBroadCastActivity activity = (DirectBroadCastActivity) getActivity();
        activity.setDataListener(this);
        DirectBroadCastActivity activity2 = (DirectBroadCastActivity) getActivity();
        activity2.setPostionListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // onSendShopData and sendPosition use this adapter, so they depend on onCreateView having
        // run first.
        horizontalAdapter = new AuctionHorizontalAdapter(mContext);
        recyclerView.setAdapter(horizontalAdapter);
        return rootView;
    }

    /**
     * 获取直播拍品详情
     */
    private void initAuctionDetailData(int goodsId, int specId, final String imageUrl) {
        ApiHelper.getInstance().getGoodsDetail(getContext(),goodsId,specId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Gson gson = new Gson();
                AuctionDetailBean auctionDetailBean = gson.fromJson(jsonObject.toString(), AuctionDetailBean.class);
                AuctionDetailBean.DataBean.EntityBean entity = auctionDetailBean.getData().getEntity();
                // The new adapter below is built over this list, and the click handlers read the
                // field, so both see the same URLs.
                imageUrls = entity.getImageAddresses();
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                recyDetail.setLayoutManager(manager);
                recyDetail.setNestedScrollingEnabled(false);
                detailAdapter = new AuctionDetailAdapter(R.layout.auction_detail_item_image,imageUrls);

                // A new header is inflated for every response because each response also gets a
                // new adapter.
                View headView = LayoutInflater.from(mContext).inflate(R.layout.auction_detail_item_txt, null, false);
                ImageView ivHorizontal = (ImageView) headView.findViewById(R.id.iv_horizontal_pic);
                TextView tvName = (TextView) headView.findViewById(R.id.tv_shop_title);
                TextView tvNum = (TextView) headView.findViewById(R.id.tv_shop_num);
                TextView tvColor = (TextView) headView.findViewById(R.id.tv_shop_color);
                TextView tvContent = (TextView) headView.findViewById(R.id.tv_content);
                TextView tvSize = (TextView) headView.findViewById(R.id.tv_shop_size);
                TextView tvTheme = (TextView) headView.findViewById(R.id.tv_shop_theme);
                TextView tvKg = (TextView) headView.findViewById(R.id.tv_shop_kg);

                Glide.with(mContext.getApplicationContext())
                        .load(ApiHelper.getImgUrl(imageUrl))
                        .into(ivHorizontal);
                // Each text field follows the same rule: when Tools.isNull reports the value
                // empty, the row is set GONE instead of showing a bare label; otherwise the label
                // prefix is joined to the value.
                if(!Tools.isNull(entity.getProdName())){
                    tvName.setText(entity.getProdName());
                }else {
                    tvName.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getGoodsColor())){
                    tvColor.setText("颜色:"+entity.getGoodsColor());
                }else {
                    tvColor.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getSizeInfo())){
                    tvSize.setText("尺寸:"+entity.getSizeInfo());
                }else {
                    tvSize.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getGoodsTheme())){
                    tvTheme.setText("题材:"+entity.getGoodsTheme());
                }else {
                    tvTheme.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getBarCode())){
                    tvNum.setText("编号:"+entity.getBarCode());
                }else {
                    tvNum.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getWeighInfo())){
                    tvKg.setText("重量:"+entity.getWeighInfo());
                }else {
                    tvKg.setVisibility(View.GONE);
                }
                if(!Tools.isNull(entity.getBrief())){
                    tvContent.setText(entity.getBrief());
                }else {
                    tvContent.setVisibility(View.GONE);
                }
                // The header takes adapter position 0, which shifts every image row down by one;
                // the large-image click handler relies on this.
                detailAdapter.addHeaderView(headView);
                recyDetail.setAdapter(detailAdapter);
                ivHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", (Serializable) imageUrls);
                        // The header shows the strip thumbnail, but the pager opens at index 0 of
                        // the detail images.
                        intent.putExtra("image_index", 0);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On failure, the detail list keeps whatever adapter it had before.
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(getContext(), jsonObject);
            }
        });
    }

    /**
     * Stores the given index in the arguments bundle under the key INDEX.
     */
    public static DirectAuctionDetailFragment newInstance(int index) {
        DirectAuctionDetailFragment fragment = new DirectAuctionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSendShopData(List<AuctionHorizontalListBean.DataBean.DataListBean> data) {
        // Keeps the same list reference the adapter receives, because setSelect and bindData look
        // items up in dataList by position.
        dataList = data;
        horizontalAdapter.setList(dataList);
    }

    @Override
    public void sendPosition(int postion) {
        // Selection driven by the activity: setSelect redraws the strip and reloads detail for
        // this position.
        horizontalAdapter.setSelect(postion);
    }

    /*============================================adapter==========================================================*/

    /**
     * 水平列表
     */
    private class AuctionHorizontalAdapter extends BaseRecyclerAdapter<AuctionHorizontalListBean.DataBean.DataListBean>{

        /**
         * goodsId and specId are overwritten with the ids of whichever item was bound last;
         * imageUrl holds the thumbnail URL of the last lot passed to setSelect.
         */
        String imageUrl = "";
        int goodsId = 0;
        int specId = 0;
        public AuctionHorizontalAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.direct_ready_auction_item;
        }

        @Override
        public void bindData(final BaseRecyclerViewHolder holder, final int position, final AuctionHorizontalListBean.DataBean.DataListBean item)
        {
            // A status of 100 or 300 shows the title label with its text; 200 shows the tv_bg_ov
            // overlay and hides the label. Any other value changes neither view and leaves the
            // state of the recycled view.
            if (item.getAuctionStatus()==100) {
                holder.getView(R.id.tv_ready_auction_title).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_ready_auction_title)).setText("预展中");
                holder.getView(R.id.tv_bg_ov).setVisibility(View.GONE);
            } else if(item.getAuctionStatus()==200){
                holder.getView(R.id.tv_bg_ov).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_ready_auction_title).setVisibility(View.GONE);
            }else if(item.getAuctionStatus()==300) {
                holder.getView(R.id.tv_ready_auction_title).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_ready_auction_title)).setText("已结束");
                holder.getView(R.id.tv_bg_ov).setVisibility(View.GONE);
            }
            GlideImageLoader.getInstance(DirectAuctionDetailFragment.this.getContext()).displayImage(ApiHelper.getImgUrl(
                    item.getProdImagUrl()), (ImageView) holder.getView(R.id.iv_ready_auction_pic));
            // The selected row gets a red frame and red line and hides both the label and the
            // overlay, overriding the status branch above, so this block must come after it.
            if (position == selectItem) {
                holder.getView(R.id.iv_ready_auction_pic).setBackgroundResource(R.drawable.red_side_rect_bg);
                holder.getView(R.id.tv_line).setBackgroundColor(getResources().getColor(R.color.red));
                holder.getView(R.id.tv_ready_auction_title).setVisibility(View.GONE);
                holder.getView(R.id.tv_bg_ov).setVisibility(View.GONE);

            }else {
                holder.getView(R.id.iv_ready_auction_pic).setBackgroundColor(getResources().getColor(R.color.white));
                holder.getView(R.id.tv_line).setBackgroundColor(getResources().getColor(R.color.white));
            }
            goodsId = item.getProdId();
            specId = item.getSpecialID();

            if(!isFirst){
                isFirst = true;
                //第一次进入拍品
                initAuctionDetailData(goodsId,specId,dataList.get(position).getProdImagUrl());
            }
            holder.getView(R.id.iv_ready_auction_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Storing the position before setSelect matters, because the rebind triggered
                    // there reads selectItem to move the highlight.
                    selectItem = position;
                    setSelect(selectItem);
                }
            });
        }

        /**
         * Example: tapping the third thumbnail sets selectItem to 2, notifyDataSetChanged rebinds
         * every row so row 2 turns red, and detail is requested for dataList.get(2).
         */
        public void setSelect(int select){
            notifyDataSetChanged();
            imageUrl = dataList.get(select).getProdImagUrl();
            initAuctionDetailData(dataList.get(select).getProdId(),
                    dataList.get(select).getSpecialID(),imageUrl);
        }
    }

    /**
     * 详情列表
     */
    private class AuctionDetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
        /**
         * One row per image URL, loaded with Glide into iv_big_pic; the header added in
         * initAuctionDetailData precedes these rows.
         */
        public AuctionDetailAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            Glide.with(mContext)
                    .load(ApiHelper.getImgUrl(item))
                    .into(((ImageView) helper.getView(R.id.iv_big_pic)));
            helper.getView(R.id.iv_big_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Example: the image row at adapter position 3 opens the pager at imageUrls
                    // index 2.
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", (Serializable) imageUrls);
                    // 减去头部视图所占的位置
                    intent.putExtra("image_index", helper.getAdapterPosition() - 1);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
