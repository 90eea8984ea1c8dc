/*
 * Lets the user create a community tag from a name passed in the launching intent, a description
 * and one required picture. Tapping the image opens a single-select image picker. Its result comes
 * back through onActivityResult, which shows the chosen file and keeps its path in imageName. Save
 * checks login and that a picture was picked, then addTag sends the name, description, picture
 * path and dir to the server behind a progress dialog. On status 200 in the response's data
 * object, the activity returns the new tag id and name in its launching intent and finishes.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.GlideLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 圈子标签编辑页面
 */
public class TagEditActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Alias of this, used inside the request callbacks and the toast and dialog helpers.
     */
    private Context mContext;
    private final static String TAG="TagEditActivity";

    private EditText introEdit;
    private TextView tagImgTxt;
    private ImageView tagImg;
    private TextView saveBtn;
    private TextView cancelBtn;
    private TextView tagTv;
    /**
     * Filled from the "TagId" field of the response data in both callbacks, but only sent back to
     * the caller on a 200 status.
     */
    private int tagId;

    /**
     * Absolute path of the picked picture. It stays null until the picker returns, and save is
     * refused while it is null or empty.
     */
    private String imageName;
    private ImageConfig imageConfigBg;
    /**
     * Built once when the activity is constructed and passed to the add-tag request along with the
     * picture path.
     */
    private String dir = Environment
            .getExternalStorageDirectory().toString()
            + "/yushibao/goodsimg";
    /**
     * Path list handed to the picker config. It is replaced by a new empty list on every tap of
     * the image and is saved under "imgBgPath" across recreation.
     */
    private ArrayList<String> imgBgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_info_edit_layout);
        mContext = this;
        // Views must be bound first because initData and initEvents dereference them.
        initViews();
        initData();
        initEvents();

        // A bundle is only present when the system recreates the activity. The path list is read
        // back from it, and the log counts a missing list as 0.
        if (savedInstanceState != null){
            LogUtil.d(TAG,"HELLO：应用进程被回收后，状态恢复");
            imgBgPath=savedInstanceState.getStringArrayList("imgBgPath");
            LogUtil.d(TAG,(imgBgPath == null ? 0 : imgBgPath.size())+"--------");
        }

        LogUtil.i(TAG, "onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        LogUtil.d(TAG,"HELLO：当Activity被销毁的时候，不是用户主动按back销毁，例如按了home键");
        super.onSaveInstanceState(savedInstanceState);
        // The list may still be null here if the image was never tapped, since only initConfigBg
        // creates it.
        savedInstanceState.putStringArrayList("imgBgPath",imgBgPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        LogUtil.d(TAG,"HELLO:如果应用进程被系统咕噜，则再次打开应用的时候会进入");
        savedInstanceState.putStringArrayList("imgBgPath",imgBgPath);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    @Override protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop");
    }

    @Override protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
    }

    @Override protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart");
    }

    @Override protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }


    /**
     * Rebuilds the picker config on each tap of the image, giving it a fresh empty imgBgPath list
     * as its path list.
     */
    private void initConfigBg() {
        //初始化选择图片配置信息
        imgBgPath=new ArrayList<>();
        imageConfigBg = new ImageConfig.Builder(
                new GlideLoader())
                //设置状态栏颜色
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                //设置标题栏背景颜色
                .titleBgColor(getResources().getColor(R.color.white))
                //设置标题栏确定文本颜色
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                //设置标题字体颜色
                .titleTextColor(getResources().getColor(R.color.red))
                .singleSelect()
                .showCamera()
                .pathList(imgBgPath)
                // 保存文件的路径.
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    /**
     * Binds the layout widgets. This must run before initData and initEvents, which use these
     * fields.
     */
    private void initViews() {
        introEdit = (EditText) $(R.id.tag_intro);
        tagImg = (ImageView) $(R.id.tag_image);
        tagImgTxt = (TextView) $(R.id.tag_img_txt);
        saveBtn = (TextView) $(R.id.tag_save);
        cancelBtn = (TextView) $(R.id.tag_cancel);
        tagTv = (TextView) $(R.id.tag_tv);
    }

    private void initData() {
        tagTv.setText(getIntent().getStringExtra("tagName"));
        // The red asterisk marks the picture as required, which onClick enforces before saving.
        tagImgTxt.setText(Html.fromHtml("<font color=#dc392e>*</font>选择一张图片（必填）"));
    }

    private void initEvents() {
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        tagImg.setOnClickListener(this);
    }


    /**
     * Shows a progress dialog and sends the add-tag request. Both callbacks dismiss the dialog
     * before reading the response.
     */
    private void addTag(String tagName,String description,String imageName){

        Utility.showSmallProgressDialog(mContext,"请稍后..");
        ApiHelper.getInstance().CommunityAddTagRequest_KEY(mContext,tagName,
                description,imageName,dir,new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject obj) {

                        Utility.dismissSmallProgressDialog();
                        JSONObject data=JSONUtil.getJSONObject(obj,"data",null);
                        tagId=JSONUtil.getInt(data,"TagId",0);
                        // Only a Status of 200 in the data object counts as success. Any other
                        // value, including the fallback 0, leaves the page open.
                        if (JSONUtil.getInt(data,"Status",0)==200){

                            // Reuses the launching intent as the result, so its existing extras go
                            // back too, with tagName overwritten by the shown text and tagId
                            // added.
                            Intent intent= getIntent();
                            intent.putExtra("tagId",tagId);
                            intent.putExtra("tagName",tagTv.getText().toString());
                            TagEditActivity.this.setResult(0,intent);
                            finish();
                        }else if (JSONUtil.getInt(data,"Status",0)==400){
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonO) {

                        Utility.dismissSmallProgressDialog();
                        // An error with code 400 still yields a tag id from its data, which is
                        // stored in tagId without sending a result. Every other error is shown as
                        // a toast.
                        if (JSONUtil.getInt(jsonO,"code",0)==400){
                            JSONObject data=JSONUtil.getJSONObject(jsonO,"data",null);
                            tagId=JSONUtil.getInt(data,"TagId",0);
                        } else {
                            Utility.showToastError(mContext,jsonO);
                        }
                    }

                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002: 图片选择器的请求码
        if (requestCode == ImageSelector.REQUEST_CODE&&resultCode==RESULT_OK){

            if (data != null) {

                ArrayList<String> imgBgPath=data.getStringArrayListExtra("select_result");
                if (imgBgPath!=null&&imgBgPath.size()>0){

                    ImageLoader.getInstance().displayImage("file://"+imgBgPath.get(0),tagImg);
                    imageName=imgBgPath.get(0);

                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs before any branch, so every click is reported.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tag_save:

                // When not logged in, the login page opens on top and this page stays, so save has
                // to be tapped again after logging in.
                if (DataUtil.isLogin()){
                    if (imageName==null||imageName.isEmpty()){
                        Utility.showToast(mContext,"请选择一张图片！");
                    }else{
                        addTag(tagTv.getText().toString(), introEdit.getText().toString().trim(),imageName);
                    }
                }else{
                    startActivity(new Intent(mContext,LoginActivity.class));
                }

                break;
            case R.id.tag_cancel:
                finish();
                break;
            case R.id.tag_image:

                // The config must be rebuilt before opening the picker; the picked path then
                // arrives in onActivityResult.
                initConfigBg();
                ImageSelector.open(TagEditActivity.this, imageConfigBg);//打开相册
                break;
            default:
                break;
        }

    }
}
