/*
 * Lets the user create or edit an author profile: name, birthday, level, sex, prizes,
 * introduction, avatar, qualification and authorization images, and an optional short video. In
 * edit mode (the "isEdit" extra is 1) the server's details are loaded into the fields first.
 * Picker, popup and prize-screen results come back asynchronously and are routed by the `type` and
 * `typeSelect` fields. Save runs checkParams, which copies the UI into fields, then either submits
 * straight away or first fetches upload credentials and starts the video upload. `isFabuCanClick`
 * blocks a second save until an error re-enables it.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.AuthorDetail;
import com.brasaro.yufuhui.entity.AuthorLevel;
import com.brasaro.yufuhui.entity.WinAction;
import com.brasaro.yufuhui.entity.bean.UpLoadVideo;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Tools;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.RoundedImageView;
import com.brasaro.yufuhui.view.pickerview.PopBirthHelper;
import com.brasaro.yufuhui.view.pickerview.PopOneHelper;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作者信息
 */

public class AuthorInfoActivity extends AppCompatActivity {

    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.iv_next1)
    ImageView ivNext1;
    @BindView(R.id.tv_select_level)
    TextView tvSelectLevel;
    @BindView(R.id.iv_next2)
    ImageView ivNext2;
    @BindView(R.id.tv_select_sex)
    TextView tvSelectSex;
    @BindView(R.id.iv_next3)
    ImageView ivNext3;
    @BindView(R.id.tv_get_winning)
    TextView tvGetWinning;
    @BindView(R.id.iv_next4)
    ImageView ivNext4;
    @BindView(R.id.et_author_introduce)
    EditText etAuthorIntroduce;
    @BindView(R.id.iv_author_pic)
    RoundedImageView ivAuthorPic;
    @BindView(R.id.iv_qualification)
    ImageView ivQualification;
    @BindView(R.id.iv_authorization)
    ImageView ivAuthorization;
    @BindView(R.id.iv_authorization_video)
    ImageView ivAuthorizationVideo;
    @BindView(R.id.iv_delete_aut)
    ImageView ivDeleteAut;
    @BindView(R.id.iv_delete_qua)
    ImageView ivDeleteQua;
    @BindView(R.id.iv_delete_video)
    ImageView ivDeleteVideo;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    private List<LocalMedia> authorPicList = new ArrayList<>();
    private List<LocalMedia> qualificationList = new ArrayList<>();
    private List<LocalMedia> authorizationList = new ArrayList<>();
    private List<LocalMedia> authorizationVideoList = new ArrayList<>();
    private int type = 0;//区分选择图片的类型（0为头像，1为资质证书，2为授权书,3短视频）

    private PopBirthHelper birthHelper;
    private PopOneHelper popOneHelper;
    private int typeSelect = 0;

    List<AuthorLevel.DataBean.DataListBean> dataList;
    private List<String> levelList = new ArrayList<>();
    private List<String> sexList = new ArrayList<>();

    /**
     * 1 means edit mode, read from the "isEdit" extra; it chooses the title, whether details are
     * loaded, and the isFromEdit flag passed to upLoadAuthorInfo.
     */
    private int isEdit = 0;
    /**
     * Sent unchanged to the save request; it stays 0 when the "authorId" extra is absent, as in
     * create mode.
     */
    private int authorId = 0;

    private String name = "";
    private String birthday = "";
    /**
     * 1 when the sex text is "男", otherwise 2, matching the server's gender 1 shown as "男" in
     * getAuthorDetailInfo.
     */
    private int sexType = 1;
    private String level = "";
    private String win = "";
    private String authorIntroduce = "";
    /**
     * Each of these three paths holds either a local file path from the picker or a server image
     * name loaded in edit mode; checkParams only requires that they are non-empty.
     */
    private String authorPicPath = "";
    private String qualificationPath = "";
    private String authorizationPath = "";
    /**
     * A local video file path set only by a picker result; when it is non-empty, save takes the
     * upload route.
     */
    private String authorizationVideoPath = "";
    /**
     * Level id taken from dataList when a level is picked, or from the server in edit mode.
     */
    private int authorType = 0;
    private String brief = "";
    /**
     * Server video id: it is loaded in edit mode, replaced by uploadVideoBefore, and cleared by
     * the video delete button.
     */
    private String videoID = "";
    private boolean isHaveVideo = false;

    /**
     * Prize entries sent with the save request; they are filled from the server in edit mode and
     * replaced by the result of the prize screen.
     */
    private List<WinAction> winList = new ArrayList<>();
    private Context mContext;
    /**
     * Cover image of the server's existing video; it is cleared when a new video is picked or the
     * video is deleted.
     */
    private String VodCoverImgPath = "";

    private VodUtil mVodUploader;

    /**
     * Created on the thread that constructs the activity, so upload callbacks post here to update
     * the progress dialog text. In case 3, decimalFormat "0.00" turns a progress of 37.5 into
     * "37.50%".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 3:
                    Utility.showSmallProgressDialogTv("视频上传进度" + decimalFormat.format(progress) + "%");
                    break;
                case 4:
                    Utility.showSmallProgressDialogTv("发布中，请稍后...");
                    break;
            }
        }
    };
    /**
     * Upload percentage, written by onUploadProgress and read by the handler's case 3.
     */
    double progress;


    /**
     * Cleared when a save starts; it is set again only in the error, failure and retry callbacks,
     * because success finishes the activity.
     */
    private boolean isFabuCanClick = true;
    String CoverImgData = "";
    String CoverImgSize = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_info);
        ButterKnife.bind(this);
        mContext = this;

        // A missing extra defaults to 0, which means create mode.
        isEdit = getIntent().getIntExtra("isEdit", 0);
        authorId = getIntent().getIntExtra("authorId", 0);

        if (isEdit == 1) {
            tvHeaderTitle.setText("编辑作者信息");
            getAuthorDetailInfo(authorId);
        } else {
            tvHeaderTitle.setText("作者信息");
        }
        initData();

        birthHelper = new PopBirthHelper(this);
        popOneHelper = new PopOneHelper(this);
        // One popup serves both the sex and the level choices; typeSelect, set when the popup
        // opens, decides which text view receives the choice.
        popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(int position, String str) {
                if (typeSelect == 0) {
                    tvSelectSex.setText(str);
                } else if (typeSelect == 1) {
                    tvSelectLevel.setText(str);
                    //根据作者等级的名字存入作者等级的ID
                    authorType = dataList.get(position).getId();
                }


            }
        });

        birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String birthday) {
                // Only the text is set here; checkParams reads the birthday back from this view.
                tvSelectDate.setText(birthday);

            }
        });

    }

    /**
     * Fills every field from the server's detail record and stores the server image names in the
     * path fields. checkParams therefore passes without new picks, and upLoadAuthorInfo sends
     * those names in edit mode.
     */
    private void getAuthorDetailInfo(int authorId) {
        ApiHelper.getInstance().GetShopAuthorDetailPersonRequestInfo(mContext, authorId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                Gson gson = new Gson();
                AuthorDetail authorDetail = gson.fromJson(object.toString(), AuthorDetail.class);
                AuthorDetail.DataBean data = authorDetail.getData();

                List<AuthorDetail.DataBean.PrizeExperienceListBean> prizeExperienceList = data.getPrizeExperienceList();

                GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(data.getImageName()), ivAuthorPic);
                GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(data.getCertificateImage()), ivQualification);
                GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(data.getWarrentImage()), ivAuthorization);

                etUserName.setText(data.getAuthorName());
                etAuthorIntroduce.setText(data.getDescription());
                // Gender 1 shows "男" and any other value shows "女"; checkParams maps the text back
                // to 1 or 2.
                tvSelectSex.setText(data.getGender() == 1 ? "男" : "女");

                if (prizeExperienceList != null && !prizeExperienceList.isEmpty()) {
                    // Only the first prize is shown in the view, but every prize is copied into
                    // winList for the prize screen and the save request.
                    tvGetWinning.setText(prizeExperienceList.get(0).getPrizeDescribe());

                    for (int i = 0; i < prizeExperienceList.size(); i++) {
                        WinAction winAction = new WinAction();
                        winAction.setPrizeTime(prizeExperienceList.get(i).getPrizeTime());
                        winAction.setPrizeDescribe(prizeExperienceList.get(i).getPrizeDescribe());
                        winList.add(winAction);
                    }
                }

                tvSelectLevel.setText(data.getAuthorTypeName());
                authorType = data.getAuthorType();
                tvSelectDate.setText(TimeUtil.formatDay(data.getBirthday() + ""));
                authorizationPath = data.getWarrentImage();
                authorPicPath = data.getImageName();
                qualificationPath = data.getCertificateImage();
                videoID = data.getVideoId() == null ? "" : data.getVideoId();
                // A non-null, non-empty video id means the author already has a video, so saving
                // without a new pick keeps it.
                isHaveVideo = !"".equals(videoID);
                VodCoverImgPath = data.getVodCoverImg() == null ? "" : data.getVodCoverImg();

                ivDeleteAut.setVisibility(View.VISIBLE);
                ivDeleteQua.setVisibility(View.VISIBLE);

                // The video delete icon and the cover preview are shown unless the server's video
                // id is exactly an empty string.
                if ("".equals(data.getVideoId())) {
                    ivDeleteVideo.setVisibility(View.GONE);
                } else {
                    ivDeleteVideo.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance(mContext).displayImageStore(ApiHelper.getImgUrl(data.getVodCoverImg()), ivAuthorizationVideo);
                }

            }

            @Override
            public void errorCallback(JSONObject object) {
            }
        });
    }

    /**
     * Loads the level list, fixes the sex options (index 0 "男", 1 "女") and builds the VOD uploader
     * before any save can start.
     */
    private void initData() {

        getLevelDataList();
        sexList.add("男");
        sexList.add("女");

        upLoadVideo();
    }

    @OnClick({R.id.iv_header_left, R.id.tv_save, R.id.iv_author_pic, R.id.iv_qualification, R.id.iv_authorization, R.id.iv_authorization_video,
            R.id.iv_delete_aut, R.id.iv_delete_qua, R.id.iv_delete_video, R.id.tv_select_date, R.id.tv_select_level, R.id.tv_select_sex, R.id.tv_get_winning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_save:
                // A save proceeds only when no earlier save is pending and checkParams passes,
                // which also copies the UI values into the fields.
                if (isFabuCanClick && checkParams()) {//检查传递的内容
                    isFabuCanClick = false;
                    // When no new video was picked, the existing isHaveVideo and videoID are sent:
                    // values kept from edit mode, or cleared by the delete button.
                    if (authorizationVideoPath == null || "".equals(authorizationVideoPath)) {//传递的短视频路径为空，不上传视频，只是传递信息
                        if (isEdit == 1) {
                            upLoadAuthorInfo(isHaveVideo, videoID, true);
                        } else {
                            upLoadAuthorInfo(isHaveVideo, videoID, false);
                        }
                    } else {//选择了视频
                        uploadVideoBefore();
                    }
                }
                break;
            case R.id.iv_author_pic:
                selectPicture(authorPicList);
                // type is set after the picker opens; this works because the result arrives later
                // in onActivityResult, which reads type.
                type = 0;
                break;
            case R.id.iv_qualification:
                selectPicture(qualificationList);
                type = 1;
                break;
            case R.id.iv_authorization:
                selectPicture(authorizationList);
                type = 2;
                break;
            case R.id.iv_authorization_video:
                // Videos use the same request code as images, so type 3 is what routes this
                // result.
                selectVideo(authorizationVideoList);
                type = 3;
                break;
            case R.id.iv_delete_aut:
                // Clearing the path makes checkParams reject the next save until a new
                // authorization image is picked.
                authorizationList.clear();
                authorizationPath = "";
                ivAuthorization.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_tag_image));
                ivDeleteAut.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_qua:
                qualificationList.clear();
                qualificationPath = "";
                ivQualification.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_tag_image));
                ivDeleteQua.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_video:
                authorizationVideoList.clear();
                authorizationVideoPath = "";
                // Clearing the server id and cover as well makes the next save send isHaveVideo
                // false with an empty id.
                videoID = "";
                isHaveVideo = false;
                VodCoverImgPath = "";
                ivAuthorizationVideo.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_video_img));
                ivDeleteVideo.setVisibility(View.GONE);
                tvDuration.setVisibility(View.GONE);
                break;
            case R.id.tv_select_date:
                birthHelper.show(tvSelectDate);
                break;
            case R.id.tv_select_level:
                popOneHelper.setListItem(levelList);
                popOneHelper.show(tvSelectLevel);
                typeSelect = 1;

                break;
            case R.id.tv_select_sex:
                popOneHelper.setListItem(sexList);
                popOneHelper.show(tvSelectSex);
                typeSelect = 0;
                break;
            case R.id.tv_get_winning:
                Intent intent = new Intent(mContext, AuthorWinningActivity.class);
                Bundle bundle = new Bundle();
                // The current prize list is handed over; request code 300 is handled in
                // onActivityResult, which reads "winList" and "position" back.
                bundle.putSerializable("win", (Serializable) winList);
                intent.putExtra("isFromAuthorInfo", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;

        }
    }

    /**
     * Copies the UI values into name, birthday, sexType, level, win and authorIntroduce before
     * validating, so upLoadAuthorInfo must run only after this. It returns false at the first
     * empty item, in the order name, birthday, level, introduction, sex, authorization,
     * qualification, avatar, and shows one toast for that item.
     */
    private boolean checkParams() {

        name = etUserName.getText().toString().trim();
        birthday = tvSelectDate.getText().toString().trim();
        // Any text other than "男" yields 2, including empty text; an empty sex is still rejected
        // by the later check.
        if ("男".equals(tvSelectSex.getText().toString().trim())) {
            sexType = 1;
        } else {
            sexType = 2;
        }
        level = tvSelectLevel.getText().toString().trim();
        win = tvGetWinning.getText().toString().trim();
        authorIntroduce = etAuthorIntroduce.getText().toString().trim();

        if (Tools.isNull(name)) {
            ToastUtil.showMessage("姓名不能为空");
            return false;
        } else if (Tools.isNull(birthday)) {
            ToastUtil.showMessage("请选择您的出生日期");
            return false;
        } else if (Tools.isNull(level)) {
            ToastUtil.showMessage("请选择您的等级");
            return false;
        } else if (Tools.isNull(authorIntroduce)) {
            ToastUtil.showMessage("您还没有介绍您自己哦");
            return false;
        } else if (Tools.isNull(tvSelectSex.getText().toString().trim())) {
            ToastUtil.showMessage("您还没有选择性别哦");
            return false;
        } else if (Tools.isNull(authorizationPath)) {
            ToastUtil.showMessage("您还没有选择授权证书哦");
            return false;
        } else if (Tools.isNull(qualificationPath)) {
            ToastUtil.showMessage("您还没有选择资质证书哦");
            return false;
        } else if (Tools.isNull(authorPicPath)) {
            ToastUtil.showMessage("您还没有选择头像哦");
            return false;
        }
        return true;

    }

    //获取上传视频所需信息，包含授权码
    private void uploadVideoBefore() {

        // If reading the size throws, size stays 0 and the request is still sent.
        long size = 0;
        try {
            size = FileUtils.getFileSize(authorizationVideoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title argument is the header text cut to at most 10 characters; "编辑作者信息" has 6, so
        // it is passed whole.
        ApiHelper.getInstance().VodUploadRequest(mContext,
                tvHeaderTitle.getText().toString().length() > 10 ? tvHeaderTitle.getText().toString().substring(0, 10) : tvHeaderTitle.getText().toString(),
                authorizationVideoPath, size,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Gson gson = new Gson();
                        UpLoadVideo upLoadVideo = gson.fromJson(object.toString(), UpLoadVideo.class);
                        // The credentials go into shared Constants fields, because onUploadStarted
                        // reads them from there when it sets them on the upload.
                        Constants.uploadAuth = upLoadVideo.getData().getUploadAuth();
                        Constants.uploadAddress = upLoadVideo.getData().getUploadAddress();

                        videoID = upLoadVideo.getData().getVideoId();
                        // The upload starts, and the author info is submitted at once with the new
                        // video id; the submission does not wait for the upload to finish.
                        mVodUploader.uploadV(authorizationVideoPath);
                        if (isEdit == 1) {
                            upLoadAuthorInfo(true, videoID, true);
                        } else {
                            upLoadAuthorInfo(true, videoID, false);
                        }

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
     * Builds the uploader with callbacks that drive the progress dialog and re-enable save on
     * failure or retry. onUploadStarted attaches the credentials that uploadVideoBefore stored
     * before calling uploadV.
     */
    private void upLoadVideo() {
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logD("onsucceed ------------------" + info.getFilePath());
                // Message 4 switches the dialog text to the publishing message.
                mHandler.sendEmptyMessage(4);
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
                OSSLog.logD("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                // For 3,000,000 of 8,000,000 bytes the progress is 37.5. Its integer part, 37, is
                // not a multiple of 5, so no message is sent; any value from 40.0 to 40.99 would
                // send one.
                progress = uploadedSize * 1.0f / totalSize * 100;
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
                // Without these credentials the upload has no destination; they must already be in
                // Constants when uploadV is called.
                mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth,
                        Constants.uploadAddress);
                OSSLog.logD("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint()
                        + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:"
                        + uploadFileInfo.getStatus());
            }
        });

    }

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    //上传作者信息
    private void upLoadAuthorInfo(boolean isHaveVideo, String videoID, boolean isFromEdit) {

        Utility.showSmallProgressDialog(mContext, "请稍后..");

        // All three image paths are run through ImageTool for the request, whether they are local
        // files or server names.
        String authorPicString = ImageTool.getImageStrUtf8(authorPicPath);
        String qualificationPicString = ImageTool.getImageStrUtf8(qualificationPath);
        String authorizationPicString = ImageTool.getImageStrUtf8(authorizationPath);

        String imgName = "";
        String certificateImageName = "";
        String warrentImageName = "";

        // The image names are sent only when editing; in create mode they stay empty and only the
        // converted image strings are sent.
        if (isFromEdit) {
            imgName = authorPicPath;
            certificateImageName = qualificationPath;
            warrentImageName = authorizationPath;
        }

        // The birthday text from checkParams is converted by TimeUtil and sent as a decimal
        // string.
        String birthdayTime = "" + TimeUtil.getStringToGetTime(birthday);

        ApiHelper.getInstance().ShopManagerAddNewAuthorRequestInfo(mContext,
                Constants.UserToken,
                Constants.UserId,
                Integer.parseInt(Constants.PROVIDER_ID),
                authorId, name, authorPicString, imgName, birthdayTime, sexType, authorType, qualificationPicString,
                certificateImageName, authorizationPicString, warrentImageName,
                brief, authorIntroduce, isHaveVideo, videoID,
                CoverImgData, CoverImgSize, VodCoverImgPath, winList,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {

                        Utility.dismissSmallProgressDialog();
                        // RESULT_OK tells the caller that the author was saved before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, object);
                        isFabuCanClick = true;
                    }
                });


    }


    //获取作者等级
    public void getLevelDataList() {

        // Appends each level name to levelList in dataList order, so popup positions map to
        // dataList entries. On error both lists stay empty, and the level popup has nothing to
        // offer.
        ApiHelper.getInstance().GetAuthorLevelListRequestInfo(this, new HttpUtil.CallBackResultPost() {

            @Override
            public void jsonCallback(JSONObject object) {

                Gson gson = new Gson();
                AuthorLevel authorLevel = gson.fromJson(object.toString(), AuthorLevel.class);
                dataList = authorLevel.getData().getDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    String name = dataList.get(i).getName();
                    levelList.add(name);
                }

            }

            @Override
            public void errorCallback(JSONObject object) {

            }
        });
    }

    /**
     * Opens a single-choice image picker with cropping and system compression. The given list is
     * passed as the current selection, and the result returns under CHOOSE_REQUEST.
     */
    public void selectPicture(List<LocalMedia> list) {
        PictureSelector.create(AuthorInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)//压缩尺寸倍数
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(true)
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统压缩
                .freeStyleCropEnabled(true)//裁剪框支持拖动
                .circleDimmedLayer(false)//是否圆形
                .showCropFrame(true)//圆形是否显示边框
                .showCropGrid(true)//圆形是否显示裁剪框横线
                .openClickSound(true)
                .selectionMedia(list)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens a single-choice video picker with the given list preselected; it shares CHOOSE_REQUEST
     * with the image picker.
     */
    public void selectVideo(List<LocalMedia> list) {

        PictureSelector.create(AuthorInfoActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .previewVideo(true)
                .setOutputCameraPath("/CustomPath")
                .openClickSound(true)
                .selectionMedia(list)
                .videoQuality(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Each list is given the same picker result; type decides which path and
                    // preview are updated.
                    authorPicList = PictureSelector.obtainMultipleResult(data);
                    qualificationList = PictureSelector.obtainMultipleResult(data);
                    authorizationList = PictureSelector.obtainMultipleResult(data);
                    authorizationVideoList = PictureSelector.obtainMultipleResult(data);

                    switch (type) {
                        case 0:
                            authorPicPath = getImagePath(authorPicList, ivAuthorPic);
                            break;
                        case 1:
                            qualificationPath = getImagePath(qualificationList, ivQualification);
                            ivDeleteQua.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            authorizationPath = getImagePath(authorizationList, ivAuthorization);
                            ivDeleteAut.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            authorizationVideoPath = getImagePath(authorizationVideoList, ivAuthorizationVideo);
                            // The old cover belongs to the server's previous video, so it is
                            // cleared once a new local video is chosen.
                            VodCoverImgPath = "";

                            final LocalMedia localMedia = authorizationVideoList.get(0);
                            // The duration from LocalMedia is formatted by DateUtils.timeParse for
                            // the label under the preview.
                            long duration = localMedia.getDuration();
                            tvDuration.setText(DateUtils.timeParse(duration));
                            ivDeleteVideo.setVisibility(View.VISIBLE);
                            tvDuration.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 300:
                    // The prize screen returns the full list together with the index of the entry
                    // to display; the index defaults to 0.
                    winList = (List<WinAction>) data.getSerializableExtra("winList");
                    int position = data.getIntExtra("position", 0);
                    tvGetWinning.setText(winList.get(position).getPrizeDescribe());
                    break;
            }
        }

    }

    /**
     * This field is shared by every getImagePath call, so an empty or null list returns the path
     * left by the previous call.
     */
    String path = "";

    /**
     * Takes the first selected item and chooses its file path. A cropped but uncompressed item
     * uses the crop path; any compressed item uses the compress path, so cropped and compressed
     * gives the compress path; otherwise the original path is used. The file is shown as a circle
     * in a RoundedImageView and as a plain image elsewhere.
     */
    private String getImagePath(List<LocalMedia> list, ImageView imageView) {

        if (list != null && list.size() > 0) {
            LocalMedia media = list.get(0);

            File file;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
                file = new File(path);
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
                file = new File(path);
            } else {
                path = media.getPath();
                file = new File(path);
            }

            if (imageView instanceof RoundedImageView) {
                GlideImageLoader.getInstance(mContext).displayCircleImage(file, imageView);
            } else {
                GlideImageLoader.getInstance(mContext).displayImage(file, imageView);
            }
        }
        return path;
    }
}
