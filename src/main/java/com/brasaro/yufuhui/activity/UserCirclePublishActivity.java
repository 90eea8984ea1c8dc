/*
 * Lets a user compose a circle post from text plus up to nine images (type 0) or one recorded
 * video (type 1), then send it to the server. Images come from the launching Intent or the image
 * selector and are merged into imgModels, which drives a GridAdapter whose last cell adds more
 * images. For video, the publish button first requests upload credentials, stores them in the
 * shared Constants fields, uploads through the VOD uploader, and only publishes once that upload
 * succeeds. A successful publish returns result code 13 and closes the screen.
 */
package com.brasaro.yufuhui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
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
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserCirclePublishActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "UserCirclePublishActivi";
    private Context mContext;
    private TextView title;
    private TextView fabuBtn;
    private EditText mainText;
    private QBGridView gridView;
    private GridAdapter adapter;
    /**
     * Holds only local file paths, in the same order as the local entries that follow the network
     * entries in imgModels; the delete handler depends on that alignment.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private ImageConfig imageConfig;
    /**
     * Grid data: network images (isLocalExist false) are kept first, then local images built from
     * pathList.
     */
    private ArrayList<EntityImgModel> imgModels;
    private CommonImplyPopup commonImplyPopup;
    /**
     * Cached count of leading network images, recomputed by getImageNameSize before each use.
     */
    private int imageNameSize;
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    /**
     * Last video thumbnail drawn by getView in video mode; publish sends it with the post, so it
     * stays null until the grid has drawn the video cell.
     */
    private Bitmap bitmap;
    //  发布视频
    private int type;
    private String videoPath;
    private String videoDuring;
    private String videoId;
    private boolean isOnlyText;
    //  视频上传
    private VodUtil mVodUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_circle_publish_activity);
        mContext = this;
        // The type extra picks the mode: 0 reads an image list, any other value reads a video path
        // and duration.
        type = getIntent().getIntExtra("type", 0);
        isOnlyText = getIntent().getBooleanExtra("IsOnlyText", false);
        if (type == 0) {
            pathList = getIntent().getStringArrayListExtra("ImageList");
            // Falls back to an empty list so updateAdapter and the selector config can iterate
            // pathList without a null check.
            if (pathList == null) {
                pathList = new ArrayList<>();
            }
        } else {
            videoPath = getIntent().getStringExtra("VideoPath");
            videoDuring = getIntent().getStringExtra("VideoDuring");
        }
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        title = (TextView) $(R.id.tv_header_title);
        fabuBtn = (TextView) $(R.id.tv_header_right);
        mainText = (EditText) $(R.id.publish_text);
        gridView = (QBGridView) $(R.id.publish_addimg);
        if (isOnlyText) {
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        fabuBtn.setText("发布");
        fabuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        fabuBtn.setTextColor(getResources().getColor(R.color.red));
        // Makes sure the local image directory exists before its path is handed to publish.
        File path = new File(dir);
        if (!path.exists()) {
            path.mkdirs();
        }
        imgModels = new ArrayList<>();
        title.setText("玉友圈");
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        // Only image mode builds models from pathList; in video mode imgModels stays empty, so the
        // grid shows one cell for the video.
        if (type == 0) {
            updateAdapter();
        }

        // The uploader callbacks finish the video flow: a successful upload triggers publish
        // (videoId is already set by uploadVideoBefore), while a failure or retry shows the
        // message and closes the progress dialog.
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logD("onsucceed ------------------" + info.getFilePath());
                publish(mainText.getText().toString(), imgModels);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Utility.showToast(mContext, message);
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                OSSLog.logD("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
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
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logE("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                OSSLog.logE("onUploadStarted ------------- ");
                // Applies the auth and address stored in Constants by uploadVideoBefore, so this
                // callback relies on that request having completed before uploadV was called.
                mVodUploader.getUploader().setUploadAuthAndAddress(info, Constants.uploadAuth, Constants.uploadAddress);
                OSSLog.logD("file path:" + info.getFilePath() + ", endpoint: " + info.getEndpoint() + ", bucket:" + info.getBucket() + ", object:" + info.getObject() + ", status:" + info.getStatus());
            }
        });
    }

    private void uploadVideoBefore() {
        // If the size lookup throws, 0 is sent as the file size rather than aborting the request.
        long size = 0;
        try {
            size = FileUtils.getFileSize(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video title is the first 10 characters of the post text; for example, a 15-character
        // text is cut to its first 10 characters, and shorter text is sent whole.
        ApiHelper.getInstance().VodUploadRequest(mContext
                , mainText.getText().toString().length() > 10 ? mainText.getText().toString().substring(0, 10) : mainText.getText().toString()
                , videoPath
                , size
                , new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        // Each value is read from the data object of the response, and the upload
                        // starts only after the auth, address and video id have been stored.
                        Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(jsonObject, "data", null), "UploadAuth", null);
                        Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(jsonObject, "data", null), "UploadAddress", null);
                        videoId = JSONUtil.getString(JSONUtil.getJSONObject(jsonObject, "data", null), "VideoId", null);
                        mVodUploader.uploadV(videoPath);
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.showToastError(mContext, jsonObject);
                        Utility.dismissSmallProgressDialog();
                    }
                });
    }

    /**
     * Builds a multi-select picker config whose limit is the remaining slot count and whose
     * preselected paths are the current pathList, so the selector returns the full local
     * selection, not only new picks.
     */
    private void intiConfig(int maxNum) {
        imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                .titleBgColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                .titleTextColor(getResources().getColor(R.color.red))
                .mutiSelect()
                .mutiSelectMaxSize(maxNum)
                .showCamera()
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        fabuBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    // The add cell sits at index imgModels.size(); with 2 network images the
                    // picker is opened with a limit of 9 - 2 = 7.
                    if (position == imgModels.size()) {
                        imageNameSize = getImageNameSize();
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(UserCirclePublishActivity.this, imageConfig);
                    }
                } else {
                    // In video mode any cell opens the player for the recorded video.
                    startActivity(new Intent(mContext, TakeVideoPlayerActivity.class).putExtra("type", 1).putExtra("VideoPath", videoPath));
                }
            }
        });
    }


    /**
     * Renders imgModels plus one trailing cell, which shows the add placeholder, or nothing once
     * position 9 is reached; in video mode the single cell shows the thumbnail and duration.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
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
            loading();
        }

        public int getCount() {
            // The extra item is the add cell; in video mode this gives exactly one cell.
            return imgModels.size() + 1;
        }

        public Object getItem(int arg0) {

            return null;
        }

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
         * Get view interface
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = (ImageView) convertView.findViewById(R.id.item_grida_image_hide);
                // Each cell is a square of a quarter of the screen width minus a margin; for
                // example, a 1080px screen with a 40px margin gives 260px squares.
                convertView.setLayoutParams(
                        new AbsListView.LayoutParams(
                                (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 4,
                                (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 4));
                holder.textTime = (TextView) convertView.findViewById(R.id.during);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.videoTag = (ImageView) convertView.findViewById(R.id.video_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                // Stores the position on the delete icon; the click listener below reads the
                // captured final position.
                holder.del.setTag(position);

                if (position < imgModels.size()) {
                    // 本地图片用文件路径显示
                    if (imgModels.get(position).isLocalExist()) {
                        ImageLoader.getInstance().displayImage(("file://" + imgModels.get(position).getImagePath()), holder.image);
                    } else {// 网络图片按imagename取地址显示
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position).getImageName()), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                } else if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.GONE);
                }

                // Deletion removes the model at this position; for a local image it also removes
                // the matching pathList entry, offset by the network images in front. Example: 2
                // network images, deleting position 3 removes imgModels[3] and pathList[1].
                holder.del.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        imageNameSize = getImageNameSize();
                        if (position < imageNameSize) {
                            imgModels.remove(position);
                        } else {
                            imgModels.remove(position);
                            pathList.remove(position - imageNameSize);//   pathList只含本地图片，故要以当前position位减去排在前面的网络图片数量
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.del.setVisibility(View.GONE);
                // Extracts the thumbnail each time the cell is bound, which also sets the bitmap
                // field later passed to publish.
                bitmap = getVideoThumbnail(videoPath);
                holder.image.setImageBitmap(bitmap);
                holder.imageHide.setVisibility(View.GONE);
                holder.videoTag.setVisibility(View.VISIBLE);
                holder.textTime.setVisibility(View.VISIBLE);
                holder.textTime.setText(videoDuring);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView imageHide;
            public ImageView del;
            public ImageView videoTag;
            public TextView textTime;
        }

        public void loading() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns the complete local selection, which replaces pathList and rebuilds
        // the local part of imgModels.
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // 选择图片后赋值给pathList，然后用其刷新adapter中的imgModels
            pathList = data.getStringArrayListExtra("select_result");
            updateAdapter();
        } else if (resultCode == 12) {
            setResult(13, getIntent());
            this.finish();
        }
    }

    /**
     * Rebuilds imgModels by keeping the leading network images and appending one local model per
     * pathList entry. Example: [net, net, localA, localB] with a new pathList [C] becomes [net,
     * net, C].
     */
    private void updateAdapter() {
        imageNameSize = getImageNameSize();
        if (imageNameSize > 0) {
            ArrayList<EntityImgModel> imgModels1 = new ArrayList<>();
            for (int i = 0; i < imageNameSize; i++) {
                imgModels1.add(imgModels.get(i));
            }
            imgModels = imgModels1;
        } else {
            // With no network images the list can be cleared in place instead of being copied.
            imgModels.clear();
        }
        for (int i = 0; i < pathList.size(); i++) {
            EntityImgModel imgModel = new EntityImgModel();
            imgModel.setImagePath(pathList.get(i));
            imgModel.setLocalExist(true);
            imgModels.add(imgModel);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || event.equals(KeyEvent.ACTION_DOWN)) {
            // Back closes the screen with result 13 and no data, the same result as the
            // cancel-confirm button.
            setResult(13, null);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                // The confirm popup is built once and reused; its two buttons come back to this
                // listener as imply_btn (cancel the post) and imply_btn2 (keep editing).
                if (commonImplyPopup == null) {
                    commonImplyPopup = new CommonImplyPopup(this, this);
                    commonImplyPopup.getContent().setText("您确定要取消本次发布吗");
                    commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    commonImplyPopup.getLeftBtn().setText("继续发布");
                    commonImplyPopup.getRightBtn().setText("取消发布");
                }
                commonImplyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_header_right:
                // Users who are not logged in are sent to login, and nothing is published.
                if (!DataUtil.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Empty text blocks publishing in every mode; break leaves the switch before
                    // any media check.
                    if (mainText.getText().toString().length() == 0) {
                        Utility.showToast(mContext, "请填写你的心得哟~");
                        break;
                    }
                    // Unless the screen is text-only, at least one image or a non-empty video path
                    // is required; text-only mode skips this check.
                    if (!isOnlyText) {
                        if (imgModels.size() != 0 || (videoPath != null && !videoPath.isEmpty())) {
                            Utility.showSmallProgressDialog(mContext, "请稍后..");
                            // Video posts go through the credential request and upload, and
                            // publish runs from the upload callback; image posts publish directly.
                            if (type == 1 && videoPath != null) {
                                uploadVideoBefore();
                            } else {
                                publish(mainText.getText().toString(), imgModels);
                            }
                        } else {
                            Utility.showToast(mContext, "请至少上传一张图片或视频哟~");
                        }
                    } else {
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        if (type == 1 && videoPath != null) {
                            uploadVideoBefore();
                        } else {
                            publish(mainText.getText().toString(), imgModels);
                        }
                    }
                }
                break;
            case R.id.imply_btn:
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                // Cancelling returns 13 with no data, as the back key does.
                setResult(13, null);
                this.finish();
                break;
            case R.id.imply_btn2:
                if (commonImplyPopup != null) {
                    commonImplyPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取视频缩略图
     *
     * @param filePath
     * @return
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Without a time argument the retriever chooses a representative frame.
            bitmap = retriever.getFrameAtTime();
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
        return bitmap;
    }

    /**
     * Counts images from the start of imgModels until the first local one, which relies on network
     * images always coming first. Example: [net, net, local, net] gives 2.
     */
    private int getImageNameSize() {
        int imageNameSize = 0;
        for (int i = 0; i < imgModels.size(); i++) {
            if (!imgModels.get(i).isLocalExist()) {
                imageNameSize++;
            } else {
                break;
            }
        }
        return imageNameSize;
    }

    /**
     * Sends the text, the image models, the local image directory, the video id and the thumbnail
     * in one request; videoId is null for image posts.
     */
    private void publish(String textMain, ArrayList<EntityImgModel> imgModels) {
        ApiHelper.getInstance().PublishUserCircle(mContext
                , videoId
                , 0
                , textMain
                , null
                , imgModels
                , dir
                , bitmap
                , new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        // Success requires data.Status to equal 200; any other status only closes
                        // the dialog and leaves the screen open.
                        if (JSONUtil.getInt(JSONUtil.getJSONObject(jsonObject, "data", null), "Status", 0) == 200) {
                            Utility.showToast(mContext, "发布成功");
                            setResult(13);
                            finish();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, jsonObject);
                    }
                });
    }
}
