/*
 * Shows the signed-in user's personal-center screen: profile, order-status badges, activity
 * counts, the assigned advisor's contact line, the daily sign-in state and shortcuts to many other
 * screens. ButterKnife binds the views in onCreateView, which also checks the sign-in state once.
 * Every onResume then refetches the advisor info and the customer detail; their callbacks write
 * results into static Constants fields and SharedHelper before they touch any view. The role flags
 * Constants.IS_COUNSELOR and Constants.USER_TYPE decide which shop and merchant sections appear,
 * and onViewClicked uses the same flags to route taps. Callbacks can arrive after onDestroyView
 * has unbound the views, so they check a bound field for null before updating the UI.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.AddressManagmentAcitivity;
import com.brasaro.yufuhui.activity.AfterSaleServiceActivity;
import com.brasaro.yufuhui.activity.AskPriceHistroyActivity;
import com.brasaro.yufuhui.activity.AuthorManageActivity;
import com.brasaro.yufuhui.activity.CMSActivityNew;
import com.brasaro.yufuhui.activity.CertificateSearchActivity;
import com.brasaro.yufuhui.activity.FinanceManageActivity;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.MineCareActivity;
import com.brasaro.yufuhui.activity.MineDirectLiveListActivity;
import com.brasaro.yufuhui.activity.MyAccountActivity;
import com.brasaro.yufuhui.activity.MyCollectsActivity;
import com.brasaro.yufuhui.activity.MyCommunityActivity;
import com.brasaro.yufuhui.activity.MyCouponActivity2;
import com.brasaro.yufuhui.activity.MyCustomizationActivity;
import com.brasaro.yufuhui.activity.MyParticipatePaiGoodsActivity;
import com.brasaro.yufuhui.activity.MyStoreActivity;
import com.brasaro.yufuhui.activity.RecentlyViewedActivity;
import com.brasaro.yufuhui.activity.SellerGoodsManageActivity;
import com.brasaro.yufuhui.activity.SettingListActivity;
import com.brasaro.yufuhui.activity.SignActivity;
import com.brasaro.yufuhui.activity.StoreSettledApplyActivity;
import com.brasaro.yufuhui.activity.TechnologicalProcessIndexActivity;
import com.brasaro.yufuhui.activity.UserOrderActivity;
import com.brasaro.yufuhui.entity.EntityOneCallBack;
import com.brasaro.yufuhui.entity.MarketEntity;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommonUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ParseJsonUtils;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.SystemStatesBarUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.RoundedImageView;
import com.brasaro.yufuhui.view.SquareTextView;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.mine_img)
    RoundedImageView mineImg;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_ask_price)
    TextView mineAskPrice;
    @BindView(R.id.my_store_canpai)
    TextView myStoreCanpai;
    @BindView(R.id.mine_like)
    TextView mineLike;
    @BindView(R.id.mine_fans)
    TextView mineFans;
    @BindView(R.id.mine_care)
    TextView mineCare;
    @BindView(R.id.mine_custom)
    TextView mineCustom;
    @BindView(R.id.upload_imply)
    TextView uploadImply;
    @BindView(R.id.mine_obligation)
    TextView mineObligation;
    @BindView(R.id.mine_send_goods)
    TextView mineSendGoods;
    @BindView(R.id.mine_receive_goods)
    TextView mineReceiveGoods;
    @BindView(R.id.mine_evaluate)
    TextView mineEvaluate;
    @BindView(R.id.mine_all_order)
    RelativeLayout mineAllOrder;
    @BindView(R.id.mine_order)
    TextView mineOrder;
    @BindView(R.id.my_auction_manage)
    TextView myAuctionManage;
    @BindView(R.id.my_store_goods_address)
    TextView myStoreGoodsAddress;
    @BindView(R.id.my_store_goods_caiwu_line)
    View myStoreGoodsCaiwuLine;
    @BindView(R.id.my_store_goods_caiwu)
    TextView myStoreGoodsCaiwu;
    @BindView(R.id.my_store_goods_coupon)
    TextView myStoreGoodsCoupon;
    @BindView(R.id.my_tech_process)
    TextView myTechProcess;
    @BindView(R.id.my_store_community)
    TextView myStoreCommunity;
    @BindView(R.id.my_store_refund)
    TextView myStoreRefund;
    @BindView(R.id.my_store_dingzhi_layout)
    LinearLayout myStoreDingzhiLayout;
    @BindView(R.id.my_store_setting)
    TextView myStoreSetting;
    @BindView(R.id.ll_mine_ask_price)
    LinearLayout llMineAskPrice;
    @BindView(R.id.ll_mine_like)
    LinearLayout llMineLike;
    @BindView(R.id.ll_my_store_canpai)
    LinearLayout llMyStoreCanpai;
    @BindView(R.id.mine_header_layout)
    LinearLayout mineHeaderLayout;
    @BindView(R.id.tv_my_shop)
    TextView tvMyShop;
    @BindView(R.id.author_manage)
    TextView authorManage;
    @BindView(R.id.goods_quote)
    TextView goodsQuote;
    @BindView(R.id.tv_guwenName)
    TextView tvGuwenName;
    @BindView(R.id.tv_guwenPhone)
    TextView tvGuwenPhone;
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View ret;
    Unbinder unbinder;
    /**
     * Captured in onCreate and used for intents, dialogs, string resources and SharedHelper
     * throughout, including inside network callbacks.
     */
    private Context mContext;
    /**
     * Limits the loading dialog to the first loadData with a logged-in user. It is never reset, so
     * later resumes and a recreated view on the same instance refresh silently.
     */
    private boolean isFirstShow = true;
    /**
     * Created lazily on the first successful getMarket response and reused afterwards; each
     * response is parsed into this same object.
     */
    MarketEntity entity;
    @BindView(R.id.num1)
    SquareTextView num1;
    @BindView(R.id.num2)
    SquareTextView num2;
    @BindView(R.id.num3)
    SquareTextView num3;
    @BindView(R.id.num4)
    SquareTextView num4;
    @BindView(R.id.my_tech_process2)
    TextView myTechProcess2;
    @BindView(R.id.z_1)
    View z1;
    @BindView(R.id.z_2)
    View z2;
    @BindView(R.id.z_3)
    View z3;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_merchant)
    LinearLayout llMerchant;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.z_4)
    View z4;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.my_direct_live)
    TextView myDirectLive;
    @BindView(R.id.mine_footprint)
    TextView mineFootprint;
    @BindView(R.id.tv_certificate_search)
    TextView tvCertificateSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is already attached when onCreate runs, so getActivity returns the host
        // here; the value is stored before super.onCreate.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent and no attach, and the fragment manager later
        // adds the returned view to the container itself.
        ret = inflater.inflate(R.layout.mine_fragment, null, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, ret);
        // Sizes and colors the status-bar spacer view so the content starts below the system
        // status bar.
        SystemStatesBarUtils.setTopViewHeightColor(getActivity(), statusBar, R.color.transparent);
        initData();
        // The sign-in state is queried only when a view is created, not on every resume; later
        // changes reach the button through onActivityResult.
        getSignInfo();
        return ret;
    }

    /**
     * 判断是否已签到
     */
    private void getSignInfo(){
        // When no user is logged in no request is made, and tvSign keeps the look defined in the
        // layout.
        if(DataUtil.isLogin()){

            ApiHelper.getInstance().showusercoin(getActivity(), new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject json) {
                    // The server result is under "data", and IsSign is read with false as its
                    // fallback.
                    JSONObject jData=JSONUtil.getJSONObject(json,"data",null);
                    boolean isSign=JSONUtil.getBoolean(jData,"IsSign",false);
                    // A signed-in day gets the gray background and the "signed" text. Otherwise
                    // only the yellow background is set, and the text stays whatever the layout
                    // holds.
                    if(isSign){
                        tvSign.setBackgroundResource(R.drawable.gray_ract_bg);
                        tvSign.setText("已签到");
                    }else{
                        tvSign.setBackgroundResource(R.drawable.yellow_rect_bg_mine);

                    }
                }

                @Override
                public void errorCallback(JSONObject json) {
                    // A failed request is shown to the user as an error toast, and the button is
                    // left unchanged.
                    Utility.showToastError(getActivity(),json);
                }

            }, Constants.UserToken,Constants.UserId);


        }
    }

    private void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run again on each resume, so counts, badges and advisor info reflect
        // changes made in the screens opened from here.
        getMarket();
        loadData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    /**
     * 获取专属顾问信息
     */
    private void getMarket() {
        // Unlike getSignInfo, this runs without a login check and sends whatever Constants.UserId
        // currently holds.
        ApiHelper.getInstance().GetMarketerInfoRequest(mContext, Constants.UserId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                // The reused entity is overwritten by each response. Its values are copied into
                // Constants for other screens and for the call button below, and into SharedHelper
                // so they persist.
                JSONObject jData = JSONUtil.getJSONObject(json, "data", null);
                if (entity == null) {
                    entity = new MarketEntity();
                }
                entity.parseJSON(jData);
                Constants.MyMarketId = entity.getMarketId();
                Constants.MyMarketBaichuanId = entity.getMarketBaichunUserId();
                Constants.MyMarketName = entity.getMarketName();
                Constants.MyMarketPhone = entity.getMarketPhone();
                SharedHelper.getInstance(mContext).setMyMarketId(entity.getMarketId());
                SharedHelper.getInstance(mContext).setMyMarketName(entity.getMarketName());
                SharedHelper.getInstance(mContext).setMyMarketBaichuanId(entity.getMarketBaichunUserId());
                SharedHelper.getInstance(mContext).setMyMarketPhone(entity.getMarketPhone());
                // The null check comes after the persistence steps, so the advisor data is still
                // stored when the view has been destroyed in the meantime.
                if (tvGuwenName == null) {
                    return;
                }
                // A market id of 0 means no advisor is assigned. In that case the name line is
                // hidden and a fixed number is shown, the same one that the tv_guwenPhone tap
                // dials in that case.
                if (Constants.MyMarketId == 0) {
                    tvGuwenName.setVisibility(View.GONE);
                    tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>" + "400-000-0000" + "</font>"));

                } else {
                    tvGuwenName.setVisibility(View.VISIBLE);
                    tvGuwenName.setText("顾问 :  " + Constants.MyMarketName);
                    // The phone number is wrapped in a font tag, so this view's text is label plus
                    // number. The tv_guwenPhone click builds its tel: URI from the number alone.
                    tvGuwenPhone.setText(Html.fromHtml("联系电话 :  <font color='#576b95'>" + Constants.MyMarketPhone + "</font>"));
                }
            }

            // Errors are ignored, so the advisor line keeps its previous text.
            @Override
            public void errorCallback(JSONObject json) {

            }
        });
    }


    private void loadData() {
        // A UserId of 0 skips the request, and the counts and badges keep their layout defaults.
        if (Constants.UserId != 0) {
            if (isFirstShow) {
                Utility.showSmallProgressDialog(mContext, "加载中...");
                isFirstShow = false;
            }
            // The user id is sent as a string in both id parameters of customerDetail.
            ApiHelper.getInstance().customerDetail(getActivity(), Constants.UserToken, Constants.UserId + "", Constants.UserId + "", new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject json) {
                    // The dialog is closed before the payload is checked, so it also closes when
                    // "data" is missing.
                    Utility.dismissSmallProgressDialog();
                    JSONObject mData = JSONUtil.getJSONObject(json, "data", null);
                    // Without a "data" object nothing is stored and no view changes.
                    if (mData != null) {
                        ParseJsonUtils.parseCustomerDetail(mData, new EntityOneCallBack<UserInfoEntity>() {
                            // The annotation matches
                            // setCompoundDrawablesRelativeWithIntrinsicBounds used below, which
                            // needs API level 17.
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void getResult(UserInfoEntity t) {
                                if (t != null) {
                                    // The parsed entity becomes the global user info. Some
                                    // persisted fields come from it (picture, bound phone), while
                                    // account, name, provider id, category id and counselor tag
                                    // come from Constants values set elsewhere.
                                    Constants.userInfoEntity = t;
                                    SharedHelper.getInstance(getActivity()).setUserPic(Constants.userInfoEntity.getPicUrl());
                                    SharedHelper.getInstance(getActivity()).setAccount(Constants.UserAccount);
                                    SharedHelper.getInstance(getActivity()).setUserName(Constants.UserName);
                                    SharedHelper.getInstance(getActivity()).setProviderId(Constants.PROVIDER_ID);
                                    SharedHelper.getInstance(getActivity()).setCatId(Constants.PROVIDER_CAT_ID);
                                    SharedHelper.getInstance(getActivity()).setCounselorTag(Constants.IS_COUNSELOR);
                                    SharedHelper.getInstance(getActivity()).setBindPhone(Constants.userInfoEntity.getBindMobile());
                                    // IsNeedTechnology is copied into Constants first, so the
                                    // stored value and the global one match.
                                    Constants.IsNeedTechnology = Constants.userInfoEntity.getIsNeedTechnology();
                                    SharedHelper.getInstance(getActivity()).setIsNeedTechnology(Constants.IsNeedTechnology);
                                    // The whole entity is also saved under the key
                                    // "login_user_info".
                                    CommonUtils.saveUserInfoEntity(t, getActivity(), "login_user_info");
                                    // uploadImply is null once the views are unbound. All
                                    // persistence above has already happened, and only the UI
                                    // updates are skipped.
                                    if (uploadImply == null) {
                                        return;
                                    }
                                    // The upload hint shows whenever the picture URL is null or
                                    // empty and hides once a picture exists.
                                    if (Constants.userInfoEntity.getPicUrl() != null && !Constants.userInfoEntity.getPicUrl().isEmpty()) {
                                        uploadImply.setVisibility(View.GONE);
                                    } else {
                                        uploadImply.setVisibility(View.VISIBLE);
                                    }

                                    // Counts are turned into text by appending an empty string.
                                    // Follow and fan counts get a resource label and two spaces,
                                    // for example a label plus "  12".
                                    mineAskPrice.setText(Constants.userInfoEntity.getMineAskPrice() + "");
                                    myStoreCanpai.setText(Constants.userInfoEntity.getAuctionCount() + "");
                                    mineCustom.setText(Constants.userInfoEntity.getCustomMade() + "");
                                    mineLike.setText(Constants.userInfoEntity.getCollectCount() + "");
                                    mineCare.setText(mContext.getString(R.string.care) + "  " + Constants.userInfoEntity.getFollowCount());
                                    mineFans.setText(mContext.getString(R.string.fans) + "  " + Constants.userInfoEntity.getFansCount());
                                    // Each order badge shows only for a positive count:
                                    // AwaitPayCount 3 makes num1 visible with "3", while 0 hides
                                    // it. num2 to num4 follow the same rule for ship, receipt and
                                    // comment counts.
                                    if(Constants.userInfoEntity.getAwaitPayCount()>0){
                                        num1.setVisibility(View.VISIBLE);
                                        num1.setText(String.valueOf(Constants.userInfoEntity.getAwaitPayCount()));
                                    }else{
                                        num1.setVisibility(View.GONE);
                                    }
                                    if(Constants.userInfoEntity.getAwaitShipCount()>0){
                                        num2.setVisibility(View.VISIBLE);
                                        num2.setText(String.valueOf(Constants.userInfoEntity.getAwaitShipCount()));
                                    }else{
                                        num2.setVisibility(View.GONE);
                                    }
                                    if(Constants.userInfoEntity.getAwaitReceiptCount()>0){
                                        num3.setVisibility(View.VISIBLE);
                                        num3.setText(String.valueOf(Constants.userInfoEntity.getAwaitReceiptCount()));
                                    }else{
                                        num3.setVisibility(View.GONE);
                                    }
                                    if(Constants.userInfoEntity.getAwaitCommentCount()>0){
                                        num4.setVisibility(View.VISIBLE);
                                        num4.setText(String.valueOf(Constants.userInfoEntity.getAwaitCommentCount()));
                                    }else{
                                        num4.setVisibility(View.GONE);
                                    }

                                    // The picture path goes through ApiHelper.getImgUrl before it
                                    // is drawn as a circle into the header image.
                                    GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(Constants.userInfoEntity.getPicUrl()), mineImg);
                                    mineName.setText(Constants.userInfoEntity.getNick());
                                    // Counselors never see the merchant section. USER_TYPE 2
                                    // decides whether they get their store with the sales section
                                    // ("我的店铺", store icon and arrow) or an offer to open one (no
                                    // icons, sales hidden).
                                    if (Constants.IS_COUNSELOR) {
                                        llMerchant.setVisibility(View.GONE);
                                        if (Constants.USER_TYPE == 2) {
                                            llShop.setVisibility(View.VISIBLE);
                                            llSale.setVisibility(View.VISIBLE);
                                            tvMyShop.setText("我的店铺");
                                            tvMyShop.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                                    mContext.getResources().getDrawable(R.drawable.icon_store_manage),
                                                    null, mContext.getResources().getDrawable(R.drawable.icon_red_more_enter), null);
                                        } else {
                                            // Plain setCompoundDrawables with nulls clears the
                                            // icons that an earlier type-2 refresh may have set on
                                            // tvMyShop.
                                            llShop.setVisibility(View.VISIBLE);
                                            tvMyShop.setText("开通店铺功能");
                                            tvMyShop.setCompoundDrawables(null, null, null, null);
                                            llSale.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Non-counselors never see the sales section, and llShop
                                        // is hidden in both branches below. Only tvMyShop's text
                                        // and icons change with USER_TYPE.
                                        llSale.setVisibility(View.GONE);
                                        llMerchant.setVisibility(View.VISIBLE);
                                        if (Constants.USER_TYPE == 2) {
                                            llShop.setVisibility(View.GONE);
                                            tvMyShop.setText("商品管理");
                                            tvMyShop.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                                    mContext.getResources().getDrawable(R.drawable.icon_goods_manage),
                                                    null, mContext.getResources().getDrawable(R.drawable.icon_red_more_enter), null);
                                        } else {
                                            llShop.setVisibility(View.GONE);
                                            tvMyShop.setText("申请成为合作伙伴");
                                            tvMyShop.setCompoundDrawables(null, null, null, null);
                                            // llMerchant was made visible above, so a
                                            // non-counselor whose USER_TYPE is not 2 ends with
                                            // shop, sale and merchant sections all hidden.
                                            llMerchant.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }, Constants.UserId, 1);
                    }
                }

                // The error toast appears before the loading dialog is dismissed.
                @Override
                public void errorCallback(JSONObject json) {
                    Utility.showToastError(getActivity(), json);
                    Utility.dismissSmallProgressDialog();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound fields. The null checks in the network callbacks depend on
        // this when a response arrives after the view is gone.
        unbinder.unbind();
    }


    /**
     * ButterKnife routes taps on exactly these ids to onViewClicked, so a new case in the switch
     * needs its id added here as well.
     */
    @OnClick({R.id.tv_certificate_search, R.id.mine_header_layout, R.id.mine_obligation, R.id.mine_send_goods,
            R.id.mine_receive_goods, R.id.mine_evaluate, R.id.mine_all_order, R.id.my_tech_process,
            R.id.my_tech_process2, R.id.my_store_dingzhi_layout, R.id.my_store_refund, R.id.my_store_community,
            R.id.ll_mine_like, R.id.mine_care,
            R.id.goods_quote, R.id.my_auction_manage, R.id.ll_mine_ask_price,
            R.id.ll_my_store_canpai, R.id.my_direct_live, R.id.mine_fans, R.id.mine_footprint, R.id.ll_shop,
            R.id.mine_img, R.id.mine_name, R.id.author_manage, R.id.my_store_goods_coupon, R.id.my_store_goods_caiwu, R.id.my_store_setting,R.id.tv_guwenPhone,
            R.id.my_store_goods_address, R.id.tv_sign, R.id.mine_order})
    public void onViewClicked(View view) {
        // Most cases open a screen directly; the order tabs, shop entry, call and sign-in cases
        // pass extras, branch on state or request a result.
        switch (view.getId()) {
            case R.id.tv_certificate_search://证书查询
                startActivity(new Intent(mContext, CertificateSearchActivity.class));
                break;
            case R.id.author_manage:
                startActivity(new Intent(mContext, AuthorManageActivity.class));
                break;
            case R.id.mine_header_layout:
                startActivityForResult(new Intent(mContext, MyAccountActivity.class), 4);
                break;
            case R.id.my_tech_process2://技术
                startActivity(new Intent(mContext, TechnologicalProcessIndexActivity.class));
                break;
            case R.id.mine_obligation://我的代付款
                // Index 0 to 3 select the pay, ship, receive and comment tabs of the order screen.
                // Both order entries below use index 4.
                startActivity(new Intent(mContext, UserOrderActivity.class).putExtra("index", 0));
                break;
            case R.id.mine_send_goods://待发货
                startActivity(new Intent(mContext, UserOrderActivity.class).putExtra("index", 1));
                break;
            case R.id.mine_receive_goods://待收货
                startActivity(new Intent(mContext, UserOrderActivity.class).putExtra("index", 2));
                break;
            case R.id.mine_evaluate://待评价
                startActivity(new Intent(mContext, UserOrderActivity.class).putExtra("index", 3));
                break;
            case R.id.mine_order://全部订单
            case R.id.mine_all_order://我的订单
                startActivity(new Intent(mContext, UserOrderActivity.class).putExtra("index", 4));

                break;
            case R.id.my_tech_process://技术流程
                startActivity(new Intent(mContext, TechnologicalProcessIndexActivity.class));
                break;
            case R.id.my_store_dingzhi_layout: //我的定制
                startActivity(new Intent(mContext, MyCustomizationActivity.class));
                break;
            case R.id.my_store_community:  //我的社群
                startActivity(new Intent(mContext, MyCommunityActivity.class));
                break;
            case R.id.my_store_refund:  //售后服务
                startActivity(new Intent(mContext, AfterSaleServiceActivity.class));
                break;
            case R.id.ll_mine_like:  //收藏
                startActivity(new Intent(mContext, MyCollectsActivity.class));
                break;
            case R.id.ll_my_store_canpai: //我参拍的
                startActivity(new Intent(mContext, MyParticipatePaiGoodsActivity.class));
                break;
            // The destination follows the same role matrix that set tvMyShop's label in loadData,
            // so the label and the target screen agree.
            case R.id.ll_shop:
                if (Constants.IS_COUNSELOR) {
                    if (Constants.USER_TYPE == 2) {
                        startActivity(new Intent(mContext, MyStoreActivity.class));
                    } else {
                        startActivity(new Intent(mContext, StoreSettledApplyActivity.class));
                    }
                } else {
                    if (Constants.USER_TYPE == 2) {
                        startActivity(new Intent(mContext, SellerGoodsManageActivity.class));
                    } else {
                        // The partner-application page gets the user token appended to its path
                        // and opens with a title and sharing hidden.
                        startActivity(new Intent(mContext, CMSActivityNew.class)
                                .putExtra("Url", "https://mobile.shop.example/invitesettle/settle/" + Constants.UserToken)
                                .putExtra("Title", "申请成为合作伙伴")
                                .putExtra("HideShare", true));
                    }
                }
                break;
            case R.id.my_store_goods_coupon://优惠券
                startActivity(new Intent(mContext, MyCouponActivity2.class));
                break;
            case R.id.my_auction_manage://我的资拍
                startActivity(new Intent(mContext, SellerGoodsManageActivity.class));
                break;
            case R.id.my_store_goods_caiwu://我的账户
                startActivity(new Intent(mContext, FinanceManageActivity.class));
                break;
            case R.id.my_store_goods_address://地址管理
                startActivity(new Intent(mContext, AddressManagmentAcitivity.class));
                break;
            case R.id.mine_footprint://最近浏览
                startActivity(new Intent(mContext, RecentlyViewedActivity.class));
                break;
            case R.id.ll_mine_ask_price://最近询价
                startActivity(new Intent(mContext, AskPriceHistroyActivity.class));
                break;
            case R.id.goods_quote://商品报价
                // The quote page is addressed by UserId and opens without sharing.
                startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                        .putExtra("Url", "http://mobile.shop.example/customerInfo/GetProductOffInfo/" + Constants.UserId)
                        .putExtra("Title", "商品报价")
                        .putExtra("HideShare", true));
                break;
            case R.id.mine_care://我的关注
                // MineCareActivity uses the same screen for both lists: type 2 opens the follow
                // list, and type 1 (fans, below) opens the fan list.
                startActivity(new Intent(mContext, MineCareActivity.class).putExtra("type", 2));
                break;
            case R.id.mine_fans://我的粉丝
                startActivity(new Intent(mContext, MineCareActivity.class).putExtra("type", 1));
                break;
            case R.id.my_direct_live://我的直播
                startActivity(new Intent(mContext, MineDirectLiveListActivity.class));
                break;
            case R.id.mine_img://个人头像
            case R.id.mine_name://姓名
                // The avatar and name share request code 4 with the header layout, so all three
                // return through the same path in onActivityResult.
                startActivityForResult(new Intent(mContext, MyAccountActivity.class), 4);
                break;
            case R.id.my_store_setting://设置
                // Settings opens for a result with request code 100.
                startActivityForResult(new Intent(mContext, SettingListActivity.class), 100);
                break;
            case R.id.tv_guwenPhone:
                // From API 23 on, CALL_PHONE is a runtime permission, so it must be checked before
                // dialing.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = ContextCompat.checkSelfPermission(mContext,
                            "android.permission.CALL_PHONE");
                    // 0 equals PackageManager.PERMISSION_GRANTED. When it is not granted, the
                    // permission is requested with code 123 and no call is placed on this tap; a
                    // later tap after granting dials.
                    if(permission != 0){
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{"android.permission.CALL_PHONE"},
                                123);
                    }else{
                        // The number follows the same rule as getMarket: the fixed number when no
                        // advisor is assigned, otherwise the stored advisor phone.
                        Intent intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + (Constants.MyMarketId == 0 ? "400-000-0000" : Constants.MyMarketPhone)));
                        startActivity(intent);
                    }
                }else {
                    //开启拨打电话的意图
                    Intent intent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + (Constants.MyMarketId == 0 ? "400-000-0000" : Constants.MyMarketPhone)));
                    // Below API 23 the permission is granted at install, so the call is placed at
                    // once with the same number choice.
                    startActivity(intent);
                }
                break;

            //签到
            case R.id.tv_sign:

                // The id passed to the sign-in screen comes from SharedHelper as a string, not
                // from Constants.UserId.
                String userId=SharedHelper.getInstance(getActivity()).getUserId();
                Intent intent=new Intent(getActivity(),SignActivity.class);
                intent.putExtra("userId",userId);
                // Request code 12; the returned isSign flag updates the button in
                // onActivityResult.
                startActivityForResult(intent,12);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any OK result that carries an Intent is read here. A
        // missing isSign extra counts as false.
        if(resultCode == Activity.RESULT_OK&&null!=intent) {

          // true matches the signed look that getSignInfo applies; false only restores the yellow
          // background and leaves the text as it is.
          boolean isSign=intent.getBooleanExtra("isSign",false);
          if(isSign){
              tvSign.setBackgroundResource(R.drawable.gray_ract_bg);
              tvSign.setText("已签到");
          }else{
              tvSign.setBackgroundResource(R.drawable.yellow_rect_bg_mine);

          }
        }

    }
}
