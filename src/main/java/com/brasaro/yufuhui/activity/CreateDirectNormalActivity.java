/*
 * Lets the user create a live broadcast, or edit an existing one, by entering a title, a start
 * time, an end time and a cover image. onCreate reads the intent extras, and when isEdit is 1 it
 * fills in the fields and parses both times into seconds. The time popup reports each pick to
 * chooseTime, which checks it and keeps both the text form (beginTime/endTime) and epoch seconds
 * (beginTimeUnix/endTimeUnix). A cover picked through PictureSelector comes back to
 * onActivityResult under request code 188, and getImagePath turns it into a local path. Saving
 * runs checkParams, which re-reads the fields, then calls the edit or create API, and on success
 * sets RESULT_OK and finishes.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.TimeTool;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.ScaleImageView;
import com.brasaro.yufuhui.view.popupwindow.TimeChoosePopuoWindow2;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：创建直播的默认create_direct_activity,用于接收网络数据
 */

public class CreateDirectNormalActivity extends BaseActivity implements TimeChoosePopuoWindow2.OnChoosePopClick {
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_goods_imag)
    LinearLayout llGoodsImage;
    @BindView(R.id.goods_img)
    ScaleImageView goodsImg;
    @BindView(R.id.etTitle)
    EditText etTitle;

    private Context mContext;

    /**
     * Held in seconds, not milliseconds: checkParams multiplies it by 1000 before comparing with
     * the clock, and it is handed to the popup as the lower bound for the end time.
     */
    private long beginTimeUnix;//开播时间戳(即开播时间)
    private long endTimeUnix; //新拍结束时间戳(即最后的结束时间)
    /**
     * Created once in onCreate and reused for both the BEGIN and ENDTIME states.
     */
    private TimeChoosePopuoWindow2 mTimePop = null;


    private String title = "";
    /**
     * In edit mode this is the server value from the intent, which is displayed through
     * ApiHelper.getImgUrl. After a pick it becomes a local file path. Either form is passed
     * through ImageTool.getImageStrUtf8 on upload.
     */
    private String imagePath; //封面图
    /**
     * Passed back to the selector as its preselection, and replaced with each new result.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    /**
     * Last local path chosen by getImagePath; it stays "" until a picture is picked.
     */
    String path = "";
    /**
     * chooseTime sets this to a string ending in ":00", and checkParams then overwrites it with
     * the field's displayed text. The field's value is what gets uploaded.
     */
    private String beginTime = ""; //开播时间
    private String endTime = "";//结束时间
    private int isEdit ;//是否是编辑:1表示编辑;0表示添加
    /**
     * Read from the intent and sent only by the edit request.
     */
    private String promotionId ;//发布直播的id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_direct_normal);
        ButterKnife.bind(this);
        mContext = this;

        Intent intent = getIntent();
        // Any value other than 1, including the default 0 when the extra is absent, takes the
        // create branch.
        isEdit = intent.getIntExtra("isEdit",0);
        imagePath = intent.getStringExtra("imagePath");
        title = intent.getStringExtra("title");
        beginTime =  intent.getStringExtra("startTime");
        endTime =  intent.getStringExtra("endTime");
        promotionId = intent.getStringExtra("promotionId");
        if (isEdit==1){
            //编辑--说明已经有值了,根据网络数据进行展示
            tvTitle.setText("编辑直播");
            etTitle.setText(title);
            // getStrTime formats the intent value for display only; the raw value stays in
            // beginTime.
            etStartTime.setText(TimeUtil.getStrTime(beginTime));
            etEndTime.setText(TimeUtil.getStrTime(endTime));
            //存储时间戳,更新时使用
            try {
                beginTimeUnix = TimeTool.dateTimeToSeconds(beginTime);
                endTimeUnix = TimeTool.dateTimeToSeconds(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //显示图片
            GlideImageLoader.getInstance(mContext).displayImage(ApiHelper.getImgUrl(imagePath),goodsImg);
            // In edit mode the save button starts red. In create mode it starts in another colour
            // and turns red only after chooseTime accepts an end time.
            tvSave.setBackgroundColor(getResources().getColor(R.color.red));
        }else {
            tvTitle.setText("创建直播");
            etTitle.setText("");
            etStartTime.setText("");
            etEndTime.setText("");
            tvSave.setBackgroundColor(getResources().getColor(R.color.jiujiu_color));
        }
        // The popup is built after the views are bound, and this activity is registered so that
        // picks arrive in chooseTime.
        mTimePop = new TimeChoosePopuoWindow2(mContext);
        mTimePop.setOnChoosePopClick(this);
    }

    @OnClick({R.id.et_end_time, R.id.et_start_time, R.id.goods_img, R.id.iv_back, R.id.ll_goods_imag, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_end_time:
                // The end picker opens only when the start field and the title field already hold
                // text. These checks look at the field text, not at the stored times.
                if (StringUtil.isEmpty(etStartTime.getText().toString())){
                    Utility.showToastCenter(mContext,"请先选择开拍时间！");
                    break;
                }else if (StringUtil.isEmpty(etTitle.getText().toString())){
                    Utility.showToastCenter(mContext,"请设置直播标题");
                    break;
                }
                mTimePop.setState(TimeChoosePopuoWindow2.MState.ENDTIME);
                //设置在开始时间之后选择结束时间
                mTimePop.setBeginTimeUnix(beginTimeUnix);
                mTimePop.showAsDropDown(view);

                break;
            case R.id.et_start_time:
                //直播时间

                mTimePop.setState(TimeChoosePopuoWindow2.MState.BEGIN);
                mTimePop.showAsDropDown(view);
                break;
            case R.id.goods_img:
                // The image and its placeholder layout both open the same single-image selector.
                selectPicture(picList);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_goods_imag:
                selectPicture(picList);
                break;
            case R.id.tv_save:
                // checkParams shows its own toast for the first failed check, so nothing more is
                // done here on failure.
                if (checkParams()){
                    if (isEdit==1){
                        upLoadEditDirectLiveInfo();
                    }else {
                        upLoadDirectLiveInfo();
                    }

                }

                break;
        }
    }

    /**
     * 提交修改直播信息
     */
    private void upLoadEditDirectLiveInfo() {
        Utility.showSmallProgressDialog(mContext,"修改中..");
        // The same encoded cover string is passed for both image arguments. The progress dialog is
        // dismissed in both callbacks.
        ApiHelper.getInstance().editDirectLive(mContext, promotionId, Constants.UserId, etTitle.getText().toString(), beginTime, endTime, ImageTool.getImageStrUtf8(imagePath), ImageTool.getImageStrUtf8(imagePath), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();
                ToastUtil.showMessage("直播修改成功");
                // RESULT_OK tells the launching screen that the broadcast was changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void errorCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, response);
            }
        });
    }

    /**
     * Opens the gallery with the camera allowed, single selection (selectionMode 1), a fixed 16:9
     * crop and compression turned on. The result comes back to onActivityResult under request code
     * 188.
     */
    public void selectPicture(List<LocalMedia> ids) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(1)
                .previewImage(false)
                .isCamera(true)
                .sizeMultiplier(0.5F)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(16, 9)
                .compressMode(1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .circleDimmedLayer(false)
                .openClickSound(true)
                .selectionMedia(ids)
                .forResult(188);
    }

    /**
     * 提交创建直播信息
     */
    private void upLoadDirectLiveInfo() {
        Utility.showSmallProgressDialog(mContext,"创建中..");
        ApiHelper.getInstance().createDirectLive(mContext, Constants.UserId, etTitle.getText().toString(), beginTime, endTime, ImageTool.getImageStrUtf8(imagePath), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();
                ToastUtil.showMessage("直播创建成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void errorCallback(JSONObject response) {
                Utility.dismissSmallProgressDialog();
                Utility.showToastError(mContext, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves imagePath and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The selector returns a list, but getImagePath uses only its first item.
                    picList = PictureSelector.obtainMultipleResult(data);
                    imagePath = getImagePath(picList, goodsImg);
                    break;
            }
        }
    }

    /**
     * Picks which file of the first item to use. Cut but not compressed uses the cut path;
     * compressed, whether cut or not, uses the compress path; otherwise the original path is used.
     * For an empty or null list it returns the previous path and leaves the view untouched.
     */
    private String getImagePath(List<LocalMedia> pathList, ImageView view) {
        if (pathList != null && pathList.size() > 0) {
            LocalMedia media = pathList.get(0);
            File file;
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
                file = new File(path);

            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
                file = new File(path);
            } else {
                //原图
                path = media.getPath();
                file = new File(path);

            }
            // Hiding the placeholder lets the chosen image show in its place.
            if (path.length() > 0) {
                llGoodsImage.setVisibility(View.GONE);
            } else {
                llGoodsImage.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.getInstance(mContext).displayImage(file, view);
        }
        return path;
    }

    /**
     * 对各个参数进行检查
     */
    private boolean checkParams() {
        // Stays false unless every check passes; each failed branch shows one toast and the chain
        // stops.
        boolean isLegal = false;
        // Re-reads the fields, so the strings uploaded are the displayed text, not the values
        // chooseTime stored.
        beginTime = etStartTime.getText().toString();
        endTime = etEndTime.getText().toString();
        if (StringUtil.isEmpty(beginTime)) {
            Utility.showToastCenter(getApplicationContext(), "开始时间不能为空！");

        } else if (StringUtil.isEmpty(endTime)) {

            Utility.showToastCenter(getApplicationContext(), "结束时间不能为空！");

        } else {
            // A parse failure leaves the earlier seconds value in place.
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
            // The seconds value is scaled to milliseconds before comparing, e.g. 1,700,000,000 s
            // becomes 1,700,000,000,000 ms.
            if (beginTimeUnix * 1000 < System.currentTimeMillis()) {
                Utility.showToastCenter(getApplicationContext(), "开时时间不能小于当前时间！");
            } else if (endTimeUnix < beginTimeUnix) {
                Utility.showToastCenter(getApplicationContext(), "结束时间不能小于开始时间！");
            } else if (StringUtil.isEmpty(etTitle.getText().toString())) {
                Utility.showToast(mContext, "请设置直播标题");
            } else if (StringUtil.isEmpty(imagePath)) {
                Utility.showToast(mContext, "请选择直播封面图");
            } else {
                isLegal = true;
            }


        }
        return isLegal;
    }

    @Override
    public void chooseTime(TimeChoosePopuoWindow2.MState state, String year, String month, String day, String hour, String min) {
        // Each picker value loses its last character before the date string is built, so a
        // five-character value keeps its first four.
        String mYear = year.substring(0, year.length() - 1);
        String mMonth = month.substring(0, month.length() - 1);
        String mDay = day.substring(0, day.length() - 1);
        String mHour = hour.substring(0, hour.length() - 1);
        String mMin = min.substring(0, min.length() - 1);
        if (state == TimeChoosePopuoWindow2.MState.BEGIN) {
            //当前仅设置开拍时间
            String mbeginTime = mYear +
                    "-" + mMonth + "-" + mDay + " " +
                    mHour + ":" + mMin + ":00";
            long mlbegintime = 0;
            try {
                mlbegintime = TimeTool.dateTimeToSeconds(mbeginTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The current time is taken in whole seconds to match dateTimeToSeconds.
            long time = System.currentTimeMillis() / 1000;
            if (mlbegintime <= time) {//非法选择
                Utility.showToastCenter(getApplicationContext(), "开拍时间必须大于当前时间！");
                // Returning here skips the dismiss at the end, so the popup stays open for another
                // pick.
                return;
            }
            beginTime = mbeginTime;
            beginTimeUnix = mlbegintime;
            // The shown text leaves out the ":00" seconds that the stored beginTime carries.
            etStartTime.setText(mYear +
                    "-" + mMonth + "-" + mDay + " " +
                    mHour + ":" + mMin);

            // 对结束时间进行设置
        } else if (state == TimeChoosePopuoWindow2.MState.ENDTIME) {
            //当前设置结束时间(要大于起开始时间)

            String mendTime = mYear +
                    "-" + mMonth + "-" + mDay + " " +
                    mHour + ":" + mMin + ":00";
            long mlbegintime = 0;
            try {
                // The start is re-parsed from the beginTime string rather than taken from
                // beginTimeUnix.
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
            // Difference in seconds, e.g. a start at 10:00 and an end at 10:30 on the same day
            // gives 1800.
            long resultTime = mlendtime - mlbegintime;//秒
            long time = System.currentTimeMillis() / 1000;
            if (mlendtime <= time) {//非法选择
                Utility.showToastCenter(getApplicationContext(), "结拍时间必须大于当前时间！");
                return;
            }
            // A zero difference is rejected too, so the end must be strictly after the start.
            if (resultTime <= 0) {
                Utility.showToastCenter(this, "结拍时间必须大于开拍时间！");
                return;
            }
            endTime = mendTime;
            endTimeUnix = mlendtime;
            etEndTime.setText(mYear +
                    "-" + mMonth + "-" + mDay + " " +
                    mHour + ":" + mMin);
            // The save button is turned red only here, after a valid end time.
            tvSave.setBackgroundColor(getResources().getColor(R.color.red));
        }
        // Reached only after a valid pick in either state; rejected picks returned earlier and
        // leave the popup showing.
        mTimePop.dismiss();
    }
}
