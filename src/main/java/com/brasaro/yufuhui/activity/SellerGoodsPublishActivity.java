/*
 * Screen where a seller fills in and publishes a goods listing: title, a description capped at
 * 10000 characters, category, property values, prices, dimensions, up to nine images and one
 * video. In new mode it fetches only the seller's brand, categories and property choices through
 * getProviderBrand. In edit mode (enterType 2), loadData first fetches the existing product, then
 * calls getProviderBrand, whose callback runs operate to copy that product into the form. Preview
 * and publish both go through checkParams, which copies the form into the shared goodsDetailEntity
 * before validating it. A locally picked video is uploaded first, using credentials requested from
 * the server and VodUtil, and only then does publishApi send the listing; results, progress and
 * failures reach the UI through MyHandler, and isFabuCanClick blocks a second submit while one is
 * running.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.VideoSelectorActivity;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.PropertyShowAdapter;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.UtilityAgb;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.FullyGridLayoutManager;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.PublishSelectPicker;
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家发布商品
 */


public class SellerGoodsPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wraps the VOD upload client; it is created in initEvents with the callback that drives
     * progress messages and, on success, calls publishApi.
     */
    private VodUtil mVodUploader;
    private static final String TAG = "MicroAuctionPublishActi";
    /**
     * 内容编辑
     */
    private EditText miaoshu;
    /**
     * 字数限制
     */
    private TextView wordNum;
    /**
     * 图片 上传列表
     */
    private QBGridView girdview;

    ImageConfig imageConfig; // 图片选择配置
    private String goodsId;
    private GridAdapter adapter;
    private CommonImplyPopup implyPopup;
    /**
     * True only after a successful publish; it decides whether the shared popup buttons open the
     * product or reset the form, or simply leave or keep editing.
     */
    private boolean isPublished;
    private ImageView ivBack;
    private TextView tvRight;
    /**
     * Local paths returned by the image picker, in the same order as the local entries that follow
     * the server images in imgModels; the grid's delete handler relies on that alignment when it
     * removes index position minus imageNameSize.
     */
    private ArrayList<String> pathList = new ArrayList<>(); // 图片路径列表
    private TextView pubish;
    private TextView tvTitle;
    /**
     * The single video slot: null when there is none, localExist true for a freshly picked file,
     * false for a video loaded from the server with only its VideoId and cover URL.
     */
    private EntityImgModel videoEntity;
    /**
     * Images shown in the grid: server images (localExist false) come first, then local picks;
     * getImageNameSize counts that leading server run.
     */
    private ArrayList<EntityImgModel> imgModels;
    /**
     * Shared model for preview and publish; checkParams overwrites its form fields, loadData fills
     * it in edit mode, and a form reset replaces it with a fresh instance.
     */
    private SellerGoodsDetailEntity goodsDetailEntity = new SellerGoodsDetailEntity();
    private String videoCoverUrl;
    private String videoId;
    private Context mContext;
    /**
     * Folder where the cover frame of a picked video is written by Bimp.getCoverPath; the
     * resulting file path is kept in coverPath.
     */
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    DecimalFormat format = new DecimalFormat("##.00");
    /**
     * 1 for a new listing, 2 for editing the product named by the goodsId extra; read from the
     * enterType extra in onCreate.
     */
    private int editType = 1;
    private TextView tvSelectAuthor;
    /**
     * Cached result of getImageNameSize, refreshed right before each use.
     */
    private int imageNameSize;
    private PublishSelectPicker mPicker;
    private RelativeLayout mPickerLayout;
    private EditText title;
    private TextView categoryTv;
    private TextView brandTv;
    private EditText lengthEt;
    private EditText widthEt;
    private EditText heightEt;
    private EditText marketPriceEt;
    private EditText sellPriceEt;
    /**
     * Set from the provider response; it stays -1 until getProviderBrand succeeds, and the
     * category picker opens only when it is above 0.
     */
    private int brandId = -1;
    private ArrayList<CateEntity> cateEntities;
    /**
     * Choice lists per property; index i holds the values for propertiesBeen at index i, and the
     * property picker looks both up by the same position.
     */
    private ArrayList<ArrayList<CateEntity>> propertyEntities;
    private RecyclerView mPropertyRecyclerView;
    private PropertyShowAdapter mAdapter;
    /**
     * Properties shown in mPropertyRecyclerView with the currently chosen value of each; rebuilt
     * by every getProviderBrand response.
     */
    private ArrayList<SellerGoodsDetailEntity.PropertiesBean> propertiesBeen;
    /**
     * -1 means no category chosen, which checkParams rejects before any other check.
     */
    private int categoryId = -1;
    /**
     * what codes for MyHandler: publishApi sends 0 and 10, and the upload callbacks send 3 and 4.
     */
    private final int JSON_SUCCESS_0 = 0;
    private final int JSON_SUCCESS_1 = 1;
    private final int JSON_FAIL_10 = 10;

    private MyHandler mHandler;
    /**
     * Guard against double submission: cleared when a publish starts and set back by the upload
     * failure and retry callbacks, the credential request error and both publish responses.
     */
    private boolean isFabuCanClick = true;
    /**
     * Frame taken from the picked video; drawn directly into the video cell for local videos and
     * recycled on a form reset.
     */
    private Bitmap videoThumb = null;
    private String coverPath;

    /**
     * Upload percentage from onUploadProgress, read later by MyHandler when it handles message 3.
     */
    double progress;

    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        FileUtils.deleteDir();
        super.onDestroy();
    }

    /**
     * Order matters: editType and goodsId must be set before initData, which branches on editType,
     * and initViews must run first so initData and initEvents find their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_goods_publish);
        mHandler = new MyHandler(this);
        mContext = this;
        editType = getIntent().getIntExtra("enterType", 1);
        if (editType == 2) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        initViews();
        initData();
        initEvents();

    }

    /**
     * Builds the multi-select picker config for at most maxSize new images and passes pathList so
     * earlier local picks go back to the picker. Callers pass 9 minus the server images, e.g. 3
     * server images leave room for 6.
     */
    private void intiConfig(int maxSize) {
        imageConfig = new ImageConfig.Builder(
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                .titleBgColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                .titleTextColor(getResources().getColor(R.color.red))
                .mutiSelect()
                .mutiSelectMaxSize(maxSize)
                .showCamera()
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    private void initViews() {
        tvTitle = (TextView) $(R.id.tv_header_title);
        ivBack = (ImageView) $(R.id.iv_header_left);
        tvRight = (TextView) $(R.id.tv_header_right);
        wordNum = (TextView) $(R.id.publish_edit_wordsnum);
        pubish = (TextView) $(R.id.publish_button);
        tvSelectAuthor = (TextView) $(R.id.tv_select_author);
        title = (EditText) $(R.id.publish_goods_name_edit);
        miaoshu = (EditText) $(R.id.publish_goods_miaoshu);
        brandTv = (TextView) $(R.id.brand_value);
        categoryTv = (TextView) $(R.id.category_value);
        sellPriceEt = (EditText) $(R.id.seller_price);
        marketPriceEt = (EditText) $(R.id.market_price);
        lengthEt = (EditText) $(R.id.length);
        widthEt = (EditText) $(R.id.width);
        heightEt = (EditText) $(R.id.height);
        girdview = (QBGridView) $(R.id.publish_addinformation);
        mPickerLayout = (RelativeLayout) $(R.id.picker_layout);
        mPicker = (PublishSelectPicker) $(R.id.picker);
        mPropertyRecyclerView = (RecyclerView) $(R.id.property_rv);
        mAdapter = new PropertyShowAdapter(mContext);
        // Property cells are laid out two per row, each with a 15dp bottom gap.
        mPropertyRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        mPropertyRecyclerView.setAdapter(mAdapter);
        mPropertyRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.bottom = ScreenHelper.dip2px(15);
            }
        });
    }


    private void initData() {
        imgModels = new ArrayList<>();
        tvTitle.setText("发布商品");
        tvRight.setText("预览");
        tvRight.setTextColor(getResources().getColor(R.color.red));
        tvTitle.setTextColor(getResources().getColor(R.color.red));
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
        /**
         * 上传照片
         */
        girdview.setSelector(new ColorDrawable(0x00000000));
        // The grid adapter reads imgModels and videoEntity directly, so it is created after
        // imgModels is set above.
        adapter = new GridAdapter(this);
        adapter.update();
        girdview.setAdapter(adapter);
        // Edit mode loads the product first and calls getProviderBrand from that response; new
        // mode goes straight to the brand, category and property lists.
        if (editType == 2) {
            loadData(mContext, goodsId);
        } else {
            getProviderBrand();
        }


    }

    /**
     * Copies the loaded product into the form. It is reached from getProviderBrand's callback in
     * edit mode and reads the propertiesBeen list built there, so both that list and
     * goodsDetailEntity must already be filled.
     */
    private void operate() {

        if (goodsDetailEntity != null) {
            miaoshu.setText(goodsDetailEntity.ProdDetailInfo);
            wordNum.setText(miaoshu.getText().toString().length() + "/" + 10000);
            title.setText(goodsDetailEntity.Name);
            title.setSelection(title.length());
            // The grid now reads the loaded images and video; notifyDataSetChanged at the end
            // redraws it.
            imgModels = goodsDetailEntity.ProductImages;
            videoEntity = goodsDetailEntity.videoEntity;
            tvSelectAuthor.setText(goodsDetailEntity.AuthorName);
            // Carries each loaded property value onto the provider property with the same id, and
            // the first match wins. Example: provider properties with ids 3 and 5 and one loaded
            // entry (id 5, value 12) leave id 3 unset and give id 5 the value 12.
            for (int i = 0; i < propertiesBeen.size(); i++) {
                for (int j = 0; j < goodsDetailEntity.Properties.size(); j++) {
                    if (goodsDetailEntity.Properties.get(j).getPropertyId() == propertiesBeen.get(i).getPropertyId()) {
                        propertiesBeen.get(i).setPropertyValueId(goodsDetailEntity.Properties.get(j).getPropertyValueId());
                        propertiesBeen.get(i).setPropertyValueName(goodsDetailEntity.Properties.get(j).getPropertyValueName());
                        break;
                    }
                }
            }

            mAdapter.setList(propertiesBeen);
            marketPriceEt.setText(goodsDetailEntity.MarketPrice);
            sellPriceEt.setText(goodsDetailEntity.LimitPrice);
            lengthEt.setText(goodsDetailEntity.Length);
            widthEt.setText(goodsDetailEntity.Width);
            heightEt.setText(goodsDetailEntity.Height);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Fetches the product being edited and parses it into goodsDetailEntity; its images and video
     * arrive as remote entries (localExist false), so the grid loads them by name and the delete
     * handler treats them as server images.
     */
    private void loadData(Context mContext, String goodsId) {

        Utility.showProgressDialog(mContext, "加载中...");
        ApiHelper.getInstance().MerchantProductModelRequest(goodsId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject data) {

                // Starts the provider list request; its callback calls operate, which reads the
                // fields filled below.
                getProviderBrand();
                Utility.dismissProgressDialog();
                JSONObject json = JSONUtil.getJSONObject(data, "data", null);
                goodsDetailEntity.ProdId = JSONUtil.getString(json, "ProdId", "0");
                goodsDetailEntity.ProviderId = JSONUtil.getString(json, "ProviderId", "0");
                goodsDetailEntity.BarCode = JSONUtil.getString(json, "BarCode", "");
                goodsDetailEntity.BrandId = JSONUtil.getInt(json, "BrandId", 0);
                goodsDetailEntity.AuthorId = JSONUtil.getInt(json, "AuthorId", 0);
                goodsDetailEntity.AuthorName = JSONUtil.getString(json, "AuthorName", "0");
                goodsDetailEntity.CategoryId = JSONUtil.getInt(json, "CategoryId", 0);
                goodsDetailEntity.CategoryName = JSONUtil.getString(json, "CategoryName", "");
                goodsDetailEntity.Name = JSONUtil.getString(json, "Name", "");
                // The description is nested as Brief.Value.
                goodsDetailEntity.ProdDetailInfo = JSONUtil.getString(JSONUtil.getJSONObject(json, "Brief", null), "Value", null);
                goodsDetailEntity.LimitPrice = JSONUtil.getString(json, "LimitPrice", "");
                goodsDetailEntity.MarketPrice = JSONUtil.getString(json, "MarketPrice", "");
                goodsDetailEntity.Length = JSONUtil.getString(json, "Length", null);
                goodsDetailEntity.Width = JSONUtil.getString(json, "Width", null);
                goodsDetailEntity.Height = JSONUtil.getString(json, "Height", null);
                goodsDetailEntity.VideoId = JSONUtil.getString(json, "VideoId", null);
                goodsDetailEntity.VodCoverImg = JSONUtil.getString(json, "VodCoverImg", null);
                // A non-empty VideoId becomes a remote video entry whose thumbnail comes from
                // VodCoverImg; otherwise the current videoEntity stays as it is.
                if (goodsDetailEntity.VideoId != null && !goodsDetailEntity.VideoId.isEmpty()) {
                    videoEntity = null;
                    videoEntity = new EntityImgModel();
                    videoEntity.setVideoId(goodsDetailEntity.VideoId);
                    videoEntity.setLocalExist(false);
                    videoCoverUrl = goodsDetailEntity.VodCoverImg;
                    videoEntity.setVideoCoverUrl(videoCoverUrl);
                }
                goodsDetailEntity.videoEntity = videoEntity;
                // imgModels is cleared and refilled in place, so the grid adapter, which reads
                // this same field, sees the server images.
                imgModels.clear();
                JSONArray imgNames = JSONUtil.getJSONArray(json, "ProductImages", null);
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
                goodsDetailEntity.ProductImages = imgModels;
                goodsDetailEntity.Properties = new ArrayList<SellerGoodsDetailEntity.PropertiesBean>();

                JSONArray property = JSONUtil.getJSONArray(json, "Properties", null);
                if (property != null) {
                    for (int i = 0; i < property.length(); i++) {
                        SellerGoodsDetailEntity.PropertiesBean bean = new SellerGoodsDetailEntity.PropertiesBean();
                        bean.setPropertyName(JSONUtil.getString(JSONUtil.getJSONObject(property, i, null), "PropertyName", null));
                        bean.setPropertyId(JSONUtil.getInt(JSONUtil.getJSONObject(property, i, null), "PropertyId", 0));
                        bean.setPropertyValueId(JSONUtil.getInt(JSONUtil.getJSONObject(property, i, null), "PropertyValueId", 0));
                        // Loaded properties are marked selected; operate later copies only their
                        // value id and name onto the provider list.
                        bean.setSelect(true);
                        bean.setPropertyValueName(JSONUtil.getString(JSONUtil.getJSONObject(property, i, null), "PropertyValueName", null));
                        goodsDetailEntity.Properties.add(bean);
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject data) {
                // Every progress dialog is closed because any of them may be showing at this point.
                Utility.dismissProgressDialog();
                UtilityAgb.dismissProgressDialog();
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, data);
            }
        });


    }

    /**
     * 初始化事件监听器
     */
    private void initEvents() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        pubish.setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        tvSelectAuthor.setOnClickListener(this);
        // Tapping property cell position opens the picker in mode 2 with that property's value
        // list and current value; propertyEntities and propertiesBeen share the index.
        mAdapter.setCallBackWithInt(new CallBackWithInt() {
            @Override
            public void backIntOpe(int position) {
                mPickerLayout.setVisibility(View.VISIBLE);
                mPicker.setVisibility(View.VISIBLE);
                mPicker.setData(propertyEntities.get(position), propertiesBeen.get(position).getPropertyId(),
                        propertiesBeen.get(position).getPropertyValueId(), 2, position);
            }
        });
        // Mode 1 answers the category picker opened from categoryTv, where id is the display name
        // and nId the category id. Any other mode stores the chosen value on the property at
        // position and refreshes the list.
        mPicker.setOnChoosePopClick(new PublishSelectPicker.OnChoosePopClick() {
            @Override
            public void choose(String id, int nId, int propertyId, int type, int position) {
                mPicker.setVisibility(View.GONE);
                mPickerLayout.setVisibility(View.GONE);
                if (type == 1) {
                    categoryTv.setText(id);
                    categoryId = nId;
                } else {
                    propertiesBeen.get(position).setPropertyId(propertyId);
                    propertiesBeen.get(position).setPropertyValueId(nId);
                    propertiesBeen.get(position).setPropertyValueName(id);
                    mAdapter.setList(propertiesBeen);
                }
            }
        });
        title.addTextChangedListener(new TextWatcher() {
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
        // Keeps the counter in step with the description length, e.g. 42 characters show 42/10000.
        miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum.setText(miaoshu.getText().toString().length() + "/" + 10000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims from the end until 10000 characters remain, e.g. a paste that brings the
                // text to 10003 removes indices 10002, 10001 and 10000. Each replace may re-enter
                // this watcher; the i <= s.length() check ends the outer loop once nested calls
                // have already trimmed the text.
                for (int i = s.length(); i > 10000 && i <= s.length(); i--) {
                    s.replace(i - 1, i, "");
                }
            }
        });
        /**
         * 点击item选择图片跳出选择框
         */
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // With eight or nine images the count is 10 and cell 9 is the video cell; any
                // other tap, including one on an existing image, opens the image picker.
                if (adapter.getCount() == 10) {

                    if (position == 9) {
                        startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                    } else {
                        imageNameSize = getImageNameSize();
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(SellerGoodsPublishActivity.this, imageConfig);

                    }
                } else {
                    // Below eight images, only the add cell (index imgModels.size()) and the video
                    // cell after it respond; taps on images do nothing.
                    if (position == imgModels.size()) {
                        imageNameSize = getImageNameSize();
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(SellerGoodsPublishActivity.this, imageConfig);
                    } else if (position == imgModels.size() + 1) {
                        startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                    }
                }
            }
        });


        // Callbacks for the VOD upload started in uploadVideoBefore; success leads on to
        // publishApi, while failure or retry gives the submit button back.
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logD("onsucceed ------------------" + info.getFilePath());
                // Message 4 switches the dialog text to the publishing notice before publishApi
                // sends the listing, whose videoEntity already carries the VideoId from
                // uploadVideoBefore.
                mHandler.sendEmptyMessage(4);
                publishApi();

            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Utility.showToast(mContext, message);
                isFabuCanClick = true;
                // On failure the SDK message is shown, the dialog closed and publishing enabled
                // again.
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                OSSLog.logD("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                // Percentage of bytes sent; the dialog is refreshed only when the whole part is a
                // multiple of 5, e.g. 512 of 1024 gives 50 and sends message 3, while 600 of 1024
                // gives 58.59 and does not.
                progress = uploadedSize * 1.0f / (totalSize) * 100;
                if ((int) progress % 5 == 0) {
                    mHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onUploadTokenExpired() {
                OSSLog.logE("onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                OSSLog.logE("onUploadRetry ------------- ");
                // A retry notice is handled like a failure: message shown, dialog closed,
                // publishing enabled again.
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
                // 使用服务端返回的上传凭证和上传地址
                mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
                OSSLog.logD("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        });
    }


    /**
     * Branches are tested in order, some by requestCode and some by resultCode alone: the image
     * picker, the video picker, the preview screen (11 and 12) and the author screen (request
     * 300).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            //返回的是图片地址
            pathList = data.getStringArrayListExtra("select_result");
            // Keeps the leading server images and drops all earlier local picks, because the
            // returned list is the full new local selection. Example: [server a, server b, local
            // x] with a result of [x, y] becomes [a, b, x, y].
            imageNameSize = getImageNameSize();
            if (imageNameSize > 0) {
                ArrayList<EntityImgModel> models = new ArrayList<>();
                for (int i = 0; i < imageNameSize; i++) {
                    models.add(imgModels.get(i));
                }

                imgModels = models;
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

            // A picked video replaces any earlier one; a frame from it is kept as videoThumb and
            // saved under dir, and that file path is stored as the entity's image name.
            videoEntity = null;
            videoEntity = new EntityImgModel();
            videoEntity.setImagePath(data.getStringExtra("VideoPath"));
            videoEntity.setLocalExist(true);
            videoEntity.setDuring(data.getStringExtra("VideoDuring"));
            videoThumb = getVideoThumbnail(videoEntity.getImagePath());
            coverPath = Bimp.getCoverPath(videoThumb, dir);
            videoEntity.setImageName(coverPath);
            adapter.notifyDataSetChanged();

        } else if (resultCode == 11) {
            // Result 11 from the preview screen: this screen closes too when the preview sets
            // isPreview.
            if (data != null) {
                if (data.getBooleanExtra("isPreview", false)) {
                    finish();
                }
            }
        } else if (resultCode == 12) {
            // Result 12 from the preview screen clears the whole form, the model, the picks and
            // the video cover, as after a completed publish.
            goodsId = null;
            categoryId = -1;
            categoryTv.setText("");
            miaoshu.setText("");
            wordNum.setText("0/10000");
            title.setText("");
            marketPriceEt.setText("");
            sellPriceEt.setText("");
            lengthEt.setText("");
            widthEt.setText("");
            heightEt.setText("");
            // Property values are cleared, but the provider property list itself is kept.
            for (int i = 0; i < propertiesBeen.size(); i++) {
                propertiesBeen.get(i).setPropertyValueId(0);
                propertiesBeen.get(i).setPropertyValueName("");
                propertiesBeen.get(i).setSelect(false);
            }
            mAdapter.setList(propertiesBeen);
            goodsDetailEntity = null;
            goodsDetailEntity = new SellerGoodsDetailEntity();
            imgModels.clear();
            pathList.clear();
            videoEntity = null;
            videoCoverUrl = null;
            if (videoThumb != null) {
                videoThumb.recycle();
                videoThumb = null;
            }
            if (coverPath != null) {
                // The cover file written from the picked video is removed along with the bitmap.
                FileUtils.delFileAb(coverPath);
            }
            coverPath = null;
            adapter.notifyDataSetChanged();

        } else if (requestCode == 300) {
            // Author picker result: the chosen name is shown, and both name and id are stored on
            // the model for publishing.
            if (data != null) {
                goodsDetailEntity.AuthorName = data.getStringExtra("authorName");
                tvSelectAuthor.setText(goodsDetailEntity.AuthorName);
                goodsDetailEntity.AuthorId = data.getIntExtra("authorId", 0);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly; it shows the abandon prompt, whose buttons are
        // handled in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clearing isPublished makes the prompt buttons take the abandon/continue paths.
            isPublished = false;
            implyPopup = new CommonImplyPopup(this, this);
            implyPopup.getLeftBtn().setText(R.string.continue_edit);
            implyPopup.getRightBtn().setText(R.string.give_up);
            implyPopup.getSubcontent().setVisibility(View.GONE);
            implyPopup.getContent().setText(R.string.half_edit_imply);
            implyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Handles the header, publish, author and category taps plus the buttons of every
        // CommonImplyPopup created with this activity as its listener; what imply_btn and
        // imply_btn2 do depends on isPublished.
        switch (v.getId()) {
            case R.id.iv_header_left:
                isPublished = false;
                implyPopup = new CommonImplyPopup(this, this);
                implyPopup.getLeftBtn().setText("继续编辑");
                implyPopup.getRightBtn().setText("放弃");
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                implyPopup.getContent().setGravity(Gravity.CENTER);
                implyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                implyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
                break;
            case R.id.imply_btn:
                // After a publish, opens the product page for the ProdId the server returned, with
                // the fabu flag; otherwise just closes the screen.
                if (isPublished) {
                    Intent intent = new Intent(mContext, ProprietaryMallDetailActivity.class);
                    intent.putExtra("goodsId", goodsDetailEntity.ProdId);
                    intent.putExtra("fabu", true);
                    startActivity(intent);
                    finish();
                } else
                    finish();
                break;
            case R.id.imply_btn2:
                if (implyPopup != null) {
                    implyPopup.dismiss();
                }
                // After a publish this clears everything so another product can be entered, the
                // same reset as result 12 in onActivityResult; before one it only closes the
                // prompt and keeps the edits.
                if (isPublished) {
                    goodsId = null;
                    categoryId = -1;
                    categoryTv.setText("");
                    miaoshu.setText("");
                    wordNum.setText("0/10000");
                    title.setText("");
                    marketPriceEt.setText("");
                    sellPriceEt.setText("");
                    lengthEt.setText("");
                    widthEt.setText("");
                    heightEt.setText("");
                    for (int i = 0; i < propertiesBeen.size(); i++) {
                        propertiesBeen.get(i).setPropertyValueId(0);
                        propertiesBeen.get(i).setPropertyValueName("");
                        propertiesBeen.get(i).setSelect(false);
                    }
                    mAdapter.setList(propertiesBeen);
                    goodsDetailEntity = null;
                    goodsDetailEntity = new SellerGoodsDetailEntity();
                    imgModels.clear();
                    pathList.clear();
                    videoEntity = null;
                    videoCoverUrl = null;
                    if (videoThumb != null) {
                        videoThumb.recycle();
                        videoThumb = null;

                    }
                    if (coverPath != null) {
                        FileUtils.delFileAb(coverPath);
                    }
                    coverPath = null;
                    adapter.notifyDataSetChanged();

                }
                break;
            case R.id.tv_header_right:
                // Preview needs the same required fields as publish; checkParams also copies the
                // form into goodsDetailEntity, which goes to the preview screen, and its result
                // codes 11 and 12 are handled in onActivityResult.
                if (checkParams()) {

                    Intent yulanIntent = new Intent(this, ProprietaryMallDetailActivity.class);
                    yulanIntent.putExtra("enterType", 1);
                    yulanIntent.putExtra("entity", goodsDetailEntity);
                    startActivityForResult(yulanIntent, 10);
                }
                break;
            case R.id.publish_button:
                if (checkParams()) {
                    // Once the seller has turned the notice off, publishing starts at once;
                    // otherwise the notice is shown first.
                    if (SharedHelper.getInstance(mContext).getPublishImply()) {
                        // A tap while a submission is running does nothing.
                        if (isFabuCanClick) {
                            isFabuCanClick = false;
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            // A locally picked video must be uploaded before the listing is sent;
                            // a server video, or no video, goes straight to publishApi.
                            if (videoEntity != null && videoEntity.isLocalExist()) {
                                uploadVideoBefore();
                            } else
                                publishApi();
                        }
                    } else {
                        implyPopup = new CommonImplyPopup(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.imply_btn:
                                        implyPopup.dismiss();
                                        if (isFabuCanClick) {
                                            isFabuCanClick = false;
                                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                                            if (videoEntity != null && videoEntity.isLocalExist()) {
                                                uploadVideoBefore();
                                            } else
                                                publishApi();
                                        }

                                        break;
                                    // This button only records that the notice should not appear
                                    // again; it does not publish, so the next tap of the publish
                                    // button does.
                                    case R.id.imply_btn2:
                                        implyPopup.dismiss();
                                        SharedHelper.getInstance(mContext).setPublishImply(true);
                                        break;

                                }
                            }
                        });
                        implyPopup.getLeftBtn().setText(R.string.nomore_imply);
                        implyPopup.getRightBtn().setText(R.string.i_knowed);
                        implyPopup.getSubcontent().setVisibility(View.GONE);
                        implyPopup.getContent().setText(R.string.seller_publish_imply);
                        implyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case R.id.tv_select_author://选择作者
                Intent authorIntent = new Intent(mContext, AuthorManageActivity.class);
                authorIntent.putExtra("isFromPublish", 1);
                startActivityForResult(authorIntent, 300);
                break;
            case R.id.category_value:
                // The category list arrives with the brand data, so the picker opens only after
                // getProviderBrand has stored a positive brandId.
                if (brandId > 0) {
                    mPickerLayout.setVisibility(View.VISIBLE);
                    mPicker.setVisibility(View.VISIBLE);
                    mPicker.setData(cateEntities, 0, categoryId, 1, 0);
                }
                break;
        }
    }

    /**
     * Asks the server for VOD upload credentials and a VideoId, stores the credentials in
     * Constants for onUploadStarted, records the VideoId on the video entity and then starts the
     * upload. A file size that cannot be read is sent as 0.
     */
    private void uploadVideoBefore() {
        long size = 0;
        try {
            size = FileUtils.getFileSize(videoEntity.getImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video title is the goods title cut to 10 characters, e.g. a 14-character title sends
        // its first 10.
        ApiHelper.getInstance().VodUploadRequest(mContext, title.getText().toString().length() > 10 ? title.getText().toString().substring(0, 10) : title.getText().toString(),
                videoEntity.getImagePath(), size, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject data) {
                        Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(data, "data", null), "UploadAuth", null);
                        Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(data, "data", null), "UploadAddress", null);
                        videoId = JSONUtil.getString(JSONUtil.getJSONObject(data, "data", null), "VideoId", null);
                        videoEntity.setVideoId(videoId);
                        goodsDetailEntity.videoEntity = videoEntity;
                        mVodUploader.uploadV(videoEntity.getImagePath());

                    }

                    @Override
                    public void errorCallback(JSONObject data) {
                        Utility.showToastError(mContext, data);
                        Utility.dismissSmallProgressDialog();
                        isFabuCanClick = true;
                    }
                });

    }

    /**
     * Sends the fields checkParams copied into goodsDetailEntity; in edit mode ProdId holds the
     * loaded product's id. On success the returned ProductId replaces ProdId so the post-publish
     * button can open it, and both outcomes go to MyHandler for the UI.
     */
    private void publishApi() {
        ApiHelper.getInstance().ProviderPublishProductRequest(goodsDetailEntity.ProdId, goodsDetailEntity.Name,
                goodsDetailEntity.BrandId,
                goodsDetailEntity.CategoryId,
                goodsDetailEntity.AuthorId,
                goodsDetailEntity.MarketPrice,
                goodsDetailEntity.LimitPrice,
                goodsDetailEntity.Length,
                goodsDetailEntity.Width,
                goodsDetailEntity.Height,
                goodsDetailEntity.ProdDetailInfo, goodsDetailEntity.ProductImages, goodsDetailEntity.videoEntity, goodsDetailEntity.Properties, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject data) {
                        isFabuCanClick = true;
                        JSONObject data1 = JSONUtil.getJSONObject(data, "data", null);
                        goodsDetailEntity.ProdId = JSONUtil.getString(data1, "ProductId", "0");

                        mHandler.sendEmptyMessage(JSON_SUCCESS_0);
                    }

                    @Override
                    public void errorCallback(JSONObject data) {
                        isFabuCanClick = true;
                        Message message = new Message();
                        message.what = JSON_FAIL_10;
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }
                });


    }

    /**
     * 检验必填参数
     */
    private boolean checkParams() {
        // Copies the form into goodsDetailEntity first, even when the check then fails. It then
        // checks category, title, at least one image, selling price and market price in that
        // order; the first missing one shows a toast and false is returned. Properties, author and
        // dimensions are not required.
        boolean checked = false;
        goodsDetailEntity.ProdDetailInfo = miaoshu.getText().toString();
        goodsDetailEntity.Name = title.getText().toString();
        goodsDetailEntity.CategoryId = categoryId;
        goodsDetailEntity.BrandId = brandId;
        goodsDetailEntity.ProductImages = imgModels;
        goodsDetailEntity.videoEntity = videoEntity;
        goodsDetailEntity.Properties = propertiesBeen;
        // An empty dimension field keeps the model's earlier value, e.g. the loaded Length in edit
        // mode, instead of clearing it.
        if (!lengthEt.getText().toString().isEmpty()) {
            goodsDetailEntity.Length = lengthEt.getText().toString();
        }
        if (!widthEt.getText().toString().isEmpty()) {
            goodsDetailEntity.Width = widthEt.getText().toString();
        }
        if (!heightEt.getText().toString().isEmpty()) {
            goodsDetailEntity.Height = heightEt.getText().toString();
        }
        goodsDetailEntity.LimitPrice = sellPriceEt.getText().toString();
        goodsDetailEntity.MarketPrice = marketPriceEt.getText().toString();
        if (categoryId == -1) {
            Utility.showToast(mContext, "请选择商品分类");
        } else if (goodsDetailEntity.Name.length() == 0) {
            Utility.showToast(mContext, "请输入标题");
        } else if (imgModels.size() == 0) {
            Utility.showToast(mContext, "请选择一张图片作为主图");
        } else if (goodsDetailEntity.LimitPrice.isEmpty()) {
            Utility.showToast(mContext, "请输入销售价格");
        } else if (goodsDetailEntity.MarketPrice.isEmpty()) {
            Utility.showToast(mContext, "请输入商场价格");
        } else {
            checked = true;
        }

        return checked;
    }

    /**
     * 获取视频缩略图
     *
     * @param videoPath 视频的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public Bitmap getVideoThumbnail(String videoPath) {

        // Stores the frame in videoThumb and returns that field, so if the path cannot be read,
        // the field and the returned value stay as they were; the retriever is released in every
        // case.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            videoThumb = mmr.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return videoThumb;
    }


    /**
     * Grid of image cells, then an add-image cell while fewer than nine images exist, then one
     * video cell, all drawn from the activity's imgModels and videoEntity.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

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

        /**
         * Examples: 0 images give 2 cells, 3 give 5 (add cell at 3, video at 4), and 9 give 10
         * (video at 9).
         */
        @Override
        public int getCount() {
            // 图片未满9张时多出添加图片和视频两格，满9张时只多出视频一格
            return imgModels.size() == 0 ? 2 : imgModels.size() == 9 ? imgModels.size() + 1 : imgModels.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 设置选中的位置
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        // 获取选中的位置
        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtil.i(TAG, "getView:all " + getCount() + "-----" + imgModels.size());
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida, parent,
                        false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = (ImageView) convertView.findViewById(R.id.item_grida_image_hide);
                // Cells are square, each side a fifth of the screen width after subtracting a
                // margin derived from R.dimen.dip_15.
                convertView.setLayoutParams(new AbsListView.LayoutParams((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 5, (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 5));
                holder.text = (TextView) convertView.findViewById(R.id.item_grida_fengmian);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.textTime = (TextView) convertView.findViewById(R.id.during);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.videoTag = (ImageView) convertView.findViewById(R.id.video_tag);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.del.setTag(position);

            // Full grid: cells 0-8 are images and cell 9 is the video slot; holder.text appears
            // only on the first image.
            if (imgModels.size() == 9) {
                if (position < 9) {
                    if (position == 0) {
                        holder.text.setVisibility(View.VISIBLE);

                    } else {
                        holder.text.setVisibility(View.GONE);
                    }
                    if (imgModels.get(position).isLocalExist()) {
                        ImageLoader.getInstance().displayImage("file://" + imgModels.get(position).getImagePath(), holder.image);
                    } else {
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position).getImageName()), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);

                } else {
                    // A local video uses the bitmap taken at pick time; a server video with a
                    // VideoId uses videoCoverUrl, and otherwise its image name.
                    if (videoEntity != null) {
                        if (videoEntity.isLocalExist()) {
                            holder.image.setImageBitmap(videoThumb);
                        } else {
                            if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()) {
                                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl), holder.image,
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                            } else
                                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image,
                                        PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        }
                        holder.videoTag.setVisibility(View.VISIBLE);
                        holder.textTime.setText(videoEntity.getDuring());
                        holder.image.setVisibility(View.VISIBLE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.GONE);
                    } else {
                        // An empty video slot shows the add-video icon.
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_video_img);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    }
                }
            } else {
                // No images: cell 0 is the add-image cell and cell 1 the video slot.
                if (imgModels.size() == 0) {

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
                            if (videoEntity.isLocalExist()) {
                                holder.image.setImageBitmap(videoThumb);
                            } else {

                                if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()) {
                                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl), holder.image,
                                            PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                                } else
                                    ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image,
                                            PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());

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
                    // One to eight images: images first, the add cell at imgModels.size(), and the
                    // video slot after it.
                    if (position < imgModels.size()) {
                        if (position == 0) {
                            holder.text.setVisibility(View.VISIBLE);

                        } else {
                            holder.text.setVisibility(View.GONE);
                        }
                        if (imgModels.get(position).isLocalExist()) {
                            ImageLoader.getInstance().displayImage("file://" + imgModels.get(position).getImagePath(), holder.image);
                        } else {
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position).getImageName()), holder.image);
                        }
                        holder.image.setVisibility(View.VISIBLE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    } else if (position == imgModels.size()) {
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_tag_image);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);

                    } else {
                        if (videoEntity != null) {
                            if (videoEntity.isLocalExist()) {
                                holder.image.setImageBitmap(videoThumb);
                            } else {
                                // In this layout a server video is drawn from its image name only,
                                // not from videoCoverUrl.
                                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image);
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
            }



            // The delete icon is visible only on image cells and a filled video cell. The last
            // cell is always the video slot, so deleting it drops the video; any other position is
            // an image.
            holder.del.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (position != adapter.getCount() - 1) {

                        imageNameSize = getImageNameSize();
                        // Server images exist only in imgModels, while a local image also sits in
                        // pathList at position minus the server count. Example: with two server
                        // images and local picks at positions 2 and 3, deleting position 3 removes
                        // pathList index 1.
                        if (position < imageNameSize) {
                            imgModels.remove(position);
                        } else {
                            imgModels.remove(position);
                            pathList.remove(position - imageNameSize);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Clears the video references so the slot shows the add-video icon again.
                        videoEntity = null;
                        videoThumb = null;
                        coverPath = null;
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        /**
         * Views of one grid cell, cached in the cell's tag so recycled views skip the lookups.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView del;
            public ImageView imageHide;
            public TextView text;
            public TextView textTime;
            public ImageView videoTag;
        }

    }

    /**
     * Counts server images at the front of imgModels and stops at the first local one, e.g.
     * [server, server, local] gives 2 and an empty list gives 0.
     */
    private int getImageNameSize() {
        int i = 0;
        while (i < imgModels.size()) {
            if (!imgModels.get(i).isLocalExist()) {
                i++;
            } else
                break;
        }
        return i;
    }


    /**
     * Loads the seller's brand, its categories and the property lists with their values, replacing
     * cateEntities, propertyEntities and propertiesBeen. Edit mode then calls operate to fill the
     * form, while new mode only shows the empty property list. On error it only shows a toast, so
     * brandId stays -1 if no earlier call succeeded.
     */
    private void getProviderBrand() {
        ApiHelper.getInstance().ProviderCategoryListRequest(new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject data) {

                JSONObject data2 = JSONUtil.getJSONObject(data, "data", null);
                brandId = JSONUtil.getInt(data2, "BrandId", 0);
                brandTv.setText(JSONUtil.getString(data2, "Name", null));
                JSONArray categories = JSONUtil.getJSONArray(data2, "categoryList", null);
                cateEntities = new ArrayList<>();
                if (categories != null && categories.length() > 0) {
                    for (int j = 0; j < categories.length(); j++) {
                        CateEntity entity = new CateEntity();
                        entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(categories, j, null), "CategoryName", null));
                        entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(categories, j, null), "CategoryId", 0));
                        // In edit mode the category matching the loaded product is selected, with
                        // the name taken from the product rather than from this list.
                        if (editType == 2) {
                            if (entity.getId() == goodsDetailEntity.CategoryId) {
                                categoryId = entity.getId();
                                categoryTv.setText(goodsDetailEntity.CategoryName);
                            }
                        }
                        cateEntities.add(entity);
                    }
                }
                JSONArray propertitiesList = JSONUtil.getJSONArray(data2, "propertiesList", null);
                propertyEntities = new ArrayList<>();
                propertiesBeen = new ArrayList<>();
                if (propertitiesList != null && propertitiesList.length() > 0) {
                    // propertiesBeen and propertyEntities each gain one entry per property here,
                    // which keeps their indexes matched for the picker.
                    for (int i = 0; i < propertitiesList.length(); i++) {
                        ArrayList<CateEntity> entities = new ArrayList<>();
                        SellerGoodsDetailEntity.PropertiesBean bean = new SellerGoodsDetailEntity.PropertiesBean();
                        bean.setPropertyName(JSONUtil.getString(JSONUtil.getJSONObject(propertitiesList, i, null), "PropertyName", null));
                        bean.setPropertyId(JSONUtil.getInt(JSONUtil.getJSONObject(propertitiesList, i, null), "PropertyId", 0));
                        propertiesBeen.add(bean);
                        JSONArray array = JSONUtil.getJSONArray(JSONUtil.getJSONObject(propertitiesList, i, null), "propertiesValues", null);
                        for (int j = 0; j < array.length(); j++) {
                            CateEntity entity = new CateEntity();
                            entity.setName(JSONUtil.getString(JSONUtil.getJSONObject(array, j, null), "PropertyValueName", null));
                            entity.setId(JSONUtil.getInt(JSONUtil.getJSONObject(array, j, null), "PropertyValueId", 0));
                            entities.add(entity);
                        }
                        propertyEntities.add(entities);
                    }
                }

                if (editType == 2) {
                    operate();
                } else
                    mAdapter.setList(propertiesBeen);
            }

            @Override
            public void errorCallback(JSONObject data) {
                Utility.showToast(mContext, Utility.showErrorMsg(data));
            }
        });

    }

    /**
     * Carries upload and publish results to the UI; the weak reference check drops messages that
     * arrive after the activity is gone or finishing.
     */
    class MyHandler extends Handler {
        WeakReference<SellerGoodsPublishActivity> weakReference;

        public MyHandler(SellerGoodsPublishActivity pMainActivity) {
            weakReference = new WeakReference<>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                switch (msg.what) {
                    // Publish succeeded: isPublished is set before the popup, so its buttons open
                    // the product or reset the form.
                    case JSON_SUCCESS_0:
                        Utility.dismissSmallProgressDialog();

                        isPublished = true;
                        implyPopup = new CommonImplyPopup(SellerGoodsPublishActivity.this, SellerGoodsPublishActivity.this);
                        implyPopup.getLeftBtn().setText(R.string.continue_publish);
                        implyPopup.getRightBtn().setText(R.string.complete);
                        implyPopup.getSubcontent().setVisibility(View.GONE);
                        implyPopup.getContent().setText(R.string.publish_success_imply);
                        implyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
                        break;

                    // Publish failed: the server error is shown and the submit button works again.
                    case JSON_FAIL_10:
                        isFabuCanClick = true;
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, (JSONObject) msg.obj);
                        break;
                    // Message 3 shows the latest progress with two decimals, e.g. 50.0 as 50.00;
                    // message 4 follows a finished video upload.
                    case 3:
                        Utility.showSmallProgressDialogTv("视频上传进度" + decimalFormat.format(progress) + "%");
                        break;
                    case 4:
                        Utility.showSmallProgressDialogTv("发布中，请稍后..");
                        break;
                }
            }
        }

    }
}
