/*
 * Builds a screen for composing a stone-setting process entry: the user picks a cover image, types
 * a title and a description, and can look up one stone and one part by code. Text watchers, the
 * picker result and the row checkboxes all call checkNextBtn to enable or disable the next button,
 * and onClick checks the same fields again before publishStone runs. The fields fileImage,
 * stoneEntity and partEntity are shared by the lookup, selection and publish steps. On success,
 * publishStone opens TechnologicalProcessPublishNextActivity and closes this screen. The header
 * back icon and the hardware back key both show one lazily built discard popup, and that popup's
 * buttons come back into onClick.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加排石工艺
 */
public class TechProcessAddStoneActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    public TextView headerTitle;//标题
    private ImageView ivBack;//标题返回
    private TextView tvNext;//下一步
    private ImageView coverImage;//封面
    private EditText titleEt,infoEt;
    private TextView addTitleTv1,addTitleTv2;//关联宝石/零件
    private EditText stoneEdit,partEdit;
    private TextView stoneQueryTv,partQueryTv;
    private LinearLayout stoneLayout,partLayout;

    /**
     * Holds the last picker result. It is passed back to the picker as the preselection and is
     * replaced on each successful pick.
     */
    private List<LocalMedia> imageBgList=new ArrayList<LocalMedia>();

    /**
     * Created on first use by either back path, then reused, so it is configured only once.
     */
    private CommonImplyPopup implyPopup;//弹出提示
    /**
     * Holds the last path chosen by getImagePath. It keeps its value between calls, so an empty
     * selection returns the previous path, which starts as an empty string.
     */
    String path="";
    /**
     * Null until a picture result arrives. It is the cover condition in both checkNextBtn and the
     * next-button validation.
     */
    private String fileImage;
    /**
     * Each is null before a lookup, while a lookup is running, and after a failed one. Only an
     * entity whose isChecked is true is sent by publishStone.
     */
    private ProcessGoodsEntity stoneEntity,partEntity;

    /**
     * The order matters: initView must fill the view fields before initData and initEvents
     * dereference them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_process_add_stone);
        mContext=this;
        initView();
        initData();
        initEvents();
    }

    /**
     * The add_stone and add_part containers use the same child ids (title, edittext, button,
     * child_parent). Each child is therefore looked up inside its own container rather than at
     * activity level.
     */
    private void initView(){
        headerTitle=(TextView) getViewById(R.id.tv_header_title);
        headerTitle.setText(R.string.technological_process);
        ivBack=(ImageView) getViewById(R.id.iv_header_left);
        tvNext=(TextView) getViewById(R.id.next);
        coverImage=(ImageView)getViewById(R.id.cover);
        titleEt=(EditText) getViewById(R.id.title);
        infoEt=(EditText) getViewById(R.id.info);
        View view1=getViewById(R.id.add_stone);
        addTitleTv1=(TextView) view1.findViewById(R.id.title);
        stoneEdit=(EditText) view1.findViewById(R.id.edittext);
        stoneQueryTv=(TextView) view1.findViewById(R.id.button);
        stoneLayout=(LinearLayout)view1.findViewById(R.id.child_parent);
        View view2=getViewById(R.id.add_part);
        addTitleTv2=(TextView) view2.findViewById(R.id.title);
        partEdit=(EditText) view2.findViewById(R.id.edittext);
        partQueryTv=(TextView) view2.findViewById(R.id.button);
        partLayout=(LinearLayout)view2.findViewById(R.id.child_parent);
    }

    /**
     * Each label and hint is built by concatenating string resources, for example relate + stone
     * for the stone section title.
     */
    private void initData(){
        addTitleTv1.setText(getString(R.string.relate)+getString(R.string.stone));
        addTitleTv2.setText(getString(R.string.relate)+getString(R.string.part));
        stoneEdit.setHint(getString(R.string.please_input)+getString(R.string.stone)+getString(R.string.sn));
        partEdit.setHint(getString(R.string.please_input)+getString(R.string.part)+getString(R.string.sn));
    }

    /**
     * Each query button gets a tag because both share the id R.id.button. onClick reads the tag to
     * tell them apart.
     */
    private void initEvents(){
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        stoneQueryTv.setTag("stone");
        stoneQueryTv.setOnClickListener(this);
        partQueryTv.setTag("part");
        partQueryTv.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        //edittext
        stoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query button is enabled only while its code field holds text, so a lookup
                // cannot start with an empty code.
                if(s.toString().length()>0)
                    stoneQueryTv.setEnabled(true);
                else
                    stoneQueryTv.setEnabled(false);
                // checkNextBtn does not look at the code fields, but a code edit still refreshes
                // the button so it tracks the other fields.
                if(checkNextBtn())//判断下一步
                    tvNext.setEnabled(true);
                else
                    tvNext.setEnabled(false);
            }
        });
        partEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as for the stone field: the part query button is enabled only while
                // the part code field is non-empty.
                if(s.toString().length()>0)
                    partQueryTv.setEnabled(true);
                else
                    partQueryTv.setEnabled(false);
                if(checkNextBtn())//判断下一步
                    tvNext.setEnabled(true);
                else
                    tvNext.setEnabled(false);
            }
        });
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Title edits can flip the next button either way, for example clearing the title
                // disables it again.
                if(checkNextBtn())//判断下一步
                    tvNext.setEnabled(true);
                else
                    tvNext.setEnabled(false);
            }
        });
        infoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(checkNextBtn())//判断下一步
                    tvNext.setEnabled(true);
                else
                    tvNext.setEnabled(false);
            }
        });
    }

    /**
     * Returns true only when a cover path is set and both title and description are non-empty. For
     * example, a cover and title with an empty description gives false. The stone and part
     * selections have no effect here.
     */
    private boolean checkNextBtn(){
        if(fileImage!=null&&!titleEt.getText().toString().isEmpty()&&!infoEt.getText().toString().isEmpty()){
            return true;
        }else
            return false;
    }

    //选择图片
    public void selectPicture(List<LocalMedia> selectList) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(1)//单选或多选
                .previewImage(false)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")///自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)//压缩模式
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩阵网格 圆形裁剪时建议设为false
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Uses only the first item. A cut but uncompressed image yields its cut path. Any compressed
     * image yields its compress path, because the second condition reduces to isCompressed.
     * Otherwise the original path is used. For example, an image that was cut and then compressed
     * returns the compress path. The chosen file is shown in imageView, and the shared path field
     * is returned.
     */
    private String getImagePath(List<LocalMedia> selectList,ImageView imageView){
        if(selectList!=null&&selectList.size()>0){
            LocalMedia media=selectList.get(0);
            File file;
            // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的,media.isCompressed()
            if(media.isCut()&&!media.isCompressed()){
                //裁剪过
                path=media.getCutPath();
                file=new File(path);
            }else if(media.isCompressed()||(media.isCut()&&media.isCompressed())){
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path=media.getCompressPath();
                file=new File(path);
            }else{
                //原图
                path=media.getPath();
                file=new File(path);
            }
            GlideImageLoader.getInstance(mContext).displayImage(file,imageView);
        }
        return path;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is told about every click before the id switch runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            // The header back icon does not close the screen directly. It shows the discard
            // confirmation, anchored on the clicked view.
            case R.id.iv_header_left:
                if (implyPopup == null){
                    implyPopup = new CommonImplyPopup(this, this);
                    implyPopup.getRightBtn().setText(R.string.continue_publish);
                    implyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
                    implyPopup.getLeftBtn().setText(R.string.give_up);
                    implyPopup.getSubcontent().setVisibility(View.GONE);
                    implyPopup.getContent().setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                    implyPopup.getContent().setGravity(Gravity.LEFT);
                }
                // When the popup is a PopupWindow, it is shown through the analytics agent;
                // otherwise showAtLocation is called directly.
                if (implyPopup instanceof PopupWindow) {
                    VdsAgent.showAtLocation(implyPopup, view, Gravity.CENTER,0, 0);
                } else {
                    implyPopup.showAtLocation(view, Gravity.CENTER,0, 0);
                }
                break;
            // Popup button that dismisses the popup and finishes the activity, dropping all unsent
            // input.
            case R.id.imply_btn2://确定
                if(implyPopup != null) implyPopup.dismiss();
                finish();
                break;
            // Popup button that only dismisses the popup, leaving the user on the form with input
            // intact.
            case R.id.imply_btn://继续添加
                if(implyPopup != null) implyPopup.dismiss();
                break;
            case R.id.cover://封面
                selectPicture(imageBgList);
                break;
            case R.id.next://下一步
                // Checks the three conditions in order and shows a toast for the first one
                // missing, so publishing never starts with an incomplete form.
                if(fileImage==null){
                    Utility.showToast(mContext,getString(R.string.please_select_cover));
                    return;
                }
                if(titleEt.getText().toString().isEmpty()){
                    Utility.showToast(mContext,getString(R.string.please_input_title));
                    return;
                }
                if(infoEt.getText().toString().isEmpty()){
                    Utility.showToast(mContext,getString(R.string.please_input_detail));
                    return;
                }
                publishStone();
                break;
            // The tag set in initEvents decides which lookup runs; any tag other than "stone" runs
            // the part lookup.
            case R.id.button://查询
                if("stone".equals(view.getTag())){
                    addStonePart(true);
                }else{
                    addStonePart(false);
                }
                break;
            default:

                break;
        }
    }

    /** 按物理返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. It shows the same discard popup as the header icon and
        // returns true, so the activity does not close.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(implyPopup == null){
                implyPopup = new CommonImplyPopup(this, this);
                implyPopup.getRightBtn().setText(R.string.continue_publish);
                implyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
                implyPopup.getLeftBtn().setText(R.string.give_up);
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                implyPopup.getContent().setGravity(Gravity.LEFT);
            }
            if (implyPopup instanceof PopupWindow) {
                // headerTitle is used as the anchor because a key event has no clicked view.
                VdsAgent.showAtLocation(implyPopup, headerTitle, Gravity.CENTER,0, 0);
            } else {
                implyPopup.showAtLocation(headerTitle, Gravity.CENTER,0, 0);
            }
            return true;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored, so an earlier cover survives a
        // canceled pick.
        if (resultCode == RESULT_OK) {
            if(data==null) return;
            ArrayList<String> selectArrays = data.getStringArrayListExtra("select_result");

            switch (requestCode) {
                // Replaces the selection, shows the new cover, stores its path, and then
                // re-evaluates the next button because the cover is one of its conditions.
                case 188:
                    //图片选择器结果
                    imageBgList = PictureSelector.obtainMultipleResult(data);
                    fileImage=getImagePath(imageBgList,coverImage);
                    if(checkNextBtn())//判断下一步
                        tvNext.setEnabled(true);
                    else
                        tvNext.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the keyboard and clears parent, so each section shows at most one row. A non-null
     * entity gets an item row with image, name, price and code. A null entity gets a 40dp centred
     * "not found" line naming stone or part.
     */
    private void addChildLayout(LinearLayout parent,final ProcessGoodsEntity entity,final boolean isStone){
        Utility.hideInput(mContext,parent);
        parent.removeAllViews();
        if(entity!=null){
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.tech_process_add_item_layout, null,false);
            TextView title = (TextView) layout.findViewById(R.id.title);
            TextView price = (TextView) layout.findViewById(R.id.price);
            TextView barcode = (TextView) layout.findViewById(R.id.barcode);
            CheckBox check = (CheckBox) layout.findViewById(R.id.check);
            ImageView img = (ImageView) layout.findViewById(R.id.img);
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(entity.goodsImg), img);
            title.setText(entity.goodsName);
            // Items marked for enquiry show the ask-price text instead of the currency prefix plus
            // goodsPrice.
            if(entity.isAskPrice){
                price.setText(R.string.ask_price);
            }else{
                price.setText(mContext.getResources().getString(R.string.yuan)+entity.goodsPrice);
            }
            barcode.setText("编号："+entity.goodsSn);
            parent.addView(layout);
            //checkbox
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // The listener writes to the current stoneEntity or partEntity field rather
                    // than the captured entity. Unchecking therefore excludes that item from
                    // publishStone.
                    if(isStone){
                        if(stoneEntity!=null)
                            stoneEntity.isChecked=isChecked;
                    }else{
                        if(partEntity!=null)
                            partEntity.isChecked=isChecked;
                    }
                    // Toggling a checkbox also refreshes the next button, like the text fields do.
                    if(checkNextBtn())//判断下一步
                        tvNext.setEnabled(true);
                    else
                        tvNext.setEnabled(false);
                }
            });
        }else{
            TextView textView=new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenHelper.dip2px(mContext,40)));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.six_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText("未查询到相关"+(isStone?getString(R.string.stone):getString(R.string.part)));
            parent.addView(textView);
        }
    }

    private void publishStone(){
        // The progress dialog is dismissed in both callbacks, on success and on error.
        Utility.showSmallProgressDialog(mContext,"发布中..");
        String stoneBarCode=null,partBarCode=null;
        // A stone or part code is sent only if a lookup found it and its box is still checked;
        // otherwise null is passed.
        if(stoneEntity!=null&&stoneEntity.isChecked){
            stoneBarCode=stoneEntity.goodsBarCode;
        }
        if(partEntity!=null&&partEntity.isChecked){
            partBarCode=partEntity.goodsBarCode;
        }
        ApiHelper.getInstance().CreateTechnologicalRequest(stoneBarCode, partBarCode, fileImage, infoEt.getText().toString(),titleEt.getText().toString(),new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();
                // If data or TechnologicalId is missing, the id defaults to 0 and navigation still
                // happens.
                JSONObject	obj = JSONUtil.getJSONObject(jsonObject, "data", null);
                int TechnologicalId  = JSONUtil.getInt(obj, "TechnologicalId", 0);
                ProcessStoneEntity processStoneEntity=new ProcessStoneEntity();
                processStoneEntity.coverImagePath=fileImage;
                processStoneEntity.title=titleEt.getText().toString();
                processStoneEntity.description=infoEt.getText().toString();
                // The entity handed to the next screen repeats the same checked-only rule as the
                // request, and adds each item's image name.
                if(stoneEntity!=null&&stoneEntity.isChecked){
                    processStoneEntity.stoneBarCode=stoneEntity.goodsBarCode;
                    processStoneEntity.stoneImg=stoneEntity.goodsImg;
                }
                if(partEntity!=null&&partEntity.isChecked){
                    processStoneEntity.partBarCode=partEntity.goodsBarCode;
                    processStoneEntity.partImg=partEntity.goodsImg;
                }

                // Passes the new id and the collected entity to the next step, then finishes so
                // this form is not left on the back stack.
                startActivity(new Intent(mContext,TechnologicalProcessPublishNextActivity.class)
                        .putExtra("TechnologicalId",TechnologicalId)
                        .putExtra("ProcessStoneEntity",processStoneEntity));
                finish();
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On failure the form stays as it is, so the user can retry with the same input.
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext,jsonObject);
            }
        });
    }

    /**add stone/part 查询**/
    private void addStonePart(final boolean isStone){
        // The matching entity is cleared before the request. A not-found result or an error then
        // renders the "not found" placeholder, because addChildLayout receives null.
        String barcode=null;
        if(isStone){
            barcode=stoneEdit.getText().toString();
            stoneEntity=null;
        }else{
            barcode=partEdit.getText().toString();
            partEntity=null;
        }
        // The barcode is the raw field text. The second argument is always 0 here.
        ApiHelper.getInstance().SearchStonePartRequest(barcode, 0,new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                JSONObject	obj = JSONUtil.getJSONObject(jsonObject, "data", null);
                JSONObject	obj2 = JSONUtil.getJSONObject(obj, "Product", null);
                // A missing data or Product object leaves ProdId at its default of 0. Only an id
                // above 0 counts as a match, for example ProdId 57 builds an entity while an
                // absent product shows the placeholder.
                int goodsId  = JSONUtil.getInt(obj2, "ProdId", 0);
                //没数据时显示提示
                if(goodsId>0){
                    String barCode  = JSONUtil.getString(obj2, "BarCode", null);
                    String price  = JSONUtil.getString(obj2, "Price", null);
                    String ImageName  = JSONUtil.getString(obj2, "ImageName", null);
                    String Name  = JSONUtil.getString(obj2, "Name", null);
                    // IsEnquiry equal to 1 marks an ask-price item; any other value, or a missing
                    // one, shows the price.
                    boolean isAskPrice =JSONUtil.getInt(obj2, "IsEnquiry", 0)==1;
                    if(isStone){
                        // BarCode fills both goodsSn, which is shown in the row, and goodsBarCode,
                        // which is sent on publish. isChecked starts true, so a found item is
                        // included unless the user unchecks it.
                        stoneEntity=new ProcessGoodsEntity();
                        stoneEntity.goodsSn =barCode;
                        stoneEntity.goodsPrice = price;
                        stoneEntity.goodsImg = ImageName;
                        stoneEntity.goodsName = Name;
                        stoneEntity.isAskPrice = isAskPrice;
                        stoneEntity.goodsBarCode = barCode;
                        stoneEntity.isChecked = true;
                        //添加子布局
                        addChildLayout(stoneLayout,stoneEntity,true);
                    }else{
                        partEntity=new ProcessGoodsEntity();
                        partEntity.goodsSn =barCode;
                        partEntity.goodsPrice = price;
                        partEntity.goodsImg = ImageName;
                        partEntity.goodsName = Name;
                        partEntity.isAskPrice = isAskPrice;
                        partEntity.goodsBarCode = barCode;
                        partEntity.isChecked = true;
                        //添加子布局
                        addChildLayout(partLayout,partEntity,false);
                    }
                }else{
                    // The entity was set to null before the request, so this branch draws the "not
                    // found" line for the queried section.
                    if(isStone){
                        addChildLayout(stoneLayout,stoneEntity,true);
                    }else{
                        addChildLayout(partLayout,partEntity,false);
                    }
                }
                // Runs after every successful response, whether or not a product was found.
                if(checkNextBtn())//判断下一步
                    tvNext.setEnabled(true);
                else
                    tvNext.setEnabled(false);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On error the section is redrawn with the cleared entity, showing the "not found"
                // line. This path does not refresh the next button.
                if(isStone){
                    addChildLayout(stoneLayout,stoneEntity,true);
                }else{
                    addChildLayout(partLayout,partEntity,false);
                }
            }
        });
    }
}
