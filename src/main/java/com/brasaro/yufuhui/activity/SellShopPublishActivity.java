/*
 * Screen where a seller builds a product listing (barcode, brand, category, property values, up to
 * nine images, one video, prices and sizes) and publishes it, either as a new product or, when
 * started with enterType 2, as an edit of goodsId. Brand and category data load first, and in edit
 * mode the saved product is fetched only after that, so operate can turn its ids into names and
 * list positions. Picker choices go straight into the shared goodsDetailEntity, and checkParams
 * copies the text fields into it just before preview or publish. A local video is uploaded first
 * through VodUtil, after a request that supplies upload credentials, and publishApi then runs from
 * the upload-success callback; without one, publishApi runs at once. Results reach the UI through
 * MyHandler, and the activity's own onClick answers the popup shown after publishing or when
 * leaving.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.VideoSelectorActivity;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ShopPropertyAdapter;
import com.brasaro.yufuhui.entity.BarCodeQuery;
import com.brasaro.yufuhui.entity.BrandAll;
import com.brasaro.yufuhui.entity.BrandCategory;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.MultipleList;
import com.brasaro.yufuhui.entity.SellerGoodsDetailEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.UtilityAgb;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.FullyGridLayoutManager;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.SwitchButton;
import com.brasaro.yufuhui.view.pickerview.PopOneHelper;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields that the picker lambdas, network callbacks, MyHandler and GridAdapter
 * all read and write directly: goodsDetailEntity, imgModels, pathList and videoEntity. No method
 * passes these as parameters, so a change in one handler is seen by every other one.
 */
@SuppressLint("StaticFieldLeak")
public class SellShopPublishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MicroAuctionPublishActi";
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.publish_barcode)
    EditText publishBarcode;
    @BindView(R.id.publish_button)
    TextView publishButton;
    @BindView(R.id.publish_goods_name_edit)
    EditText publishGoodsNameEdit;
    @BindView(R.id.brand_value)
    TextView brandValue;
    @BindView(R.id.category_value)
    TextView categoryValue;
    @BindView(R.id.publish_addinformation)
    QBGridView publishAddinformation;
    @BindView(R.id.publish_goods_miaoshu)
    EditText publishGoodsMiaoshu;
    @BindView(R.id.market_price)
    TextView marketPrice;
    @BindView(R.id.width)
    EditText width;
    @BindView(R.id.length)
    EditText length;
    @BindView(R.id.height)
    EditText height;
    @BindView(R.id.seller_price)
    EditText sellerPrice;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.tv_price_multiple)
    TextView tvPriceMultiple;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.brand_layout)
    LinearLayout brandLayout;
    @BindView(R.id.property_rv)
    RecyclerView propertyRv;
    @BindView(R.id.proprety_list)
    TextView propretyList;
    private Context mContext;
    private CommonImplyPopup implyPopup;
    //相册选中的数据
    ImageConfig imageConfig;
    /**
     * Paths returned by the image picker in its last result. They line up with the local entries
     * that follow the leading remote ones in imgModels, which is why the delete handler removes
     * index position - imageNameSize from this list.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Image cells in display order. Remote images (isLocalExist false, known only by image name)
     * come first and local picks (file paths) after them. getImageNameSize counts that leading
     * remote run, and the grid shows at most nine entries.
     */
    private ArrayList<EntityImgModel> imgModels;
    /**
     * Result of getImageNameSize, recomputed right before each use because the list changes
     * between taps.
     */
    private int imageNameSize;
    private GridAdapter adapter;
    /**
     * First frame of a locally picked video, drawn directly into the video cell. It is recycled
     * when the form is reset after a publish.
     */
    private Bitmap videoThumb;
    /**
     * The one product model that the pickers, loadData and checkParams fill, and that preview and
     * publishApi send whole. A reset replaces it with a new instance, so code must always read it
     * through this field and never keep an older reference.
     */
    private SellerGoodsDetailEntity goodsDetailEntity = new SellerGoodsDetailEntity();
    /**
     * 2 means edit an existing product. Any other value, including the default 1 when no extra is
     * given, starts a new one.
     */
    private int editType = 1;     //编辑类型：添加或编辑
    /**
     * The single video slot; null shows the add-video cell. A local pick has isLocalExist true and
     * is uploaded before publishing. A loaded product's video is remote and carries only its
     * VideoId and cover.
     */
    private EntityImgModel videoEntity;
    private String videoId;
    /**
     * Tells onClick which popup it is answering: true for the popup shown after a successful
     * publish, false for the leave-page prompt.
     */
    private boolean isPublished;
    private VodUtil mVodUploader;
    /**
     * Cover image name of a remote video. ApiHelper.getImgUrl turns it into an address when the
     * video cell is drawn.
     */
    private String videoCoverUrl;
    /**
     * Directory on external storage where Bimp.getCoverPath writes the cover made from a local
     * video's first frame.
     */
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    /**
     * Formats upload progress with two decimals; for example, 37.5 is shown as 37.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Last upload percentage. The upload callback writes it and MyHandler reads it when handling
     * message 3.
     */
    double progress;
    private MyHandler mHandler;
    private String goodsId;
    /**
     * Position of the chosen brand in brandIdList. The category picker uses it to take that
     * brand's list from childCateList.
     */
    private int index;
    /**
     * Which list the shared popOneHelper is showing: 1 brand, 2 category, 3 price multiple. It is
     * set when the popup opens and read by the popup's OK listener.
     */
    private int typeSelect = 0;

    /**
     * Brands from the brand/category request, in the same order as brandNameList, brandIdList and
     * childCateList.
     */
    List<BrandAll.DataEntity.DataListEntity> dataList;
    private ShopPropertyAdapter mAdapter;
    PopOneHelper popOneHelper;
    /**
     * Separate picker for one property's values, so its listener never needs typeSelect.
     */
    PopOneHelper propertiesPop;
    /**
     * Value TextView of the property row tapped last. The propertiesPop listener writes the chosen
     * value name into it.
     */
    TextView propertiesTextView;
    /**
     * Row index of the tapped property. The OK listener uses it to find the property in
     * propertiesList.
     */
    private int propertyAdapterItemPosition;
    /**
     * Property definitions of the current brand, each with its allowed values. Property rows are
     * matched to this list by position.
     */
    List<BrandAll.DataEntity.DataListEntity.PropertiesListEntity> propertiesList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        FileUtils.deleteDir();
        super.onDestroy();
    }

    /**
     * Reads the mode, starts the multiple-value request, and builds views and adapters; initData
     * also starts the brand load. It then attaches listeners and creates the two pickers. The
     * pickers are made last, but nothing can open them before onCreate returns, so their listeners
     * are in place before any tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_shop_publish);
        ButterKnife.bind(this);
        // Made on the main thread, so the messages that upload and publish callbacks send are
        // handled there.
        mHandler = new MyHandler(this);
        mContext = this;
        // goodsId is read only in edit mode. loadData uses it once the brands have arrived.
        editType = getIntent().getIntExtra("enterType", 1);
        if (editType == 2) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        // Runs alongside the brand request started by initData. The two responses may arrive in
        // either order.
        getMultipleValue();
        initViews();
        initData();
        initEvents();
        popOneHelper = new PopOneHelper(this);
        // One listener serves all three lists. typeSelect, set when the popup was opened, says
        // which list position belongs to, and the position indexes the matching parallel list:
        // brandIdList, categoryIdList or multipleIdList.
        popOneHelper.setOnClickOkListener((int position, String text) -> {
            if (typeSelect == 1) {
                // A different brand drops the category chosen for the previous brand.
                if (goodsDetailEntity.BrandId != brandIdList.get(position)) {
                    goodsDetailEntity.CategoryId = 0;
                    categoryValue.setText("");
                }
                // Remembered so the category picker later lists this brand's categories.
                index = position;
                brandValue.setText(text);
                // Rebuilds the property rows for the new brand, each preset to its property's
                // first allowed value. Properties then holds one entry per property of the chosen
                // brand, in propertiesList order.
                if (dataList != null && dataList.size() > 0) {
                    propertiesList = dataList.get(index).getPropertiesList();
                    if (goodsDetailEntity.Properties != null) {
                        goodsDetailEntity.Properties.clear();
                    }
                    goodsDetailEntity.Properties = new ArrayList<>();
                    for (BrandAll.DataEntity.DataListEntity.PropertiesListEntity propertiesListEntity : propertiesList) {
                        SellerGoodsDetailEntity.PropertiesBean propertiesBean = new SellerGoodsDetailEntity.PropertiesBean();
                        propertiesBean.setPropertyId(propertiesListEntity.getPropertyId());
                        propertiesBean.setPropertyName(propertiesListEntity.getPropertyName());
                        // The default is the first allowed value; for example, a property with
                        // values [A, B] starts as A.
                        propertiesBean.setPropertyValueId(propertiesListEntity.getPropertiesValues().get(0).getPropertyValueId());
                        propertiesBean.setPropertyValueName(propertiesListEntity.getPropertiesValues().get(0).getPropertyValueName());
                        goodsDetailEntity.Properties.add(propertiesBean);
                    }

                    // Debug log of the preset values, one block per property.
                    for (int i = 0; i < goodsDetailEntity.Properties.size(); i++) {
                        SellerGoodsDetailEntity.PropertiesBean propertiesBean = goodsDetailEntity.Properties.get(i);
                        LogUtil.d(TAG, "goodsDetailEntity.Properties:默认值：" + i + "\n id:" + propertiesBean.getPropertyId() + "\n name:" + propertiesBean.getPropertyName() + "\n valueId:" + propertiesBean.getPropertyValueId() + "\n valueName:" + propertiesBean.getPropertyValueName());
                    }
                    LogUtil.d(TAG, "goodsDetailEntity.Properties:____________________________________");
                    // The grid now shows the presets. Its rows keep propertiesList order, which
                    // the row-click handler relies on.
                    mAdapter.replaceData(goodsDetailEntity.Properties);
                }

                // BrandId is set only here, after the comparison above that needs the previous
                // brand.
                goodsDetailEntity.BrandId = brandIdList.get(position);

            } else if (typeSelect == 2) {
                // Shows the category name and stores the id found at the same position in
                // categoryIdList.
                categoryValue.setText(text);
                goodsDetailEntity.CategoryId = categoryIdList.get(position);
            } else if (typeSelect == 3) {
                // Shows the chosen multiple label and stores the key at the same position.
                tvPriceMultiple.setText(text);
                goodsDetailEntity.MultipleValue = multipleIdList.get(position);
            }
        });
        propertiesPop = new PopOneHelper(this);
        // Applies a value chosen for the tapped property. It updates the matching entry in
        // Properties by PropertyId, or appends a new entry if none matches, and shows the value
        // name in the tapped row.
        propertiesPop.setOnClickOkListener((int position, String text) -> {
            propertiesTextView.setText(text);
            // position indexes this property's value list, in the same order popList was built
            // from.
            BrandAll.DataEntity.DataListEntity.PropertiesListEntity currentProperty = propertiesList.get(propertyAdapterItemPosition);
            BrandAll.DataEntity.DataListEntity.PropertiesListEntity.PropertiesValuesEntity currentPropertyValue = currentProperty.getPropertiesValues().get(position);
            if (goodsDetailEntity.Properties != null) {
                boolean isModify = false;
                for (int i = 0; i < goodsDetailEntity.Properties.size(); i++) {
                    SellerGoodsDetailEntity.PropertiesBean propertiesBean = goodsDetailEntity.Properties.get(i);
                    // The loop does not stop at the first match, so every entry with this
                    // PropertyId gets the new value.
                    if (propertiesBean.getPropertyId() == currentPropertyValue.getPropertyId()) {
                        isModify = true;
                        propertiesBean.setPropertyValueId(currentPropertyValue.getPropertyValueId());
                        propertiesBean.setPropertyValueName(currentPropertyValue.getPropertyValueName());
                    }
                }
                // No entry exists yet for this property, for example when the loaded product did
                // not list it, so one is added.
                if (!isModify) {
                    SellerGoodsDetailEntity.PropertiesBean propertiesBean = new SellerGoodsDetailEntity.PropertiesBean();
                    propertiesBean.setPropertyId(currentProperty.getPropertyId());
                    propertiesBean.setPropertyName(currentProperty.getPropertyName());
                    propertiesBean.setPropertyValueId(currentPropertyValue.getPropertyValueId());
                    propertiesBean.setPropertyValueName(currentPropertyValue.getPropertyValueName());
                    goodsDetailEntity.Properties.add(propertiesBean);
                }
            } else {
                // Properties had never been created, so a list starts with this single entry.
                goodsDetailEntity.Properties = new ArrayList<>();
                SellerGoodsDetailEntity.PropertiesBean propertiesBean = new SellerGoodsDetailEntity.PropertiesBean();
                propertiesBean.setPropertyId(currentProperty.getPropertyId());
                propertiesBean.setPropertyName(currentProperty.getPropertyName());
                propertiesBean.setPropertyValueId(currentPropertyValue.getPropertyValueId());
                propertiesBean.setPropertyValueName(currentPropertyValue.getPropertyValueName());
                goodsDetailEntity.Properties.add(propertiesBean);
            }

            for (int i = 0; i < goodsDetailEntity.Properties.size(); i++) {
                SellerGoodsDetailEntity.PropertiesBean propertiesBean = goodsDetailEntity.Properties.get(i);
                LogUtil.d(TAG, "goodsDetailEntity.Properties:" + i + "\n id:" + propertiesBean.getPropertyId() + "\n name:" + propertiesBean.getPropertyName() + "\n valueId:" + propertiesBean.getPropertyValueId() + "\n valueName:" + propertiesBean.getPropertyValueName());
            }
            LogUtil.d(TAG, "goodsDetailEntity.Properties:____________________________________");
        });
    }

    /**
     * Sets up the two-column property grid. Tapping a row fills propertiesPop with that property's
     * value names and shows it.
     */
    private void initViews() {
        mAdapter = new ShopPropertyAdapter(R.layout.property_item_layout);
        propertyRv.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        propertyRv.setAdapter(mAdapter);
        propertyRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Leaves a 15 dp gap below each property row.
                outRect.bottom = ScreenHelper.dip2px(15);
            }
        });
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            propertyAdapterItemPosition = position;
            // Looks the property up by row position in propertiesList, so row order must match
            // that list.
            List<BrandAll.DataEntity.DataListEntity.PropertiesListEntity.PropertiesValuesEntity> propertiesValues = propertiesList.get(position).getPropertiesValues();
            ArrayList<String> popList = new ArrayList<>();
            for (BrandAll.DataEntity.DataListEntity.PropertiesListEntity.PropertiesValuesEntity propertiesValue : propertiesValues) {
                popList.add(propertiesValue.getPropertyValueName());
            }
            propertiesPop.setListItem(popList);
            // Keeps the row's value view so the OK listener can update it without rebinding the
            // adapter.
            propertiesTextView = (TextView) view.findViewById(R.id.property_1_value);
            propertiesPop.show(propertyRv);
        });
    }


    /**
     * Sets the header texts and the image/video grid, starts loadBrands, and sets defaults. A new
     * product starts with inquiry on, and MultipleValue starts as 1 in both modes until loadData
     * overwrites it.
     */
    private void initData() {
        imgModels = new ArrayList<>();
        tvHeaderTitle.setText("发布商品");
        tvHeaderRight.setText("预览");
        tvHeaderRight.setTextColor(getResources().getColor(R.color.red));
        tvHeaderTitle.setTextColor(getResources().getColor(R.color.black));
        ivHeaderLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_detail_back));
        // A transparent selector, so tapped cells show no highlight.
        publishAddinformation.setSelector(new ColorDrawable(0));
        adapter = new SellShopPublishActivity.GridAdapter(this);
        adapter.update();
        publishAddinformation.setAdapter(adapter);
        loadBrands();
        // In edit mode the switch is left for operate to set from the loaded IsEnquiry.
        if (editType != 2) {
            switchBtn.setOpened(true);
            goodsDetailEntity.IsEnquiry = 1;
        }
        goodsDetailEntity.MultipleValue = 1;
        // Keeps IsEnquiry in step with the switch: on is 1, off is 0.
        switchBtn.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                view.toggleSwitch(true);
                goodsDetailEntity.IsEnquiry = 1;
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                view.toggleSwitch(false);
                goodsDetailEntity.IsEnquiry = 0;
            }
        });
    }

    /**
     * Copies a loaded product into the views. It needs dataList and brandIdList already filled,
     * which holds because loadBrands calls loadData only after filling them. It also restores
     * propertiesList and index, so property rows and the category picker work as if the brand had
     * just been picked.
     */
    private void operate(SellerGoodsDetailEntity goodsDetailEntity) {
        if (goodsDetailEntity != null) {
            // Takes the property definitions of the loaded brand, so tapping a property row finds
            // its values.
            if (dataList != null) {
                for (BrandAll.DataEntity.DataListEntity dataListEntity : dataList) {
                    if (dataListEntity.getBrandId() == goodsDetailEntity.BrandId) {
                        propertiesList = dataListEntity.getPropertiesList();
                    }
                }
            }
            publishGoodsMiaoshu.setText(goodsDetailEntity.ProdDetailInfo);
            publishGoodsNameEdit.setText(goodsDetailEntity.Name);
            // Finds the brand's position to show its name. For example, BrandId 7 at position 2
            // shows brandNameList[2] and sets index to 2.
            if (brandIdList != null && brandIdList.size() > 0) {
                for (int i = 0; i < brandIdList.size(); i++) {
                    if (goodsDetailEntity.BrandId == brandIdList.get(i)) {
                        brandValue.setText(brandNameList.get(i));
                        // the category picker lists this brand's categories, as after a pick
                        index = i;
                    }
                }
            }
            categoryValue.setText(goodsDetailEntity.CategoryName);
            // The grid now draws from the loaded remote images and video.
            imgModels = goodsDetailEntity.ProductImages;
            videoEntity = goodsDetailEntity.videoEntity;
            marketPrice.setText(goodsDetailEntity.MarketPrice);
            sellerPrice.setText(goodsDetailEntity.LimitPrice);
            length.setText(goodsDetailEntity.Length);
            width.setText(goodsDetailEntity.Width);
            height.setText(goodsDetailEntity.Height);
            publishBarcode.setText(goodsDetailEntity.BarCode);
            // Looks up the label of the saved MultipleValue key in the options from
            // getMultipleValue. A key with no match leaves MultipleName as it was.
            if (multipleValue != null && multipleValue.size() > 0) {
                for (int i = 0; i < multipleValue.size(); i++) {
                    if (goodsDetailEntity.MultipleValue == multipleValue.get(i).getKeyid()) {
                        goodsDetailEntity.MultipleValue = multipleValue.get(i).getKeyid();
                        goodsDetailEntity.MultipleName = multipleValue.get(i).getValue();
                    }
                }
            }
            tvPriceMultiple.setText(goodsDetailEntity.MultipleName);
            // Shows the saved property values, which loadData parsed with select set to true.
            mAdapter.replaceData(goodsDetailEntity.Properties);

            if (goodsDetailEntity.IsEnquiry == 1) {
                switchBtn.setOpened(true);
            } else {
                switchBtn.setOpened(false);
            }
            // Redraws the image grid, whose getCount reads imgModels.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 卖家修改商品，加载数据
     */
    private void loadData(Context mContext, String goodsId) {
        // Fetches the product for goodsId. On success it parses the data into goodsDetailEntity
        // and calls operate; on error it closes the progress dialog and shows the server's error.
        ApiHelper.getInstance().MerchantProductModelRequest(goodsId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                // Missing fields fall back to the defaults given here; for example, no LimitPrice
                // gives an empty string.
                JSONObject json = JSONUtil.getJSONObject(object, "data", null);
                goodsDetailEntity.ProdId = JSONUtil.getString(json, "ProdId", "0");
                goodsDetailEntity.ProviderId = JSONUtil.getString(json, "ProviderId", "0");
                goodsDetailEntity.BrandId = JSONUtil.getInt(json, "BrandId", 0);
                goodsDetailEntity.AuthorId = JSONUtil.getInt(json, "AuthorId", 0);
                goodsDetailEntity.AuthorName = JSONUtil.getString(json, "AuthorName", "0");
                goodsDetailEntity.CategoryId = JSONUtil.getInt(json, "CategoryId", 0);
                goodsDetailEntity.CategoryName = JSONUtil.getString(json, "CategoryName", "");
                goodsDetailEntity.Name = JSONUtil.getString(json, "Name", "");
                // The description sits in a nested object, at data.Brief.Value.
                goodsDetailEntity.ProdDetailInfo = JSONUtil.getString(JSONUtil.getJSONObject(json, "Brief", null), "Value", null);
                goodsDetailEntity.LimitPrice = JSONUtil.getString(json, "LimitPrice", "");
                goodsDetailEntity.MarketPrice = JSONUtil.getString(json, "MarketPrice", "");
                goodsDetailEntity.IsEnquiry = JSONUtil.getInt(json, "IsEnquiry", 0);
                goodsDetailEntity.BarCode = JSONUtil.getString(json, "BarCode", "");
                goodsDetailEntity.MultipleValue = JSONUtil.getInt(json, "MultipleValue", 0);
                goodsDetailEntity.VideoId = JSONUtil.getString(json, "VideoId", null);
                goodsDetailEntity.VodCoverImg = JSONUtil.getString(json, "VodCoverImg", null);
                goodsDetailEntity.Width = JSONUtil.getString(json, "Width", "");
                goodsDetailEntity.Length = JSONUtil.getString(json, "Length", "");
                goodsDetailEntity.Height = JSONUtil.getString(json, "Height", "");
                // A saved video is remote: it has no local file, is identified by VideoId and is
                // drawn from its cover image.
                if (goodsDetailEntity.VideoId != null && !goodsDetailEntity.VideoId.isEmpty()) {
                    videoEntity = null;
                    videoEntity = new EntityImgModel();
                    videoEntity.setVideoId(goodsDetailEntity.VideoId);
                    videoEntity.setLocalExist(false);
                    videoCoverUrl = goodsDetailEntity.VodCoverImg;
                    videoEntity.setVideoCoverUrl(videoCoverUrl);
                }
                // Stored on the entity so operate sets videoEntity from it.
                goodsDetailEntity.videoEntity = videoEntity;
                // Cleared in place, since this is the list the grid reads. Each saved image
                // becomes a remote model holding only its name, so getImageNameSize counts them
                // all.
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

                // Rebuilt from scratch, so rows from an earlier brand pick are dropped.
                goodsDetailEntity.Properties = new ArrayList<>();
                JSONArray property = JSONUtil.getJSONArray(json, "Properties", null);
                if (property != null) {
                    for (int i = 0; i < property.length(); i++) {
                        SellerGoodsDetailEntity.PropertiesBean bean = new SellerGoodsDetailEntity.PropertiesBean();
                        bean.setPropertyName(JSONUtil.getString(JSONUtil.getJSONObject(property, i, null), "PropertyName", null));
                        bean.setPropertyId(JSONUtil.getInt(JSONUtil.getJSONObject(property, i, null), "PropertyId", 0));
                        bean.setPropertyValueId(JSONUtil.getInt(JSONUtil.getJSONObject(property, i, null), "PropertyValueId", 0));
                        bean.setSelect(true);
                        bean.setPropertyValueName(JSONUtil.getString(JSONUtil.getJSONObject(property, i, null), "PropertyValueName", null));
                        goodsDetailEntity.Properties.add(bean);
                    }
                }

                operate(goodsDetailEntity);
            }

            @Override
            public void errorCallback(JSONObject object) {
                UtilityAgb.dismissProgressDialog();
                Utility.showToastError(mContext, object);
            }
        });
    }

    /**
     * Attaches the barcode check, the link from seller price to market price, the grid taps and
     * the VOD upload callbacks.
     */
    private void initEvents() {
        // Checks the barcode when the field loses focus. Empty text only shows a prompt toast and
        // sends no request.
        publishBarcode.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(publishBarcode);
                String msg = publishBarcode.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    queryBarCode(msg);
                } else {
                    Toast.makeText(mContext, "请输入产品编号", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Market price follows the seller price at four times its value; for example, 25 gives
        // 100.0. Text that is not a number, or empty text, clears it.
        sellerPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty()) {
                    try {
                        double seller = Double.parseDouble(sellerPrice.getText().toString().trim());
                        double sellPrice = seller * 4;
                        marketPrice.setText(sellPrice + "");
                    } catch (NumberFormatException e) {
                        marketPrice.setText("");
                    }
                } else {
                    marketPrice.setText("");
                }
            }
        });

        // Applies the same four-times rule when the field loses focus.
        sellerPrice.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(sellerPrice);
                if (!StringUtil.isEmpty(sellerPrice.getText().toString().trim())) {
                    double seller = Double.parseDouble(sellerPrice.getText().toString().trim());
                    double sellPrice = seller * 4;
                    marketPrice.setText(sellPrice + "");
                } else {
                    marketPrice.setText("");
                }
            }
        });

        // A count of 10 occurs with eight images (8+2) or nine (9+1). In both cases cell 9 is the
        // video slot and any other cell opens the image picker. Otherwise cell imgModels.size()
        // adds images, the next cell is the video slot, and taps on existing images do nothing.
        publishAddinformation.setOnItemClickListener((AdapterView<?> parent, View itemView, int position, long id) -> {
            if (adapter.getCount() == 10) {
                if (position == 9) {
                    //录制视频
                    startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                } else {
                    imageNameSize = getImageNameSize();
                    // The picker may return at most 9 minus the leading remote images; for
                    // example, 3 remote images allow 6 picks. Its result replaces all local picks.
                    intiConfig(9 - imageNameSize);
                    ImageSelector.open(this, imageConfig);
                }
            } else {
                if (position == imgModels.size()) {
                    //选择图片
                    imageNameSize = getImageNameSize();
                    intiConfig(9 - imageNameSize);
                    ImageSelector.open(this, imageConfig);
                } else if (position == imgModels.size() + 1) {
                    //录制视频
                    startActivityForResult(new Intent(mContext, VideoSelectorActivity.class), Constants.REQUEST_MICRO_SELECT_VIDEO_CODE_1);
                }
            }
        });

        //上传视频
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // Switches the dialog text to the publishing message, then publishes. videoEntity
                // already carries the VideoId set before the upload began.
                mHandler.sendEmptyMessage(4);
                publishApi();
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // A failed upload closes the dialog and lets the user press publish again.
                Utility.showToast(mContext, message);
                isFabuCanClick = true;
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // Percentage of bytes sent; for example, 512 of 2048 gives 25.0.
                progress = 1.0f * uploadedSize / totalSize * 100;
                // Only a truncated percentage divisible by five triggers a redraw. For example,
                // 25.4 truncates to 25 and updates, while 27.0 does not.
                int progressRef = (int) progress % 5;
                if (progressRef == 0) {
                    mHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onUploadTokenExpired() {

            }

            @Override
            public void onUploadRetry(String code, String message) {
                Utility.showToast(mContext, message);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // Applies the credentials that uploadVideoBefore stored in Constants. Those exist
                // only because the upload starts after that request succeeded.
                mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker result: keeps the leading remote images and replaces every local one with
        // the returned paths. For example, 2 remote + 3 local, with 4 paths returned, becomes 2
        // remote + 4 local.
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            //选中的路径
            pathList = data.getStringArrayListExtra("select_result");
            imageNameSize = getImageNameSize();

            // A new list holding only the remote prefix; the returned paths are appended below.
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
        } else if (resultCode == Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_1
                || resultCode == Constants.RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2) {
            // Video picker result, recognised by result code alone. It replaces any earlier video
            // with a local one whose imageName holds the path of the saved cover frame.
            videoEntity = null;
            videoEntity = new EntityImgModel();
            videoEntity.setImagePath(data.getStringExtra("VideoPath"));
            videoEntity.setLocalExist(true);
            videoEntity.setDuring(data.getStringExtra("VideoDuring"));
            //获取视频封面
            videoThumb = getVideoThumbnail(videoEntity.getImagePath());
            // Writes the frame under dir. The path is kept in coverPath so a reset can delete the
            // file.
            coverPath = Bimp.getCoverPath(videoThumb, dir);
            videoEntity.setImageName(coverPath);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 11) {
            if (data != null) {
                boolean isPreview = data.getBooleanExtra("isPreview", false);
                if (isPreview) {
                    finish();
                }
            }
        } else if (resultCode == 12) {
            //重新进入发布页时，数据清空
            goodsId = null;
            goodsDetailEntity.CategoryId = 0;
            goodsDetailEntity.BrandId = 0;
            brandValue.setText("");
            categoryValue.setText("");
            publishGoodsMiaoshu.setText("");
            publishGoodsNameEdit.setText("");
            marketPrice.setText("");
            sellerPrice.setText("");
            length.setText("");
            width.setText("");
            height.setText("");
            goodsDetailEntity.Properties.clear();
            tvPriceMultiple.setText("1.5");
            // A fresh entity with new-product defaults: inquiry on and multiple key 1.
            goodsDetailEntity = null;
            goodsDetailEntity = new SellerGoodsDetailEntity();
            goodsDetailEntity.IsEnquiry = 1;
            goodsDetailEntity.MultipleValue = 1;
            switchBtn.setOpened(true);
            imgModels.clear();
            pathList.clear();
            videoEntity = null;
            videoCoverUrl = null;
            // Recycles the bitmap and deletes the cover file, since the next video creates new
            // ones.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never leaves directly. It shows the leave prompt that onClick handles with
        // isPublished false, where imply_btn finishes and imply_btn2 only closes the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPublished = false;
            implyPopup = new CommonImplyPopup(this, this);
            implyPopup.getLeftBtn().setText(R.string.continue_edit);
            implyPopup.getRightBtn().setText(R.string.give_up);
            implyPopup.getSubcontent().setVisibility(View.GONE);
            implyPopup.getContent().setText(R.string.half_edit_imply);
            implyPopup.showAtLocation(publishGoodsNameEdit, Gravity.CENTER, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Butter Knife routes header and picker taps here. Brand, category and multiple taps load the
     * shared popOneHelper and set typeSelect so its listener knows which list was shown.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_header_right, R.id.publish_button, R.id.category_value, R.id.category_layout, R.id.tv_price_multiple, R.id.brand_value, R.id.brand_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brand_layout:
            case R.id.brand_value:
                popOneHelper.setListItem(brandNameList);
                popOneHelper.show(brandValue);
                // Set after show. The listener runs only on a later OK tap, so it still sees this
                // value.
                typeSelect = 1;
                break;
            case R.id.iv_header_left:
                isPublished = false;
                implyPopup = new CommonImplyPopup(this, this);
                implyPopup.getLeftBtn().setText("继续编辑");
                implyPopup.getRightBtn().setText("放弃");
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                implyPopup.getContent().setGravity(Gravity.CENTER);
                implyPopup.getContent().setTextColor(mContext.getResources().getColor(R.color.qiqi_color));
                implyPopup.showAtLocation(publishGoodsNameEdit, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_header_right:
                // checkParams also copies the fields into goodsDetailEntity, so the preview
                // receives current values.
                if (checkParams()) {
                    //商品预览
                    Intent yulanIntent = new Intent(mContext, ProprietaryMallDetailActivity.class);
                    yulanIntent.putExtra("enterType", 1);
                    yulanIntent.putExtra("entity", goodsDetailEntity);
                    // Request code 10. onActivityResult handles result codes 11 and 12 from the
                    // returned screen without checking the request code.
                    startActivityForResult(yulanIntent, 10);
                }
                break;
            case R.id.category_layout:
            case R.id.category_value:
                // Categories depend on the brand, so a brand must be chosen first.
                if (StringUtil.isEmpty(brandValue.getText().toString().trim())) {
                    ToastUtil.showMessage("请先选择品牌");
                    return;
                }
                // index is the brand position from the last pick or from operate. The category
                // lists are rebuilt from it each time the picker opens.
                ArrayList<BrandCategory> brandCategories = childCateList.get(index);
                categoryNameList.clear();
                categoryIdList.clear();
                for (BrandCategory brandCategory : brandCategories) {
                    categoryNameList.add(brandCategory.getBrandName());
                    categoryIdList.add(brandCategory.getBrandId());
                }
                popOneHelper.setListItem(categoryNameList);
                popOneHelper.show(categoryValue);
                typeSelect = 2;
                break;
            case R.id.publish_button:
                // On the first publish a notice popup appears, unless the user asked not to see it
                // again. Either way, publishing is guarded by isFabuCanClick, so a second tap
                // while a publish is running does nothing.
                if (checkParams()) {
                    if (!SharedHelper.getInstance(mContext).getPublishImply()) {
                        implyPopup = new CommonImplyPopup(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.imply_btn2:
                                        implyPopup.dismiss();
                                        // Only stores the preference; it does not publish.
                                        SharedHelper.getInstance(mContext).setPublishImply(true);
                                        break;

                                    case R.id.imply_btn:
                                        implyPopup.dismiss();
                                        if (isFabuCanClick) {
                                            isFabuCanClick = false;
                                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                                            // A local video must be uploaded first, and publishApi
                                            // then runs from the upload-success callback. A remote
                                            // or absent video publishes directly.
                                            if (videoEntity != null && videoEntity.isLocalExist()) {
                                                uploadVideoBefore();
                                            } else {
                                                //No local video to upload, publish immediately
                                                publishApi();
                                            }
                                        }
                                        break;
                                }
                            }
                        });
                        implyPopup.getLeftBtn().setText(R.string.nomore_imply);
                        implyPopup.getRightBtn().setText(R.string.i_knowed);
                        implyPopup.getSubcontent().setVisibility(View.GONE);
                        implyPopup.getContent().setText(R.string.seller_publish_imply);
                        implyPopup.showAtLocation(publishGoodsNameEdit, Gravity.CENTER, 0, 0);
                    } else {
                        if (isFabuCanClick) {
                            isFabuCanClick = false;
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            if (videoEntity != null && videoEntity.isLocalExist()) {
                                uploadVideoBefore();
                            } else {
                                //No local video to upload, publish immediately
                                publishApi();
                            }
                        }
                    }
                }

                break;
            case R.id.tv_price_multiple:
                popOneHelper.setListItem(multipleList);
                popOneHelper.show(tvPriceMultiple);
                typeSelect = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Handles the buttons of the shared CommonImplyPopup for both the post-publish prompt and the
     * leave prompt; isPublished tells them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imply_btn2:
                if (implyPopup != null) {
                    implyPopup.dismiss();
                }
                // After a publish, imply_btn2 clears the form for a new product. On the leave
                // prompt it only closes the popup.
                if (isPublished) {
                    //重新进入发布页时，数据清空
                    goodsId = null;
                    goodsDetailEntity.CategoryId = 0;
                    categoryValue.setText("");
                    publishGoodsMiaoshu.setText("");
                    publishGoodsNameEdit.setText("");
                    marketPrice.setText("");
                    sellerPrice.setText("");
                    length.setText("");
                    width.setText("");
                    height.setText("");
                    brandValue.setText("");
                    // Empties the property rows. propertiesList keeps the last brand's definitions
                    // until a brand is picked again.
                    mAdapter.replaceData(new ArrayList<>());
                    goodsDetailEntity = null;
                    goodsDetailEntity = new SellerGoodsDetailEntity();
                    goodsDetailEntity.IsEnquiry = 1;
                    goodsDetailEntity.MultipleValue = 1;
                    tvPriceMultiple.setText("");
                    switchBtn.setOpened(true);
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
            case R.id.imply_btn:
                // After a publish, opens the product's detail screen with the ProdId that
                // publishApi stored. Otherwise it just leaves.
                if (isPublished) {
                    Intent intent = new Intent(mContext, ProprietaryMallDetailActivity.class);
                    intent.putExtra("goodsId", goodsDetailEntity.ProdId);
                    intent.putExtra("fabu", true);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideoBefore() {
        // Requests upload credentials for the local video, then starts the upload. The video is
        // titled with at most the first 10 characters of the name, so a 14-character name is cut
        // to 10. If reading the file size fails, the size sent is 0. The credentials go into
        // static Constants fields that onUploadStarted reads.
        long size = 0;
        try {
            size = FileUtils.getFileSize(videoEntity.getImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.getInstance().VodUploadRequest(mContext, publishGoodsNameEdit.getText().toString().length() > 10 ? publishGoodsNameEdit.getText().toString().substring(0, 10) : publishGoodsNameEdit.getText().toString(), videoEntity.getImagePath(), size, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAuth", null);
                Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "UploadAddress", null);
                videoId = JSONUtil.getString(JSONUtil.getJSONObject(object, "data", null), "VideoId", null);
                videoEntity.setVideoId(videoId);
                // The publish request sends this entity's videoEntity, which now carries the new
                // VideoId.
                goodsDetailEntity.videoEntity = videoEntity;
                mVodUploader.uploadV(videoEntity.getImagePath());
            }

            @Override
            public void errorCallback(JSONObject object) {
                // A failed request ends the busy state, so publish can be tried again.
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
                isFabuCanClick = true;
            }
        });
    }

    /**
     * Asks the server whether the barcode can be used. Response code 201 or an error clears the
     * field, so checkParams later sees it empty.
     */
    public void queryBarCode(String barCode) {
        ApiHelper.getInstance().ShopBarcodeQueryRequestInfo(mContext, barCode, true, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                BarCodeQuery barCodeQuery = gson.fromJson(object.toString(), BarCodeQuery.class);
                int code = barCodeQuery.getCode();
                if (code == 201) {
                    ToastUtil.showMessage("此编号不可用!");
                    publishBarcode.setText("");
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                publishBarcode.setText("");
            }
        });
    }

    /**
     * Loads the price-multiple options into multipleList (labels) and multipleIdList (keys). The
     * two lists stay parallel, so a popup position maps to its key. Errors are ignored and the
     * lists stay empty.
     */
    private void getMultipleValue() {
        ApiHelper.getInstance().GetSellShopMultipleValue(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                MultipleList data = gson.fromJson(object.toString(), MultipleList.class);
                // The raw options are kept so operate can find the label for a saved key.
                multipleValue = data.getData().getDataList().getMultipleValue();
                if (multipleValue != null && multipleValue.size() != 0) {
                    for (MultipleList.DataEntity.DataListEntity.MultipleValueEntity entity : multipleValue) {
                        multipleList.add(entity.getValue());
                        multipleIdList.add(entity.getKeyid());
                    }
                }
            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * Sends every field of goodsDetailEntity, including the ProdId set by loadData in edit mode.
     * Both callbacks re-enable publishing and hand the result to MyHandler, which closes the
     * dialog.
     */
    private void publishApi() {
        ApiHelper.getInstance().SellPublishProductRequest(goodsDetailEntity.IsEnquiry,
                goodsDetailEntity.MultipleValue,
                goodsDetailEntity.BarCode,
                goodsDetailEntity.ProdId,
                goodsDetailEntity.Name,
                goodsDetailEntity.BrandId,
                goodsDetailEntity.CategoryId,
                goodsDetailEntity.AuthorId,
                goodsDetailEntity.MarketPrice,
                goodsDetailEntity.LimitPrice,
                goodsDetailEntity.Length,
                goodsDetailEntity.Width,
                goodsDetailEntity.Height,
                goodsDetailEntity.ProdDetailInfo,
                goodsDetailEntity.ProductImages,
                goodsDetailEntity.videoEntity,
                goodsDetailEntity.Properties,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        isFabuCanClick = true;
                        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                        // The ProductId from the reply is kept so the detail screen opens the
                        // product just published.
                        goodsDetailEntity.ProdId = JSONUtil.getString(data, "ProductId", "0");
                        mHandler.sendEmptyMessage(JSON_SUCCESS_0);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        isFabuCanClick = true;
                        // The error object travels in the message for MyHandler to show.
                        Message message = new Message();
                        message.what = JSON_FAIL_10;
                        message.obj = object;
                        mHandler.sendMessage(message);
                    }
                });
    }


    /**
     * 检查参数
     */
    private boolean checkParams() {
        // Copies the text fields, images and video into goodsDetailEntity. It then checks brand,
        // category, title, at least one image and seller price, in that order. The first one
        // missing shows a toast and makes the result false.
        boolean result = false;
        goodsDetailEntity.ProdDetailInfo = publishGoodsMiaoshu.getText().toString();
        goodsDetailEntity.Name = publishGoodsNameEdit.getText().toString();
        goodsDetailEntity.ProductImages = imgModels;
        goodsDetailEntity.videoEntity = videoEntity;
        goodsDetailEntity.BarCode = publishBarcode.getText().toString().trim();
        // An empty size field leaves the previous value, such as a loaded one, in place rather
        // than clearing it.
        if (!length.getText().toString().isEmpty()) {
            goodsDetailEntity.Length = length.getText().toString();
        }
        if (!width.getText().toString().isEmpty()) {
            goodsDetailEntity.Width = width.getText().toString();
        }
        if (!height.getText().toString().isEmpty()) {
            goodsDetailEntity.Height = height.getText().toString();
        }
        goodsDetailEntity.LimitPrice = sellerPrice.getText().toString();
        goodsDetailEntity.MarketPrice = marketPrice.getText().toString();

        if (goodsDetailEntity.BarCode.length() == 0) {
            Utility.showToast(mContext, "请输入商品编号");
        }
        if (goodsDetailEntity.BrandId == 0) {
            Utility.showToast(mContext, "请选择商品名称");
        } else if (goodsDetailEntity.CategoryId == 0) {
            Utility.showToast(mContext, "请选择商品分类");
        } else if (goodsDetailEntity.Name.length() == 0) {
            Utility.showToast(mContext, "请输入标题");
        } else if (imgModels.size() == 0) {
            Utility.showToast(mContext, "请选择一张图片作为主图");
        } else if (goodsDetailEntity.LimitPrice.isEmpty()) {
            Utility.showToast(mContext, "请输入销售价格");
        } else {
            if (goodsDetailEntity.MultipleValue == 0) {
                Utility.showToast(mContext, "请输入对外销售倍数");
            }
            result = true;
        }
        return result;
    }


    /**
     * Brand names and ids from loadBrands, index-aligned with dataList and childCateList.
     */
    private List<String> brandNameList = new ArrayList<>();
    private List<Integer> brandIdList = new ArrayList<>();
    /**
     * Keys that match the multipleList labels by position.
     */
    private List<Integer> multipleIdList = new ArrayList<>();

    /**
     * 加载品牌数据
     */
    private void loadBrands() {
        // Shows a loading dialog, then builds the brand lists. An edit loads its product only
        // after they are filled, so operate can turn BrandId into a name and a position.
        Utility.showSmallProgressDialog(mContext, "加载中...");

        ApiHelper.getInstance().brandCategory(mContext, true, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Utility.dismissSmallProgressDialog();
                Gson gson = new Gson();
                BrandAll data = gson.fromJson(object.toString(), BrandAll.class);
                dataList = data.getData().getDataList();
                if (dataList != null && dataList.size() > 0) {

                    // Fills the parallel lists; for example, the third brand's name, id and
                    // categories all sit at index 2.
                    for (int i = 0; i < dataList.size(); i++) {
                        brandNameList.add(dataList.get(i).getName());
                        brandIdList.add(dataList.get(i).getBrandId());
                        List<BrandAll.DataEntity.DataListEntity.CategoryListEntity> categoryList = dataList.get(i).getCategoryList();
                        ArrayList<BrandCategory> brandCategoryList = new ArrayList<>();
                        if (categoryList != null && categoryList.size() > 0) {
                            for (int j = 0; j < categoryList.size(); j++) {
                                BrandCategory entity = new BrandCategory();
                                entity.setBrandName(categoryList.get(j).getCategoryName());
                                entity.setBrandId(categoryList.get(j).getCategoryId());
                                brandCategoryList.add(entity);
                            }
                        }
                        // one entry per brand so the brand index selects its categories
                        childCateList.add(brandCategoryList);
                    }
                    // Edit mode fetches the saved product only now, once brand data exists.
                    if (editType == 2) {
                        loadData(mContext, goodsId);
                    }

                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                Utility.dismissSmallProgressDialog();
            }
        });
    }

    //获取视频封面
    public Bitmap getVideoThumbnail(String filePath) {
        // Grabs a frame of the video with MediaMetadataRetriever and stores it in videoThumb as
        // well as returning it. If the path is bad or the file unreadable, the error is logged and
        // the earlier videoThumb value is returned. The retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            videoThumb = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return videoThumb;
    }

    //统计列表开头已有的网络图片数量
    private int getImageNameSize() {
        // Stops at the first local image. For example, [remote, remote, local, remote] gives 2,
        // and an empty list gives 0.
        int size = 0;
        for (int i = 0; i < imgModels.size(); i++) {
            if (!imgModels.get(i).isLocalExist()) {
                size++;
            } else {
                break;
            }
        }
        return size;
    }

    /**
     * Builds the multi-select picker config. allNum caps how many images the user may select, and
     * pathList is handed over as the current selection.
     */
    private void intiConfig(int allNum) {
        imageConfig
                = new ImageConfig.Builder(
                new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.white))
                // 提交按钮字的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.red))
                .mutiSelect()//多选
                .mutiSelectMaxSize(allNum)
                .showCamera()//显示照相机
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    /**
     * Path of the cover file written for a local video; it is deleted when the form is reset.
     */
    private String coverPath;

    /**
     * Runs upload and publish results on the thread that created it (the main thread, as it is
     * made in onCreate) to update dialogs and popups. Messages that arrive once the activity is
     * gone or finishing are dropped. JSON_SUCCESS_0 opens the success popup, JSON_FAIL_10 shows
     * the error, 3 shows upload progress and 4 shows the publishing text.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        WeakReference<SellShopPublishActivity> weakReference;

        public MyHandler(SellShopPublishActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                switch (msg.what) {
                    case JSON_SUCCESS_0:
                        Utility.dismissSmallProgressDialog();
                        // Marks the success popup, so onClick offers a fresh form or the product
                        // page.
                        isPublished = true;
                        implyPopup = new CommonImplyPopup(SellShopPublishActivity.this, SellShopPublishActivity.this);
                        implyPopup.getLeftBtn().setText(R.string.continue_publish);
                        implyPopup.getRightBtn().setText(R.string.complete);
                        implyPopup.getSubcontent().setVisibility(View.GONE);
                        implyPopup.getContent().setText(R.string.publish_success_imply);
                        implyPopup.showAtLocation(publishGoodsNameEdit, Gravity.CENTER, 0, 0);
                        break;

                    case JSON_FAIL_10:
                        isFabuCanClick = true;
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, (JSONObject) msg.obj);
                        break;

                    case 3:
                        //上传进度
                        Utility.showSmallProgressDialogTv("视频上传进度" + decimalFormat.format(progress) + "%");
                        break;

                    case 4:
                        //发布请求
                        Utility.showSmallProgressDialogTv("发布中，请稍后..");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the image/video grid from imgModels and videoEntity. Image cells come first, then an
     * add-image cell while there are fewer than nine images, then the video cell, which shows the
     * video or an add-video prompt.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // 0 images give 2 cells (add image, video); 9 give 10 (nine images, video); any other
            // n gives n+2. For example, 3 images give 5 cells.
            return imgModels.size() == 0 ? 2 : imgModels.size() == 9 ? imgModels.size() + 1 : imgModels.size() + 2;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LogUtil.i(TAG, "getView:all " + getCount() + "-----" + imgModels.size());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = (ImageView) convertView.findViewById(R.id.item_grida_image_hide);
                // Square cells, each a fifth of the screen width minus a margin. For example, a
                // 1080-pixel width minus 40 pixels gives 208-pixel cells.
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
            // With nine images, cells 0 to 8 are images and cell 9 is the video slot.
            if (imgModels.size() == 9) {//图片已满，不再显示添加图片
                if (position < 9) {
                    // Only the first image carries the cover label.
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
                    if (videoEntity != null) {//已添加视频，占据一格
                        if (videoEntity.isLocalExist()) {
                            // A local video shows the in-memory first frame, a saved one shows its
                            // cover URL, and any other shows the cover stored in imageName.
                            holder.image.setImageBitmap(videoThumb);
                        } else if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()) {
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl), holder.image, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        } else {
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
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
            } else if (imgModels.size() == 0) {
                // With no images, cell 0 adds images and cell 1 is the video slot.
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
                        } else if (videoEntity.getVideoId() != null && !videoEntity.getVideoId().isEmpty()) {
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoCoverUrl), holder.image, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
                        } else {
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.getImageName()), holder.image, PlaceHolderDrawableHelper.getDisplayImageDefaultOptions());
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
                // With some images, image cells come first, then the add cell at imgModels.size(),
                // then the video slot.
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
            // The last cell is always the video slot, so deleting it clears the video; any other
            // cell is an image. A remote image is removed from imgModels only. A local one is also
            // removed from pathList at its offset past the remote prefix; for example, with 2
            // remote and 3 local, deleting cell 3 removes pathList[1].
            holder.del.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (position != (adapter.getCount() - 1)) {
                        imageNameSize = getImageNameSize();
                        if (position < imageNameSize) {
                            imgModels.remove(position);
                        } else {
                            imgModels.remove(position);
                            pathList.remove(position - imageNameSize);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        //删除视频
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
         * Child views of one grid cell, stored as the cell's tag so recycled cells skip
         * findViewById.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView imageHide;
            public TextView text;
            public ImageView del, videoTag;
            public TextView textTime;
        }
    }


    /**
     * Message codes that MyHandler switches on for publish success and failure.
     */
    private final int JSON_SUCCESS_0 = 0;
    private final int JSON_SUCCESS_1 = 1;
    private final int JSON_FAIL_10 = 10;
    /**
     * False while a publish is running. The success reply and every failure path set it back to
     * true.
     */
    private boolean isFabuCanClick = true;

    /**
     * Labels shown in the multiple picker.
     */
    private List<String> multipleList = new ArrayList<>();
    /**
     * Raw multiple options, kept for looking up a saved key's label.
     */
    List<MultipleList.DataEntity.DataListEntity.MultipleValueEntity> multipleValue = new ArrayList<>();
    DecimalFormat format = new DecimalFormat("##.00");

    /**
     * Category names and ids of the current brand, rebuilt each time the category picker opens.
     */
    private List<String> categoryNameList = new ArrayList<>();
    private List<Integer> categoryIdList = new ArrayList<>();

    /**
     * One category list per brand, index-aligned with brandIdList; a brand without categories gets
     * an empty list, so positions stay aligned.
     */
    private ArrayList<ArrayList<BrandCategory>> childCateList = new ArrayList<>();
}
