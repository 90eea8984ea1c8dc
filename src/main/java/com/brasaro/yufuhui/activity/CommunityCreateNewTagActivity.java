/*
 * Lets a logged-in user create a community tag from a picked image, a name and a description, and
 * hands the resulting tag id and name back to the calling screen. Tapping the image opens a
 * single-select image picker, and onActivityResult stores the chosen path in imageName and
 * previews it. The header's right button validates the three inputs and calls addTag. addTag sends
 * them with dir, and isCanAdd allows only one request at a time. A created tag finishes with
 * result code 156. A duplicate (status or code 400) shows a reused popup: imply_btn2 returns the
 * existing tag with result code 0, and imply_btn sends focus back to the name field.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommunityCreateNewTagActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private TextView title;
    private TextView fabuBtn, nameCount;
    private EditText nameEdit;
    private EditText introEdit;
    private ImageView tagImg;
    /**
     * Fixed folder under external storage, built once per instance and passed unchanged to every
     * tag request.
     */
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    private ImageConfig imageConfigBg;
    /**
     * Path list handed to the picker config; initConfigBg replaces it with a new empty list each
     * time it runs.
     */
    private ArrayList<String> imgBgPath;
    /**
     * Absolute path of the last picked image. It is null until a pick succeeds and is required
     * before submitting.
     */
    private String imageName;
    /**
     * Guards against overlapping requests: addTag clears it before sending and both callbacks set
     * it back, so taps while a request is pending do nothing.
     */
    private boolean isCanAdd=true;
    /**
     * Id of the created or already-existing tag from the last response, 0 if the response lacks
     * TagId. Both result paths send it back.
     */
    int tagId;
    /**
     * Created on the first duplicate response and reused after that, so its texts are set only
     * once.
     */
    private CommonImplyPopup commonImplyPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_create_new_tag_activity);
        mContext = this;
        initViews();
        initData();
        initEvents();
    }

    /**
     * Builds a fresh config on every image tap: a single-select picker that offers the camera and
     * starts from an empty path list.
     */
    private void initConfigBg() {
        imgBgPath = new ArrayList<>();
        imageConfigBg = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                .titleBgColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                .titleTextColor(getResources().getColor(R.color.red))
                .singleSelect()
                .showCamera()
                .pathList(imgBgPath)
                .filePath("/ImageSelector/Pictures").build();
    }

    private void initViews() {
        title = (TextView) $(R.id.tv_header_title);
        fabuBtn = (TextView) $(R.id.tv_header_right);
        nameCount = (TextView) $(R.id.tag_name_wordscount);
        nameEdit = (EditText) $(R.id.tag_name);
        introEdit = (EditText) $(R.id.tag_intro);
        tagImg = (ImageView) $(R.id.tag_image);
    }

    private void initData() {
        title.setText("创建新标签");
        fabuBtn.setText("完成");
        fabuBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        fabuBtn.setTextColor(getResources().getColor(R.color.red));
    }

    private void initEvents() {
        fabuBtn.setOnClickListener(this);
        $(R.id.iv_header_left).setOnClickListener(this);
        tagImg.setOnClickListener(this);
        // The focus listener only forwards the event to VdsAgent and changes nothing on screen.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length over a fixed 10; for example, typing "abc" shows
                // "3/10". The 10 is only displayed here and does not limit input.
                nameCount.setText(
                        nameEdit.getText().toString().length()
                                + "/" + 10);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: image selector request
        if (requestCode == ImageSelector.REQUEST_CODE) {
            // Cancelled picks, a null intent or an empty list leave imageName and the preview
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() > 0) {
                        ImageLoader.getInstance().displayImage("file://" + pathList.get(0), tagImg);
                        imageName = pathList.get(0);
                    }
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tag_image:
                initConfigBg();
                ImageSelector.open(CommunityCreateNewTagActivity.this, imageConfigBg);
                break;
            case R.id.tv_header_right:
                // Without a login this opens LoginActivity and stays on this screen, keeping the
                // typed inputs.
                if (DataUtil.isLogin()) {
                    // Checks run in the order image, name, description, and the first missing one
                    // shows its toast and stops. Emptiness is tested on the untrimmed text, while
                    // addTag receives trimmed values.
                    if (null == imageName || imageName.isEmpty()) {
                        Utility.showToast(mContext, "请选择一张图片！");
                        return;
                    }

                    if (nameEdit.getText().toString().isEmpty()) {
                        Utility.showToast(mContext, "请输入标签名称！");
                        return;
                    }
                    if (introEdit.getText().toString().isEmpty()) {
                        Utility.showToast(mContext, "请输入标签内容！");
                        return;
                    }
                    // The upload path comes from imageName, which holds the last chosen image.
                    addTag(nameEdit.getText().toString().trim(),introEdit.getText().toString().trim(),imageName);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                break;
            // Popup choice to rename: closes the popup, makes the description field unfocusable,
            // and moves the cursor to the end of the name with the keyboard shown so the user can
            // edit and submit again.
            case R.id.imply_btn:
                if(commonImplyPopup!=null){
                    commonImplyPopup.dismiss();
                }
                introEdit.setFocusable(false); //这句就是设置EditText不可获取焦点
                introEdit.setFocusableInTouchMode(false);
                introEdit.clearFocus();
                nameEdit.requestFocus();
                nameEdit.setSelection(nameEdit.getText().length());
                Utility.showInput(mContext,nameEdit);
                break;
            // Popup choice to use the existing tag: returns tagId from the duplicate response and
            // the typed name with result code 0, which the caller can tell apart from 156 for a
            // new tag.
            case R.id.imply_btn2:
                if(commonImplyPopup!=null){
                    commonImplyPopup.dismiss();
                }
                Intent intent=getIntent();
                intent.putExtra("tagId",tagId);
                intent.putExtra("tagName",nameEdit.getText().toString());
                setResult(0,intent);
                finish();
                break;
        }
    }

    private void addTag(String tagName,String desc,String imageName){
        // Returns without doing anything while a request is pending.
        if(isCanAdd) {
            isCanAdd=false;
            Utility.showSmallProgressDialog(mContext, "请稍后...");
            ApiHelper.getInstance().CommunityAddTagRequest_KEY(mContext, tagName, desc,imageName, dir, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject json) {
                    isCanAdd=true;
                    Utility.dismissSmallProgressDialog();
                    // The body is read from the "data" object, and TagId and Status both default
                    // to 0 when absent. A response with any other Status neither closes the screen
                    // nor shows the popup, though the progress dialog is already dismissed.
                    JSONObject jo= JSONUtil.getJSONObject(json,"data",null);
                    tagId=JSONUtil.getInt(jo,"TagId",0);
                    // On status 200 the result is set and the screen closes, handing it to the
                    // caller.
                    if(JSONUtil.getInt(jo,"Status",0)==200) {
                        Intent intent=getIntent();
                        intent.putExtra("tagId",tagId);
                        intent.putExtra("tagName",nameEdit.getText().toString());
                        setResult(156,intent);
                        finish();
                    }else if(JSONUtil.getInt(jo,"Status",0)==400){
                        if(commonImplyPopup==null) {
                            commonImplyPopup = new CommonImplyPopup(CommunityCreateNewTagActivity.this, CommunityCreateNewTagActivity.this);
                            commonImplyPopup.getContent().setText("您创建的标签已存在，您可以选择");
                            commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                            commonImplyPopup.getRightBtn().setText("修改名称");
                            commonImplyPopup.getLeftBtn().setText("直接使用");
                        }
                        CommonImplyPopup popup = commonImplyPopup;
                        // A PopupWindow is shown through VdsAgent.showAtLocation and any other
                        // type directly; either way it is centred on the title view.
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAtLocation(title, Gravity.CENTER, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popup, title, Gravity.CENTER, 0, 0);
                        }
                    }
                }

                @Override
                public void errorCallback(JSONObject error) {
                    isCanAdd=true;
                    Utility.dismissSmallProgressDialog();
                    // A duplicate can also arrive through the error path with code 400. It gets
                    // the same tagId read and popup as the success path, while every other error
                    // only shows a toast.
                    if(JSONUtil.getInt(error,"code",0)==400) {
                        JSONObject jo = JSONUtil.getJSONObject(error, "data", null);
                        tagId=JSONUtil.getInt(jo,"TagId",0);
                        if(commonImplyPopup==null) {
                            commonImplyPopup = new CommonImplyPopup(CommunityCreateNewTagActivity.this,CommunityCreateNewTagActivity.this);
                            commonImplyPopup.getContent().setText("您创建的标签已存在，您可以选择");
                            commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                            commonImplyPopup.getRightBtn().setText("修改名称");
                            commonImplyPopup.getLeftBtn().setText("直接使用");
                        }
                        CommonImplyPopup popup = commonImplyPopup;
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAtLocation(title, Gravity.CENTER, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popup, title, Gravity.CENTER, 0, 0);
                        }
                    }else{
                        Utility.showToastError(mContext,error);
                    }
                }
            });
        }
    }

}
