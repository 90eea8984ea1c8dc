/*
 * Feeds a RecyclerView that shows one auction lot as a single header row, then one row per detail
 * image, then one row per related lot. The header binds a ViewPager that holds an optional video
 * view plus one page per image. It sends share, collect, rule and fullscreen taps back to the host
 * as plain strings through the CallBackWithStrings given to setCallBackWithStrings. setData
 * supplies the lot and the related list and rebinds every row; until it is called the adapter
 * holds an empty entity and an empty list. Several header views are copied into adapter fields
 * when the header is created or bound, so updateCollect, onPageSelected and the reminder callbacks
 * act on those views only after that point.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ImagePagerActivityAgb;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MicroAuctionBidRecordActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.EntityMallSimple;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.BrowserTopTenView;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also listens to its own header pager, so the image counter in the header follows the selected
 * page.
 */
public class MicroAuctionDetailAdapter extends RecyclerView.Adapter implements ViewPager.OnPageChangeListener {
    private final static String TAG = "MicroAuctionDetailAdapt";
    /**
     * The pager adapter and its page list are rebuilt by initializeData on every header bind. The
     * video view is the only page object kept from one bind to the next.
     */
    public ProprietaryDetailVideoPagerAdapter mAdapter;
    public ArrayList<ViewGroup> mViewList;
    /**
     * Created on the first header bind of a lot with a video and kept afterwards, so later binds
     * reuse the same player instead of building a new one.
     */
    public AliPlaySurfaceView alipalyView;
    /**
     * tixingBtn is assigned in the DetailInfoHolder constructor, and collectNum and headImgNum
     * when the header is bound. The network callbacks, updateCollect and onPageSelected write to
     * these fields, so they always change the most recently created or bound header views.
     */
    TextView tixingBtn, collectNum, headImgNum;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mListener;
    private CallBackWithStrings callBackWithStrings;
    /**
     * Starts as an empty entity so that getItemCount and getItemViewType have an entity to read
     * before setData is called.
     */
    private MicroAuctionDetailEntity entity = new MicroAuctionDetailEntity();
    private ArrayList<EntityMallSimple> otherEntities = new ArrayList<EntityMallSimple>();
    /**
     * drawableDone is shown next to the "已提醒" label of an active reminder, and drawableUndone next
     * to the prompt label of an inactive one.
     */
    private final Drawable drawableDone, drawableUndone;
    /**
     * Reminder kind sent to the server: 3 when the lot is live (aucState 1) and 1 when it has not
     * started (aucState 2). It is set during the header bind and read later by the reminder click,
     * so each request uses the state seen at the last bind.
     */
    int remindType = 0;
    private Drawable drawableCollect, drawableCollected;
    private Handler progressUpdateTimer;
    /**
     * Sent with each new reminder request. It stays empty unless setMobile is called before the
     * tap.
     */
    private String mobile = "";

    public MicroAuctionDetailAdapter(Context context, Handler progressUpdateTimer) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
        // gets its intrinsic size here once and is then reused for every bind.
        drawableDone = mContext.getResources().getDrawable(
                R.drawable.icon_tixing_agb);
        drawableDone.setBounds(0, 0, drawableDone.getMinimumWidth(),
                drawableDone.getMinimumHeight());
        drawableUndone = mContext.getResources().getDrawable(
                R.drawable.icon_tixinged_agb);
        drawableUndone.setBounds(0, 0, drawableUndone.getMinimumWidth(),
                drawableUndone.getMinimumHeight());
        drawableCollect = mContext.getResources().getDrawable(R.drawable.icon_micro_detail_collect);
        drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());

        drawableCollected = mContext.getResources().getDrawable(R.drawable.icon_micro_detail_collected);
        drawableCollected.setBounds(0, 0, drawableCollected.getMinimumWidth(), drawableCollected.getMinimumHeight());

        // Passed to the video view on every header bind so the player can post its progress
        // updates on the host's Handler.
        this.progressUpdateTimer = progressUpdateTimer;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Does nothing when no video page has been created yet.
     */
    public void showVideoProgressInfo() {
        if (alipalyView != null) {
            alipalyView.showVideoProgressInfo();
        }
    }

    /**
     * Builds the header pages in order: the video view first when the lot has a remote or a local
     * video, then one page per image. When a video exists every image page number is shifted by
     * one, and the counter text in onBindViewHolder and onPageSelected counts that extra page.
     */
    private void initializeData(ViewPager viewPager) {
        mViewList = new ArrayList<>();

        if (entity.isHaveVideo() || entity.isVideoExistLocal()) {
            if (alipalyView == null) {
                // The player title is the product name cut to its first 10 characters: a
                // 14-character name keeps characters 0 to 9, and a 6-character name stays whole.
                // The last argument is true when the lot has only a local video.
                alipalyView = new AliPlaySurfaceView(mContext, entity.getVideoId(),
                        entity.getProdName().length() > 10 ? entity.getProdName().substring(0, 10) : entity.getProdName(),
                        entity.getCoverUrl(), entity.getVideoPath(), !entity.isHaveVideo());
            }
            // The timer, the cover and play preparation are applied again on every bind, even when
            // the view already existed.
            alipalyView.setProgressUpdateTimer(progressUpdateTimer);
            alipalyView.showCover();
            alipalyView.prepareToPlay();
            alipalyView.setCallBackOperate(new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    // "Click" on the player asks the host for fullscreen. "Complete" moves the
                    // pager to page 1, the first image after the video page. Any other event
                    // string is ignored.
                    if ("Click".equals(paras[0])) {
                        callBackWithStrings.callBackWithStrings("FullScreen");
                    } else if ("Complete".equals(paras[0])) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }
            });
            mViewList.add(alipalyView);
        }

        // One page per image model, inflated from the same item layout. Each page gets two
        // listeners: one on the image and one on the surrounding page.
        for (int i = 0; i < entity.getImgModels().size(); i++) {
            ViewGroup view = (ViewGroup) View.inflate(mContext, R.layout.home_page_image_item, null);
            SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.imageview);
            Uri imageUri;
            // Images already stored on the device load from a file URI built from their path. All
            // others load from a URL built by ApiHelper.getImgUrl.
            if (entity.getImgModels().get(i).isLocalExist()) {
                imageUri = Uri.parse("file://" + entity.getImgModels().get(i).getImagePath());
                iv.setImageURI(imageUri);
            } else {
                imageUri = Uri.parse(ApiHelper.getImgUrl(ApiHelper.getImgUrl(entity.getImgModels().get(i).getImageName())));
                iv.setImageURI(imageUri);
            }
            // The loop index is copied into a final local so that each click lambda opens the
            // viewer at its own image.
            final int pos = i;
            iv.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ImagePagerActivityAgb.class);
                // The viewer receives the whole image list, the tapped index and a caption made of
                // the product name and description joined by a newline.
                intent.putExtra("image_urls", entity.getImgModels());
                intent.putExtra("image_index", pos);
                intent.putExtra("info", entity.getProdName() + "\n" + entity.getProdDetailInfo());
                mContext.startActivity(intent);
            });
            // A tap on the page outside the image asks the host for fullscreen. This string is
            // lowercase "fullscreen", unlike the video's "FullScreen", and the host must handle
            // both spellings.
            view.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("fullscreen"));
            mViewList.add(view);
        }

        // Replaces any earlier pager adapter and page listener. The offscreen limit equals the
        // page count, so every page, including the video, stays attached while the user swipes.
        mAdapter = new ProprietaryDetailVideoPagerAdapter(mContext, mViewList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(mViewList.size());
    }

    /**
     * Refreshes the collect button from entity.isCollected; the host calls it after the collect
     * state changes. Before the header has been bound collectNum is still null, so the call does
     * nothing.
     */
    public void updateCollect() {
        if (collectNum != null) {
            if (entity.isCollected()) {
                collectNum.setCompoundDrawables(null, drawableCollected, null, null);
                collectNum.setText("已收藏");
            } else {
                collectNum.setCompoundDrawables(null, drawableCollect, null, null);
                collectNum.setText("收藏");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row, plus one row per image, plus one row per related lot. With 3 images and
        // 2 related lots this gives 6 rows.
        return otherEntities.size() + 1 + (entity != null ? entity.getImgModels().size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0, 1 or 2, so the switch always replaces the initial null
        // holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                holder = new DetailInfoHolder(mLayoutInflater.inflate(R.layout.agb_weipai_detail_item_other,
                        parent, false));
                break;
            }
            case 1: {
                // The view is inflated without a parent, so its layout params are set by hand to
                // full width and wrap-content height.
                View view = mLayoutInflater.inflate(R.layout.auction_image_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new DetailImageHolder(view);
                break;
            }
            case 2:
                // Related-lot rows are also inflated without a parent and keep whatever default
                // params the RecyclerView assigns.
                holder = new DetailOtherHolder(mLayoutInflater.inflate(R.layout.ta_auction_item, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header holder binds every header section on each call. position is not read in this
        // branch because the header is always row 0.
        if (holder instanceof DetailInfoHolder) {
            // The pager's height is set to the screen width, which makes the media area square.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenHelper.getScreenWidth(mContext));
            ((DetailInfoHolder) holder).pager.setLayoutParams(layoutParams);
            // Rebuilds the pager pages on each bind before the counter below is set to page one.
            initializeData(((DetailInfoHolder) holder).pager);
            // The counter starts at page one. With a video and 4 images it reads "1/5"; without a
            // video it reads "1/4".
            headImgNum = ((DetailInfoHolder) holder).picNum;
            if (headImgNum != null) {
                if (entity.isHaveVideo() || entity.isVideoExistLocal()) {
                    headImgNum.setText("1/" + (entity.getImgModels().size() + 1));
                } else {
                    headImgNum.setText("1/" + entity.getImgModels().size());
                }
            }

            // Shows the higher of the start price and the current price, with both parsed as
            // doubles, so both must be numeric text. A start of "100" and a current of "80" show
            // 100. When either is null the price text is left as it was.
            if (entity.getStartPrice() != null && entity.getCurPrice() != null) {
                String s = Double.parseDouble(entity.getStartPrice()) > Double
                        .parseDouble(entity.getCurPrice()) ? entity
                        .getStartPrice() : entity.getCurPrice();
                ((DetailInfoHolder) holder).price
                        .setText(Html
                                .fromHtml("<small><font color='#333333'>当前价 </font></small><strong><font color='#dc392e'>¥ "
                                        + s + "</font></strong>"));
            }
            ((DetailInfoHolder) holder).start_price
                    .setText(Html
                            .fromHtml("起拍价格：<strong><font color='#333333'>¥"
                                    + entity.getStartPrice()
                                    + "</font></strong>"));
            ((DetailInfoHolder) holder).fudu_price
                    .setText(Html
                            .fromHtml("加价幅度：<strong><font color='#333333'>¥"
                                    + entity.getFuduPrice()
                                    + "</font></strong>"));
            // aucState 1 is treated as live and 2 as not yet started. Any other value counts as
            // ended and hides the reminder button and the start-price row.
            if (entity.aucState == 1) {
                remindType = 3;
                ((DetailInfoHolder) holder).tixingBtn.setVisibility(View.VISIBLE);
                if (entity.isRemind()) {
                    ((DetailInfoHolder) holder).tixingBtn
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.qiqi_color));
                    ((DetailInfoHolder) holder).tixingBtn.setText("已提醒");
                    ((DetailInfoHolder) holder).tixingBtn.setCompoundDrawables(null, drawableDone, null, null);
                } else {
                    ((DetailInfoHolder) holder).tixingBtn
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.red));
                    ((DetailInfoHolder) holder).tixingBtn.setText("结拍提醒");
                    ((DetailInfoHolder) holder).tixingBtn.setCompoundDrawables(null, drawableUndone, null, null);
                }
            } else if (entity.aucState == 2) {
                // A lot that has not started uses reminder kind 1 and the "开拍提醒" prompt label.
                remindType = 1;
                ((DetailInfoHolder) holder).tixingBtn.setVisibility(View.VISIBLE);
                if (entity.isRemind()) {
                    ((DetailInfoHolder) holder).tixingBtn
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.qiqi_color));
                    ((DetailInfoHolder) holder).tixingBtn.setText("已提醒");
                    ((DetailInfoHolder) holder).tixingBtn.setCompoundDrawables(null, drawableDone, null, null);
                } else {
                    ((DetailInfoHolder) holder).tixingBtn
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.red));
                    ((DetailInfoHolder) holder).tixingBtn.setText("开拍提醒");
                    ((DetailInfoHolder) holder).tixingBtn.setCompoundDrawables(null, drawableUndone, null, null);
                }
            } else {
                ((DetailInfoHolder) holder).tixingBtn.setVisibility(View.GONE);
                ((DetailInfoHolder) holder).llStartPrice.setVisibility(View.GONE);
                ((DetailInfoHolder) holder).ivStartPrice.setVisibility(View.GONE);
            }
            ((DetailInfoHolder) holder).startTime
                    .setText(Utility.dataFormat_custom(
                            entity.getStartTime() * 1000L,
                            "yyyy年MM月dd日 HH:mm"));
            ((DetailInfoHolder) holder).endTime
                    .setText(Utility.dataFormat_custom(
                            entity.getEndTime() * 1000L,
                            "yyyy年MM月dd日 HH:mm"));

            ((DetailInfoHolder) holder).tixingBtn
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Logged-out users are sent to the login screen instead. For a
                            // logged-in user a tap cancels the reminder when one is set and
                            // creates one otherwise. Only the success callback changes entity's
                            // remind flag and the button's look; on error the state stays as it
                            // was and a toast shows the server result.
                            if (DataUtil.isLogin()) {
                                if (entity.isRemind()) {
                                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                                    ApiHelper.getInstance().microAuctionRemindCancelRequest(mContext, entity.getProdId(), remindType, new HttpUtil.CallBackResultPost() {

                                        @Override
                                        public void jsonCallback(JSONObject json) {
                                            Utility.dismissSmallProgressDialog();
                                            // Writes to the adapter field tixingBtn, not to the
                                            // holder's own field, and reads aucState again to
                                            // choose the prompt label.
                                            tixingBtn
                                                    .setTextColor(mContext.getResources().getColor(
                                                            R.color.red));
                                            if (entity.aucState == 1) {
                                                tixingBtn.setText("结拍提醒");
                                            } else {
                                                tixingBtn.setText("开拍提醒");
                                            }
                                            tixingBtn.setCompoundDrawables(null, drawableUndone, null, null);
                                            entity.setRemind(false);
                                        }

                                        @Override
                                        public void errorCallback(JSONObject result) {
                                            Utility.dismissSmallProgressDialog();
                                            Utility.showToastError(mContext, result);
                                        }
                                    });
                                } else {
                                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                                    // Sends the lot's end time and the number set through
                                    // setMobile along with the reminder kind.
                                    ApiHelper.getInstance().microAuctionRemindRequest(mContext, entity.getProdId(), entity.getEndTime(), mobile, remindType,
                                            new HttpUtil.CallBackResultPost() {

                                                @Override
                                                public void jsonCallback(JSONObject json) {
                                                    Utility.dismissSmallProgressDialog();
                                                    tixingBtn
                                                            .setTextColor(mContext.getResources().getColor(
                                                                    R.color.qiqi_color));
                                                    tixingBtn.setText("已提醒");
                                                    tixingBtn.setCompoundDrawables(null, drawableDone, null, null);
                                                    entity.setRemind(true);
                                                }

                                                @Override
                                                public void errorCallback(JSONObject result) {
                                                    Utility.dismissSmallProgressDialog();
                                                    Utility.showToastError(mContext, result);
                                                }
                                            });
                                }
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    });

            // A null or empty city name shows the fallback label "未知".
            if ((entity.getCityName() != null)
                    && (!(entity.getCityName().isEmpty()))) {
                ((DetailInfoHolder) holder).location.setText(entity.getCityName());
            } else {
                ((DetailInfoHolder) holder).location.setText("未知");
            }
            ((DetailInfoHolder) holder).title.setText(entity.getProdName());
            ((DetailInfoHolder) holder).detailInfo.setText(entity.getProdDetailInfo());
            // The product id is parsed as an int for the viewer list, so it must be numeric text
            // when present. With no id this view is left unbound.
            if (entity.getProdId() != null) {
                ((DetailInfoHolder) holder).browserTopTenView.setData(Integer.parseInt(entity.getProdId()), 1, entity.browserNum, entity.browserList);
            }

            ((DetailInfoHolder) holder).collectNum
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Collecting is handled by the host, which is expected to call
                            // updateCollect once the state has changed.
                            callBackWithStrings.callBackWithStrings("collect");
                        }
                    });
            ((DetailInfoHolder) holder).wechat.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("wechat"));
            ((DetailInfoHolder) holder).wechatmoments.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("wechatmoments"));
            ((DetailInfoHolder) holder).qq.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("qq"));
            ((DetailInfoHolder) holder).sinaweibo.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("sinaweibo"));
            ((DetailInfoHolder) holder).bidRule.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("bidrule"));
            ((DetailInfoHolder) holder).fukuanRule.setOnClickListener(v -> callBackWithStrings.callBackWithStrings("fukuanrule"));
            // Bid records are shown only for a live lot that has at least one record. The count in
            // the title comes from getBidTimes, not from the length of the record array.
            if (entity.aucState == 1) {
                if ((entity.bidRecords != null)
                        && (entity.bidRecords.length() > 0)) {
                    ((DetailInfoHolder) holder).bidRecordLt.setVisibility(View.VISIBLE);
                    ((DetailInfoHolder) holder).bidCount
                            .setText("出价记录 （" + entity.getBidTimes() + "）");
                    ((DetailInfoHolder) holder).searchAllBid
                            .setVisibility(View.VISIBLE);
                    ((DetailInfoHolder) holder).bidRecordLayout
                            .setVisibility(View.VISIBLE);
                    // The method clears and refills the horizontal strip, so repeated binds do not
                    // stack old records.
                    fillBidChildContent(entity.bidRecords,
                            ((DetailInfoHolder) holder).bidChildLayout);
                    ((DetailInfoHolder) holder).bidRecordLt.setOnClickListener
                            (new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The full bid history screen receives the lot id and the bid
                                    // increment.
                                    mContext.startActivity(new Intent(mContext, MicroAuctionBidRecordActivity.class).
                                            putExtra("goods_id", entity.getProdId()).
                                            putExtra("every_price", entity.getFuduPrice()));
                                }
                            });
                    ((DetailInfoHolder) holder).gapBid2
                            .setVisibility(View.GONE);
                    ((DetailInfoHolder) holder).gapBid1
                            .setVisibility(View.VISIBLE);
                    ((DetailInfoHolder) holder).showNoBid
                            .setVisibility(View.GONE);
                } else {
                    ((DetailInfoHolder) holder).bidCount.setText("出价记录");
                    ((DetailInfoHolder) holder).searchAllBid
                            .setVisibility(View.INVISIBLE);
                    ((DetailInfoHolder) holder).showNoBid
                            .setVisibility(View.VISIBLE);
                    ((DetailInfoHolder) holder).bidRecordLayout
                            .setVisibility(View.GONE);
                    ((DetailInfoHolder) holder).gapBid2.setVisibility(View.VISIBLE);
                    ((DetailInfoHolder) holder).gapBid1.setVisibility(View.GONE);
                }
            } else if (entity.aucState == 2) {
                ((DetailInfoHolder) holder).bidCount.setText("出价记录");
                ((DetailInfoHolder) holder).searchAllBid
                        .setVisibility(View.INVISIBLE);
                ((DetailInfoHolder) holder).showNoBid
                        .setVisibility(View.VISIBLE);
                ((DetailInfoHolder) holder).bidRecordLayout
                        .setVisibility(View.GONE);
                ((DetailInfoHolder) holder).gapBid2.setVisibility(View.VISIBLE);
                ((DetailInfoHolder) holder).gapBid1.setVisibility(View.GONE);
            } else {
                ((DetailInfoHolder) holder).price.setText("已结束");
                ((DetailInfoHolder) holder).llStartPrice.setVisibility(View.GONE);
                ((DetailInfoHolder) holder).ivStartPrice.setVisibility(View.GONE);
                ((DetailInfoHolder) holder).bidRecordLt.setVisibility(View.GONE);
            }

            // Stored before updateCollect runs, because updateCollect reads this field rather than
            // the holder.
            collectNum = ((DetailInfoHolder) holder).collectNum;
            updateCollect();

            ((DetailInfoHolder) holder).storeName.setText(entity.getProviderName());
            // The follow toggle is attached only when the provider id is missing or differs from
            // Constants.PROVIDER_ID. For that provider no listener is set here.
            if (entity.getProviderId() == null || !Constants.PROVIDER_ID.equals(entity.getProviderId())) {
                ((DetailInfoHolder) holder).careLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The follow state changes only after a successful response. The views
                        // updated are looked up inside the tapped layout v, which holds the follow
                        // icon and text.
                        if (entity.isFollowed()) {
                            ApiHelper.getInstance().cancelAttentionNew(mContext,
                                    entity.getProviderUserId(), Constants.UserId + "",
                                    Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(JSONObject json) {
                                            v.findViewById(R.id.imageview_follow)
                                                    .setVisibility(View.VISIBLE);
                                            ((TextView) v.findViewById(R.id.textview_follow)).setText("关注");
                                            entity.setFollowed(false);
                                        }

                                        @Override
                                        public void errorCallback(JSONObject result) {
                                            Utility.showToastError(mContext,
                                                    result);
                                        }
                                    }, 10);
                        } else {
                            ApiHelper.getInstance().attentionObjNew(mContext,
                                    entity.getProviderUserId(), Constants.UserId + "",
                                    Constants.UserToken, new HttpUtil.CallBackResultPost() {
                                        @Override
                                        public void jsonCallback(JSONObject json) {
                                            v.findViewById(R.id.imageview_follow)
                                                    .setVisibility(View.INVISIBLE);
                                            ((TextView) v.findViewById(R.id.textview_follow)).setText("已关注");
                                            entity.setFollowed(true);
                                        }

                                        @Override
                                        public void errorCallback(JSONObject result) {
                                            Utility.showToastError(mContext,
                                                    result);
                                        }
                                    }, 10, 9);
                        }
                    }
                });
            }

            // Shows the follow state as it was at bind time. Later taps change these views
            // directly from the callbacks above.
            if (entity.isFollowed()) {
                ((DetailInfoHolder) holder).careImg.setVisibility(View.INVISIBLE);
                ((DetailInfoHolder) holder).careBtn.setText("已关注");
            } else {
                ((DetailInfoHolder) holder).careImg.setVisibility(View.VISIBLE);
                ((DetailInfoHolder) holder).careBtn.setText("关注");
            }

            // The provider's avatar is drawn as a circle, and a tap opens the provider's profile
            // with both its user id and its provider id.
            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(entity.getProviderImg()), ((DetailInfoHolder) holder).storeImg);
            ((DetailInfoHolder) holder).storeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mContext.startActivity(new Intent(mContext,
                                    UserCircleActivity.class).putExtra(
                                    "customerId", entity.getProviderUserId()).
                                    putExtra("providerId", entity.getProviderId()));
                        }
                    });
        } else if (holder instanceof DetailImageHolder) {
            // Image rows start at position 1, right after the header, so the image index is the
            // position minus 1.
            if (entity.getImgModels().get(position - 1).mWidth != 0 && entity.getImgModels().get(position - 1).mHeight != 0) {
                GlideImageLoader.getInstance(mContext).displayBigImage(ApiHelper.getImgUrl(entity.getImgModels().get(position - 1).getImageName()), ((DetailImageHolder) holder).imageView);
            } else
                GlideImageLoader.getInstance(mContext).displayBigImage(ApiHelper.getImgUrl(entity.getImgModels().get(position - 1).getImageName()), ((DetailImageHolder) holder).imageView);
            ((DetailImageHolder) holder).imageView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ImagePagerActivityAgb.class);
                intent.putExtra("image_urls", entity.getImgModels());
                // The viewer opens at the same image index that this row displays.
                intent.putExtra("image_index", position - 1);
                intent.putExtra("info", entity.getProdName() + "\n" + entity.getProdDetailInfo());
                mContext.startActivity(intent);
            });
        } else if (holder instanceof DetailOtherHolder) {
            // Related lots follow the header and the images. With 3 images, row 4 maps to related
            // index 0 and row 5 to index 1.
            final EntityMallSimple entityMallSimple = otherEntities.get(position - 1 - entity.getImgModels().size());
            // Only the first related row shows the separating gap and the section heading.
            if (position - 1 - entity.getImgModels().size() == 0) {
                ((DetailOtherHolder) holder).gap.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).taTxt.setVisibility(View.VISIBLE);
            } else {
                ((DetailOtherHolder) holder).gap.setVisibility(View.GONE);
                ((DetailOtherHolder) holder).taTxt.setVisibility(View.GONE);
            }
            // A video lot uses its cover URL when one is present, and otherwise the URL that
            // ApiHelper.getVideoImageUrl builds from the video id. Other lots use their image URL.
            if (entityMallSimple.isHaveVideo) {
                if (entityMallSimple.getVideoCoverUrl() != null) {
                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getVideoCoverUrl()),
                            ((DetailOtherHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                } else {
                    ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(entityMallSimple.getVideoId()),
                            ((DetailOtherHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                }
            } else {
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entityMallSimple.getImgUrl()),
                        ((DetailOtherHolder) holder).imageView, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
            }
            ((DetailOtherHolder) holder).infoTextView.setText(entityMallSimple.getProdName());
            if (entityMallSimple.isHaveVideo) {
                ((DetailOtherHolder) holder).videoTag.setVisibility(View.VISIBLE);
            } else {
                ((DetailOtherHolder) holder).videoTag.setVisibility(View.GONE);
            }
            ((DetailOtherHolder) holder).priceTv.setText("¥ " + entityMallSimple.getLimitPrice());
            // Follows the header's state mapping. State 1 is live and shows a bid action. State 2
            // has not started and also shows the pre-start marker. Any other state is ended: the
            // ended marker is shown and the price and action labels are hidden.
            if (entityMallSimple.aucState == 1) {
                ((DetailOtherHolder) holder).time.setText("拍卖状态：热拍中");
                ((DetailOtherHolder) holder).microStatus3.setVisibility(View.GONE);
                ((DetailOtherHolder) holder).priceTv.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).microStatus2.setText("立即竞拍");
                // Restyles the price text at size 16 after its text has been set above.
                Utility.proprietaryPriceTvStyle(((DetailOtherHolder) holder).priceTv, entityMallSimple.getLimitPrice(), 16);
                ((DetailOtherHolder) holder).microStatus1.setVisibility(View.GONE);
            } else if (entityMallSimple.aucState == 2) {
                ((DetailOtherHolder) holder).time.setText("拍卖状态：预拍中");
                ((DetailOtherHolder) holder).microStatus3.setVisibility(View.GONE);
                ((DetailOtherHolder) holder).priceTv.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).microStatus2.setText("即将开拍");
                ((DetailOtherHolder) holder).microStatus1.setVisibility(View.VISIBLE);
                Utility.proprietaryPriceTvStyle(((DetailOtherHolder) holder).priceTv, entityMallSimple.getLimitPrice(), 16);
            } else {
                ((DetailOtherHolder) holder).time.setText("拍卖状态：已结束");
                ((DetailOtherHolder) holder).microStatus3.setVisibility(View.VISIBLE);
                ((DetailOtherHolder) holder).priceTv.setVisibility(View.GONE);
                ((DetailOtherHolder) holder).microStatus2.setVisibility(View.GONE);
                ((DetailOtherHolder) holder).microStatus1.setVisibility(View.GONE);
            }
            // The last row sets its bottom view to invisible, so it still takes up space; every
            // other row removes it with GONE.
            if (position == getItemCount() - 1) {
                ((DetailOtherHolder) holder).bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                ((DetailOtherHolder) holder).bottomLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for the tapped related lot and passes enterType 1.
                    mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class).putExtra("ProductId", entityMallSimple.getProdId()).putExtra("enterType", 1));
                }
            });
        }
    }

    /**
     * With 3 images and 2 related lots, position 0 maps to 0, positions 1 to 3 map to 1 and
     * positions 4 and 5 map to 2. Any position outside these ranges also falls back to 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: header, 2: other auctions after the detail images, 1: detail images
        return position == 0 ? 0 : (position >= entity.getImgModels().size() + 1 && position < entity.getImgModels().size() + otherEntities.size() + 1) ? 2 : 1;
    }

    /**
     * Holds the header views found once per inflated header. Its constructor also copies its
     * reminder button into the adapter field tixingBtn.
     */
    class DetailInfoHolder extends RecyclerView.ViewHolder {
        ImageView vip;

        TextView goodsNum;

        ViewPager pager;
        TextView price;
        LinearLayout llStartPrice;
        View ivStartPrice;
        TextView title, detailInfo, location, careBtn, storeName,
                searchAllBid, showNoBid, start_price, fudu_price,
                picNum, startTime, endTime;
        ImageView careImg;
        LinearLayout careLayout;
        CircleImage storeImg;
        HorizontalScrollView bidRecordLayout;
        LinearLayout bidChildLayout;
        TextView bidCount, collectNum, wechat, wechatmoments, qq, sinaweibo, bidRule, fukuanRule;
        RelativeLayout bidRecordLt;
        TextView tixingBtn;
        View gapBid2, gapBid1;
        BrowserTopTenView browserTopTenView;

        public DetailInfoHolder(View view) {
            super(view);
            llStartPrice = (LinearLayout) view.findViewById(R.id.ll_start_price);
            ivStartPrice = view.findViewById(R.id.iv_start_price);

            pager = (ViewPager) view.findViewById(R.id.viewpager_weipai);
            price = (TextView) view.findViewById(R.id.detail_price);
            title = (TextView) view.findViewById(R.id.goods_title);
            detailInfo = (TextView) view.findViewById(R.id.detail_info);
            location = (TextView) view.findViewById(R.id.id_location);
            careBtn = (TextView) view.findViewById(R.id.textview_follow);
            careImg = (ImageView) view.findViewById(R.id.imageview_follow);
            careLayout = (LinearLayout) view.findViewById(R.id.layout_action_follow);
            storeName = (TextView) view
                    .findViewById(R.id.textview_username);
            searchAllBid = (TextView) view
                    .findViewById(R.id.lv_cj_chujia_record_all);
            showNoBid = (TextView) view.findViewById(R.id.show_no_bid);
            gapBid2 = view.findViewById(R.id.lv_cj_gap4);
            gapBid1 = view.findViewById(R.id.lv_cj_gap3);
            storeImg = (CircleImage) view.findViewById(R.id.imageview_avatar);
            bidRecordLayout = (HorizontalScrollView) view
                    .findViewById(R.id.chujia_layout_horizontal);
            bidChildLayout = (LinearLayout) view
                    .findViewById(R.id.chujia_layout_linearlayout);
            bidCount = (TextView) view.findViewById(R.id.lv_cj_chujia_record);
            bidRecordLt = (RelativeLayout) view.findViewById(R.id.lv_cj_jl_layout_rl);
            bidRecordLt = (RelativeLayout) view.findViewById(R.id.lv_cj_jl_layout_rl);
            start_price = (TextView) view.findViewById(R.id.start_price);
            fudu_price = (TextView) view.findViewById(R.id.fudu_price);
            tixingBtn = (TextView) view.findViewById(R.id.tixing);
            // Each new header holder overwrites the adapter field, so the reminder callbacks
            // update the button of the most recently created holder.
            MicroAuctionDetailAdapter.this.tixingBtn = tixingBtn;
            picNum = (TextView) view.findViewById(R.id.listheader_pic_num);
            collectNum = (TextView) view.findViewById(R.id.detail_collect_txt);
            collectNum = (TextView) view
                    .findViewById(R.id.detail_collect_txt);
            startTime = (TextView) view.findViewById(R.id.start_time);
            endTime = (TextView) view.findViewById(R.id.end_time);

            wechat = (TextView) view.findViewById(R.id.wechat);
            wechatmoments = (TextView) view.findViewById(R.id.wechatmoments);
            qq = (TextView) view.findViewById(R.id.qq);
            sinaweibo = (TextView) view.findViewById(R.id.sinaweibo);
            bidRule = (TextView) view.findViewById(R.id.bid_rule);
            fukuanRule = (TextView) view.findViewById(R.id.fukuan_rule);
            browserTopTenView = (BrowserTopTenView) view.findViewById(R.id.broswer_list);
        }
    }

    /**
     * Holds the single full-width image of one detail-image row.
     */
    static class DetailImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public DetailImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);

        }
    }

    /**
     * Holds the views of one related-lot row, including the gap and heading that only the first
     * related row shows.
     */
    static class DetailOtherHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView videoTag;
        TextView infoTextView, priceTv, microStatus2,
                microStatus1, microStatus3, time, bottomLayout;
        View gap;
        TextView taTxt;

        public DetailOtherHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.mall_item_img);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
            infoTextView = (TextView) itemView
                    .findViewById(R.id.mall_item_title_price);
            priceTv = (TextView) itemView
                    .findViewById(R.id.mall_item__price);
            microStatus2 = (TextView) itemView
                    .findViewById(R.id.mall_item_buy);
            microStatus1 = (TextView) itemView
                    .findViewById(R.id.mall_item_buy_pre);
            microStatus3 = (TextView) itemView
                    .findViewById(R.id.mall_item_over);
            time = (TextView) itemView.findViewById(R.id.mall_item_time);
            bottomLayout = (TextView) itemView.findViewById(R.id.bottom_time);
            gap = itemView.findViewById(R.id.detail_gap);
            taTxt = (TextView) itemView.findViewById(R.id.detail_auction);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCallBackWithStrings(
            CallBackWithStrings callBackWithStrings) {
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * Replaces both the lot and the related list and rebinds every row, which also rebuilds the
     * header pager.
     */
    public void setData(MicroAuctionDetailEntity entity,
                        ArrayList<EntityMallSimple> otherEntities) {
        this.entity = entity;
        this.otherEntities = otherEntities;
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * The counter is 1-based and counts all pages. With a video and 3 images, selecting page index
     * 2 shows "3/4".
     */
    @Override
    public void onPageSelected(int position) {
        if (headImgNum != null) {
            if (entity.isHaveVideo() || entity.isVideoExistLocal()) {
                headImgNum
                        .setText((position + 1) + "/"
                                + (entity.getImgModels().size() + 1));
            } else {
                headImgNum.setText((position + 1) + "/" + entity.getImgModels().size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MicroAuctionDetailEntity item);

    }

    /**
     * Builds one card per bid record in array order. Each card is 90 by 134 dp with a 10 dp right
     * margin. The first card gets the icon_lingxian tag and every later card gets icon_taotai.
     */
    private void fillBidChildContent(JSONArray bidRecords,
                                     LinearLayout bidChildLayout) {
        bidChildLayout.removeAllViews();
        for (int i = 0; i < bidRecords.length(); i++) {
            JSONObject bidJSON = JSONUtil.getJSONObject(bidRecords, i, null);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.agb_auction_detail_bid_layout, null, false);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(mContext, 90),
                    DisplayUtil.dip2px(mContext, 134));
            mParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            view.setLayoutParams(mParams);

            ImageView bidTag = (ImageView) view.findViewById(R.id.tag);
            if (i == 0) {
                bidTag.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.icon_lingxian));
            } else {
                bidTag.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.icon_taotai));
            }
            TextView phone = (TextView) view.findViewById(R.id.phone);
            phone.setText(JSONUtil.getString(bidJSON, "Mobile", ""));
            // The phone colour depends on the record's Type only when Constants.IS_COUNSELOR is
            // set: Type 3 is shown in link blue and all other types in half black. Otherwise the
            // colour from the layout is kept.
            if (Constants.IS_COUNSELOR) {
                if (JSONUtil.getInt(bidJSON, "Type", 0) == 3) {
                    phone.setTextColor(mContext.getResources().getColor(R.color.link_blue));
                } else {
                    phone.setTextColor(mContext.getResources().getColor(R.color.half_black));
                }
            }


            TextView price = (TextView) view.findViewById(R.id.price);
            price.setText("¥ " + JSONUtil.getString(bidJSON, "Price", ""));

            RoundedImageView biderIcon = (RoundedImageView) view.findViewById(R.id.bider_icon);
            // The bidder avatar loads with the icon placeholder options, so a placeholder appears
            // while the image loads.
            ImageLoader.getInstance().displayImage(
                    ApiHelper.getImgUrl(JSONUtil.getString(bidJSON, "HeadPortrait", null)), biderIcon,
                    PlaceHolderDrawableHelper.getDisplayImageIconOptions());

            bidChildLayout.addView(view);
        }
        // A second pass stores each card's CustomerId as its tag, using "0" when the field is
        // missing, so a tap can open that bidder's profile from the view alone. Cards and records
        // share indices because the cards were added in record order.
        for (int i = 0; i < bidChildLayout.getChildCount(); i++) {
            JSONObject bidJsonObject = JSONUtil.getJSONObject(bidRecords, i,
                    null);
            String userId = JSONUtil.getString(bidJsonObject, "CustomerId", "0");
            bidChildLayout.getChildAt(i).setTag(userId);
            bidChildLayout.getChildAt(i).setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext,
                        UserCircleActivity.class).putExtra("customerId",
                        (String) v.getTag()));
            });
        }

    }
}
