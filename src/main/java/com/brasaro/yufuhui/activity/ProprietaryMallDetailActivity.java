/*
 * Shows one product from the exclusive mall in two modes: a normal detail view loaded from the
 * server, or a seller's preview of a product that has not been published yet (enterType 1). In
 * normal mode, onResume calls worthGoodsDetial, and that response fills most fields and drives
 * everything after it: updateUI, the property rows, the counselor block, the browse strip, the
 * image/video carousel, the HTML detail page and the guess-you-like grid. The preview path fills
 * the same widgets from a SellerGoodsDetailEntity passed in the intent. It publishes through an
 * optional VOD video upload followed by publishApi. Background callbacks report back through
 * MyHandler message codes, and one shared click listener routes every button. The flag fields
 * isBtnCanClick, isFabuCanClick, isLoad, isFirstRun and isFirstVideoPlay keep requests and
 * one-time setup from repeating.
 */
package com.brasaro.yufuhui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.DetailGuessYouLikeAdapter;
import com.brasaro.yufuhui.adapter.ProprietaryDetailVideoPagerAdapter;
import com.brasaro.yufuhui.entity.MarketEntity;
import com.brasaro.yufuhui.entity.ProprietaryMallEntity;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.entity.ShareDetail;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.fragment.ShareDetailBottomFragment;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.net.NetConnectionHelp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.snapscrollview.McoyProductContentPage;
import com.brasaro.yufuhui.snapscrollview.McoyProductDetailInfoPage;
import com.brasaro.yufuhui.snapscrollview.McoyScrollView;
import com.brasaro.yufuhui.snapscrollview.McoySnapPageLayout;
import com.brasaro.yufuhui.util.AskPriceOperate;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.BrowserTopTenView;
import com.brasaro.yufuhui.view.CircleImage;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.SquareViewPagerFixed;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专属商城商品详情
 */
public class ProprietaryMallDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ProprietaryMallDetailAc";
    private Context mContext;
    /**
     * 商品编号
     */
    private String goodsId = "";
    /**
     * brandId, categoryId and properityIds are copied from the detail response and sent as the
     * filter for every guess-you-like page request.
     */
    private int brandId;
    private int categoryId;
    /**
     * 专场Id
     */
    private String specialId = "0";
    private JSONArray properityIds;

    /**
     * 空页面
     */
    private DisconnectionView emptyView;
    /**
     * 监听滑动的scrollview
     */
    private McoyScrollView scrollView;
    /**
     * 页面控制
     */
    private McoySnapPageLayout mcoySnapPageLayout = null;
    /**
     * bottom页
     */
    private McoyProductContentPage bottomPage = null;
    /**
     * top页
     */
    private McoyProductDetailInfoPage topPage = null;
    /**
     * 滚动广告条
     */
    private SquareViewPagerFixed viewPager;
    /**
     * Page counter drawn over the carousel as "current/total"; the total counts the video page as
     * well when the product has a video.
     */
    TextView headImgNum;
    /**
     * 标题
     */
    private TextView goodsTitle;
    /**
     * 条形码
     */
    private TextView barcodeTv;
    /**
     * 拍品价格
     */
    private TextView goodsNowPrice;
    /**
     * 咨询师信息
     */
    private TextView consultantInfo;
    /**
     * 咨询，购买按钮
     */
    private TextView contact;
    /**
     * 市场价格
     */
    private TextView goodsOldPrice;
    /**
     * 市场价格前面的标签
     */
    private TextView oriPriceTxt;
    /**
     * 客服图标
     */
    private ImageView footServiceIcon;
    /**
     * 客服
     */
    private RelativeLayout footServiceLayout;
    /**
     * 收藏
     */
    private RelativeLayout footCollectLayout;
    /**
     * The two collect icons are always switched as a pair: the filled one is shown when isCollect
     * is true and the outline one otherwise.
     */
    private ImageView footCollectedIcon;
    private ImageView footCollectIcon;
    /**
     * Parent of the detail WebView; onDestroy removes the WebView from it before destroying it.
     */
    private RelativeLayout webParentView;
    /**
     * web打开详情
     */
    private WebView webView;
    /**
     * 电话咨询按钮
     */
    private TextView callTel;
    private LinearLayout layout1;
    /**
     * 猜你喜欢列表
     */
    private XRecyclerViewOnlyFooter gridView;
    /**
     * Two-column adapter for guess-you-like; it gets the whole goodsEntities list again after
     * every page arrives.
     */
    private DetailGuessYouLikeAdapter gridAdapter;
    /**
     * Accumulates guess-you-like items across pages; it is cleared only when a response arrives
     * while isLoad is false.
     */
    private ArrayList<ProprietaryMallEntity> goodsEntities;
    private RelativeLayout rLayout;
    /**
     * Product name from the detail response; used for the title, the collapsed header, chat cards,
     * sharing and order creation.
     */
    private String goodsName;
    private View headerLine;
    private String brief;
    private TextView introBrief;
    /**
     * Barcode from the detail response; shown as the product number and sent with chat cards and
     * the counselor quote page.
     */
    private String goodsSn;
    private int goodsNum;
    /**
     * Marketer id to bind after a phone call, set together with callingPhone just before the call
     * popup is shown.
     */
    private int toBindMarketId;
    /**
     * IM user id that contactOnline opens a chat with; each button that starts a chat sets it
     * first.
     */
    private String contactingBaichuan;

    /**
     * 是否是已经喜欢此商品
     */
    private boolean isLike;
    /**
     * 是否已经收藏此商品
     */
    private boolean isCollect;
    /**
     * 是否是询价商品
     */
    private boolean isAsk;
    /**
     * Kept as the server string from "KillPrice"; the buy flow parses it as a double, and a value
     * of 0.0 disables buying.
     */
    private String unitPrice;
    /**
     * Stays null until initShare builds it, so the share fragment can receive null when initShare
     * has not run.
     */
    private String shareUrl;
    /**
     * Goods card attached to a chat; it is created once and its fields are overwritten on each
     * contactOnline.
     */
    private WorkEntity entity;
    /**
     * Share tag list fetched by getShareDetailTag and passed as-is to the share fragment; it stays
     * null if that request fails.
     */
    List<ShareDetail.DataBean.DataListBean.CommendTypeBean> commendType;
    /**
     * 底部咨询按钮是否可以点击
     */
    private boolean isBtnCanClick = true;
    /**
     * Product state from the server; the value 3 switches the page to the sold/customisable texts
     * and makes buttons open consultation instead of buying.
     */
    private int productStatus;
    /**
     * 顶部布局
     */
    private LinearLayout mHeaderLayout;
    private RelativeLayout shoucangLayout, cshangjiaLayout;
    /**
     * True while a load-more page is in flight, so its response appends instead of replacing and
     * ends the footer loading state.
     */
    private boolean isLoad;
    private int mHeight;
    private ImageView headLeft, headRight;
    private LinearLayout headerLayout;
    private TextView headerTitle;
    /**
     * Element id sent from the detail page's JavaScript, such as "urlId3"; message 0 turns its
     * numeric suffix into a picList index.
     */
    private String urlPosition;
    /**
     * Set to null in onDestroy, which is why every sender checks for null first.
     */
    MyHandler handler;
    private final int SHARE_TYPE = 1;
    private BrowserTopTenView mBrowserView;
    /**
     * 浏览数量
     */
    private int browserNum;

    /**
     * 底部栏
     */
    private LinearLayout bottomLayout;

    int fileProgress;
    double progress;//阿里上传返回的文件进度
    String oriPrice;
    /**
     * pageSize 12 is sent with each guess-you-like request; currentPgae starts at 1, is advanced
     * by load-more and reset to 1 when details reload.
     */
    private int pageSize = 12;
    private int currentPgae = 1;
    /**
     * 滚动广告图片
     */
    private ArrayList<String> picList;
    /**
     * Lets the carousel be built only on the first successful detail load; later refreshes from
     * onResume or the broadcast leave the pager alone.
     */
    private boolean isFirstVideoPlay = true;
    /**
     * 视频(有视频的话那视频View永远在0的位置)
     */
    private ArrayList<ViewGroup> mViewList;

    /**
     * 广告条
     */
    private ProprietaryDetailVideoPagerAdapter pagerAdapter;

    /**
     * 是否是预览
     */
    private boolean isPreview;//默认是false
    /**
     * IsHaveVideo decides whether page 0 of the carousel is the player; VideoId comes from the
     * server in normal mode or from the preview entity.
     */
    private boolean IsHaveVideo;
    private String VideoId;
    /**
     * 视频
     */
    public AliPlaySurfaceView alipalyView;
    /**
     * Created in showPreviewInfo, so it exists only in preview mode, which is the only mode that
     * can start an upload.
     */
    private VodUtil mVodUploader;
    /**
     * Set back to 0 when the user chooses to keep viewing after a successful publish; from then on
     * onResume fetches server details.
     */
    private int enterType;//enterType=0(原来的详情进入)，enterType=1(发布预览进入)
    /**
     * Unpublished product data from the intent; non-null only when enterType is 1 and read by
     * preview display, upload and publish.
     */
    private SellerGoodsDetailEntity previewEntity;
    /**
     * 是否展示营销员信息
     */
    private boolean IsShowMarketers;
    /**
     * 营销员的电话 baichuan id
     */
    private String marketerTel, marketerBaiChuan;

    /**
     * 营销员的MarketId
     */
    private int marketId;
    /**
     * Looks up the same view id as mHeaderLayout; preview mode hides it in favour of the preview
     * header.
     */
    private LinearLayout coverHeaderLayout;
    /**
     * fullScreen is the container the player is moved into on a click; isFullScreen records which
     * of the two parents currently holds it.
     */
    private RelativeLayout fullScreen;
    private boolean isFullScreen;

    /**
     * recommendCounselorLayout lists all marketers when IsShowMarketers is true; otherwise
     * consultantLayout shows the single bound marketer.
     */
    private RelativeLayout recommendCounselorLayout;
    private LinearLayout recommendCounselorLLayout;
    /**
     * Rebuilt only when the response has a non-empty "Marketers" array, so an empty array leaves
     * the previous list in place.
     */
    private ArrayList<MarketEntity> marketEntities = new ArrayList<>();

    private RelativeLayout consultantLayout;
    private CircleImage consultantIcon;
    private TextView consultantBtn;
    private TextView search_price;
    /**
     * 技术工序
     **/
    private TextView tvTechnologicalProcess;
    /**
     * Shown and hidden together with tvTechnologicalProcess, depending on isHaveTech == 1.
     */
    private View ivTechnologicalProcess;
    /**
     * isHaveTech == 1 shows the process entry, and technologicalId is the extra passed when that
     * entry is opened.
     */
    private int isHaveTech;
    private int technologicalId;
    /**
     * Raw "CommendTypes" string from the detail response; passed to the share fragment alongside
     * commendType.
     */
    public String commendTypes;
    /**
     * 底单是否返回
     */
    private boolean IsRetainage;

    /**
     * 营销员的拍品咨询统计(近7天)
     */
    private int WeekConsultCount;

    /**
     * 营销员的拍品咨询统计(总)
     */
    private int TotalConsultCount;

    /**
     * Both views open the consult-record screen with the week and total counts.
     */
    private TextView customerConsultTitle;
    private TextView customerConsultRecord;


    /**
     * 浏览数据
     */
    private ArrayList browserList = new ArrayList();

    /**
     * Formats upload percentage: 25.0 gives "25.00" and 7.5 gives "7.50", while 0.5 gives ".50"
     * because the integer digits are optional.
     */
    DecimalFormat format = new DecimalFormat("##.00");

    /**
     * The activity may be reused for a share result; the new intent goes to the share tool's
     * handler together with its callback, but only when the tool and handler exist.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareBackTool != null && shareBackTool.getShareHandler() != null) {
            shareBackTool.getShareHandler().doResultIntent(intent, shareBackTool.getShareCallBack());
        }
    }

    /**
     * The setup order matters: views are looked up first, then lists and the grid are created,
     * then listeners are attached, and only then is preview data shown, because that step writes
     * into all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_worth_to_buy_detai_lactivity);
        mContext = this;
        handler = new MyHandler(this);
        // Needed by ShareWithCallBack for Weibo sign-on; it is created before any share tool is
        // built.
        mSsoHandler = new SsoHandler(this);
        // Receiver for the shop-detail refresh action; it is unregistered in onDestroy.
        registerReceiver(receiver, "app.action.refresh.shop.detail");
        // When launched from a link, the product id comes from the "detailId" query parameter and
        // the IM SDK is initialised here; otherwise it comes from the "goodsId" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            goodsId = uri.getQueryParameter("detailId");
            InitHelper.initTecentSDK();
        } else {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Defaults to 0, the normal detail mode; 1 means the publish-preview mode.
        enterType = getIntent().getIntExtra("enterType", 0);
        initViews();
        initData();
        getShareDetailTag();
        initListener();
        // Preview mode never calls the detail API: onResume skips it while enterType is 1, and the
        // screen is filled from the serialized entity instead.
        if (enterType == 1) {//发布页面预览进入时不能请求
            isPreview = true;
            previewEntity = (SellerGoodsDetailEntity) getIntent().getSerializableExtra("entity");
            showPreviewInfo();
        }
    }

    /**
     * Fetches share tags once at start and again on each refresh broadcast; errors are ignored and
     * commendType keeps its last value.
     */
    private void getShareDetailTag() {
        ApiHelper.getInstance().GetSpecialShareDetail(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                // Parses the whole response with Gson into ShareDetail and keeps only
                // data.dataList.commendType.
                ShareDetail shareDetail = gson.fromJson(object.toString(), ShareDetail.class);
                commendType = shareDetail.getData().getDataList().getCommendType();
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * Fills the page from previewEntity instead of the server. It hides the drag handle, the
     * bottom bar and the normal header, shows the preview header with its back and publish
     * buttons, builds the same property rows, carousel and HTML page, and creates the VOD uploader
     * used by publishing.
     */
    private void showPreviewInfo() {
        findViewById(R.id.layout_drag).setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        coverHeaderLayout.setVisibility(android.view.View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        $(R.id.iv_header_left_yulan).setOnClickListener(mOnClickListener);
        $(R.id.tv_header_right_yulan).setOnClickListener(mOnClickListener);
        goodsTitle.setText(previewEntity.Name);
        barcodeTv.setText("编号：" + previewEntity.BarCode);
        // Prices over 10000 are shown in units of ten thousand with two decimals: 123456 / 100 =
        // 1234.56, rounded to 1235, / 100 = 12.35, giving the yuan prefix followed by "12.35万".
        if (Double.parseDouble(previewEntity.MarketPrice) > 10000) {
            goodsOldPrice.setText(getString(R.string.yuan) + (Math.round(Double.parseDouble(previewEntity.MarketPrice) / 100.0) / 100.0) + "万");
        } else {
            goodsOldPrice.setText(getString(R.string.yuan) + previewEntity.MarketPrice);
        }
        // The limit price is the current price, rendered by a shared helper with size 18.
        Utility.proprietaryPriceTv(goodsNowPrice, previewEntity.LimitPrice, 18);
        introBrief.setText(previewEntity.ProdDetailInfo);
        /**
         **属性的UI展示
         */
        int propertyNum = 0;
        // Only properties whose value id is non-zero get a row; propertyNum counts the rows filled
        // so far.
        for (int i = 0, len = previewEntity.Properties.size(); i < len; i++) {
            if (previewEntity.Properties.get(i).getPropertyValueId() != 0) {
                propertyTvs[propertyNum].setText(Html.fromHtml(previewEntity.Properties.get(i).getPropertyName() + "：<font color='#777777'>" + previewEntity.Properties.get(i).getPropertyValueName() + "</font>"));
                propertyNum++;
            }
        }
        // Any non-empty dimensions are joined with "*" and followed by "mm"; for example, length
        // 30 and height 12 give "30*12mm".
        ArrayList<String> tempList = new ArrayList<>();
        if (previewEntity.Length != null && (!previewEntity.Length.isEmpty())) {
            tempList.add(previewEntity.Length);
        }
        if (previewEntity.Width != null && (!previewEntity.Width.isEmpty())) {
            tempList.add(previewEntity.Width);
        }
        if (previewEntity.Height != null && (!previewEntity.Height.isEmpty())) {
            tempList.add(previewEntity.Height);
        }
        if (tempList.size() > 0) {
            StringBuilder lwh = new StringBuilder();
            for (int i = 0; i < tempList.size(); i++) {
                lwh.append(tempList.get(i));
                if (i != tempList.size() - 1) {
                    lwh.append("*");
                }
            }
            lwh.append("mm");
            //属性尺寸的位置放在左右哪一边取决于它前面有几个属性
            if (propertyNum % 2 == 0) {
                propertyTvs[propertyNum].setText(Html.fromHtml("尺寸：<font color='#777777'>" + lwh.toString() + "</font>"));
            } else {
                // With an odd count, the size row would sit in a right column, so that slot is
                // hidden and size starts a new row: three properties hide slot 3 and write size
                // into slot 4.
                propertyTvs[propertyNum++].setVisibility(View.GONE);
                propertyTvs[propertyNum].setText(Html.fromHtml("尺寸：<font color='#777777'>" + lwh.toString() + "</font>"));
            }
        }
        // This skips past the size slot, so the loop below hides every remaining slot; with two
        // properties plus size, slots 3 to 9 are hidden.
        propertyNum++;
        for (int i = propertyNum; i < propertyTvs.length; i++) {
            propertyTvs[i].setVisibility(View.GONE);
        }
        //处理图片数据
        if (previewEntity.ProductImages != null) {
            // Local images use their file path and uploaded ones their image name; both are passed
            // through ApiHelper.getImgUrl.
            for (int i = 0; i < previewEntity.ProductImages.size(); i++) {
                if (previewEntity.ProductImages.get(i).isLocalExist()) {
                    picList.add(ApiHelper.getImgUrl(previewEntity.ProductImages.get(i).getImagePath()));
                } else {
                    picList.add(ApiHelper.getImgUrl(previewEntity.ProductImages.get(i).getImageName()));
                }
            }
        }
        // Every carousel image also becomes an img tag for the HTML detail page.
        String webUrls = "";
        for (int i = 0; i < picList.size(); i++) {
            webUrls += "<img src=\"" + picList.get(i) + "\" alt=\"\" />";
        }
        // details.html from assets is copied up to the line that exactly matches the image div
        // marker, then the marker and the image tags, then the rest of the file. If the marker
        // line is missing, the first loop reads the whole file and the images end up appended at
        // the end.
        StringBuffer buf = new StringBuffer();
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("details.html"));
            BufferedReader br = new BufferedReader(inputReader);
            //读取Assets目录下文件
            String temp = "";
            int j = 1;
            while ((temp = br.readLine()) != null) {
                if ("<div class=\"img \">".equals(temp)) {
                    break;
                }
                buf.append(temp);
                buf.append(System.getProperty("line.separator"));
                j++;
            }
            buf.append("<div class=\"img \">\n" + webUrls);
            while ((temp = br.readLine()) != null) {
                buf.append(System.getProperty("line.separator"));
                buf.append(temp);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //处理WebView数据
        webView.getSettings().setJavaScriptEnabled(true);
        // Adds a marker to the WebView user agent so pages can detect this app's WebView.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + ";YuShiBaoNativeH5UserAgent");
        // The HTML is loaded as a string with a null base URL, so only absolute image URLs
        // resolve.
        webView.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
        //有视频播放控件时mViewList才能使用
        //处理视频信息
        if (previewEntity.videoEntity != null) {
            // A preview video is shown as the first carousel page; its VideoId is null for a video
            // that has not been uploaded yet.
            IsHaveVideo = true;
            VideoId = previewEntity.videoEntity.getVideoId();
        }
        // Builds the carousel from the picList and video state set above, so it must run after
        // them.
        initializeData();
        // Upload callbacks run off the UI thread, so progress and the "publishing" status go
        // through the handler. Success continues straight into publishApi, and failure or retry
        // re-enables the publish button and closes the dialog.
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logD("onsucceed ------------------" + info.getFilePath());
                // The "publishing" text is shown before the publish request starts, because a
                // successful upload leads directly into publishing.
                if (handler != null) {
                    handler.sendEmptyMessage(5);
                }
                publishApi();
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Utility.showToast(mContext, message);
                // Clearing the guard lets the user press publish again after a failed upload.
                isFabuCanClick = true;
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                OSSLog.logD("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                // Percentage of bytes sent: 512 of 2048 gives 25.0.
                progress = uploadedSize * 1.f / totalSize * 100.f;
                // The progress dialog is updated only when the whole percent is a multiple of 5,
                // such as 25.0 but not 26.3, which limits the number of messages.
                if ((int) progress % 5 == 0) {
                    if (handler != null) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onUploadTokenExpired() {
                OSSLog.logE("onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                OSSLog.logE("onUploadRetry ------------- ");
                Utility.showToast(mContext, message);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logE("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logE("onUploadStarted ------------- ");
                // Each upload needs the auth and address that uploadVideoBefore stored in
                // Constants from the server response.
                mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
                OSSLog.logD("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint()
                        + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject()
                        + ", status:" + uploadFileInfo.getStatus());

            }
        });
    }

    /**
     * Receives messages from network, upload and JavaScript callbacks on the main thread. The weak
     * reference lets it skip all work once the activity has been collected. The message codes are:
     * 0 image browser, 3 video progress, 4 upload percent, 5 publishing, 6 publish success, 7
     * publish failure.
     */
    public class MyHandler extends Handler {
        WeakReference<ProprietaryMallDetailActivity> mActivity;

        public MyHandler(ProprietaryMallDetailActivity pMainActivity) {
            mActivity = new WeakReference<>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProprietaryMallDetailActivity mainActivity = mActivity.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    // Sent by the player through setProgressUpdateTimer to refresh its progress
                    // display.
                    case 3:
                        alipalyView.showVideoProgressInfo();
                        break;
                    case 0:
                        // Strips the five-character "urlId" prefix from the clicked element id:
                        // "urlId3" becomes 3 and opens the image browser at index 3 of picList.
                        imageBrower(Integer.parseInt("" + urlPosition.substring(5)), picList);
                        break;
                    case 4:
                        Utility.showSmallProgressDialogTv("视频上传进度" + format.format(progress) + "%");
                        break;
                    case 5:
                        Utility.showSmallProgressDialogTv("发布中，请稍后..");
                        break;
                    case 6:
                        Utility.dismissSmallProgressDialog();
                        // After a successful publish this popup reuses mOnClickListener: imply_btn
                        // ("continue") switches to normal detail mode, and imply_btn2 ("complete")
                        // returns result 12 and finishes.
                        commonImplyPopup = new CommonImplyPopup(ProprietaryMallDetailActivity.this, mOnClickListener);
                        commonImplyPopup.getLeftBtn().setText(R.string.continue_publish);
                        commonImplyPopup.getRightBtn().setText(R.string.complete);
                        commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                        commonImplyPopup.getContent().setText(R.string.publish_success_imply);
                        commonImplyPopup.showAtLocation(headerTitle, Gravity.CENTER, 0, 0);
                        break;
                    case 7:
                        // Publish failed: publishing is enabled again and the server error in
                        // msg.obj is shown.
                        isFabuCanClick = true;
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, (JSONObject) msg.obj);
                        break;
                }

            }
        }
    }


    /**
     * Resizes the fullscreen container; -1 is ViewGroup.LayoutParams.MATCH_PARENT, so (-1, -1)
     * fills the parent.
     */
    private void setViewScale(int width, int height) {
        android.view.ViewGroup.LayoutParams layoutParams = fullScreen.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        fullScreen.setLayoutParams(layoutParams);
    }


    /**
     * 创建视频播放和图片的View(初始化轮播图数据)
     */
    private void initializeData() {
        // The list is rebuilt on every call; the player, when present, is always added first so it
        // is pager page 0.
        mViewList = new ArrayList<>();
        // 把图片轮播替换成视频
        if (IsHaveVideo) {
            // In preview mode the player gets the name cut to 10 characters, the cover and the
            // local path; the last flag is true while the video has no server VideoId.
            if (enterType == 1) {//预览进来的
                if (alipalyView == null) {
                    alipalyView = new AliPlaySurfaceView(mContext, VideoId, previewEntity.Name.length() > 10 ? previewEntity.Name.substring(0, 10) : previewEntity.Name, previewEntity.videoEntity.getVideoCoverUrl(), previewEntity.videoEntity.getImagePath(), previewEntity.videoEntity.getVideoId() == null ? true : false);
                }
                alipalyView.setProgressUpdateTimer(handler);
                alipalyView.showDetailCoverAndBtn();
            } else {
                if (alipalyView == null) {//避免每次调用初始化轮播时(有视频的情况下)播放器都重置会黑一下
                    alipalyView = new AliPlaySurfaceView(mContext);
                }
                alipalyView.setVideoId(VideoId);
                alipalyView.setProgressUpdateTimer(handler);
                alipalyView.showDetailCoverAndBtn();
            }
            // The player reports "Click" to switch between inline and fullscreen and "Complete"
            // when playback ends.
            alipalyView.setCallBackOperate(new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    if ("Click".equals(paras[0])) {
                        // Entering fullscreen clears the player's current parent and moves it into
                        // fullScreen; nothing happens if the player has no parent yet.
                        if (!isFullScreen) {
                            isFullScreen = true;
                            ViewGroup viewGroup = (ViewGroup) alipalyView.getParent();
                            if (viewGroup != null) {
                                viewGroup.removeAllViews();
                                setViewScale(-1, -1);
                                fullScreen.addView(alipalyView);
                                fullScreen.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Leaving fullscreen rebuilds the pager's children: the player is put
                            // back at index 0 and the images after it in mViewList order.
                            isFullScreen = false;
                            fullScreen.setVisibility(View.GONE);
                            fullScreen.removeAllViews();
                            if (viewPager != null) {
                                viewPager.removeAllViews();
                            }
                            //如果是重新添加时先把上次放在全屏页面中的playerView移除掉
                            ViewGroup last = (ViewGroup) alipalyView.getParent();
                            if (last != null) {
                                last.removeAllViews();
                            }
                            if (viewPager != null) {
                                viewPager.addView(alipalyView, 0);
                                for (int i = 1; i < mViewList.size(); i++) {
                                    viewPager.addView(mViewList.get(i));
                                }
                            }
                        }
                    } else if ("Complete".equals(paras[0])) {
                        // When the video finishes the pager moves on to the first image, which is
                        // page 1 because the video holds page 0.
                        viewPager.setCurrentItem(1);
                    }
                }
            });
            mViewList.add(alipalyView);
        }
        // Each image page opens the full image browser at its own index in picList, which ignores
        // the video page.
        for (int i = 0; i < picList.size(); i++) {
            final ViewGroup view = (ViewGroup) View.inflate(this, R.layout.home_page_image_item, null);
            SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.imageview);
            Uri imageUri = Uri.parse(ApiHelper.getImgUrl(picList.get(i)));
            iv.setImageURI(imageUri);
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(index, picList);
                }
            });
            mViewList.add(view);
        }
        // 广告条
        pagerAdapter = new ProprietaryDetailVideoPagerAdapter(this, mViewList);
        // The page-change listener keeps headImgNum in step with swipes.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Keeps three pages on each side alive, so the player page is not torn down while nearby
        // images are shown.
        viewPager.setOffscreenPageLimit(3);
        // 显示多少张图片
        if (IsHaveVideo) {
            // With a video, three images give "1/4", because the video counts as a page.
            headImgNum.setText("1/" + (picList.size() + 1));
        } else {
            headImgNum.setText("1/" + picList.size());
        }
    }

    /**
     * Only looks up views and sets up the snap pages; data comes later from initData, preview or
     * the detail response.
     */
    private void initViews() {
        mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
        // The top page holds the product info with its scroll view, and the bottom page holds the
        // detail content; McoySnapPageLayout switches between them.
        topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.proprietary_mall_detail_first_page, null));
        bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.agb_mcoy_product_content_page, null));
        //处理下padding
        RelativeLayout rl = (RelativeLayout) bottomPage.getRootView();
        // The content page's padding is cleared so its content reaches the edges, and it gets the
        // standard background colour.
        rl.setPadding(0, 0, 0, 0);
        rl.setBackgroundColor(getResources().getColor(R.color.agb_bg_color));
        mcoySnapPageLayout.setSnapPages(topPage, bottomPage);
        fullScreen = (RelativeLayout) findViewById(R.id.full_screen);
        webParentView = (RelativeLayout) findViewById(R.id.webview_parent);

        consultantLayout = (RelativeLayout) $(R.id.consultant_layout);
        consultantIcon = (CircleImage) $(R.id.consultant_icon);
        consultantInfo = (TextView) $(R.id.consultant_info);
        consultantBtn = (TextView) $(R.id.consultant_contact);
        search_price = (TextView) $(R.id.search_price);

        tvTechnologicalProcess = (TextView) $(R.id.tv_technological_process);
        ivTechnologicalProcess = $(R.id.iv_technological_process);

        consultantLayout = (RelativeLayout) findViewById(R.id.consultant_layout);
        consultantLayout = (RelativeLayout) findViewById(R.id.consultant_layout);


        mHeaderLayout = (LinearLayout) findViewById(R.id.worth_to_buy_detail_header);
        headLeft = (ImageView) findViewById(R.id.iv_header_left);
        headRight = (ImageView) findViewById(R.id.iv_header_right);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        introBrief = (TextView) findViewById(R.id.auction_intro_txt);

        //属性
        property1 = (TextView) findViewById(R.id.property_1);
        property2 = (TextView) findViewById(R.id.property_2);
        property3 = (TextView) findViewById(R.id.property_3);
        property4 = (TextView) findViewById(R.id.property_4);
        property5 = (TextView) findViewById(R.id.property_5);
        property6 = (TextView) findViewById(R.id.property_6);
        property7 = (TextView) findViewById(R.id.property_7);
        property8 = (TextView) findViewById(R.id.property_8);
        property9 = (TextView) findViewById(R.id.property_9);
        property10 = (TextView) findViewById(R.id.property_10);
        // The ten property slots in layout order; every property-row routine indexes into this
        // array.
        propertyTvs = new TextView[]{property1, property2, property3, property4, property5, property6, property7, property8, property9, property10};
        mHeaderLayout.setBackgroundResource(R.drawable.icon_shadow_detail);
        headerLine = findViewById(R.id.header_line);
        headerLine.setVisibility(View.GONE);
        headLeft.setImageResource(R.drawable.icon_iv_back_trans);
        headRight.setImageResource(R.drawable.icon_to_share_white);

        // Scroll events from the top page drive the header's transparent or white styling in
        // initListener.
        scrollView = topPage.getMcoyScrollView();

        gridView = (XRecyclerViewOnlyFooter) findViewById(R.id.detail_gridview);
        emptyView = (DisconnectionView) findViewById(R.id.empty);
        viewPager = (SquareViewPagerFixed) findViewById(R.id.worth_to_buy_detail_lsitheader_viewflipper);
        //图片页码
        headImgNum = (TextView) findViewById(R.id.worth_to_buy_detail_listheader_pic_num);
        goodsTitle = (TextView) findViewById(R.id.worth_to_buy_detail_listheader_tilte);

        // 拍品价格
        goodsNowPrice = (TextView) findViewById(R.id.worth_to_buy_detail_lv_cur_pri_price);
        goodsOldPrice = (TextView) findViewById(R.id.worth_to_buy_detail_lv_old_price);
        oriPriceTxt = (TextView) findViewById(R.id.worth_to_buy_detail_lv_old_price_txt);
        //加中间横线
        goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        contact = (TextView) findViewById(R.id.worth_to_buy_contact);
        layout1 = (LinearLayout) findViewById(R.id.worth_to_buy_detail_uphalf);
        footServiceIcon = (ImageView) findViewById(R.id.worth_to_buy_detail_iv_like);
        footServiceLayout = (RelativeLayout) findViewById(R.id.worth_to_buy_detail_like_part);
        footCollectLayout = (RelativeLayout) findViewById(R.id.y_shoucang);
        footCollectedIcon = (ImageView) findViewById(R.id.worth_to_buy_detail_shoucaed);
        footCollectIcon = (ImageView) findViewById(R.id.worth_to_buy_detail_iv_share);
        webView = (WebView) findViewById(R.id.worth_to_buy_detail_content_listview);
        callTel = (TextView) findViewById(R.id.worth_to_buy_tel);
        recommendCounselorLayout = (RelativeLayout) $(R.id.rl_recommend_counselor_layout);
        recommendCounselorLLayout = (LinearLayout) $(R.id.recommend_counselor_layout);
        customerConsultRecord = (TextView) $(R.id.customer_consult_record_txt);
        customerConsultTitle = (TextView) $(R.id.customer_consult_record);

        rLayout = (RelativeLayout) findViewById(R.id.worth_to_buy_detail_rl);
        shoucangLayout = (RelativeLayout) findViewById(R.id.y_shoucang);
        cshangjiaLayout = (RelativeLayout) findViewById(R.id.worth_to_buy_detail_like_part);

        mBrowserView = (BrowserTopTenView) findViewById(R.id.broswer_list);

        barcodeTv = (TextView) findViewById(R.id.goods_sn);
        headerLayout = (LinearLayout) findViewById(R.id.detail_header_yulan);
        bottomLayout = (LinearLayout) findViewById(R.id.worth_to_buy_detail_footer);
        coverHeaderLayout = (LinearLayout) findViewById(R.id.worth_to_buy_detail_header);
    }

    /**
     * Must run after initViews. It creates picList and goodsEntities, which preview and the
     * network code fill later.
     */
    private void initData() {
        // Gives the carousel container a height equal to the screen width, which makes it square.
        rLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay()
                .getWidth()));
        picList = new ArrayList<>();
        // Guess-you-like is a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Even positions are in the left column and get 8dp on the outer left and 4dp
                // toward the gap; odd positions mirror this, so the gap between columns is 8dp.
                if (itemPosition % 2 == 0) {
                    outRect.left = ScreenHelper.dip2px(8);
                    outRect.right = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                } else {
                    outRect.right = ScreenHelper.dip2px(8);
                    outRect.left = ScreenHelper.dip2px(4);
                    outRect.bottom = ScreenHelper.dip2px(4);
                    outRect.top = ScreenHelper.dip2px(4);
                }
            }
        });
        gridAdapter = new DetailGuessYouLikeAdapter(this);
        gridView.setAdapter(gridAdapter);
        goodsEntities = new ArrayList<>();
    }

    /**
     * Binds every fixed button to the shared mOnClickListener and sets up the header scroll effect
     * and the grid's load-more.
     */
    private void initListener() {
        headLeft.setOnClickListener(mOnClickListener);
        headRight.setOnClickListener(mOnClickListener);
        footServiceLayout.setOnClickListener(mOnClickListener);
        footCollectLayout.setOnClickListener(mOnClickListener);
        customerConsultRecord.setOnClickListener(mOnClickListener);
        customerConsultTitle.setOnClickListener(mOnClickListener);
        search_price.setOnClickListener(mOnClickListener);
        tvTechnologicalProcess.setOnClickListener(mOnClickListener);

        contact.setOnClickListener(mOnClickListener);
        callTel.setOnClickListener(mOnClickListener);
        $(R.id.wechat).setOnClickListener(mOnClickListener);
        $(R.id.wechatmoments).setOnClickListener(mOnClickListener);
        $(R.id.qq).setOnClickListener(mOnClickListener);
        $(R.id.sinaweibo).setOnClickListener(mOnClickListener);
        // While the top page scrolls down by up to one screen width, the header stays transparent
        // with white icons and no title; past that it turns white with the product name and dark
        // icons.
        scrollView.setOnJDScrollListener(new McoyScrollView.OnJDScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // mHeight is refreshed on every scroll event, but none of the code below reads it.
                mHeight = layout1.getMeasuredHeight();
                if (t > 0) {
                    // Compares the scroll offset with the screen width, about where the square
                    // carousel ends: on a 1080-pixel screen, t = 500 keeps the transparent header
                    // and t = 1200 switches to white.
                    if (t > 0 && t <= ScreenHelper.getScreenWidth(mContext)) {
                        float s = (float) t / ScreenHelper.getScreenWidth(mContext);
                        float alpha = (255 * s);
                        headLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_iv_back_trans));
                        headRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_white));
                        headerTitle.setText("");
                        mHeaderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shadow_detail));
                        headerLine.setVisibility(View.GONE);
                    } else {
                        headerTitle.setText(goodsName);
                        headerTitle.setSingleLine();
                        headerLine.setVisibility(View.VISIBLE);
                        headerTitle.setEllipsize(TextUtils.TruncateAt.END);
                        mHeaderLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        headLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
                        headRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_to_share_grey));
                    }
                }
            }
        });
        // Refresh does nothing; load-more requests the next page and sets isLoad so the response
        // appends.
        gridView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                currentPgae++;
                guessUserLike();
            }
        });
    }


    /**
     * The player saves its state when the activity stops and restores it in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (alipalyView != null) {
            alipalyView.savePlayerState();
        }
    }

    /**
     * In normal mode the details and the page-view ping are re-requested on every resume, so
     * returning from another screen refreshes the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (enterType == 0) {
            worthGoodsDetial(goodsId, specialId);
            getPvUrl();
        }
        if (alipalyView != null) {
            alipalyView.resumePlayerState();
        }

    }

    /**
     * One popup object is shared by the phone-call prompt and the publish-success prompt; the
     * imply_btn handler tells them apart by enterType.
     */
    private CommonImplyPopup commonImplyPopup;
    /**
     * Opens a chat with contactingBaichuan and attaches a goods card: first image, name, price,
     * barcode and goodsType 202. Users who are not logged in are sent to login. When the IM
     * session is not ready, it waits for the IM login check and then opens the chat.
     */
    private void contactOnline() {
        if (DataUtil.isLogin()) {
            if (Constants.isBaichuanLogined) {
                // A null or empty target only shows a "no consultant" toast.
                if (contactingBaichuan != null && !contactingBaichuan.isEmpty()) {
                    if (entity == null) {
                        entity = new WorkEntity();
                    }
                    String goodsImg = (picList != null && picList.size() > 0) ? picList.get(0) : null;
                    entity.goodsId = goodsId;
                    entity.goodsImg = goodsImg;
                    entity.goodsName = goodsName;
                    // goodsType 202 marks the card as coming from this mall detail page.
                    entity.goodsType = 202;
                    entity.isAskPrice = isAsk;
                    entity.goodsPrice = unitPrice;
                    entity.goodsSn = goodsSn;
                    ChatActivity.navToChat(mContext, contactingBaichuan, TIMConversationType.C2C, entity);
                } else {
                    Utility.showToast(mContext, "暂无咨询对象~");
                }
            } else {
                // This branch opens the chat without checking whether contactingBaichuan is empty.
                Utility.showSmallProgressDialog(mContext, "初始化中...");
                InitHelper.checkImLogin(new CallBackOperate() {
                    @Override
                    public void callOperate() {
                        Utility.dismissSmallProgressDialog();
                        if (entity == null) {
                            entity = new WorkEntity();
                        }
                        String goodsImg;
                        goodsImg = (picList != null && picList.size() > 0) ? picList.get(0) : null;
                        entity.goodsId = goodsId;
                        entity.goodsImg = goodsImg;
                        entity.goodsName = goodsName;
                        entity.goodsType = 202;
                        entity.isAskPrice = isAsk;
                        entity.goodsSn = goodsSn;
                        entity.goodsPrice = unitPrice;
                        ChatActivity.navToChat(mContext, contactingBaichuan, TIMConversationType.C2C, entity);
                    }
                });
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 拨打电话
     *
     * @param v
     */
    private void callAPhone(View v) {
        // The call popup is configured once; afterwards only its message text changes to the
        // current callingPhone.
        if (commonImplyPopup == null) {
            commonImplyPopup = new CommonImplyPopup(ProprietaryMallDetailActivity.this, mOnClickListener);
            commonImplyPopup.getTitle().setText(R.string.imply);
            commonImplyPopup.getRightBtn().setText(R.string.to_call_a_tel);
            commonImplyPopup.getLeftBtn().setText(R.string.cancel);
            commonImplyPopup.getSubcontent().setVisibility(View.GONE);
        }
        commonImplyPopup.getContent().setText("您是否要拨打专属顾问电话：" + callingPhone);
        commonImplyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * hashMap and shareBackTool are built lazily on first use by initShare and then reused.
     */
    HashMap<String, String> hashMap;
    ShareWithCallBack shareBackTool;

    /**
     * The share data is created only once, from goodsName, the current intro text and the first
     * image. Later changes to the product do not update it.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", goodsName);
            hashMap.put("content", introBrief.getText().toString());
            if (picList.size() > 0) {
                hashMap.put("image", ApiHelper.getImgUrl(picList.get(0)));
            } else {
                // With no images a fixed app image is shared instead.
                hashMap.put("image", "http://res.jadeshop.example/public/app/yushibao.png");
            }
            // shareUrl is built from goodsId and the current user id; only initShare sets it.
            shareUrl = "http://mobile.jadeshop.example/malls/DealersProdDetail/" + goodsId + "/" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            // After a share the result is reported to the server with the user id, or "0" when
            // logged out, plus the first string from the share callback and the current local
            // time.
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 1, goodsId, specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", 1, goodsId, specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }
    }

    /**
     * A shop-detail refresh broadcast repeats the detail, share-tag and page-view requests without
     * recreating the page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.refresh.shop.detail".equals(intent.getAction())) {
                worthGoodsDetial(goodsId, specialId);
                getShareDetailTag();
                getPvUrl();
            }
        }
    };

    /**
     * 发布按钮是否可以点击
     */
    private boolean isFabuCanClick = true;

    /**
     * Single router for all clicks on the page, including counselor rows added at runtime and the
     * call and publish-success popups. Counselor rows carry their list index as the view tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Index read from a counselor view's tag; every use checks it against
        // marketEntities.size() before reading.
        private int pos;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.consultant_contact:
                    // The consultant card chats with the marketer returned in the detail response.
                    contactingBaichuan = marketerBaiChuan;
                    contactOnline();
                    break;
                case R.id.customer_consult_record:
                case R.id.customer_consult_record_txt:
                    startActivity(new Intent(mContext, CustomerConsultRecordActivity.class)
                            .putExtra("WeekCount", WeekConsultCount)
                            .putExtra("TotalCount", TotalConsultCount));
                    break;
                case R.id.fl_recommend_counselor_img:
                    // Opens that marketer's circle page, using the marketer id as "customerId".
                    pos = (Integer) v.getTag();
                    if (marketEntities != null && marketEntities.size() > pos) {
                        startActivity(new Intent(mContext, UserCircleActivity.class)
                                .putExtra("customerId", String.valueOf(marketEntities.get(pos).getMarketId())));
                    }
                    break;
                // Shared by two popups. In preview mode it is "continue" after publishing;
                // otherwise it is "call" in the phone popup.
                case R.id.imply_btn:
                    if (commonImplyPopup != null) {
                        commonImplyPopup.dismiss();
                    }
                    // After publishing, the page switches to normal mode: it loads server details
                    // for the new goodsId and restores the normal header and bottom bar.
                    if (enterType == 1) {
                        //发布成功后继续查看详情
                        enterType = 0;
                        worthGoodsDetial(goodsId, specialId);
                        getPvUrl();
                        findViewById(R.id.layout_drag).setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                        coverHeaderLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // On API 23+ the CALL_PHONE permission is checked first; if it is missing the
                    // permission is requested with code 123 and no call is made on this click.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ProprietaryMallDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 123);
                            break;
                        }
                        Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callingPhone));
                        startActivity(tel);
                    } else {
                        Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callingPhone));
                        startActivity(tel);
                    }
                    // After a call, the called marketer becomes the user's bound marketer, but
                    // only when none is bound yet and the target id is non-zero.
                    if (Constants.MyMarketId == 0 && toBindMarketId != 0) {
                        onBindMarket(toBindMarketId);
                    }
                    break;
                case R.id.imply_btn2:
                    if (commonImplyPopup != null) {
                        commonImplyPopup.dismiss();
                    }
                    // In preview mode "complete" finishes with result code 12; in call mode the
                    // button only closes the popup.
                    if (enterType == 1) {
                        setResult(12, getIntent());
                        finish();
                    }
                    break;
                // The normal back arrow returns result 11 with the isPreview flag, the same as the
                // hardware back key.
                case R.id.iv_header_left: {
                    Intent intentF = getIntent();
                    intentF.putExtra("isPreview", isPreview);
                    setResult(11, intentF);
                    finish();
                    break;
                }
                case R.id.iv_header_left_yulan:
                    finish();
                    break;
                // The share sheet gets the product data collected so far; shareUrl and commendType
                // may still be null.
                case R.id.iv_header_right: {
                    ShareDetailBottomFragment fragment = ShareDetailBottomFragment.newInstance(commendTypes, specialId, goodsId, goodsName, goodsSn, shareUrl, brief, isAsk, picList, commendType, VideoId);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    fragment.show(supportFragmentManager, "ShareDetailBottomFragment");
                    break;
                }
                // Chats with the chosen marketer and stores that marketer's phone. When no
                // marketer is bound yet, it also binds this one locally, in preferences and on the
                // server.
                case R.id.recommend_counselor_contact:
                    pos = (Integer) v.getTag();
                    if (marketEntities != null && marketEntities.size() > pos) {
                        contactingBaichuan = marketEntities.get(pos).getMarketBaichunUserId();
                        if (Constants.MyMarketId != 0) {
                            contactOnline();
                            Constants.MyMarketPhone = marketEntities.get(pos).getMarketPhone();
                        } else {
                            //未绑定营销员时绑定当前咨询的营销员
                            contactOnline();
                            Constants.MyMarketPhone = marketEntities.get(pos).getMarketPhone();
                            Constants.MyMarketId = marketEntities.get(pos).getMarketId();
                            SharedHelper.getInstance(mContext).setMyMarketId(Constants.MyMarketId);
                            onBindMarket(marketEntities.get(pos).getMarketId());
                        }
                    }
                    break;
                // Phoning a listed marketer needs a login; the chosen phone and id are stored for
                // the popup's call button.
                case R.id.recommend_counselor_tel:
                    if (!DataUtil.isLogin()) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    }
                    pos = (Integer) v.getTag();
                    if (marketEntities != null && marketEntities.size() > pos) {
                        callingPhone = marketEntities.get(pos).getMarketPhone();
                        toBindMarketId = marketEntities.get(pos).getMarketId();
                        callAPhone(v);
                    }
                    break;
                // Only counselors get the quote page, opened in the CMS screen with the user id
                // and barcode and without sharing.
                case R.id.search_price:
                    if (Constants.IS_COUNSELOR) {
                        startActivity(new Intent(mContext, CMSActivity.class)
                                .putExtra("Url", "http://mobile.jadeshop.example/customerInfo/GetProductOffInfo/" + Constants.UserId + "/" + goodsSn)
                                .putExtra("HideShare", true)
                                .putExtra("Title", "查看报价"));
                    }
                    break;
                // Publish from preview: playback stops first. Unless the user has switched the
                // hint off, a hint popup is shown and publishing starts only from its imply_btn.
                case R.id.tv_header_right_yulan:
                    if (alipalyView != null) {
                        alipalyView.stop();
                    }
                    if (!SharedHelper.getInstance(mContext).getPublishImply()) {
                        commonImplyPopup = new CommonImplyPopup(ProprietaryMallDetailActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.imply_btn:
                                        commonImplyPopup.dismiss();
                                        // isFabuCanClick stops a second publish while one is
                                        // running; every failure path sets it back to true.
                                        if (isFabuCanClick) {
                                            isFabuCanClick = false;
                                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                                            // A video that exists only locally is uploaded before
                                            // publishing; otherwise publishing starts directly.
                                            if (previewEntity.videoEntity != null && previewEntity.videoEntity.isLocalExist()) {
                                                uploadVideoBefore();
                                            } else {
                                                publishApi();
                                            }
                                        }
                                        break;
                                    case R.id.imply_btn2:
                                        commonImplyPopup.dismiss();
                                        // The other button closes the hint without publishing and
                                        // saves the preference, so later presses publish straight
                                        // away.
                                        SharedHelper.getInstance(mContext).setPublishImply(true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        commonImplyPopup.getLeftBtn().setText(R.string.nomore_imply);
                        commonImplyPopup.getRightBtn().setText(R.string.i_knowed);
                        commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                        commonImplyPopup.getContent().setText(getString(R.string.seller_publish_imply));
                        commonImplyPopup.getContent().setLineSpacing(ScreenHelper.dip2px(4), 1.0f);
                        commonImplyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                        commonImplyPopup.showAtLocation(headerTitle, Gravity.CENTER, 0, 0);
                        break;
                    }
                    if (isFabuCanClick) {
                        isFabuCanClick = false;
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        if (previewEntity.videoEntity != null && previewEntity.videoEntity.isLocalExist()) {
                            uploadVideoBefore();
                        } else {
                            publishApi();
                        }
                    }
                    break;
                case R.id.tv_technological_process: {
                    Intent in = new Intent(mContext, TechProcessDetailActivity.class);
                    in.putExtra("processId", technologicalId);
                    startActivity(in);
                    break;
                }
                // Main bottom button. For a priced product that is not an enquiry and not status 3
                // it creates an order; otherwise it opens a chat with the marketer. Both need a
                // login.
                case R.id.worth_to_buy_contact: {
                    if (!DataUtil.isLogin()) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    }
                    // A price of exactly 0.0 falls through with no action and no message.
                    if (!isAsk && productStatus != 3) {
                        //立即购买
                        if (Double.parseDouble(unitPrice) != 0.0) {
                            // isBtnCanClick allows only one order request at a time; a tap while
                            // one is running shows "busy" instead.
                            if (isBtnCanClick) {
                                isBtnCanClick = false;
                                Utility.showSmallProgressDialog(mContext, "请稍后..");
                                // Creates the order with the user token, goods id and unit price.
                                // The remaining arguments are fixed: "0", "0", quantity-like 1 and
                                // -1.
                                ApiHelper.getInstance().createOrder(mContext, new HttpUtil.CallBackResultPost() {
                                    @Override
                                    public void jsonCallback(JSONObject object) {
                                        Utility.dismissSmallProgressDialog();
                                        isBtnCanClick = true;
                                        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                                        // The order number defaults to "0" when missing, and only
                                        // a data Status of 200 goes on to the order confirmation
                                        // screen.
                                        String orderId = JSONUtil.getString(data, "SONumber", "0");
                                        if (JSONUtil.getInt(data, "Status", 0) == 200) {
                                            Intent intent = new Intent(mContext, OrderCommitActivity.class);
                                            intent.putExtra("goodsId", goodsId);
                                            intent.putExtra("goodsName", goodsName);
                                            if (picList.size() != 0) {
                                                intent.putExtra("goodsImage", picList.get(0));
                                            }
                                            intent.putExtra("goodsPrice", unitPrice);
                                            intent.putExtra("oriPrice", oriPrice);
                                            //三天后过期(秒)
                                            intent.putExtra("orderOverTime", JSONUtil.getLong(data, "ResponseDate", 0L) + 259200L);
                                            // The expiry extra above adds 259200 s (3 × 86400,
                                            // three days) to the server's ResponseDate in seconds,
                                            // while bidTime is the same date in milliseconds. For
                                            // example, ResponseDate 1000 gives an expiry of 260200
                                            // and a bidTime of 1000000.
                                            intent.putExtra("bidTime", JSONUtil.getLong(data, "ResponseDate", 0L) * 1000L);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("channelId", Constants.WORTH_CREATE_ORDER_CHANNEL_ID);
                                            intent.putExtra("type", 3);
                                            intent.putExtra("intentType", 1);
                                            intent.putExtra("orderSn", orderId);
                                            startActivity(intent);
                                            // For products where IsRetainage was true, the new
                                            // order number is also sent to the retainage record
                                            // request.
                                            if (IsRetainage) {
                                                ApiHelper.getInstance().RoughJadeRecordRequest(orderId);
                                            }
                                        }
                                    }

                                    @Override
                                    public void errorCallback(JSONObject object) {
                                        Utility.dismissSmallProgressDialog();
                                        isBtnCanClick = true;
                                        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                                        // The server StatusCode picks the message: -101 shows the
                                        // server text, -10 means sold out, and anything else is a
                                        // generic failure.
                                        int status = JSONUtil.getInt(data, "StatusCode", 0);
                                        switch (status) {
                                            case -101:
                                                Utility.showToast(mContext, JSONUtil.getString(data, "ResponseMessage", null));
                                                break;
                                            case -10:
                                                Utility.showToast(mContext, "抢光啦 ");
                                                break;
                                            default:
                                                Utility.showToast(mContext, "下单失败");
                                                break;
                                        }
                                    }
                                }, Constants.UserToken, "0", goodsId, unitPrice, "0", 1, -1);
                            } else {
                                Utility.showToast(mContext, "系统繁忙暂时无法下单");
                            }
                        }
                        break;
                    }
                    // Enquiry and status-3 products chat with the marketer instead of buying.
                    contactingBaichuan = marketerBaiChuan;
                    contactOnline();
                    break;
                }
                // The service icon in the footer always opens a chat with the marketer.
                case R.id.worth_to_buy_detail_like_part: {
                    if (!DataUtil.isLogin()) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    }
                    contactingBaichuan = marketerBaiChuan;
                    contactOnline();
                    break;
                }
                // For buyable products this button opens a chat; for enquiry or status-3 products
                // it offers a phone call to the marketer and binds that marketer.
                case R.id.worth_to_buy_tel: {
                    if (!DataUtil.isLogin()) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    }
                    if (!isAsk && productStatus != 3) {
                        contactingBaichuan = marketerBaiChuan;
                        contactOnline();
                        break;
                    }
                    callingPhone = marketerTel;
                    toBindMarketId = marketId;
                    callAPhone(v);
                    break;
                }
                // Collect toggle. The icons and isCollect change at once, before the request
                // returns, and the server result is ignored either way.
                case R.id.y_shoucang: {
                    if (!DataUtil.isLogin()) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    }
                    if (!isCollect) {
                        footCollectedIcon.setVisibility(View.VISIBLE);
                        footCollectIcon.setVisibility(View.GONE);
                        isCollect = true;
                        ApiHelper.getInstance().attentionObj(mContext, goodsId, "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                            }
                        }, 1, 4);
                        break;
                    }
                    // Reached only when isCollect was true, so this sets it to false.
                    isCollect = !isCollect;
                    footCollectedIcon.setVisibility(View.INVISIBLE);
                    footCollectIcon.setVisibility(View.VISIBLE);
                    ApiHelper.getInstance().cancelAttention(mContext, goodsId, "" + Constants.UserId, Constants.UserToken, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                        }
                    }, 1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server for VOD upload credentials for the local video, then starts the upload.
     * Success continues through the VodUtil callbacks to publishApi; a failure re-enables
     * publishing.
     */
    private void uploadVideoBefore() {
        long videoSize = 0;
        // If the size cannot be read, 0 is sent.
        try {
            videoSize = FileUtils.getFileSize(previewEntity.videoEntity.getImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video title is the product name cut to its first 10 characters; shorter names are
        // sent whole.
        ApiHelper.getInstance().VodUploadRequest(mContext, previewEntity.Name.length() > 10 ? previewEntity.Name.substring(0, 10) : previewEntity.Name, previewEntity.videoEntity.getImagePath(), videoSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Auth and address go into global Constants, where onUploadStarted reads them, and
                // the new VideoId is stored on the preview video so publishApi sends it.
                Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAuth", null);
                Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAddress", null);
                previewEntity.videoEntity.setVideoId(JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "VideoId", null));
                mVodUploader.uploadV(previewEntity.videoEntity.getImagePath());
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }
        });
    }

    /**
     * 发布
     */
    private void publishApi() {
        // Sends every preview field, images, video and properties, as one publish request. Both
        // outcomes go through the handler: success saves the new ProductId as goodsId and sends
        // message 6, and an error sends message 7 with the response.
        ApiHelper.getInstance().SellPublishProductRequest(previewEntity.IsEnquiry, previewEntity.MultipleValue, previewEntity.BarCode, previewEntity.ProdId, previewEntity.Name, previewEntity.BrandId, previewEntity.CategoryId, previewEntity.AuthorId, previewEntity.MarketPrice, previewEntity.LimitPrice, previewEntity.Length, previewEntity.Width, previewEntity.Height, previewEntity.ProdDetailInfo, previewEntity.ProductImages, previewEntity.videoEntity, previewEntity.Properties, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                isFabuCanClick = true;
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                // The new id is what the "continue" button later uses to load server details; "0"
                // if the response lacks it.
                goodsId = JSONUtil.getString(data, "ProductId", "0");
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                isFabuCanClick = true;
                Message message = new Message();
                message.what = 7;
                message.obj = object;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Requests one guess-you-like page filtered by brand, category and property ids. A normal call
     * replaces the list; a load-more call appends. emptyView is shown only when the combined list
     * is empty.
     */
    private void guessUserLike() {
        ApiHelper.getInstance().GuessUserLikeProductsRequest2(mContext, brandId, categoryId, properityIds, currentPgae, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(object, "data", null), "DataList", null);
                if (!isLoad) {
                    goodsEntities.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    ProprietaryMallEntity temp = new ProprietaryMallEntity();
                    temp.parseJSON(JSONUtil.getJSONObject(array, i, null));
                    goodsEntities.add(temp);
                }
                gridAdapter.setPList(goodsEntities);
                if (goodsEntities.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // A short page ends paging: with pageSize 12, a page of 7 items sets no-more,
                // while a page of 12 just ends the loading state.
                if (isLoad) {
                    if (pageSize > array.length()) {
                        gridView.setIsnomore(true);
                    } else {
                        gridView.loadMoreComplete();
                    }
                    isLoad = false;
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }

    /**
     * Fills title, barcode and price according to product state. Status 3 shows the sold text,
     * enquiry products show "ask price", and the rest show the price with "buy now". Market price
     * and collect icons follow from the fields parsed in worthGoodsDetial.
     */
    private void updateUI() {
        goodsTitle.setText(goodsName);
        barcodeTv.setText("编号：" + goodsSn);
        // 专属顾问主页面，有查询报价
        if (Constants.IS_COUNSELOR) {
            search_price.setVisibility(View.VISIBLE);
        } else {
            search_price.setVisibility(View.INVISIBLE);
        }

        if (productStatus == 3) {
            goodsNowPrice.setText(Html.fromHtml("已结缘<font color = '#f39e33'>（可定制）</font>"));
            contact.setText(R.string.contact_consult);
            callTel.setText(R.string.tel_consult);
        } else if (isAsk) {
            //如果是询价的商品
            goodsNowPrice.setText(R.string.ask_price);
            contact.setText(R.string.contact_consult);
            callTel.setText(R.string.tel_consult);
            // For enquiry products the price text opens the ask-price flow with the first image
            // from picList.
            goodsNowPrice.setOnClickListener(v -> new AskPriceOperate().askPriceMallClick(mContext, goodsId, unitPrice, goodsName, picList.get(0), isAsk, goodsSn));
        } else {
            callTel.setText("在线咨询");
            contact.setText("立即购买");
            Utility.proprietaryPriceTv(goodsNowPrice, unitPrice, 18);
        }

        // Enquiry products hide the market price and its label; other products use the same
        // ten-thousand formatting as the preview.
        if (!isAsk) {
            if (Double.parseDouble(oriPrice) > 10000) {
                goodsOldPrice.setText(getString(R.string.yuan) + (Math.round(Double.parseDouble(oriPrice) / 100.0) / 100.0) + "万");
            } else {
                goodsOldPrice.setText(getString(R.string.yuan) + oriPrice);
            }
        } else {
            goodsOldPrice.setVisibility(View.INVISIBLE);
            oriPriceTxt.setVisibility(View.INVISIBLE);
        }

        // For counselors the current price is styled again at size 16, after the state branch
        // above has set it.
        if (Constants.IS_COUNSELOR) {
            Utility.proprietaryPriceTvStyle(goodsNowPrice, unitPrice, 16);
        }

        if (isCollect) {
            footCollectedIcon.setVisibility(View.VISIBLE);
            footCollectIcon.setVisibility(View.GONE);
        } else {
            footCollectedIcon.setVisibility(android.view.View.INVISIBLE);
            footCollectIcon.setVisibility(View.VISIBLE);
        }
        introBrief.setText(brief);
    }

    /**
     * 商品详情
     *
     * @param goodsId
     * @param mSpecialId
     */
    private boolean isFirstRun = true;

    /**
     * Loads the product from the server and spreads the response across the page. It reads fields,
     * restarts guess-you-like at page 1, updates text and prices, lays out property rows, builds
     * the counselor area and browse strip, refreshes images, builds the carousel once, and
     * rebuilds the HTML detail page. Each onResume and refresh broadcast runs it again.
     */
    @JavascriptInterface
    public void worthGoodsDetial(String goodsId, String mSpecialId) {
        // The loading dialog appears only on the first request, so later refreshes update
        // silently.
        if (isFirstRun) {
            Utility.showSmallProgressDialog(mContext, "加载中..");
            isFirstRun = false;
        }
        ApiHelper.getInstance().worthGoodsDetial(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                try {
                    // When "data" is missing nothing is updated, and the dialog has already been
                    // closed.
                    JSONObject mObject = JSONUtil.getJSONObject(object, "data", null);
                    if (mObject != null) {
                        JSONObject mRootObject = JSONUtil.getJSONObject(mObject, "Entity", null);
                        categoryId = JSONUtil.getInt(mRootObject, "CategoryId", 0);
                        brandId = JSONUtil.getInt(mRootObject, "BrandId", 0);
                        properityIds = JSONUtil.getJSONArray(mRootObject, "PropertieIds", null);
                        isHaveTech = JSONUtil.getInt(mRootObject, "IsHaveTech", 0);
                        technologicalId = JSONUtil.getInt(mRootObject, "TechnologicalId", 0);
                        commendTypes = JSONUtil.getString(mRootObject, "CommendTypes", "");
                        // The technological-process entry is shown only when IsHaveTech equals 1.
                        if (isHaveTech == 1) {
                            tvTechnologicalProcess.setVisibility(View.VISIBLE);
                            ivTechnologicalProcess.setVisibility(View.VISIBLE);
                        } else {
                            tvTechnologicalProcess.setVisibility(View.GONE);
                            ivTechnologicalProcess.setVisibility(View.GONE);
                        }
                        // Each detail load restarts the recommendations from page 1 with the
                        // category, brand and property ids just read.
                        currentPgae = 1;
                        gridView.reset();
                        guessUserLike();
                        goodsName = JSONUtil.getString(mRootObject, "Name", "");
                        goodsSn = JSONUtil.getString(mRootObject, "BarCode", "");
                        goodsNum = JSONUtil.getInt(mRootObject, "InventoryCount", 0);
                        isAsk = JSONUtil.getBoolean(mRootObject, "IsEnquiry", false);
                        productStatus = JSONUtil.getInt(mRootObject, "ProductStatus", 0);
                        // unitPrice defaults to "" if "KillPrice" is missing, while oriPrice
                        // defaults to "0".
                        unitPrice = JSONUtil.getString(mRootObject, "KillPrice", "");
                        isCollect = JSONUtil.getBoolean(mRootObject, "IsCollect", false);
                        oriPrice = JSONUtil.getString(mRootObject, "MarketPrice", "0");
                        isLike = JSONUtil.getBoolean(mRootObject, "IsLike", false);
                        brief = JSONUtil.getString(mRootObject, "Brief", null);
                        //底单是否返回
                        IsRetainage = JSONUtil.getBoolean(mRootObject, "IsRetainage", false);
                        // 视频处理
                        IsHaveVideo = JSONUtil.getInt(mRootObject, "IsHaveVideo", 0) == 1 ? true : false;
                        // VideoId is only replaced when a video exists, so a product without one
                        // keeps any earlier value.
                        if (IsHaveVideo) {
                            VideoId = JSONUtil.getString(mRootObject, "VideoId", null);
                        }
                        IsShowMarketers = JSONUtil.getBoolean(mRootObject, "IsShowMarketers", false);
                        marketerTel = JSONUtil.getString(mRootObject, "MarketPhone", null);
                        marketerBaiChuan = JSONUtil.getString(mRootObject, "MarketBaichunUserId", null);
                        marketId = JSONUtil.getInt(mRootObject, "MarketId", 0);

                        //营销员的拍品咨询统计(近7天)
                        WeekConsultCount = JSONUtil.getInt(mRootObject, "WeekConsultCount", 0);
                        //营销员的拍品咨询统计(总数)
                        TotalConsultCount = JSONUtil.getInt(mRootObject, "TotalConsultCount", 0);

                        // The marketer list is replaced only when the array is present and
                        // non-empty.
                        JSONArray array1 = JSONUtil.getJSONArray(mRootObject, "Marketers", null);
                        if (array1 != null && array1.length() > 0) {
                            marketEntities = new ArrayList<>();
                            for (int i = 0; i < array1.length(); i++) {
                                MarketEntity marketEntity = new MarketEntity();
                                marketEntity.parseJSON(JSONUtil.getJSONObject(array1, i, null));
                                marketEntities.add(marketEntity);
                            }
                        }
                        // updateUI runs here, after every field it reads has been set from this
                        // response.
                        updateUI();

                        //属性UI展示
                        JSONArray properityArray = JSONUtil.getJSONArray(mRootObject, "PropertiesInfo", null);
                        // Properties fill the slots in order, at most ten. Only the last one gets
                        // special handling: a "尺寸" (size) entry that would land in a right column
                        // moves on to the next row.
                        int len = properityArray.length();
                        int propertyNum = 0;
                        for (; propertyNum < (len > propertyTvs.length ? propertyTvs.length : len); propertyNum++) {
                            //判断是否是尺寸
                            if (propertyNum == len - 1) {
                                //是尺寸
                                if ("尺寸".equals(JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertiesName", ""))) {
                                    //尺寸作为最后一个属性的时候放在左边还是右边取决于它前面有几个属性
                                    if ((propertyNum + 1) % 2 == 0 && propertyNum + 1 < propertyTvs.length) {
                                        //放在左边
                                        propertyTvs[propertyNum].setVisibility(View.GONE);
                                        // Example: with four properties and size last at index 3,
                                        // (3 + 1) is even, so slot 3 is hidden and size is written
                                        // into slot 4.
                                        propertyTvs[propertyNum + 1].setText(Html.fromHtml(JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertiesName", "") + "：<font color='#777777'>" + JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertyValue", "") + "</font>"));
                                    } else {
                                        //尺寸作为最后一个属性的时候放在左边
                                        propertyTvs[propertyNum].setText(Html.fromHtml(JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertiesName", "") + "：<font color='#777777'>" + JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertyValue", "") + "</font>"));
                                    }
                                } else {
                                    //不是尺寸
                                    propertyTvs[propertyNum].setText(Html.fromHtml(JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertiesName", "") + "：<font color='#777777'>" + JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertyValue", "") + "</font>"));
                                }
                            } else {
                                propertyTvs[propertyNum].setText(Html.fromHtml(JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertiesName", "") + "：<font color='#777777'>" + JSONUtil.getString(JSONUtil.getJSONObject(properityArray, propertyNum, null), "PropertyValue", "") + "</font>"));
                            }
                        }
                        // After the loop propertyNum equals the number written; one more is added
                        // so the slot a shifted size used stays visible, and every later slot is
                        // hidden.
                        propertyNum++;
                        for (; propertyNum < propertyTvs.length; propertyNum++) {
                            propertyTvs[propertyNum].setVisibility(View.GONE);
                        }
                        // When IsShowMarketers is true, every marketer gets a row with avatar,
                        // name and consult count. The contact, phone and avatar views get the row
                        // index as their tag for the click router, and the single consultant card
                        // is hidden.
                        if (IsShowMarketers) {
                            recommendCounselorLayout.setVisibility(View.VISIBLE);
                            $(R.id.recommend_counselor_more).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, CounselorListActivity.class));
                                }
                            });
                            consultantLayout.setVisibility(View.GONE);
                            if (marketEntities != null) {
                                // Rows are cleared before rebuilding so repeated refreshes do not
                                // add duplicates.
                                recommendCounselorLLayout.removeAllViews();
                                for (int i = 0; i < marketEntities.size(); i++) {
                                    View counselorItem = getLayoutInflater().inflate(R.layout.recommend_counselor_item, null, false);
                                    counselorItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                    GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(marketEntities.get(i).getImageName()), (CircleImage) counselorItem.findViewById(R.id.recommend_counselor_img));
                                    TextView name = (TextView) counselorItem.findViewById(R.id.recommend_counselor_name);
                                    name.setText(Html.fromHtml(marketEntities.get(i).getMarketName() + "<br/><font color='#999999'>咨询：" + marketEntities.get(i).getTimes() + "次</font>"));

                                    counselorItem.findViewById(R.id.recommend_counselor_contact).setTag(i);
                                    counselorItem.findViewById(R.id.recommend_counselor_contact).setOnClickListener(mOnClickListener);
                                    counselorItem.findViewById(R.id.recommend_counselor_tel).setTag(i);
                                    counselorItem.findViewById(R.id.recommend_counselor_tel).setOnClickListener(mOnClickListener);
                                    counselorItem.findViewById(R.id.fl_recommend_counselor_img).setTag(i);
                                    counselorItem.findViewById(R.id.fl_recommend_counselor_img).setOnClickListener(mOnClickListener);
                                    recommendCounselorLLayout.addView(counselorItem);
                                }
                            }
                            // 营销员的拍品咨询统计
                            customerConsultRecord.setText(Html.fromHtml("近7天新增&nbsp;<font color='#dc392e'>" + WeekConsultCount + "</font>&nbsp;位客户咨询，共&nbsp;<font color='#dc392e'>" + TotalConsultCount + "</font>&nbsp;位"));

                        } else {
                            // Otherwise one consultant card is shown, built from the Market*
                            // fields with "玉石宝顾问" as the default name; tapping it opens the bound
                            // marketer's circle page.
                            recommendCounselorLayout.setVisibility(View.GONE);
                            consultantLayout.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(JSONUtil.getString(mRootObject, "MarketImageName", null)), consultantIcon);
                            consultantBtn.setOnClickListener(mOnClickListener);
                            int MarketerTotalCount = JSONUtil.getInt(mRootObject, "MarketerTotalCount", 0);
                            int ProductCount = JSONUtil.getInt(mRootObject, "ProductCount", 0);
                            int TopicCount = JSONUtil.getInt(mRootObject, "TopicCount", 0);
                            String MarketName = JSONUtil.getString(mRootObject, "MarketName", "玉石宝顾问");
                            LogUtil.d(TAG, MarketName + MarketerTotalCount + ProductCount + TopicCount);
                            showConsultantInfo(consultantInfo, MarketName, MarketerTotalCount, ProductCount, TopicCount);
                            consultantLayout.setOnClickListener(v -> startActivity(new Intent(mContext, UserCircleActivity.class).putExtra("customerId", String.valueOf(Constants.MyMarketId))));
                        }

                        //热门浏览信息
                        JSONArray jsArray = JSONUtil.getJSONArray(mRootObject, "BrowseImages", null);
                        // The browse strip gets the goods id as an int, the browse count and the
                        // list of browse image names, which is cleared and refilled each time.
                        browserNum = JSONUtil.getInt(mRootObject, "BrowseNum", 0);
                        browserList.clear();
                        if (jsArray != null) {
                            for (int i = 0; i < jsArray.length(); i++) {
                                browserList.add(JSONUtil.getString(jsArray, i, null));
                            }
                        }
                        mBrowserView.setData(Integer.parseInt(goodsId), 0, browserNum, browserList);

                        //处理图片数据
                        JSONArray urlArray = mRootObject.optJSONArray("ImageNames");
                        // When ImageNames is present, picList is refilled with full image URLs; if
                        // it ends up empty the Thumb value is added so the carousel and chat card
                        // still have one image.
                        if (urlArray != null) {
                            if (picList != null) {
                                picList.clear();
                            } else {
                                picList = new ArrayList<>();
                            }
                            for (int i = 0; i < urlArray.length(); i++) {
                                picList.add(ApiHelper.getImgUrl(urlArray.getString(i)));
                            }
                        }//主图处理
                        if (picList.size() == 0) {
                            picList.add(JSONUtil.getString(mRootObject, "Thumb", ""));
                        }
                        // The carousel is built only once; later loads leave the pager views as
                        // they are.
                        if (isFirstVideoPlay) {
                            initializeData();
                            isFirstVideoPlay = false;
                        }
                        String infoText;
                        String imagesHtml;
                        infoText = JSONUtil.getString(mRootObject, "Info", null);
                        // The product "Info" HTML is decoded with Html.fromHtml, then getWebUrl
                        // keeps only its img tags. These are spliced into the details.html
                        // template at the image div marker, just as in the preview path.
                        if (infoText != null) {
                            infoText = android.text.Html.fromHtml(infoText).toString();
                            imagesHtml = getWebUrl(infoText);
                            StringBuffer buf = new StringBuffer();
                            try {
                                InputStreamReader inputReader = new InputStreamReader(
                                        getResources().getAssets().open("details.html"));
                                BufferedReader br = new BufferedReader(inputReader);
                                //读取Assets目录下文件
                                String temp = "";
                                int j = 1;
                                while ((temp = br.readLine()) != null) {
                                    if ("<div class=\"img \">".equals(temp)) {
                                        break;
                                    }
                                    buf.append(temp);
                                    buf.append(System.getProperty("line.separator"));
                                    j++;
                                }
                                buf.append("<div class=\"img \">" + imagesHtml);
                                while ((temp = br.readLine()) != null) {
                                    buf.append(System.getProperty("line.separator"));
                                    buf.append(temp);
                                }
                                br.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                webView.getSettings().setJavaScriptEnabled(true);
                                // Makes DetailJsByAndroid reachable from page scripts as
                                // window.clicktoenlarge, which the onclick attributes added by
                                // getWebUrl call.
                                webView.addJavascriptInterface(new DetailJsByAndroid(), "clicktoenlarge");
                                webView.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                // On failure the server error is shown and the dialog closed; the fields keep
                // their previous values.
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
            }
        }, goodsId, mSpecialId, Constants.UserId);
    }

    /**
     * Equal to the handler codes used for publish success (6) and failure (7).
     */
    private final int JSON_SUCCESS_0 = 6;
    private final int JSON_FAIL_10 = 7;

    /**
     * Called from page JavaScript on a background thread. It posts to the main thread, stores the
     * clicked element id and sends message 0 so the image browser opens there.
     */
    public class DetailJsByAndroid {
        @JavascriptInterface
        public void adrdMethod(final String viewId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    urlPosition = viewId;
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * 正则表达式获取url
     *
     * @param str
     * @return
     */
    @JavascriptInterface
    public String getWebUrl(String str) {
        // Keeps only the img tags of the detail HTML and drops all other text. Each tag gets an id
        // urlId0, urlId1 and so on in order of appearance, and an onclick that calls
        // window.clicktoenlarge.adrdMethod with that id. Tags without a double-quoted src are
        // skipped and do not use up an index.
        StringBuilder finalBuilder = new StringBuilder();
        // An img tag is "<img" followed by any characters except angle brackets up to ">".
        String regex = "<img[^<>]*>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        Matcher matc;
        int pos = -1;
        while (matcher.find()) {
            pos++;
            String urlId = "urlId" + pos;
            String st = str.substring(matcher.start(), matcher.end());
            Pattern p2 = Pattern.compile("src=\"[^\"]*\"");
            matc = p2.matcher(st);
            if (matc.find()) {
                // Index 5 is the first character of the src value after src=". A value starting
                // with 'h' keeps its URL; any other value gets the image host prepended, so
                // "/a.jpg" becomes host plus "/a.jpg".
                if (matc.group().trim().charAt(5) == 'h') {
                    finalBuilder.append(matcher.group().replace("src=\"", "id=" + urlId
                            + " onclick=\"window.clicktoenlarge.adrdMethod(this.id)\" value=\"调用android方法\" src=\""));
                } else {
                    finalBuilder
                            .append(matcher
                                    .group()
                                    .replace(
                                            "src=\"",
                                            "id="
                                                    + urlId
                                                    + " onclick=\"window.clicktoenlarge.adrdMethod(this.id)\" value=\"调用android方法\" src=\"http://res.jadeshop.example"));
                }
            }
        }
        return finalBuilder.toString();
    }

    /**
     * 查看大图
     *
     * @param position 当前显示的图片位置
     * @param urls2    图片地址
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        // Opens the full-screen image pager over the given URL list at the given index, with a
        // fade transition.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 绑定marketid
     *
     * @param marketId
     */
    private void onBindMarket(int marketId) {
        // Binds the user to the marketer on the server; both the result and any error are ignored.
        ApiHelper.getInstance().BindMarketerRequest(mContext, marketId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
            }

            @Override
            public void errorCallback(JSONObject object) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters. The player is detached from its parent before release, and the
        // WebView is removed from its parent, stopped and cleared before destroy. Pending handler
        // messages are dropped and the handler is set to null, so late network or upload callbacks
        // skip their messages.
        super.onDestroy();
        Utility.dismissSmallProgressDialog();
        unregisterReceiver(receiver);
        if (alipalyView != null) {
            ViewGroup viewGroup = (ViewGroup) alipalyView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(alipalyView);
            }
            alipalyView.realse();
        }
        if (webView != null) {
            if (webParentView != null) {
                webParentView.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // After this, callbacks that check handler for null send nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        /**
         **图片资源清除
         */
        picList.clear();
        // Later callbacks that touch picList, such as a late detail response, would find it null
        // after this.
        picList = null;
    }

    /**
     * 浏览量统计
     */
    public void getPvUrl() {
        // Reports a page view as a GET on the tracking image. It sends goods, user, special,
        // device, token and screen size, and appends a random number so each request URL is
        // different. Both the response and any error are ignored.
        String url = "http://clicks.jadeshop.example/pv.gif?jv=2" + "&pt=2" + "&pkid=" + goodsId + "&pid=" + 8003
                + "&ouid=" + Constants.UserId + "&act=" + specialId + "&pd=" + goodsId + "&gd=" + Constants.DEVICE_IMEI + "&ss=" + Constants.UserToken + "&scw=" + Constants.SCREEN_WIDTH + "&sch=" + Constants.SCREEN_HEIGHT
                + "&rnd=" + StringUtil.randNumForPv();
        NetConnectionHelp
                .JsonRequestByGet(ProprietaryMallDetailActivity.this, url, new NetConnectionHelp.CallBackResult() {
                    @Override
                    public void jsonCallback(org.json.JSONObject jsonObject) {

                    }

                    @Override
                    public void errorCallback() {

                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 maps to "1/N"; with a video the total is picList.size() + 1, so three images
        // give "2/4" on the first image page.
        if (IsHaveVideo) {
            headImgNum.setText((position + 1) + "/" + (picList.size() + 1));
        } else {
            headImgNum.setText((position + 1) + "/" + picList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private TextView property1;
    private TextView property2;
    private TextView property3;
    private TextView property4;
    private TextView property5;
    private TextView property6;
    private TextView property7;
    private TextView property8;
    private TextView property9;
    private TextView property10;
    /**
     * Ten slots in layout order. Property loops limit themselves to this length, but the preview
     * path does not.
     */
    private TextView[] propertyTvs;
    /**
     * The phone number shown in the call popup and dialed by its call button; set just before
     * callAPhone.
     */
    private String callingPhone;

    /**
     * Builds a three-line card: the name, then "拍品 <spCount>" and "帖子 <wordsCount>", then "咨询
     * <count>". The name gets nameStyle and everything after it gets countStyle. For example, name
     * "A" with 3, 5 and 9 gives "A\n拍品 3     帖子 5\n咨询 9".
     */
    private void showConsultantInfo(TextView textView, String name, int count, int spCount, int wordsCount) {
        String nameStr = name;
        String countStr = "\n拍品 " + spCount;
        String spCountStr = "     帖子 " + wordsCount;
        String wordsCountStr = "\n咨询 ";
        String wordsCountStr2 = count + "";
        SpannableString spannableString = new SpannableString(nameStr + countStr + spCountStr + wordsCountStr + wordsCountStr2);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.nameStyle), 0, nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.countStyle), nameStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns result 11 with the isPreview flag before finishing, matching the
        // header back arrow; the event is still passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            Intent intentF = getIntent();
            intentF.putExtra("isPreview", isPreview);
            setResult(11, intentF);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
