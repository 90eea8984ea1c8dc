/*
 * Shows the logged-in user's profile (nickname, real name, sex, bound phone and avatar) and sends
 * each row to the screen that edits it. The text fields are refilled from the shared
 * Constants.userInfoEntity on every resume, which is reloaded from stored preferences when its
 * user name is empty, so values changed elsewhere appear on return. The avatar row opens a
 * single-image picker with crop and compression. Its result picks the final file path, shows it as
 * a circular image and uploads it, and the path is saved locally once the server accepts it.
 * Logging out clears the session through DataUtil and finishes with result code 4.
 */
package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack,ivPic;
    private RelativeLayout rlUserNick,rlUserSex,rlUserAddress,rlUserPhone,rlRealName,rlUserPic,rlEditPwd;
    private TextView tvColseAccount,tvUserNick,tvRealName,tvTitle,tvPhone,tvUserSex;
    /**
     * Holds the shared user entity read in updateView to fill the text fields.
     */
    private UserInfoEntity userInfoEntity=null;
    /**
     * Passed to the picker as the preselected images and replaced by the picker's result, so
     * reopening the picker starts with the last chosen image.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_detail);
        initView();

        // The avatar is drawn once here from the stored path; updateView on resume fills only the
        // text fields.
        setUserPic();
    }


    private void initView() {
        tvColseAccount=(TextView) findViewById(R.id.tvColseAccount);
        tvUserNick=(TextView) findViewById(R.id.tvUserNick);
        tvRealName=(TextView) findViewById(R.id.tvRealName);
        tvUserSex=(TextView)findViewById(R.id.tvUserSex);
        tvPhone=(TextView)findViewById(R.id.tvPhone);

        ivPic=(ImageView)findViewById(R.id.ivPic);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("个人信息");

        rlRealName=(RelativeLayout) findViewById(R.id.rlRealName);
        rlUserPhone=(RelativeLayout) findViewById(R.id.rlUserPhone);
        rlUserNick = (RelativeLayout) findViewById(R.id.rlUserNick);
        rlUserSex = (RelativeLayout) findViewById(R.id.rlUserSex);
        rlUserAddress = (RelativeLayout) findViewById(R.id.rlUserAddress);
        rlUserPic=(RelativeLayout) findViewById(R.id.rlUserPic);

        rlEditPwd=(RelativeLayout)findViewById(R.id.rlEditPwd);

        rlUserNick.setOnClickListener(this);
        rlUserSex.setOnClickListener(this);
        tvRealName.setOnClickListener(this);
        rlUserAddress.setOnClickListener(this);
        rlUserPhone.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlUserPic.setOnClickListener(this);
        rlEditPwd.setOnClickListener(this);
        tvColseAccount.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlEditPwd://修改密码
                // Reads the shared entity directly. Both an empty string and the literal text
                // "null" count as no bound phone, and only with a bound phone does the register
                // screen open with type 2.
                String mobilePhone = Constants.userInfoEntity.getBindMobile();

                if ("".equals(mobilePhone)|| "null".equals(mobilePhone)) {
                    Utility.showToast(this, "请先绑定手机号");
                } else {
                    intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
                break;
            case R.id.rlRealName://姓名
                intent = new Intent(this, EditUserNameActivity.class);
                // The same edit screen serves both names: type 2 is sent from the real-name row
                // and type 1 from the nickname row below.
                intent.putExtra("type",2);
                startActivity(intent);
                break;

            case R.id.rlUserAddress://收货地址
                intent = new Intent(this,AddressManagmentAcitivity.class);
                startActivity(intent);
                break;

            case R.id.rlUserNick://昵称
                intent = new Intent(this, EditUserNameActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;

            case R.id.rlUserPhone://绑定手机号
                intent = new Intent(this, BindCellphoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rlUserPic:
                // The current selection is passed so the picker opens with it preselected.
                selectPicture(selectList);
                break;
            case R.id.rlUserSex://修改性别
                intent = new Intent(this, EditUserSexActivity.class);
                startActivity(intent);
                break;
            case R.id.tvColseAccount:
                // Clears the login state, then hands the caller result code 4 with
                // forFragmentIndex 0 before closing.
                DataUtil.ExitLogin();
                intent = new Intent();
                intent.putExtra("forFragmentIndex", 0);
                setResult(4, intent);
                finish();
                break;
        }
    }
    public void selectPicture(List<LocalMedia> list) {
        // Opens the gallery for exactly one image, with camera, crop and compression enabled; the
        // choice comes back to onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式(不设置为默认样式)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)//系统自带 or 鲁班压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(list)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以压缩路径为准
                    if (selectList!=null && selectList.size()>0) {
                            // Only the first item is used, since the picker allows a single
                            // selection.
                            LocalMedia media = selectList.get(0);
                            String path;
                            // A cropped-only image gives the crop path, any compressed image gives
                            // the compress path, and otherwise the original path is used. For
                            // example, an image that was cropped and compressed uses the
                            // compressed file.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                                File file = new File(path);
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                                File file = new File(path);
                            } else {
                                path = media.getPath();
                                File file = new File(path);
                            }
                            // The new image is shown before the upload finishes, so after a failed
                            // upload it stays on screen while the stored path keeps its old value.
                            GlideImageLoader.getInstance(this).displayCircleImage(path, ivPic);
                            changeUserPhoto(path);
                    }else{
                        // Reached when the picker returned OK with a null or empty list.
                        showToast("你还未选择图片哦");
                    }
                    break;


            }
        }
    }

    private void changeUserPhoto(String path) {
        // Sends the picture, encoded by ImageTool, in the "ImageData" field along with the global
        // user id and token. The callbacks report success or the server error with a toast.
        ApiHelper.getInstance().editUserInfo(this, "ImageData", 0, ImageTool.getImageStrUtf8
                        (path),
                Constants.UserId, Constants.UserToken, false, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject obj) {
                        Utility.showToast(MyAccountActivity.this, "修改成功");
                        // The local file path becomes the stored picture only after the server
                        // accepts it; setUserPic later passes whatever is stored through
                        // ApiHelper.getImgUrl.
                        SharedHelper.getInstance(MyAccountActivity.this).setUserPic(path);
                    }

                    @Override
                    public void errorCallback(JSONObject err) {
                        Utility.showToastError(MyAccountActivity.this, err);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so edits made in the child screens show up here.
        updateView();
        super.onResume();
    }
    public void setUserPic()
    {
        // Builds the image URL from the stored picture path and draws it as a circle.
        GlideImageLoader.getInstance(this).displayCircleImage(ApiHelper.getImgUrl(SharedHelper.getInstance(this).getUserPic()), ivPic);
    }
    private void updateView() {
        // An empty user name is taken to mean the shared entity is not loaded, so it is restored
        // from the "login_user_info" preferences along with the stored user id.
        if (Constants.userInfoEntity.getUserName() == null || "".equals(Constants.userInfoEntity.getUserName())) {
            Constants.userInfoEntity = SharedHelper.getUserinfo(this, "login_user_info");
            String userId = SharedHelper.getInstance(this).getUserId();
            // Skipped when no id is stored, leaving Constants.UserId as it was.
            if (!userId.isEmpty())
                Constants.UserId = Integer.parseInt(SharedHelper.getInstance(this).getUserId());
        }
        userInfoEntity = Constants.userInfoEntity;
        if (userInfoEntity != null) {
            String nick=userInfoEntity.getNick();
            String realname=userInfoEntity.getRealName();
            int sex = userInfoEntity.getSex();
            // Sex code 0 maps to private, 1 to male and 2 to female; any other value leaves the
            // label's previous text.
            switch (sex){
                case 0:
                    tvUserSex.setText("保密");
                    break;
                case 1:
                    tvUserSex.setText("男");
                    break;
                case 2:
                    tvUserSex.setText("女");
                    break;

            }
            String mobilePhone = Constants.userInfoEntity.getBindMobile();
            tvRealName.setText(realname);
            tvUserNick.setText(nick);
            // Same empty or "null" rule as the password row; the placeholder text is shown instead
            // of a number.
            if ("null".equals(mobilePhone) || "".equals(mobilePhone)) {
                mobilePhone = "未绑定手机号";
            }
            tvPhone.setText(mobilePhone);

        }

    }
}
