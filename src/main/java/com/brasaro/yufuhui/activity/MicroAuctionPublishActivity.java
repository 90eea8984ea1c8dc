/*
 * Builds and submits a micro-auction listing: category, title, description, barcode, start price,
 * bid increment, start and end time, deposit, up to nine images and one optional video. The form
 * starts empty when enterType is 1. When it is 2 it is filled from the entity held by YiShuApp,
 * and when it is 3 it is loaded from the server by goodsId. Preview and publish both pass
 * checkParams first. Publishing with a local video first gets upload credentials, uploads through
 * VodUtil, and calls publishApi from the upload-success callback; otherwise publishApi runs at
 * once. Server replies reach MyHandler, which shows the success popup or the error, and
 * onStop/onResume stash and restore the grid state on YiShuApp.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.VideoSelectorActivity;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.PublishLeimuAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.BarCodeQuery;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.EnsureMoneyList;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.UtilityAgb;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.EnsureMoneyPopup;
import com.brasaro.yufuhui.view.popupwindow.PublishLeimuPopup;
import com.brasaro.yufuhui.view.popupwindow.TimeChoosePopuoWindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微拍publish
 */
public class MicroAuctionPublishActivity extends BaseActivity implements View.OnClickListener,
        TimeChoosePopuoWindow.OnChoosePopClick {
    private static final String TAG = "MicroAuctionPublishActi";
    private QBGridView girdview;
    /**
     * startTimeEt and endTimeEt are not typed into: their click listeners open mTimePop, and
     * chooseTime or operate write their text as "yyyy-MM-dd HH:mm".
     */
    private EditText   title, miaoshu, startPriceEt, endTimeEt, startTimeEt, fuduPriceEt, barcodeEditText;
    /**
     * leimu shows the chosen category name and opens the category popup on touch; wordNum shows
     * the description length as "n/10000".
     */
    private TextView leimu, tvTitle, wordNum, pubish,tvSelectMoney;
    private GridAdapter adapter;
    /**
     * Grid images in display order. onActivityResult keeps server entries (isLocalExist false)
     * ahead of locally picked ones, and getImageNameSize counts that leading server run to split
     * the list in two.
     */
    private ArrayList<EntityImgModel> imgModels;
    // 当前类目Id
    private int    selectCCatId;
    /**
     * Product id used only when enterType is 3, passed to loadData to fetch the product for
     * editing.
     */
    private String goodsId;
    // 视频封面路径
    private String coverPath, videoId, videoCoverUrl ,deposit;

    /**
     * Taken from the category popup on first touch and then reused, so its last_item selection
     * survives reopening the popup.
     */
    private PublishLeimuAdapter mAdapter;
    private ImageView           ivBack;
    private TextView            tvRight;
    private PublishLeimuPopup      publishLeimuPopup;
    private List<CateEntity> mCateLists;
    private Context mContext;

    /**
     * Form snapshot shared with the preview screen through YiShuApp. onCreate replaces it with the
     * stored entity (type 2) or a fresh one (type 3), and loadData fills it.
     */
    private MicroAuctionDetailEntity microAuctionEntity = new MicroAuctionDetailEntity();
    /**
     * The single video slot; null means no video. With isLocalExist true the file path is in
     * imagePath and must be uploaded; with false it refers to an existing server video by videoId.
     */
    private           EntityImgModel videoEntity;
    /**
     * "0" marks a listing not yet saved. After a successful publish it holds the server ProductId,
     * which the "done" button passes to the detail screen.
     */
    private           String         procuctId       = "0";
    /**
     * Folder on external storage that onCreate creates if missing; video cover images are written
     * here and the path is also passed to publishMicroAuction.
     */
    private           String         dir             = Environment
            .getExternalStorageDirectory()
            .toString() + "/yushibao/goodsimg";
    /**
     * 1 = new listing, 2 = edit the entity held by YiShuApp, 3 = load the product named by goodsId
     * from the server.
     */
    private int       editType                       = 1;//默认是发布
    private VodUtil   mVodUploader;
    /**
     * Sent to the server by publishApi. chooseTime stores "yyyy-MM-dd HH:mm:ss", while operate and
     * checkParams overwrite them with the screen text, which has no seconds.
     */
    private String    beginTime = "", //开拍时间
                      endTime = ""; //结拍时间
    /**
     * Unix time in seconds, not milliseconds; checkParams multiplies by 1000 before comparing with
     * System.currentTimeMillis().
     */
    private long      beginTimeUnix, //开拍时间戳
                      endTimeUnix;//结拍时间戳
    /**
     * One popup serves both fields; setState(BEGIN or ENDTIME) before showing tells chooseTime
     * which field the picked value belongs to.
     */
    private TimeChoosePopuoWindow mTimePop           = null;
    /**
     * Local image paths last returned by ImageSelector. They are handed back to the selector as
     * its preselection and match, in order, the local tail of imgModels.
     */
    private ArrayList<String>     pathList           = new ArrayList<>();
    /**
     * Guards against double submission. It is cleared when the user confirms publishing and set
     * back to true on success, on API failure, on upload failure or retry, and on credential
     * request failure.
     */
    private boolean               isFabuCanClick     = true;// 是否可以点击发布按钮
    /**
     * What values for MyHandler: 0 means publish succeeded, 10 means it failed, and the literals 3
     * and 4 mean upload progress and "publishing".
     */
    private final   int           JSON_SUCCESS_0     = 0;
    private final   int           JSON_FAIL_10       = 10;
    /**
     * Rebuilt for each prompt: back confirmation, publish confirmation and publish success. Except
     * for the publish confirmation, its buttons are routed to this activity's onClick.
     */
    private CommonImplyPopup implyPopup;
    /**
     * Chooses what the imply_btn and imply_btn2 cases in onClick do. MyHandler sets it true after
     * a successful publish, and the back prompts set it false.
     */
    private boolean          isPublished;// 是否已经发布
    private MyHandler       mHandler;
    /**
     * Read from the "changeId" extra for enterType 3. When true, loadData forces the product id to
     * "0", so publishing creates a new product rather than updating the loaded one.
     */
    private boolean         isChangeId;
    // true:清空以前的数据;false:不清空
    private boolean         isResumeClear = true;
    // 1:条形码不可修改
    private int barcodeLocked = 0;

    /**
     * Formats the upload percentage with two decimals for the progress dialog, e.g. 37.5 becomes
     * "37.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Count of leading server images in imgModels, refreshed by getImageNameSize before it is
     * used.
     */
    private int imageNameSize;//已有的图片数量
    /**
     * Frame taken from the local video. It is drawn in the video tile and written to disk as the
     * cover by Bimp.getCoverPath.
     */
    private Bitmap videoThumb;

    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }
    /**
     * Stores the image list, local path list, video entity and cover path on the application
     * object, so onResume can put them back if this instance's lists come back empty.
     */
    @Override
    protected void onStop() {
        super.onStop();
        YiShuApp.getInstance().setStoreImgModels(imgModels);
        YiShuApp.getInstance().setStorePathList(pathList);
        YiShuApp.getInstance().setStoreModel(videoEntity);
        YiShuApp.getInstance().setStoreCoverPath(coverPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * isResumeClear starts true, so the first resume after onCreate (and the first after a
     * resultCode 12 reset) only flips it to false. Later resumes copy each stored list only when
     * the local one is empty and the stored one is not. They restore the stored video only when
     * none is set, and rebuild its thumbnail from the stored path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isResumeClear){
            if(YiShuApp.getInstance().getStoreImgModels() != null && imgModels.size() == 0 && YiShuApp.getInstance().getStoreImgModels().size() !=
                    0){
                imgModels = YiShuApp.getInstance().getStoreImgModels();
            }
            if(YiShuApp.getInstance().getStorePathList() != null && pathList.size() == 0 && YiShuApp.getInstance().getStorePathList().size() !=
                    0){
                pathList = YiShuApp.getInstance().getStorePathList();
            }
            if(videoEntity == null) {
                if (YiShuApp.getInstance().getStoreModel() != null){
                    videoEntity = YiShuApp.getInstance().getStoreModel();
                    coverPath = YiShuApp.getInstance().getStoreCoverPath();
                    if (videoEntity != null) {
                        // A stored server video has no imagePath. getVideoThumbnail catches the
                        // retriever's exceptions, so in that case it simply returns the current
                        // videoThumb.
                        videoThumb = getVideoThumbnail(videoEntity.getImagePath());
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            isResumeClear = false;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy: ");
        FileUtils.deleteDir();
            super.onDestroy();
    }

    /**
     * Extras decide the mode before any view work. initViews must run before initData, which uses
     * the views and creates mTimePop, imgModels and the adapter, and initData must run before
     * initEvents, which attaches listeners to those objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_auction);
        mContext = this;
        mHandler = new MyHandler(this);//初始化handler
        Bundle bundle = getIntent().getExtras();
        // Missing "enterType" defaults to 1 (new listing), and missing "isCanEditBarcode" defaults
        // to 0 (editable).
        editType = bundle.getInt("enterType", 1);
        barcodeLocked = bundle.getInt("isCanEditBarcode", 0);
        if (editType == 2) {
            microAuctionEntity = ((YiShuApp) getApplication()).getMicroAuctionDetailEntity();
        } else if (editType == 3) {
            microAuctionEntity = new MicroAuctionDetailEntity();
            goodsId = getIntent().getStringExtra("goodsId");
            isChangeId = getIntent().getBooleanExtra("changeId", false);
        }
        // Makes sure the cover output folder exists before a video cover is written into it.
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        initViews();
        initData();
        initEvents();

    }

    /**
     * Rebuilt by intiConfig every time the image selector opens, so the limit and the preselected
     * paths match the current grid.
     */
    ImageConfig imageConfig;

    /**
     * maxSize is 9 minus the server images already in the grid. For example, three server images
     * leave room for six local picks, and pathList preselects the local images currently shown.
     */
    private void intiConfig(int maxSize) {
        imageConfig
                = new ImageConfig.Builder(
                new GlideLoader())
                // 设置状态栏颜色
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                // 设置标题栏颜色
                .titleBgColor(getResources().getColor(R.color.white))
                // 设置提交按钮文字颜色
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                // 设置标题颜色
                .titleTextColor(getResources().getColor(R.color.red))
                // 开启多选
                .mutiSelect()
                // 多选时的最大数量
                .mutiSelectMaxSize(maxSize)
                // 显示拍摄按钮
                .showCamera()
                // 已选择的图片路径
                .pathList(pathList)
                // 拍照后存放的图片路径
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    private void initViews() {
        tvTitle = $(R.id.tv_header_title);
        ivBack = $(R.id.iv_header_left);
        tvRight = $(R.id.tv_header_right);
        leimu = $(R.id.publish_pinlei);
        // TYPE_NULL keeps the soft keyboard from opening; the category is chosen only through the
        // popup opened from the touch listener.
        leimu.setInputType(EditorInfo.TYPE_NULL);
        wordNum = $(R.id.publish_edit_wordsnum);
        pubish = $(R.id.publish_button);
        title = $(R.id.publish_goods_name_edit);
        miaoshu = $(R.id.publish_goods_miaoshu);
        startPriceEt = $(R.id.publish_startbeat_price);
        endTimeEt = $(R.id.publish_jiepai_time);
        startTimeEt = $(R.id.publish_kaipai_time);
        fuduPriceEt = $(R.id.publish_weipai_jiajia);
        barcodeEditText = $(R.id.publish_barcode);
        girdview = $(R.id.publish_addinformation);
        tvSelectMoney = $(R.id.tv_select_money);
    }
    /**
     * Deposit choices returned by getEnsureMoneyList. It is null until that asynchronous request
     * succeeds and is handed to EnsureMoneyPopup when the deposit field is tapped.
     */
    List<EnsureMoneyList.DataBean.DataListBean.DepositQuotaBean> depositQuota;
    /**
     * Starts the deposit request first because it is asynchronous. It then applies the barcode
     * lock, builds the popup, lists and adapter, and only then fills the form, because operate and
     * loadData both notify the adapter.
     */
    private void initData() {//初始化数据
        getEnsureMoneyList();
        // A locked barcode field cannot take focus, so its focus and IME listeners never fire and
        // a tap only shows a toast.
        if (barcodeLocked == 1){
            barcodeEditText.setFocusable(false);
            barcodeEditText.setTextColor(getResources().getColor(R.color.grey_cc));
            barcodeEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMessage("暂不能修改此商品编号");
                }
            });
        }else {
            barcodeEditText.setFocusable(true);
            barcodeEditText.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        mTimePop = new TimeChoosePopuoWindow(getApplicationContext());
        imgModels = new ArrayList<>();
        mCateLists = new ArrayList<>();
        tvTitle.setText("发布拍品");
        tvRight.setText("预览");
        tvRight.setTextColor(getResources().getColor(R.color.red));
        tvTitle.setTextColor(getResources().getColor(R.color.red));
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));

        girdview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // update() has an empty body, so the adapter's first draw reflects only the empty
        // imgModels: an add-image tile and a video tile.
        adapter = new GridAdapter(this);
        adapter.update();
        girdview.setAdapter(adapter);
        //设置七种类目
        mCateLists.add(new CateEntity("玉牌", 3, 0));
        // Together with the entry above, list order is display order, while the numeric ids are
        // what selectCCatId stores and the server receives. Popup row 0 therefore means category
        // id 3 and row 6 means id 1.
        mCateLists.add(new CateEntity("挂件", 4, 0));
        mCateLists.add(new CateEntity("摆件", 6, 0));
        mCateLists.add(new CateEntity("把件", 5, 0));
        mCateLists.add(new CateEntity("手镯", 2, 0));
        mCateLists.add(new CateEntity("手链", 9, 0));
        mCateLists.add(new CateEntity("原石籽料", 1, 0));
        // Type 3 fills the form later, when loadData's response arrives; type 2 fills it right
        // away because the entity is already in memory.
        if (editType == 3) {
            loadData(mContext, goodsId);
        }
        if (editType == 2) {
            operate();
        }
    }

    /**
     * 编辑操作
     */
    private void operate() {
        // Copies the entity into the form. Times are stored in seconds and multiplied by 1000 for
        // the millisecond formatter, and the begin/end strings take the formatted text. imgModels
        // becomes the entity's own list, so later edits change that list too.
        if (microAuctionEntity != null) {
            procuctId = microAuctionEntity.getProdId();
            leimu.setText(microAuctionEntity.getCategoryName());
            selectCCatId = microAuctionEntity.getCategoryId();
            miaoshu.setText(microAuctionEntity.getProdDetailInfo());
            wordNum.setText(miaoshu.getText().toString().length()+"/10000");
            startPriceEt.setText(microAuctionEntity.getStartPrice());
            fuduPriceEt.setText(microAuctionEntity.getFuduPrice());
            startTimeEt.setText(Utility.dataFormat_custom(microAuctionEntity.getStartTime() * 1000L, "yyyy-MM-dd HH:mm"));
            endTimeEt.setText(Utility.dataFormat_custom(microAuctionEntity.getEndTime() * 1000L, "yyyy-MM-dd HH:mm"));
            beginTime = startTimeEt.getText().toString();
            endTime = endTimeEt.getText().toString();
            beginTimeUnix = microAuctionEntity.getStartTime();
            endTimeUnix = microAuctionEntity.getEndTime();
            barcodeEditText.setText(microAuctionEntity.getBarcode());
            title.setText(microAuctionEntity.getProdName());
            // Puts the cursor at the end of the restored title so typing continues after existing
            // text.
            title.setSelection(title.length());
            tvSelectMoney.setText(microAuctionEntity.getEnsureMoney());
            imgModels = microAuctionEntity.getImgModels();
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 条形码编辑获取加载信息
     *
     * @param mContext mContext
     * @param id       id
     */
    private void loadData(Context mContext, String id) {
        // Fetches a product, maps the response's "data" object into microAuctionEntity, rebuilds
        // imgModels as server images, records any server video, and ends by calling operate() to
        // push everything into the views. Missing keys fall back to the defaults given to
        // JSONUtil.
        Utility.showProgressDialog(mContext, "加载中...");
        ApiHelper.getInstance()
                .mallAuctionProductRequest(mContext, id, new HttpUtil.CallBackResultPost() {


                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissProgressDialog();
                        JSONObject json = JSONUtil.getJSONObject(object, "data",
                                                                 null);
                        // With changeId the server product id is dropped in both the entity and
                        // procuctId, so the next publish is sent with id "0".
                        if (isChangeId) {
                            // 改变条形码
                            microAuctionEntity.setProdId("0");
                            procuctId = "0";
                        } else {
                            microAuctionEntity.setProdId(JSONUtil.getString(json, "ProdId",
                                                                            "0"));
                        }

                        microAuctionEntity.setEnsureMoney(JSONUtil.getString(json, "Deposit", ""));
                        microAuctionEntity.setProdName(JSONUtil.getString(json, "ProdName", ""));
                        microAuctionEntity.setLikeCount(JSONUtil.getInt(json, "PraiseCount", 0));
                        microAuctionEntity.setStartPrice(String.valueOf(JSONUtil.getDouble(json,
                                                                                           "StartPrice", 0)));
                        microAuctionEntity.setFuduPrice(JSONUtil.getString(json, "IncreaseRange", "0"));
                        microAuctionEntity.setProviderId(JSONUtil.getString(json, "ProviderId",
                                                                            "0"));
                        microAuctionEntity.setUserId(JSONUtil.getString(json, "ProviderUserId", "0"));
                        microAuctionEntity.setProviderName(JSONUtil.getString(json,
                                                                              "ProviderName", ""));
                        microAuctionEntity.setProviderImg(JSONUtil.getString(json, "ProviderLog", ""));
                        microAuctionEntity.setCollected(JSONUtil.getBoolean(json,
                                                                            "IsCollect",
                                                                            false));
                        microAuctionEntity.setFollowed(JSONUtil.getBoolean(json, "IsAttention", false));
                        microAuctionEntity.setRemind(JSONUtil.getBoolean(json, "IsRemind", false));
                        microAuctionEntity.setCategoryId(JSONUtil.getInt(json, "CategoryId", 0));
                        microAuctionEntity.setProviderBaiChuanUserId(JSONUtil.getString(json, "BaichuanUserId", ""));
                        //详情
                        JSONObject detail = JSONUtil.getJSONObject(json, "InfoBackup", null);
                        // The description is nested one level deeper, in InfoBackup.Value, unlike
                        // the other fields.
                        microAuctionEntity.setProdDetailInfo(JSONUtil.getString(detail, "Value", null));
                        microAuctionEntity.setBidTimes(JSONUtil.getInt(json, "Count", 0));
                        microAuctionEntity.setStartTime(JSONUtil.getLong(json, "UnixStartTime", 0));
                        microAuctionEntity.setEndTime(JSONUtil.getLong(json, "UnixEndTime", 0));
                        microAuctionEntity.setCityName(JSONUtil.getString(json, "OriginName", ""));
                        microAuctionEntity.setLiked(JSONUtil.getBoolean(json, "IsLiked", false));
                        microAuctionEntity.setpCategoryName(JSONUtil.getString(json, "OneLevelCategoryName", ""));
                        microAuctionEntity.setCategoryName(JSONUtil.getString(json, "CategoryName", ""));
                        microAuctionEntity.setpCategoryId(JSONUtil.getInt(json, "OneLevelCategoryId", 0));
                        microAuctionEntity.setAuthenticated(JSONUtil.getBoolean(json, "IsAuthenticated", false));
                        microAuctionEntity.setProviderUserId(JSONUtil.getString(json, "ProviderUserId", "0"));
                        microAuctionEntity.setHierarchyName(JSONUtil.getString(json, "ProviderHierarchyName", ""));
                        microAuctionEntity.setBarcode(JSONUtil.getString(json, "BarCode", ""));
                        microAuctionEntity.setVideoId(JSONUtil.getString(json, "VideoId", null));
                        microAuctionEntity.setCoverUrl(JSONUtil.getString(json, "VodCoverImg", null));
                        // A server video has only an id and a cover name. isLocalExist false tells
                        // the grid to draw the cover from videoCoverUrl and tells the publish
                        // click to skip uploading.
                        if (microAuctionEntity.getVideoId() != null && !microAuctionEntity.getVideoId().isEmpty()) {
                            videoEntity = null;
                            videoEntity = new EntityImgModel();
                            videoEntity.setVideoId(microAuctionEntity.getVideoId());
                            videoEntity.setLocalExist(false);
                            videoCoverUrl = microAuctionEntity.getCoverUrl();
                            videoEntity.setVideoCoverUrl(videoCoverUrl);
                        }

                        //图片
                        imgModels.clear();
                        // Every loaded image is a server image (isLocalExist false), so all of
                        // them count toward getImageNameSize and reduce how many the selector may
                        // add.
                        JSONArray imgNames = JSONUtil.getJSONArray(json, "ImageAddresses", null);
                        if (imgNames != null) {
                            for (int i = 0; i < imgNames.length(); i++) {
                                try {
                                    EntityImgModel imgModel = new EntityImgModel();
                                    imgModel.setLocalExist(false);
                                    imgModel.setImageName(imgNames.getString(i));
                                    imgModels.add(imgModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // operate() will set imgModels to this same list object, so the entity and
                        // the grid share one list.
                        microAuctionEntity.setImgModels(imgModels);
                        //加载数据
                        operate();

                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        UtilityAgb.dismissProgressDialog();
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, object);

                    }
                });
    }

    /**
     * Reads the whole response into EnsureMoneyList with Gson and keeps only
     * data.dataList.DepositQuota. Nothing is shown at this point; the list is used when the
     * deposit popup opens.
     */
    public void getEnsureMoneyList(){
        ApiHelper.getInstance().MicroAuctionEnsureMoney(mContext, "DepositQuota", new HttpUtil.CallBackResultPost() {

            public void jsonCallback(JSONObject object) {

                Gson gson = new Gson();
                EnsureMoneyList ensureMoneyList = gson.fromJson(object.toString(),EnsureMoneyList.class);
                depositQuota = ensureMoneyList.getData().getDataList().getDepositQuota();
                if (depositQuota != null && depositQuota.size() != 0 ) {

                }
                Log.e("@@@@@",object.toString());
            }

            @Override
            public void errorCallback(JSONObject object) {
            }
        });
    }

    //查询产品的相关信息
    public void queryBarCode(String str) {
        // Looks up a product by barcode. Callers clear imgModels first, so the images found here
        // replace the grid's images instead of adding to them. Code 200 fills category, barcode,
        // title, description and images, code 201 shows a not-found toast, and any other code
        // changes nothing.
        ApiHelper.getInstance().ShopBarcodeQueryRequestInfo(mContext, str, false, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                BarCodeQuery barCodeQuery = gson.fromJson(object.toString(), BarCodeQuery.class);
                if (barCodeQuery.getCode() == 200) {
                    BarCodeQuery.DataBean data = barCodeQuery.getData();
                    if (data != null) {
                        if (!Tools.isNull(data.getCategoryName())) {
                            leimu.setText(data.getCategoryName());
                        } else leimu.setText("");
                        if (!Tools.isNull(data.getCategoryId())) {
                            selectCCatId = data.getCategoryId();
                        } else selectCCatId = data.getCategoryId();
                        if (!Tools.isNull(data.getBarCode())) {
                            barcodeEditText.setText(data.getBarCode()+"");
                        } else barcodeEditText.setText("");
                        if (!Tools.isNull(data.getName())) {
                            title.setText(data.getName());
                        } else title.setText("");
                        if (!Tools.isNull(data.getBrief())) {
                            miaoshu.setText(data.getBrief());
                        } else miaoshu.setText("");
                        //将查到的图片添加到adapter中
                        if (data.getImageNames() != null && data.getImageNames().size() != 0) {
                            // Each found image is added by name only and isLocalExist is not set
                            // here, so how the grid and getImageNameSize treat these entries
                            // depends on EntityImgModel's default.
                            for (int i = 0;i < data.getImageNames().size();i++){
                                EntityImgModel entityImgModel =new EntityImgModel();
                                    entityImgModel.setImageName(data.getImageNames().get(i));
                                imgModels.add(entityImgModel);
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }

                } else if (barCodeQuery.getCode() == 201) {
                    // Code 201 means no product matched the barcode; the form keeps whatever the
                    // fields already held.
                    ToastUtil.showMessage("暂查询不到此商品");
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
            }
        });
    }


    /**
     * The barcode lookup can start two ways, on focus loss or on the IME Done key. Both hide the
     * keyboard, ignore blank input with a toast, and clear the grid images before querying.
     */
    private void initEvents() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        pubish.setOnClickListener(this);
        tvSelectMoney.setOnClickListener(this);

        barcodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(barcodeEditText);
                    String str = barcodeEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        imgModels.clear();
                        adapter.notifyDataSetChanged();
                        queryBarCode(str);
                    } else {
                        Toast.makeText(mContext, "请输入产品编号", Toast.LENGTH_LONG)
                                .show();
                    }
                }

            }
        });
        //设置键盘键值搜索事件，键值为 EditorInfo.IME_ACTION_DONE
        barcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only for IME_ACTION_DONE, so other editor actions keep their default
            // handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(barcodeEditText);
                    String str = barcodeEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        imgModels.clear();
                        adapter.notifyDataSetChanged();
                        queryBarCode(str);
                    } else {
                        Toast.makeText(mContext, "你输入的消息为空", Toast.LENGTH_LONG)
                                .show();
                    }
                    flag = true;
                }
                return flag;
            }
        });
        startTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePop.setState(TimeChoosePopuoWindow.MState.BEGIN);
                mTimePop.showAsDropDown(startTimeEt);
            }
        });
        // The end picker opens only once a start time is shown, and it is given beginTimeUnix so
        // it knows the chosen start.
        endTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(startTimeEt.getText().toString())) {
                    Utility.showToastCenter(mContext, "请先选择开拍时间！");
                } else {
                    mTimePop.setState(TimeChoosePopuoWindow.MState.ENDTIME);
                    mTimePop.setBeginTimeUnix(beginTimeUnix);
                    mTimePop.showAsDropDown(endTimeEt);
                }
            }
        });
        // Builds the category popup once, then on every touch shows it and hands it the shared
        // adapter and list. Returning false leaves the touch event to the view's own handling.
        leimu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (publishLeimuPopup == null) {
                    publishLeimuPopup = new PublishLeimuPopup(MicroAuctionPublishActivity.this, MicroAuctionPublishActivity.this);
                }
                publishLeimuPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                if (mAdapter == null) mAdapter = publishLeimuPopup.getmAdapter();
                publishLeimuPopup.getmListView().setAdapter(mAdapter);
                //设置上次高亮位置
                if (mAdapter.getLast_item() == -1) {//-1代表什么都没选中，二次打开说明由选中的
                    // last_item of -1 means nothing has been tapped in the popup yet, so the row
                    // whose id equals selectCCatId (set by edit mode or a barcode lookup) is
                    // marked selected instead.
                    for (int i = 0; i < mCateLists.size(); i++) {
                        //匹配正在选中的数据
                        if (selectCCatId == mCateLists.get(i).getId()) {
                            mCateLists.get(i).setSelect(true);
                            break;
                        }
                    }
                }
                mAdapter.setList(mCateLists);
                mAdapter.setOnItemClickListener(new PublishLeimuAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        // Clears the old highlight: before any tap it finds the row by category
                        // id, afterwards it uses last_item. It then highlights the tapped row and
                        // records it. For example, tapping row 2 sets selectCCatId to 6 and shows
                        // that row's name.
                        if (mAdapter.getLast_item() == -1) {
                            for (int i = 0; i < mCateLists.size(); i++) {
                                //匹配正在选中的数据
                                if (selectCCatId == mCateLists.get(i).getId()) {
                                    mCateLists.get(i).setSelect(false);
                                    break;
                                }
                            }
                        } else {
                            mCateLists.get(mAdapter.getLast_item())
                                    .setSelect(false);
                        }
                        mCateLists.get(pos)
                                .setSelect(true);
                        mAdapter.setList(mCateLists);
                        mAdapter.setLast_item(pos);
                        //更改类目Id
                        selectCCatId = mCateLists.get(pos)
                                .getId();
                        leimu.setText(mCateLists.get(pos)
                                              .getName());

                    }

                });

                return false;
            }
        });
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Counter and length limit for the description. Pasting 10005 characters makes
        // afterTextChanged delete indexes 10000 to 10005. That deletion fires the watcher again,
        // so the counter ends at 10000/10000 and nothing further is removed.
        miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum.setText(miaoshu.getText()
                                        .length() + "/10000");
            }

            @Override
            public void afterTextChanged(Editable s) { //限制输入框最多输入10000字
                int len = s.length();
                if (len > 10000) {
                    s.delete(10000, len);
                }
            }
        });
        //项目列表的点击事件
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tile positions follow GridAdapter's layout. With nine images there are 10 tiles,
            // position 9 is the video tile and any image tile opens the selector. Otherwise, with
            // three images for example, position 3 is the add tile, position 4 the video tile, and
            // taps on images 0 to 2 do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (adapter.getCount() == 10) { //图片已满9张
                    if (position == 9) {
                        //视频
                        startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                    } else {
                        imageNameSize = getImageNameSize();
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(MicroAuctionPublishActivity.this, imageConfig);

                    }

                } else {
                    if (position == imgModels.size()) {
                        imageNameSize = getImageNameSize();
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(MicroAuctionPublishActivity.this, imageConfig);
                    } else if(position == imgModels.size() + 1){
                        startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                    }
                }

            }
        });
        //时间选择回调
        mTimePop.setOnChoosePopClick(this);
        // Upload events are turned into UI work. Success posts "publishing" (what 4) and then
        // calls publishApi with videoId already set by uploadVideoBefore, while failure and retry
        // reopen the publish button and close the dialog.
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {


            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logD("onsucceed ------------------" + info.getFilePath());
                mHandler.sendEmptyMessage(4);//发布中
                // 保存到自己数据库
                publishApi();
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Utility.showToast(mContext, message);
                isFabuCanClick = true;
                Utility.dismissSmallProgressDialog();
            }



            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                OSSLog.logD("onProgress " + "------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                // Percent as a double. For example, 512 of 2048 bytes gives 25.0, and because 25
                // is divisible by 5 a what-3 message refreshes the dialog. Other values skip the
                // refresh, which limits how often the dialog is redrawn.
                progress = 1.0f * uploadedSize / totalSize * 100;
                if ((int) progress % 5 == 0) {
                    mHandler.sendEmptyMessage(3);//更新上传进度
                }
            }

            @Override
            public void onUploadTokenExpired() {

                OSSLog.logE("onExpired" + " ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                OSSLog.logE("onUploadRetry" + " ------------- ");
                Utility.showToast(mContext, message);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logE("onUploadRetryResume" + " ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logE("onUploadStarted" + " ------------- ");
                // Uses the auth and address that uploadVideoBefore stored in Constants, so that
                // request must succeed before uploadV is called.
                mVodUploader.getUploader()
                        .setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
                OSSLog.logD("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        });
    }

    /**
     * Reads a frame chosen by MediaMetadataRetriever from the file and stores it in videoThumb as
     * well as returning it. If setDataSource or the frame read throws, the previous videoThumb is
     * returned unchanged, and the retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            videoThumb = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoThumb;
    }

    //    activity回传结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart partly by requestCode (images) and partly by resultCode (video,
        // 11, 12), so a new screen started from here must not reuse these codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The selector returns the full local selection, including the preselected pathList,
            // so the local part of the grid is rebuilt from it. For example, with 2 server and 3
            // old local images, a returned list of 4 paths gives 2 server plus 4 new local
            // entries.
            pathList = data.getStringArrayListExtra("select_result");
            imageNameSize = getImageNameSize();
            if (imageNameSize > 0) {
                ArrayList<EntityImgModel> entityImgModels = new ArrayList<>();
                for (int i = 0; i < imageNameSize; i++) {
                    entityImgModels.add(imgModels.get(i));
                }
                imgModels = entityImgModels;
            } else {
                imgModels.clear();
            }
            for (int i = 0; i < pathList.size(); i++) {
                EntityImgModel imgModel = new EntityImgModel();
                imgModel.setImagePath(pathList.get(i));
                imgModel.setLocalExist(true);
                imgModels.add(imgModel);
            }
            adapter.notifyDataSetChanged();
        } else if (resultCode == Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_1 || resultCode == Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2) {
            //视频
            videoEntity = null;
            // A newly picked video is always local. Its thumbnail is taken at once and saved into
            // dir as the cover, and coverPath is later sent with the publish request.
            videoEntity = new EntityImgModel();
            videoEntity.setImagePath(data.getStringExtra("VideoPath"));
            videoEntity.setLocalExist(true);
            videoEntity.setDuring(data.getStringExtra("VideoDuring"));
            videoThumb = getVideoThumbnail(videoEntity.getImagePath());
            coverPath = Bimp.getCoverPath(videoThumb, dir);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 11) {
            //发布成功后的返回，关闭页面
            if (data != null){
                // resultCode 11 closes this screen only when the returned intent has isPublish set
                // to true.
                if (data.getBooleanExtra("isPublish",false)){
                    finish();
                }
            }
        } else if (resultCode == 12) {
            //未发布的编辑
            procuctId = "0";
            // resultCode 12 clears the form the same way "continue publishing" does, and also
            // recycles the thumbnail and deletes the cover file. It sets isResumeClear so the
            // following onResume does not restore the stash saved in onStop.
            leimu.setText("");
            selectCCatId = 0;
            miaoshu.setText("");
            wordNum.setText("0/10000");
            startPriceEt.setText("");
            fuduPriceEt.setText("");
            startTimeEt.setText("");
            endTimeEt.setText("");
            beginTime = "";
            endTime = "";
            barcodeEditText.setText("");
            beginTimeUnix = 0;
            endTimeUnix = 0;
            title.setText("");
            imgModels.clear();
            videoEntity = null;
            videoCoverUrl = null;
            if (videoThumb != null){
                videoThumb.recycle();
                videoThumb = null;
            }
            if (coverPath != null){
                FileUtils.delFileAb(coverPath);
            }
            coverPath = null;
            adapter.notifyDataSetChanged();
            isResumeClear = true;
        }
    }

    /**
     * Back never leaves directly: it shows the confirm popup with this activity as listener and
     * consumes the key. Because isPublished is reset first, the popup's discard button just
     * finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPublished = false;
            //监听系统返回键
                implyPopup = new CommonImplyPopup(this, this);
                implyPopup.getLeftBtn()
                        .setText("继续编辑");
                implyPopup.getRightBtn()
                        .setText("放弃");
                implyPopup.getSubcontent()
                        .setVisibility(View.GONE);
                implyPopup.getContent()
                        .setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                implyPopup.showAtLocation(startPriceEt, Gravity.CENTER, 0, 0);
                return true;

        }
        // Other keys are passed on to super.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single dispatcher for header buttons, the publish and deposit views, and the buttons of
     * popups built with this activity as listener. In those popups imply_btn2 is the left button
     * and imply_btn the right one, and isPublished decides their meaning.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_header_left: //back
                isPublished = false;
                implyPopup = new CommonImplyPopup(this, this);
                implyPopup.getLeftBtn()
                        .setText("继续编辑");
                implyPopup.getRightBtn()
                        .setText("放弃");
                implyPopup.getSubcontent()
                        .setVisibility(View.GONE);
                implyPopup.getContent()
                        .setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                implyPopup.getContent().setGravity(Gravity.CENTER);
                implyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                implyPopup.showAtLocation(startPriceEt, Gravity.CENTER, 0, 0);
                break;
            // Preview writes the validated form into microAuctionEntity, parks it on YiShuApp, and
            // opens the detail screen in preview mode (enterType 2) with request code 10.
            case R.id.tv_header_right: //yulan
                if (checkParams()) {
                    //填充实体数据
                    microAuctionEntity.setProdName(title.getText()
                                                           .toString());
                    microAuctionEntity.setCategoryId(selectCCatId);
                    microAuctionEntity.setCategoryName(leimu.getText()
                                                               .toString());
                    microAuctionEntity.setProdDetailInfo(miaoshu.getText()
                                                                 .toString());
                    microAuctionEntity.setImgModels(imgModels);
                    microAuctionEntity.setStartPrice(startPriceEt.getText()
                                                             .toString());
                    microAuctionEntity.setFuduPrice(fuduPriceEt.getText()
                                                            .toString());
                    microAuctionEntity.setUserId(String.valueOf(Constants.UserId));
                    microAuctionEntity.setProdId(procuctId);
                    microAuctionEntity.setEnsureMoney(tvSelectMoney.getText().toString());
                    microAuctionEntity.endTimeStr = endTime;
                    microAuctionEntity.startTimeStr = beginTime;
                    microAuctionEntity.setStartTime(beginTimeUnix);
                    microAuctionEntity.setEndTime(endTimeUnix);
                    microAuctionEntity.setProviderName(Constants.UserName);
                    microAuctionEntity.setBarcode(barcodeEditText.getText()
                                                          .toString());
                    microAuctionEntity.setProviderId(Constants.PROVIDER_ID);
                    microAuctionEntity.setCoverPath(coverPath);
                    microAuctionEntity.setCoverUrl(videoCoverUrl);
                    // Video flags for the preview: a local path means a file not yet uploaded, a
                    // videoId means an existing server video, and anything else means no video.
                    if (videoEntity != null && (videoEntity.getImagePath() != null && !videoEntity.getImagePath().isEmpty())){
                        microAuctionEntity.setVideoExistLocal(true);
                        microAuctionEntity.setVideoPath(videoEntity.getImagePath());
                        microAuctionEntity.setDuring(videoEntity.getDuring());
                    }else if (videoEntity != null && (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty())){
                        microAuctionEntity.setVideoExistLocal(false);
                        microAuctionEntity.setHaveVideo(true);
                        microAuctionEntity.setVideoId(videoEntity.getVideoId());
                    }else {
                        microAuctionEntity.setHaveVideo(false);
                        microAuctionEntity.setVideoExistLocal(false);
                    }
                    Intent yulanIntent = new Intent(this, MicroAuctionDetailActivity.class);

                    yulanIntent.putExtra("enterType",2);
                    yulanIntent.putExtra("ensureMoney",tvSelectMoney.getText().toString());
                    ((YiShuApp) getApplication()).setMicroAuctionDetailEntity(
                            microAuctionEntity);
                    startActivityForResult(yulanIntent, 10);
                }

                break;
            // Confirm button of the category popup, which was built with this activity as its
            // click listener.
            case R.id.ok:
                if (publishLeimuPopup != null) {
                    publishLeimuPopup.dismiss();
                }
                break;
            case R.id.imply_btn2:
                //继续编辑
                if (implyPopup != null) {
                    implyPopup.dismiss();
                }
                // After a successful publish the left button reads "continue publishing". The form
                // is cleared and procuctId returns to "0", so the next submit creates a new
                // listing. Before publishing, the same button only closes the prompt.
                if (isPublished){//如果已发布，继续编辑
                    procuctId = "0";
                    leimu.setText("");
                    selectCCatId = 0;
                    miaoshu.setText("");
                    wordNum.setText("0/10000");
                    startPriceEt.setText("");
                    fuduPriceEt.setText("");
                    startTimeEt.setText("");
                    endTimeEt.setText("");
                    beginTime = "";
                    endTime = "";
                    barcodeEditText.setText("");
                    beginTimeUnix = 0;
                    endTimeUnix = 0;
                    title.setText("");
                    imgModels.clear();
                    videoEntity = null;
                    videoId = null;
                    coverPath = null;
                    videoCoverUrl = null;
                    adapter.notifyDataSetChanged();
                }
                break;
            // Right button: after a publish it opens the new listing's detail screen by procuctId
            // and closes this one; otherwise it discards the edit and closes.
            case R.id.imply_btn:
                //放弃
                if (isPublished) {
                    //进入到发布后的拍品详情
                    intent = new Intent(mContext, MicroAuctionDetailActivity.class);
                    intent.putExtra("ProductId", procuctId);
                    intent.putExtra("fabu", true);
                    startActivity(intent);
                    finish();
                } else
                    finish();

                break;
            case R.id.publish_button:
                //TechnicalCheck
                if (Constants.IsNeedTechnology == 1) {
                    // When technical service is required, publishing is replaced by opening the
                    // fee screen, and no form check or upload happens.
                    if (Constants.IsNeedTechnology == 1) {
                        intent = new Intent(mContext, TechnicalServiceFeeActivity.class);
                        startActivity(intent);
                    }
                } else if (checkParams()) {
                    // Confirmation popup with its own listener. Confirming goes through the
                    // isFabuCanClick gate, then uploads a local video first or publishes straight
                    // away when the video is absent or already on the server.
                    View.OnClickListener mClickListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.imply_btn:
                                    //确定
                                    implyPopup.dismiss();
                                    if (isFabuCanClick) {
                                        isFabuCanClick = false;
                                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                                        if (videoEntity != null && videoEntity.isLocalExist()) {
                                            //首先上传视频，成功后返回videoId进行上传
                                            uploadVideoBefore();
                                        } else {
                                            publishApi();
                                        }
                                    }

                                    break;
                                case R.id.imply_btn2:
                                    //取消
                                    implyPopup.dismiss();
                                    break;
                            }
                        }
                    };
                    implyPopup = new CommonImplyPopup(this, mClickListener);
                    implyPopup.getLeftBtn()
                            .setText("继续编辑");
                    implyPopup.getRightBtn()
                            .setText("发布");
                    implyPopup.getTitle()
                            .setText("拍品主要信息");
                    implyPopup.getSubcontent()
                            .setVisibility(View.GONE);
                    implyPopup.getContent()
                            .setText(getImplyText()); //局部更改颜色
                    // Left alignment and extra line spacing suit the multi-line summary from
                    // getImplyText, whose values are coloured red.
                    implyPopup.getContent().setGravity(Gravity.LEFT);
                    implyPopup.getContent().setLineSpacing(ScreenHelper.dip2px(4), 1);
                    implyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.jiujiu_color));
                    implyPopup.showAtLocation(startPriceEt, Gravity.CENTER, 0, 0);
                }
                break;
            // A new deposit popup is built on each tap from the current depositQuota. Its cancel
            // and confirm buttons go to onClickListener below.
            case R.id.tv_select_money:
                ensurePopup = new EnsureMoneyPopup(MicroAuctionPublishActivity.this, onClickListener, tvSelectMoney, depositQuota);

                ensurePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
    /**
     * Upload percentage written by onUploadProgress and read by MyHandler for message 3.
     */
    double progress;
    /**
     * Gets credentials and a video id for the local file before any bytes are sent. The video
     * title is the first ten characters of the listing title, so a 19-character title is sent as
     * its first 10. If the size cannot be read, 0 is sent.
     */
    private void uploadVideoBefore() {
        // 首先获取视频的上传凭证跟地址
        long fileSize = 0;
        try {
            fileSize = FileUtils.getFileSize(videoEntity.getImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.getInstance()
                .VodUploadRequest(mContext, title.getText()
                                        .toString().length() > 10 ? title.getText()
                                .toString()
                                .substring(0, 10) : title.getText().toString(),
                                  videoEntity.getImagePath(),
                                  fileSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Auth and address go into Constants for onUploadStarted, and VideoId is kept for
                // publishApi, which sends it once the upload succeeds.
                Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAuth", null);
                Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAddress", null);
                videoId = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "VideoId", null);
                // 开始上传
                mVodUploader.uploadV(videoEntity.getImagePath());
            }

            // A failed credential request ends the attempt: the dialog closes and the publish
            // button becomes usable again.
            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }
        });
    }
    DecimalFormat format = new DecimalFormat("##.00");
    /**
     * Deposit popup buttons. Confirm copies the value at index selectMoney of depositQuota into
     * tvSelectMoney; if the quota list never loaded, confirm only closes the popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_cancel:
                    ensurePopup.dismiss();
                    break;
                case R.id.tv_sure:

                    if (depositQuota != null) {
                        tvSelectMoney.setText(depositQuota.get(selectMoney).getValue());
                    }
                    ensurePopup.dismiss();
                    break;
            }
        }
    };

    EnsureMoneyPopup ensurePopup;
    /**
     * Public static index into depositQuota that the confirm button reads; it starts at 0.
     */
    public static int selectMoney = 0;

    /**
     * Sends the form, images, cover and deposit to the server. Success reopens the button,
     * broadcasts a refresh, keeps the returned ProductId and posts what 0. Failure posts what 10
     * with the error object so the handler can show it.
     */
    private void publishApi() {
        //视频id
        if (videoEntity != null&&(videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty())){
            // An existing server video's id is used in place of the one from uploadVideoBefore;
            // with no video at all, videoId stays as it is, null unless set earlier.
            videoId = videoEntity.getVideoId();
        }
        // A blank deposit field is sent as "0".
        if (StringUtil.isEmpty(tvSelectMoney.getText().toString().trim())){
            deposit = "0";
        }else {
            deposit = tvSelectMoney.getText().toString().trim();
        }
        ApiHelper.getInstance()
                .publishMicroAuction(mContext,videoId, procuctId, selectCCatId, barcodeEditText.getText()
                                             .toString(),
                                     beginTime,
                                     endTime,
                                     startPriceEt.getText()
                                             .toString(), fuduPriceEt.getText()
                                             .toString()
                        , miaoshu.getText()
                                             .toString(), title.getText()
                                             .toString(), imgModels, dir,coverPath,videoCoverUrl, deposit, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        isFabuCanClick = true;
                        sendParentBroadcast();
                        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                        // The returned id drives the "done" button, which opens the detail screen
                        // for this product.
                        procuctId = JSONUtil.getString(data, "ProductId", "0");
                        mHandler.sendEmptyMessage(JSON_SUCCESS_0);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        isFabuCanClick = true;
                        Message message = new Message();
                        message.what = JSON_FAIL_10;
                        message.obj = object;
                        mHandler.sendMessage(message);
                    }
                });
    }


    /**
     * Builds the five-line summary for the publish prompt and colours value ranges red. Offsets
     * count label characters: "标题：" is 3 characters, the newline 1, "产品编号：" 5, the newline 1 and
     * "起拍价：" 4. The "¥" therefore sits at title+barcode+14, and the first span runs from there to
     * title+barcode+15+startPrice.
     */
    private SpannableStringBuilder getImplyText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("标题：");
        spannableStringBuilder.append(title.getText()
                                              .toString());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("产品编号：");
        spannableStringBuilder.append(barcodeEditText.getText()
                                              .toString());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("起拍价：");
        spannableStringBuilder.append("¥").append(startPriceEt.getText()
                                                .toString());
        spannableStringBuilder.append(" / 加价幅度：¥");
        spannableStringBuilder.append(fuduPriceEt.getText()
                                              .toString());
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("开拍时间：");
        spannableStringBuilder.append((startTimeEt.getText()
                .toString()));
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("结拍时间：");
        spannableStringBuilder.append((endTimeEt.getText()
                                               .toString()));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                                                       .getColor(R.color.red)),
                                       title.getText()
                                               .toString().length() + 14 + barcodeEditText.getText().toString().length(), title.getText()
                                               .toString().length() + 15 + startPriceEt.getText()
                                               .toString().length() + barcodeEditText.getText().toString().length(),
                                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                                                       .getColor(R.color.red)), title.getText()
                                               .toString().length() + 22 + startPriceEt.getText()
                                               .toString().length() + barcodeEditText.getText()
                                               .toString().length(), title.getText()
                                               .toString().length() + 24 + startPriceEt.getText()
                .toString().length() + fuduPriceEt.getText()
                                               .toString().length() + barcodeEditText.getText().toString().length(),
                                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start time begins 30 characters past the four field lengths: the 24 before the
        // increment, plus a newline and the 5-character label "开拍时间：". The end time is 6
        // characters further, hence the 36 below.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                                                       .getColor(R.color.red)), title.getText()
                                               .toString().length() + 30 + startPriceEt.getText()
                .toString().length() + fuduPriceEt.getText()
                                               .toString().length() + barcodeEditText.getText().toString().length(), title.getText()
                                               .toString().length() + 30 + startPriceEt.getText()
                .toString().length() + fuduPriceEt.getText()
                                               .toString().length() + startTimeEt.getText().toString().length() + barcodeEditText.getText().toString().length(),
                                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                                                       .getColor(R.color.red)), title.getText()
                .toString().length() + 36 + startPriceEt.getText()
                                               .toString().length() + fuduPriceEt.getText()
                                               .toString().length() + startTimeEt.getText()
                                               .toString().length() + barcodeEditText.getText().toString().length(), title.getText()
                .toString().length() + 36 + startPriceEt.getText()
                .toString().length() + fuduPriceEt.getText()
                                               .toString().length() + startTimeEt.getText().toString().length() + endTimeEt.getText().toString().length() + barcodeEditText.getText().toString().length(),
                                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Checks fields in a fixed order and toasts only the first failure. On the way it re-reads
     * both time fields and recomputes beginTimeUnix and endTimeUnix, so preview and publish always
     * use the current screen values. It returns true only when every check passes.
     */
    private boolean checkParams() {

        String prodctDetailInfo = miaoshu.getText()
                .toString();
        String titleTxt = title.getText()
                .toString();
        boolean flag = false;
        if (selectCCatId == 0 || "请选择".equals(leimu.getText())) {
            Utility.showToast(mContext, "请选择商品所属类目");
        } else if (titleTxt.length() == 0) {
            Utility.showToast(mContext, "请输入标题");
        } else if (prodctDetailInfo.length() == 0) {
            Utility.showToast(mContext, "请添加商品描述");
        } else if (imgModels.size() == 0 && videoEntity == null) {
            Utility.showToast(mContext, "请选择一张图片作为主图或者上传视频");
        }else if (barcodeEditText.getText()
                .length() == 0) {
            Utility.showToast(mContext, "请输入产品编号");
        } else {
            //时间校验
            beginTime = startTimeEt.getText().toString();
            // The screen text has no seconds. If TimeTool cannot parse it, the ParseException is
            // caught and the previous Unix value is kept.
            endTime = endTimeEt.getText().toString();
            if (StringUtil.isEmpty(beginTime)) {
                Utility.showToastCenter(getApplicationContext(),
                        "开始时间不能为空！");
            } else if (StringUtil.isEmpty(endTime)) {
                    Utility.showToastCenter(getApplicationContext(),
                            "结束时间不能为空！");
            } else {
                try {
                    beginTimeUnix = TimeTool.dateTimeToSeconds(beginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    endTimeUnix = TimeTool.dateTimeToSeconds(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Start must not be in the past, end must not precede start, and end may be at
                // most 604800 seconds (7 days) after start. For example, start 1,000,000 with end
                // 1,604,801 is rejected.
                if (beginTimeUnix * 1000 < System.currentTimeMillis()) {
                    Utility.showToastCenter(getApplicationContext(),
                                            "开拍时间不能小于当前时间！");
                } else if (endTimeUnix < beginTimeUnix) {
                    Utility.showToastCenter(getApplicationContext(),
                                            "开拍时间不能大于结拍时间！");
                } else if (endTimeUnix > (beginTimeUnix + (24 * 60 * 60 * 7))) {
                    Utility.showToastCenter(getApplicationContext(),
                                            "结拍时间距离开拍时间不能大于7天！");
                } else if (startPriceEt.length() == 0) {
                    Utility.showToast(mContext, "请设置起拍价");
                } else if (fuduPriceEt.length() == 0) {
                    Utility.showToast(mContext, "请设置加价幅度");
                } else {
                    flag = true;
                }
            }

        }

        return flag;
    }

    /**
     * Fires a broadcast with a fixed action and no extras after each successful publish.
     */
    private void sendParentBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("com.brasaro.yishu.gb.refresh.mall.goods");
        sendBroadcast(mIntent);//刷新fm商品管理列表
    }

    /**
     * Counts entries from the front until the first local one. [server, server, local, server]
     * gives 2, and an empty list gives 0.
     */
    private int getImageNameSize() {
        int imageNameSize = 0;
        for (int i = 0; i < imgModels.size(); i++) {
            if (!imgModels.get(i)
                    .isLocalExist()) {
                imageNameSize++;
            } else {
                break;
            }
        }
        return imageNameSize;
    }

    @Override
    public void chooseTime(
            TimeChoosePopuoWindow.MState state, String year, String month, String day, String houre,
            String min) {

        // Each picker value ends with one unit character, which is cut off here, leaving only the
        // number. A value shorter than one character would make substring throw.
        year = year.substring(0, year.length() - 1);
        month = month.substring(0, month.length() - 1);
        day = day.substring(0, day.length() - 1);
        houre = houre.substring(0, houre.length() - 1);
        min = min.substring(0, min.length() - 1);

        // A rejected pick returns before mTimePop.dismiss(), so the popup stays open for another
        // try.
        if (state == TimeChoosePopuoWindow.MState.BEGIN) {
            String mbeginTime = year + "-" + month + "-" + day + " " + houre + ":" + min + ":00";
            LogUtil.i(TAG, "chooseTime: " + mbeginTime);
            long mlbegintime = 0;
            try {
                mlbegintime = TimeTool.dateTimeToSeconds(mbeginTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long time = System.currentTimeMillis() / 1000;
            // The start must be strictly after now in seconds. An accepted start stores the full
            // string and seconds, but the field shows the value without seconds.
            if (mlbegintime <= time) {
                Utility.showToastCenter(getApplicationContext(),
                                        "开拍时间必须大于当前时间！");
                return;
            } else {
                beginTime = mbeginTime;
                beginTimeUnix = mlbegintime;
                startTimeEt.setText(year + "-" + month + "-" +
                                    day + " " + houre + ":" + min);
            }

        } else if (state == TimeChoosePopuoWindow.MState.ENDTIME) {

            String mendTime = year + "-" + month + "-" + day + " " + houre + ":" + min + ":00";
            long mlbegintime = 0;
            try {
                // The end is compared with the stored beginTime string. If that fails to parse,
                // mlbegintime stays 0 and any end after now passes the order check.
                mlbegintime = TimeTool.dateTimeToSeconds(beginTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long mlendtime = 0;

            try {
                mlendtime = TimeTool.dateTimeToSeconds(mendTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A non-positive difference means the end is equal to or before the start. The 7-day
            // limit is checked later by checkParams, not here.
            long resultTime = mlendtime - mlbegintime;

            long time = System.currentTimeMillis() / 1000;
            if (mlendtime <= time) {
                Utility.showToastCenter(getApplicationContext(),
                                        "开拍时间必须大于当前时间！");
                return;
            } else if (resultTime <= 0) {
                Utility.showToastCenter(this, "结拍时间必须大于开拍时间！");
                return;
            } else {
                endTime = mendTime;
                endTimeUnix = mlendtime;
                endTimeEt.setText(year + "-" + month + "-" +
                                  day + " " + houre + ":" + min);
            }
        }

        // Reached only when the pick was accepted.
        mTimePop.dismiss();
    }

    /**
     * Grid tiles are the images in order, then an add-image tile unless nine images are present,
     * then a video tile. With 4 images the count is 6: positions 0 to 3 are images, 4 is add and 5
     * is video.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int  selectedPosition = -1;// 选中的位置
        private boolean   shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {

        }

        @Override
        public int getCount() {
            // 0 images give 2 tiles (add, video), 9 give 10 (no add tile), and n between them
            // gives n+2.
            if (imgModels.size() == 0) {
                return 2;
            } else if (imgModels.size() == 9) {
                return imgModels.size() + 1;
            } else {
                return imgModels.size() + 2;
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * GridView Item设置
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses holders. New tiles are sized square at one fifth of the screen width minus a
            // 15-dip dimension. Each branch sets the visibility of every child, because a recycled
            // view may still hold another tile's state.
            ViewHolder holder;
            LogUtil.i(TAG, "getView:all " + getCount() + "-----" + imgModels.size());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = (ImageView) convertView.findViewById(R.id.item_grida_image_hide);
                convertView.setLayoutParams(new AbsListView.LayoutParams((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext,
                                                                                                                                      getResources().getDimension(R.dimen.dip_15))) / 5, (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(
                        mContext, getResources().getDimension(
                        R.dimen.dip_15))) / 5));
                holder.text = (TextView) convertView.findViewById(R.id.item_grida_fengmian);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.textTime = (TextView) convertView.findViewById(R.id.during);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.videoTag = (ImageView) convertView.findViewById(R.id.video_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // 设置删除图片的Tag，方便后期处理
            holder.del.setTag(position);
            //当图片数等于9时，隐藏添加图片项
            if (imgModels.size() == 9) {
                // Nine images: positions 0 to 8 are images, only position 0 shows the cover label,
                // and position 9 is the video tile.
                if(position < 9){
                    if(position == 0){
                        holder.text.setVisibility(View.VISIBLE);//设置封面文字可以显示
                    }else {
                        holder.text.setVisibility(View.GONE);
                    }
                    //把图片载入Item
                    if (imgModels.get(position)
                            .isLocalExist()) {
                        ImageLoader.getInstance()
                                .displayImage("file://" + imgModels.get(position)
                                        .getImagePath(), holder.image);
                    } else {
                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getImgUrl(imgModels.get(position)
                                        .getImageName()), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                }else {
                    // Video tile source: a local video uses the bitmap, a server video with an id
                    // loads videoCoverUrl, and otherwise the entity's image name is loaded; with
                    // no video an add-video icon is shown.
                    if (videoEntity != null) {
                        //把视频封面载入Item
                        if (videoEntity.isLocalExist()) {
                            holder.image.setImageBitmap(videoThumb);
                        } else if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()){
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl) , holder.image,PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        }else {
                            ImageLoader.getInstance()
                                    .displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image,PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        }
                        holder.videoTag.setVisibility(View.VISIBLE);
                        holder.textTime.setText(videoEntity.getDuring());
                        holder.image.setVisibility(View.VISIBLE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.GONE);
                    } else {
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_video_img);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    }
                }
            } else if (imgModels.size() == 0) {//没有图片时，显示添加图片项和视频项

                // No images: position 0 is the add-image tile and position 1 the video tile.
                if (position == imgModels.size()) {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.VISIBLE);
                    holder.imageHide.setImageResource(R.drawable.icon_add_tag_image);
                    holder.text.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                } else {
                    if (videoEntity != null) {
                        //把视频封面载入Item
                        if (videoEntity.isLocalExist()) {
                            holder.image.setImageBitmap(videoThumb);
                        } else if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()){
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl) , holder.image,PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        }else {
                            ImageLoader.getInstance()
                                    .displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image,PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        }
                        holder.textTime.setText(videoEntity.getDuring());
                        holder.image.setVisibility(View.VISIBLE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.VISIBLE);
                        holder.videoTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_video_img);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);

                    }

                }

            } else {
                // One to eight images: image tiles come first, the add tile is at
                // imgModels.size(), and the last position is the video tile.
                if (position < imgModels.size()) {

                    if(position == 0){
                        holder.text.setVisibility(View.VISIBLE);//设置封面文字可以显示
                    }else {
                        holder.text.setVisibility(View.GONE);
                    }
                    if (imgModels.get(position)
                            .isLocalExist()) {
                        ImageLoader.getInstance()
                                .displayImage("file://" + imgModels.get(position)
                                        .getImagePath(), holder.image);
                    } else {

                        ImageLoader.getInstance()
                                .displayImage(ApiHelper.getImgUrl(imgModels.get(position)
                                        .getImageName()), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                }  else if (position == imgModels.size()) {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.VISIBLE);
                    holder.imageHide.setImageResource(R.drawable.icon_add_tag_image);
                    holder.text.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                } else {
                    if (videoEntity != null) {
                        //把视频封面载入Item
                        if (videoEntity.isLocalExist()) {
                            holder.image.setImageBitmap(videoThumb);
                        } else {
                            ImageLoader.getInstance()
                                    .displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image);
                        }
                        holder.textTime.setText(videoEntity.getDuring());
                        holder.textTime.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.VISIBLE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_video_img);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    }
                }

            }


            // The last tile is always the video tile, so deleting there clears the video, its
            // thumbnail and cover path. Otherwise the image is removed, and for a local image its
            // entry in pathList is removed too. For example, with 2 server and 3 local images,
            // deleting position 3 removes pathList index 1.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == adapter.getCount() - 1) {
                        videoEntity = null;
                        videoThumb = null;
                        coverPath = null;
                        adapter.notifyDataSetChanged();
                    } else {
                        imageNameSize = getImageNameSize();
                        if (position < imageNameSize) {
                            imgModels.remove(position);//刷新数据即可
                        } else {
                            imgModels.remove(position);
                            pathList.remove(position - imageNameSize);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView         image;
            public ImageView         imageHide;
            public ImageView         del;
            public ImageView videoTag;
            public TextView text;
            public TextView textTime;
        }
    }


    //持有Activity弱引用的handler
    class MyHandler extends Handler {
        //定义弱引用
        WeakReference<MicroAuctionPublishActivity> weakReference;

        /**
         * Holds the activity weakly; handleMessage ignores every message once the activity is gone
         * or finishing.
         */
        public MyHandler(MicroAuctionPublishActivity pMainActivity) {
            weakReference = new WeakReference<>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                switch (msg.what) {
                    // Publish succeeded. With isPublished true, the popup's left button ("continue
                    // publishing") clears the form through onClick, and the right button ("done")
                    // opens the detail screen.
                    case JSON_SUCCESS_0:
                        //成功
                        Utility.dismissSmallProgressDialog();
                        isPublished = true;
                        implyPopup = new CommonImplyPopup(MicroAuctionPublishActivity.this, MicroAuctionPublishActivity.this);
                        implyPopup.getLeftBtn()
                                .setText("继续发布");
                        implyPopup.getRightBtn()
                                .setText("完成");
                        implyPopup.getSubcontent()
                                .setVisibility(View.GONE);
                        implyPopup.getContent()
                                .setText("商品已发布成功！\n你可以选择「继续发布」或点击「完成」跳转至详情");
                        implyPopup.showAtLocation(startPriceEt, Gravity.CENTER, 0, 0);
                        break;
                    // Publish failed: reopen the button, close the dialog and show the server's
                    // error object carried in msg.obj.
                    case JSON_FAIL_10:
                        //失败
                        isFabuCanClick = true;
                        Utility.dismissSmallProgressDialog();
                        JSONObject object = (JSONObject) msg.obj;
                        Utility.showToastError(mContext, object);
                        break;
                    // Replaces the dialog text with the current upload percentage from progress.
                    case 3:
                        Utility.showSmallProgressDialogTv("视频上传进度" + decimalFormat.format(progress) + "%");
                        break;
                    case 4:
                        Utility.showSmallProgressDialogTv("发布中，请稍后...");
                        break;
                }
            }
        }
    }
}
