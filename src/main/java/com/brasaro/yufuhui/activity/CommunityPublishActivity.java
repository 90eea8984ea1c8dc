/*
 * Collects a community post and submits it to the server. The post has text, up to six images or
 * one video, up to three tags, any selected topics and, for counselors, a category. onCreate reads
 * the launch extras to choose image mode (type 0) or video mode, then finds the views, starts
 * requests for recommended tags and categories, and wires the listeners. Selected topics are kept
 * twice: as id/name pairs in selectedActivityList, and as a red "#name#" prefix at the start of
 * the text box; editContent holds the user's text without that prefix. Video posts first get
 * upload credentials, then upload the file, and call publish only when the upload succeeds; image
 * posts call publish directly.
 */
package com.brasaro.yufuhui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.HotCategory;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.util.VodUtil;
import com.brasaro.yufuhui.view.DrawableCenterTextView;
import com.brasaro.yufuhui.view.FixGridLayout;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.QBGridView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick serves the header buttons, the tag and topic buttons,
 * and the buttons of the cancel-confirmation popup, which is built with this activity as its
 * listener.
 */
public class CommunityPublishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommunityPublishActivit";
    private EditText mainText;
    private TextView title;
    private GridAdapter adapter;
    private QBGridView gridView;
    private FixGridLayout fixGridLayout;
    private TextView fabuBtn;
    private Context mContext;
    private DrawableCenterTextView addTagBtn;//添加标签的按钮
    private DrawableCenterTextView participateEventBtn;//参与话题的按钮
    private LinearLayout addTagLayout;
    private LinearLayout selectedTagLayout;
    private CommonImplyPopup commonImplyPopup;
    /**
     * 0 means image mode; any other value from the "type" extra means video mode, which changes
     * the title, the grid contents and the publish path.
     */
    private int type;
    private String videoPath;
    private VodUtil mVodUploader;
    private String videoId;
    private Bitmap bitmap;
    /**
     * Local paths of images picked on the device and not yet uploaded. The selector's result
     * replaces the list wholesale, and intiConfig passes it back so the current picks show as
     * preselected.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Created in initData if it is missing, and passed with every publish request.
     */
    private String dir = Environment.getExternalStorageDirectory().toString() + "/yushibao/goodsimg";
    /**
     * 0 means no category chosen; for counselors the publish check rejects 0, and getCategory
     * preselects the first category.
     */
    private int categoryId = 0;//分类id
    /**
     * Holds "#name#" for each entry of selectedActivityList, in list order. The delete-key handler
     * maps cursor positions onto topics from the name lengths, so this string and the list must
     * change together.
     */
    private StringBuilder activityTopicName;//拼接起来的话题名字
    /**
     * Model for the image grid. Entries already on the server (isLocalExist false) stay at the
     * front, and one local entry per pathList path follows in the same order; getImageNameSize and
     * the delete button both rely on this layout.
     */
    private ArrayList<EntityImgModel> imgModels;
    /**
     * Each entry maps key 0 to the tag name and key 1 to the tag id. The add paths keep the list
     * at no more than three entries.
     */
    private ArrayList<SparseArray<String>> selectedTagList;
    /**
     * Each entry maps key 0 to the topic id as a string and key 1 to the topic name shown in the
     * prefix.
     */
    private ArrayList<SparseArray<String>> selectedActivityList;
    private ArrayList<SparseArray<String>> recommandTagList;
    /**
     * Three slots holding the indexes of recommended tags that are currently selected; -1 marks a
     * free slot. There are three slots because at most three tags can be selected.
     */
    private int[] seletRecommandPos = new int[]{-1, -1, -1};
    private boolean isAddTextListener;
    /**
     * Text box contents with the topic prefix removed. It is recomputed before each call to
     * updateSelectedActivity and before publishing, because both rebuild or send text from it.
     */
    private String editContent;
    /**
     * Written by checkTagIsSelected with the slot where a match was found; the click handler reads
     * it immediately after that call.
     */
    private int curRecommendPos = -1;
    /**
     * Shown as given in the video cell of the grid.
     */
    private String videoDuring;
    private ImageConfig imageConfig;
    private LinearLayout selectCategory;
    private RadioGroup radioGroup;
    private FixGridLayout subCategoryLayout;
    /**
     * The empty-text check at publish time applies only when this is true.
     */
    private boolean isQiuGou;
    private int subCategoryId;
    /**
     * Count of leading server-side images in imgModels; it is refreshed before it is used to limit
     * selection or to index pathList.
     */
    private int imageNameSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews, initData and initEvents because the adapter and
        // initData depend on type, pathList and videoPath.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_publish_activity);
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            pathList = getIntent().getStringArrayListExtra("ImageList");
            // getStringArrayListExtra gives null when the extra is absent; an empty list keeps the
            // later size() calls and the selector config working.
            if (pathList == null) pathList = new ArrayList<>();
        } else {
            videoPath = getIntent().getStringExtra("VideoPath");
            videoDuring = getIntent().getStringExtra("VideoDuring");
        }
        // In video mode pathList keeps its empty initial list, so this logs 0.
        LogUtil.i(TAG, "onCreate: " + pathList.size());
        // The views must be found first, because initData writes to them and initEvents attaches
        // listeners to the adapter that initData creates.
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        title = (TextView) $(R.id.tv_header_title);
        fabuBtn = (TextView) $(R.id.tv_header_right);
        mainText = (EditText) $(R.id.publish_text);
        gridView = (QBGridView) $(R.id.publish_addimg);
        fixGridLayout = (FixGridLayout) $(R.id.publish_fixgridlayout);
        addTagLayout = (LinearLayout) $(R.id.tag_horizontal_layout);
        addTagBtn = (DrawableCenterTextView) $(R.id.publish_new_tag);
        participateEventBtn = (DrawableCenterTextView) $(R.id.publish_participate_event);
        selectedTagLayout = (LinearLayout) $(R.id.publish_tag_layout);
        selectCategory = (LinearLayout) $(R.id.select_category);
        radioGroup = (RadioGroup) $(R.id.radioGroup);
        subCategoryLayout = (FixGridLayout) $(R.id.fixgridlayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        fabuBtn.setText("发布");
        fabuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        fabuBtn.setTextColor(getResources().getColor(R.color.red));
        // Starts the recommended-tag request; its callback builds the chips in fixGridLayout and
        // their click handlers.
        getTag();
        // Makes sure the directory passed to the publish request exists; mkdirs also creates any
        // missing parent folders.
        File path = new File(dir);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Starts the category request; only counselors get a category picker from its result.
        getCategory();
        activityTopicName = new StringBuilder();
        imgModels = new ArrayList<>();
        selectedTagList = new ArrayList<>();
        selectedActivityList = new ArrayList<>();
        recommandTagList = new ArrayList<>();
        if (type == 0) {
            title.setText("发图片");
        } else {
            title.setText("发视频");
        }
        // fromType 1 preselects a topic passed in the extras. The steps mirror the topic-picker
        // branch of onActivityResult, except that the id arrives here as an int and is stored as a
        // string.
        if (getIntent().getIntExtra("fromType", 0) == 1) {
            // 预先选中传入的话题
            title.setText("发图片/发视频");
            SparseArray<String> sparseArray = new SparseArray<>();
            sparseArray.put(1, getIntent().getStringExtra("activityName"));
            sparseArray.put(0, String.valueOf(getIntent().getIntExtra("activityId", 0)));
            selectedActivityList.add(sparseArray);
            // The prefix is still empty here, so the text passes through unchanged; editContent
            // must be set before updateSelectedActivity rebuilds the box.
            editContent = mainText.getText().toString().replace(activityTopicName.toString(), "");//去除text中#topictext#
            activityTopicName.append("#");
            activityTopicName.append(getIntent().getStringExtra("activityName"));
            activityTopicName.append("#");
            updateSelectedActivity();
        }

        // A transparent selector hides the default highlight when a grid cell is tapped.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        // Only image mode builds grid models from pathList. In video mode imgModels stays empty,
        // so the grid has one cell, for the video.
        if (type == 0) {
            updateAdapter();
        }
        // With no tags selected this hides the selected-tag row.
        updateSelectedTag();
        // Callbacks of the video uploader. Success continues into publish using the videoId stored
        // by uploadVideoBefore; failure and retry show the error and close the progress dialog so
        // the user can try again.
        mVodUploader = new VodUtil(mContext, new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                OSSLog.logD("onsucceed ------------------" + uploadFileInfo.getFilePath());
                publish(editContent, categoryId, imgModels, selectedTagList, selectedActivityList);

            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String errorCode, String errorMsg) {
                OSSLog.logE("onfailed ------------------ " + uploadFileInfo.getFilePath() + " " + errorCode + " " + errorMsg);
                Utility.showToast(mContext, errorMsg);
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                OSSLog.logD("onProgress ------------------ " + uploadFileInfo.getFilePath() + " " + uploadedSize + " " + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                OSSLog.logE("onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String errorCode, String errorMsg) {
                OSSLog.logE("onUploadRetry ------------- ");
                Utility.showToast(mContext, errorMsg);
                Utility.dismissSmallProgressDialog();
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logE("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logE("onUploadStarted ------------- ");
                // 需要设置uploadAuth和uploadAddress
                mVodUploader.getUploader().setUploadAuthAndAddress(uploadFileInfo, Constants.uploadAuth, Constants.uploadAddress);
                OSSLog.logD("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " +
                        uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() +
                        ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        });
    }

    /**
     * Asks the server for an upload slot for the video and starts the upload once the answer
     * arrives. editContent must already be set, which onClick does before calling this.
     */
    private void uploadVideoBefore() {
        long size = 0;
        try {
            // If reading the size throws, the request is still sent with size 0.
            size = FileUtils.getFileSize(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is at most the first 10 characters of the text: 25 characters of text give the
        // first 10, and 6 give all 6.
        ApiHelper.getInstance().VodUploadRequest(mContext,
                editContent.length() > 10 ? editContent.substring(0, 10) : editContent,
                videoPath, size, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject callbackResult) {
                        Constants.uploadAuth = JSONUtil.getString(JSONUtil.getJSONObject(callbackResult, "data", null), "UploadAuth", null);
                        Constants.uploadAddress = JSONUtil.getString(JSONUtil.getJSONObject(callbackResult, "data", null), "UploadAddress", null);
                        videoId = JSONUtil.getString(JSONUtil.getJSONObject(callbackResult, "data", null), "VideoId", null);

                        //获取到地址后上传视频
                        mVodUploader.uploadV(videoPath);
                    }

                    @Override
                    public void errorCallback(JSONObject errorResults) {
                        Utility.showToastError(mContext, errorResults);
                        Utility.dismissSmallProgressDialog();
                    }
                });
    }

    /**
     * Builds the image-selector config. maxCount is the number of slots left after the server
     * images: with 2 server images the caller passes 6 - 2 = 4. The current local picks are passed
     * in, so the selector returns the full local selection rather than only new picks.
     */
    private void intiConfig(int maxCount) {
        imageConfig = new ImageConfig.Builder(
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.transparent))
                .titleBgColor(getResources().getColor(R.color.white))
                .titleSubmitTextColor(getResources().getColor(R.color.half_black))
                .titleTextColor(getResources().getColor(R.color.red))
                // 开启多选
                .mutiSelect()
                // 多选时的最大数量
                .mutiSelectMaxSize(maxCount)
                .showCamera()
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")
                .build();
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        fabuBtn.setOnClickListener(this);
        addTagBtn.setOnClickListener(this);
        participateEventBtn.setOnClickListener(this);
        // Key handling that makes the topic prefix act as whole units: delete removes a complete
        // topic, and other keys are blocked inside the prefix.
        mainText.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the down event of the delete key; the up event falls through to the
                // cursor check below.
                if(keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_DOWN) {//这是删除键
                    int index = 0;
                    int cursorIndex = mainText.getSelectionStart();
                    // Captures the user's text before the prefix changes, so the text box can be
                    // rebuilt from it afterwards.
                    editContent = mainText.getText().toString().replace(activityTopicName.toString(), "");//去除text中#topictext#
                    // Only a cursor inside the prefix or at its end removes a topic. With prefix
                    // "#ab#" (length 4), cursor 1 to 4 removes "ab"; cursor 0 or a cursor in the
                    // user text lets the normal delete happen.
                    if (cursorIndex > 0 && cursorIndex<= activityTopicName.toString().length()) {
                        //当删除光标处于已选话题时，找到相应的话题id,删除相关话题
                        int len = 0;
                        for (int k = 0; k < selectedActivityList.size(); k++) {
                            // Each selected topic takes its name length plus 2 characters for its
                            // two '#' marks. Example: topics "ab" and "cde" give the prefix
                            // "#ab##cde#", so cursor 1–4 maps to topic 0 and cursor 5–9 maps to
                            // topic 1.
                            if (cursorIndex > len && cursorIndex <= len + selectedActivityList.get(k).get(1).length() + 2) {
                                // When a match is found this records the topic that the cursor
                                // falls in; otherwise index stays 0.
                                index = k;
                                break;
                            }
                            len = len + selectedActivityList.get(k).get(1).length() + 2;
                        }
                        if (index >= 0) {
                            LogUtil.i(TAG, "onKey: ssss" + index);
                            selectedActivityList.remove(index);
                            // Rebuilds the prefix from the remaining topics so that it stays in
                            // step with selectedActivityList.
                            activityTopicName.setLength(0);
                            for (int k = 0; k < selectedActivityList.size(); k++) {
                                LogUtil.i(TAG, "onKey: " + selectedActivityList.size());
                                activityTopicName.append("#");
                                activityTopicName.append(selectedActivityList.get(k).get(1));
                                activityTopicName.append("#");
                            }
                        }
                        // Rewrites the box as the new prefix plus the user's text, then puts the
                        // cursor right after the prefix, where the user text begins.
                        updateSelectedActivity();
                        mainText.setSelection(activityTopicName.toString().length());
                        // Returning true consumes the key, so the default delete does not also
                        // remove a character.
                        return true;
                    } else {
                        return false;
                    }

                }
                // For any other key, a cursor strictly inside the prefix consumes the key so that
                // topic names can't be edited. With "#ab#", cursors 1 to 3 are blocked and cursor
                // 4 is allowed, so typing right after the prefix works.
                int cursorIndex = mainText.getSelectionStart();
                if (cursorIndex > 0 && cursorIndex<activityTopicName.toString().length()) {
                    //当光标处于话题名字中时
                    return true;
                } else {
                    return false;
                }

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // In image mode only the trailing add cell (position equal to the model count)
                // opens the selector; image cells do nothing on tap.
                if (type == 0) {
                    if (position == imgModels.size()){

                        // Server images count against the six-image limit, so the selector may
                        // return only 6 minus that count. For example, 2 server images leave 4.
                        imageNameSize = getImageNameSize();
                        intiConfig(6-imageNameSize);
                        ImageSelector.open(CommunityPublishActivity.this,imageConfig);
                    }
                } else {
                    // In video mode any cell opens the player for the chosen video.
                    startActivity(new Intent(mContext, TakeVideoPlayerActivity.class).putExtra("type", 1).putExtra("VideoPath", videoPath));
                }
            }
        });
    }

    /**
     * Rebuilds imgModels as the leading server images followed by one local entry per pathList
     * path. The selector returns the whole local selection, so old local entries are dropped and
     * not duplicated: [S1,S2,L1] with result [L1,L3] becomes [S1,S2,L1,L3].
     */
    private void updateAdapter() {
         imageNameSize = getImageNameSize();//图片已上传的数量
        if (imageNameSize > 0) {
            ArrayList<EntityImgModel> temp = new ArrayList<>();
            for (int i = 0; i < imageNameSize; i++) {
                temp.add(imgModels.get(i));
            }
            imgModels = temp;
        } else
            imgModels.clear();
        for (int i = 0; i < pathList.size(); i++) {
            EntityImgModel imgModel = new EntityImgModel();
            imgModel.setImagePath(pathList.get(i));
            imgModel.setLocalExist(true);
            imgModels.add(imgModel);
        }
        // The adapter reads imgModels directly, so it only needs to be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult: " + resultCode + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The selector's result replaces pathList, which updateAdapter then turns into grid
            // entries.
            pathList = data.getStringArrayListExtra("select_result");
            updateAdapter();
        } else if (requestCode == 154 && resultCode == 0 && data != null) {
            selectedTagList.addAll((ArrayList<SparseArray<String>>) data.getSerializableExtra("selectTags"));//selectTags 被选标签
            updateSelectedTag();
        } else if (requestCode == 155 && resultCode == 0 && data != null) {
            SparseArray<String> sparseArray = new SparseArray<>();
            sparseArray.put(1, data.getStringExtra("activityName"));
            sparseArray.put(0, data.getStringExtra("activityId"));
            selectedActivityList.add(sparseArray);
            // The text is stripped with the old prefix before the new topic is appended; the other
            // order would leave the old prefix inside editContent.
            editContent = mainText.getText().toString().replace(activityTopicName.toString(), "");//去除text中#topictext#
            activityTopicName.append("#");
            activityTopicName.append(data.getStringExtra("activityName"));
            activityTopicName.append("#");
            updateSelectedActivity();
        } else if (requestCode == 156 && resultCode == 0 && data != null) {
            selectedTagList.addAll((ArrayList<SparseArray<String>>) data.getSerializableExtra("selectTags"));//selectTags 被选标签
            updateSelectedTag();
        } else if (resultCode == Constants.REQUEST_PUBLISH_VIDEO_CODE_1) {
            setResult(Constants.RESULT_PUBLISH_VIDEO_CODE_1, getIntent());
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with RESULT_PUBLISH_VIDEO_CODE_1 and without the
        // confirmation popup that the header back button shows.
        if (keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) {
            setResult(Constants.RESULT_PUBLISH_VIDEO_CODE_1,null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rewrites the whole text box as prefix plus editContent, coloring the prefix red. editContent
     * must be current before this call, or text the user typed would be lost.
     */
    private void updateSelectedActivity() {
        isAddTextListener = false;
        if (selectedActivityList != null && selectedActivityList.size() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(activityTopicName.toString() + editContent);
            ForegroundColorSpan activitySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the prefix from taking
            // on the red color.
            builder.setSpan(activitySpan, 0, activityTopicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainText.setText(builder);
            // Places the cursor at the end so typing continues after the existing text.
            Selection.setSelection(mainText.getText(),mainText.getText().length());
        } else if (selectedActivityList.size() == 0) {
            // With no topics left, only the user's text remains.
            mainText.setText(editContent);
        }
        isAddTextListener = true;
    }

    /**
     * Rebuilds the row of selected-tag chips from scratch on every call, so chip indexes always
     * match positions in selectedTagList after removals.
     */
    private void updateSelectedTag() {
        if (selectedTagList != null && selectedTagList.size() > 0) {
            selectedTagLayout.setVisibility(View.VISIBLE);
            addTagLayout.removeAllViews();
            for (int i = 0; i < selectedTagList.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Horizontal margins of 10 px on each side of every chip.
                lp.setMargins(10, 0, 10, 0);
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.community_tag_item, null);
                // Key 0 holds the tag name.
                textView.setText(selectedTagList.get(i).get(0));
                textView.setLayoutParams(lp);
                addTagLayout.addView(textView);
            }
            for (int i = 0; i < addTagLayout.getChildCount(); i++) {
                // The chip's view tag is its index in selectedTagList, which the click handler
                // below uses to find the tag to remove.
                addTagLayout.getChildAt(i).setTag(i);
                addTagLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matches the removed chip to a recommended tag by id (key 1). If it came
                        // from the recommendations, its slot in seletRecommandPos is freed and its
                        // chip returns to the grey style. A tag whose id matches no recommendation
                        // leaves the grid unchanged.
                        for (int i = 0; i < recommandTagList.size(); i++) {
                            if (recommandTagList.get(i).get(1).equals(selectedTagList.get((Integer) v.getTag()).get(1))) {
                                for (int j = 0; j < seletRecommandPos.length; j++) {
                                    if (seletRecommandPos[j] == i) {
                                        seletRecommandPos[j] = -1;
                                        break;
                                    }
                                }
                                fixGridLayout.getChildAt(i).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_rectangle));
                                ((TextView) fixGridLayout.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                            }
                        }
                        // After the removal the row is rebuilt, which gives the remaining chips
                        // fresh indexes.
                        selectedTagList.remove(selectedTagList.get((Integer) v.getTag()));
                        updateSelectedTag();

                    }
                });
            }

        } else {
            selectedTagLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imply_btn:
                //取消发布
                if (commonImplyPopup != null) commonImplyPopup.dismiss();
                // Cancelling returns result code 13 to the caller.
                setResult(13, null);
                finish();
                break;
            case R.id.imply_btn2:
                //继续发布
                if (commonImplyPopup != null) commonImplyPopup.dismiss();
                break;
            case R.id.tv_header_right:
                // A user who is not logged in is sent to the login screen and nothing is
                // published.
                if (DataUtil.isLogin()) {
                   // Checks run in order: text (only when isQiuGou), then at least one image or
                   // video, then a category (only counselors are offered one). The first failure
                   // shows its message and stops.
                   if (isQiuGou && mainText.getText().toString().isEmpty()) {
                        Utility.showToast(mContext, "分享心得不能为空！");
                    } else if (imgModels.size() == 0 && (videoPath == null || videoPath.isEmpty())) {
                        Utility.showToast(mContext, "请至少上传一张图片或视频！");
                    } else if (Constants.IS_COUNSELOR && categoryId == 0) {
                        Utility.showToast(mContext, "请勾选发布类型！");
                    } else {
                        // The topic names are removed from the text because the topics are sent
                        // separately as selectedActivityList.
                        editContent = mainText.getText().toString().replace(activityTopicName.toString(), "");//去除text中#topictext##话题名#
                        Utility.showSmallProgressDialog(mContext, "请稍后..");
                        // Video posts must upload first, and publish then runs from
                        // onUploadSucceed; image posts are published immediately. The progress
                        // dialog stays open until the request finishes or fails.
                        if (type == 1 && videoPath != null) {
                            uploadVideoBefore();
                        } else {
                            publish(editContent, categoryId, imgModels, selectedTagList, selectedActivityList);
                        }
                    }
                } else
                    startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.iv_header_left:
                // The confirmation popup is created once and reused on later taps.
                if (commonImplyPopup == null) {
                    commonImplyPopup = new CommonImplyPopup(this, this);
                    commonImplyPopup.getContent().setText("您确定要取消本次发布吗");
                    commonImplyPopup.getSubcontent().setVisibility(View.GONE);
                    commonImplyPopup.getLeftBtn().setText("继续发布");
                    commonImplyPopup.getRightBtn().setText("取消发布");
                }
                commonImplyPopup.showAtLocation(title, Gravity.CENTER, 0, 0);
                break;
            case R.id.publish_new_tag:
                // Caps tags at three; restCount tells the tag screen how many it may add. With 1
                // tag selected it gets 2.
                if (selectedTagList.size() < 3)
                    startActivityForResult(new Intent(this, CreateNewTag2Activity.class).putExtra("restCount", 3 - selectedTagList.size()), 154);
                else Utility.showToast(mContext, "已选标签数已达上限~");
                break;
            case R.id.publish_participate_event:
                // The topic picker's answer arrives in onActivityResult under request code 155.
                startActivityForResult(new Intent(this, CommunityParticipateInActivity.class), 155);
                break;
            default:
                break;
        }
    }

    /**
     * Decodes a frame of the video; getFrameAtTime with no arguments lets the platform choose a
     * representative frame. It returns null if the source can't be read. The retriever is released
     * in finally, whether or not decoding succeeded.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Grid cells over imgModels plus one trailing cell, which is the add button in image mode or
     * the video cell in video mode.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {//增加一个
            // The extra cell is the add button. In video mode imgModels is empty, so the count is
            // 1.
            return imgModels.size()+1;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = convertView.findViewById(R.id.item_grida_image_hide);
                // Cells are square, with a side of a quarter of the screen width less a converted
                // margin. With a screen width of 1080 and a margin of 40 px, each side is 260.
                convertView.setLayoutParams(new AbsListView.LayoutParams((ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 4, (ScreenHelper.getScreenWidth(mContext) - ScreenHelper.dip2px(mContext, getResources().getDimension(R.dimen.dip_15))) / 4));
                holder.textTime = convertView.findViewById(R.id.during);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.videoTag = (ImageView) convertView.findViewById(R.id.video_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                 // The delete button is tagged with its position, but its listener uses the
                 // position captured when the cell was bound.
                 holder.del.setTag(position);
                if (position < imgModels.size()) {
                    if (imgModels.get(position).isLocalExist()) {
                        ImageLoader.getInstance().displayImage(("file://" + imgModels.get(position).getImagePath()), holder.image);
                    } else {
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position).getImageName()), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                } else if (position == 6) {//已满六张时不显示加号
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.GONE);
                }
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          imageNameSize = getImageNameSize();
                        // Server images come first, so a position below their count removes only
                        // the model. Otherwise the matching pathList entry is also removed: with 2
                        // server images, position 3 removes pathList index 1. This keeps pathList
                        // aligned with the local tail for the next selector opening.
                        if (position < imageNameSize) {
                            imgModels.remove(position);
                        } else {
                            imgModels.remove(position);
                            pathList.remove(position - imageNameSize);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.del.setVisibility(View.GONE);

                // Stores the thumbnail in the field that publish sends; in image mode this field
                // stays null.
                bitmap = getVideoThumbnail(videoPath);

                holder.image.setImageBitmap(bitmap);
                holder.imageHide.setVisibility(View.GONE);
                holder.videoTag.setVisibility(View.VISIBLE);
                holder.textTime.setVisibility(View.VISIBLE);
                // Shows the duration string passed in the launch extras.
                holder.textTime.setText(videoDuring);
            }
            return convertView;
        }

        public void loading() {
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView imageHide;
            public ImageView del;
            public ImageView videoTag;
            public TextView textTime;
        }
    }

    /**
     * Counts the entries before the first local image, which are the server images kept at the
     * front by updateAdapter. [S,S,L] gives 2, a list with only server images gives its size, and
     * an empty list gives 0.
     */
    private int getImageNameSize() {
        int i = 0;
        for (; i < imgModels.size(); i++) {
            if (imgModels.get(i).isLocalExist()) {
                break;
            }
        }
        return i;
    }

    /**
     * 请求发布
     *
     * @param topicContent       String   帖子内容
     * @param topicCategoryIds   int    分类id
     * @param ImageList          ArrayList   帖子图片
     * @param tagid              标签
     * @param activityId         活动
     */
    private void publish(String topicContent, int topicCategoryIds, ArrayList<EntityImgModel> ImageList, ArrayList<SparseArray<String>> tagid,ArrayList<SparseArray<String>> activityId) {
        // Sends the post with videoId (set only after a video upload request) and the video
        // thumbnail bitmap. On status 200 it opens the matching detail screen with request code
        // 11, whose return is handled in onActivityResult.
        ApiHelper.getInstance().PublishTopicInfoRequest_KEY(mContext, videoId, 0, topicContent, null,
                topicCategoryIds, ImageList, dir, tagid, activityId, bitmap, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject callbackResult) {
                        // The dialog is dismissed before the status check, so it closes whatever
                        // status comes back.
                        Utility.dismissSmallProgressDialog();
                        int Status = JSONUtil.getInt(JSONUtil.getJSONObject(callbackResult,"data",null),"Status",0);
                        if(Status == 200){
                            // A non-empty videoId means a video post, so the video detail screen
                            // is opened; otherwise the plain detail screen is opened.
                            if (videoId != null && !videoId.isEmpty())
                                startActivityForResult(new Intent(mContext, CommunityTopicDetailVideoActivity.class).putExtra("TopicId", JSONUtil.getInt(JSONUtil.getJSONObject(callbackResult, "data", null), "TopicId", 0)).putExtra("type", 0), 11);
                            else
                                startActivityForResult(new Intent(mContext, CommunityTopicDetailActivity.class).putExtra("TopicId", JSONUtil.getInt(JSONUtil.getJSONObject(callbackResult, "data", null), "TopicId", 0)).putExtra("type", 0), 11);

                        }


                    }

                    @Override
                    public void errorCallback(JSONObject errorResults) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToastError(mContext, errorResults);
                    }
                });
    }

    /**
     * Loads recommended tags and builds one clickable chip for each in fixGridLayout.
     */
    private void getTag() {
        ApiHelper.getInstance().CommunityTagListRequest_KEY(mContext, false, true, null, 1, 10,
                new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject callbackResult) {
                        JSONArray dataList = JSONUtil.getJSONArray(JSONUtil.getJSONObject(callbackResult, "data", null), "DataList", null);
                        //处理dataList，的到相关推荐词
                        for (int i = 0; i < dataList.length(); i++) {
                            SparseArray<String> sparseArray = new SparseArray<>();
                            // Key 0 holds the name and key 1 the id, defaulting to "0"; key 2
                            // records the tag's index in the list as a string.
                            sparseArray.put(0, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "TagName", ""));
                            sparseArray.put(1, JSONUtil.getString(JSONUtil.getJSONObject(dataList, i, null), "TagId", "0"));
                            sparseArray.put(2, String.valueOf(i));
                            recommandTagList.add(sparseArray);
                        }
                        // Chips are added in list order, so child i of fixGridLayout is
                        // recommandTagList entry i. Both click handlers rely on this when they
                        // restyle getChildAt(i).
                        fixGridLayout.removeAllViews();
                        for (int i= 0;i<recommandTagList.size();i++) {
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.community_tag_item, null);
                            textView.setText(recommandTagList.get(i).get(0));
                            fixGridLayout.addView(textView);
                        }

                        for (int i = 0; i < fixGridLayout.getChildCount(); i++) {//为推荐标签设置点击事件
                            fixGridLayout.getChildAt(i).setTag(i);
                            fixGridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @TargetApi(19)
                                @Override
                                public void onClick(View v) {
                                    // A selected chip is deselected: its slot is freed using the
                                    // index that checkTagIsSelected just recorded, it is removed
                                    // from selectedTagList, and it returns to the grey style.
                                    if (checkTagIsSelected(seletRecommandPos, (Integer) v.getTag())) {//isSelected
                                        //删除
                                        seletRecommandPos[curRecommendPos] = -1;
                                        SparseArray<String> sparseArray = recommandTagList.get((Integer) v.getTag());
                                        selectedTagList.remove(sparseArray);
                                        updateSelectedTag();
                                        fixGridLayout.getChildAt((Integer) v.getTag()).setBackground(mContext.getResources().getDrawable(R.drawable.grey_rectangle));
                                        ((TextView) fixGridLayout.getChildAt((Integer) v.getTag())).setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                                    } else {
                                        //添加
                                        if (selectedTagList.size() < 3) {
                                            SparseArray<String> sparseArray = recommandTagList.get((Integer) v.getTag());
                                            // Claims the first free slot. There are three slots
                                            // and at most three tags, so a free slot exists
                                            // whenever this branch runs with only recommended tags
                                            // selected.
                                            for (int s = 0; s < seletRecommandPos.length; s++) {//记录到空闲的已选位置
                                                if (seletRecommandPos[s] == -1) {
                                                    seletRecommandPos[s] = (Integer) v.getTag();
                                                    break;
                                                }
                                            }
                                            selectedTagList.add(sparseArray);
                                            updateSelectedTag();
                                            fixGridLayout.getChildAt((Integer) v.getTag()).setBackground(mContext.getResources().getDrawable(R.drawable.white_solid_red_stroke_round_rectangle_tag));
                                            ((TextView) fixGridLayout.getChildAt((Integer) v.getTag())).setTextColor(mContext.getResources().getColor(R.color.red));

                                        } else {
                                            Utility.showToast(mContext, "最大可选标签为三个！");
                                        }
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void errorCallback(JSONObject errorResults) {
                        Utility.showToastError(mContext, errorResults);
                    }
                });
    }


    /**
     * Linear search for the tag index among the slots. A match records its slot in curRecommendPos
     * as a side effect: [4,-1,2] with tag 2 stores slot 2 and returns true.
     */
    private boolean checkTagIsSelected(int[] markedArray, int curTagindex) {
        //标是否已经被选择
        for (int i = 0; i < markedArray.length; i++) {
            if (curTagindex == markedArray[i]) {
                curRecommendPos = i;//保存推荐列表中当前已选的位置
                LogUtil.i(TAG, "checkTagIsSelected: " + i);
                return true;
            }
        }
        LogUtil.i(TAG, "checkTagIsSelected:2- " + markedArray.length + "--" + curTagindex);
        return false;
    }

    private int getPos(int cursorIndex, ArrayList<SparseArray<String>> activityList) {
        int len = 0;
        for (int i = 0; i < activityList.size(); i++) {
            if (cursorIndex < len + activityList.get(i).get(1).length() + 2) {
            }
        }
        return 0;
    }
    /**
     * 获取分类数据
     */
    private void getCategory() {
        // Parses the whole response with Gson and builds a radio button per category for
        // counselors.
        ApiHelper.getInstance().CommunityCategroyRequest_KEY(mContext, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject callbackResult) {
                Gson gson = new Gson();
                HotCategory category = gson.fromJson(callbackResult.toString(), HotCategory.class);
                List<HotCategory.DataBean.DataListBean> dataList = category.getData().getDataList();
                // The first entry of the returned list is dropped before the buttons are built, so
                // button j corresponds to dataList entry j.
                dataList.remove(0);
                // Only counselors see the picker. The first button is checked and its id
                // preselected, so a counselor always has a nonzero categoryId unless the server
                // returns 0; other users keep 0.
                if(Constants.IS_COUNSELOR){
                    selectCategory.setVisibility(View.VISIBLE);
                    for(int i =0;i<dataList.size();i++){
                        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.category_radionbutton,null,false);
                                radioButton.setText(dataList.get(i).getCategroyName());
                        radioGroup.addView(radioButton);
                    }
                    ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
                    categoryId = dataList.get(0).getCategroyId();
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            // Finds the checked child by scanning rather than using the id
                            // argument; child index j maps to dataList entry j because the buttons
                            // were added in list order.
                            for(int j = 0;j<radioGroup.getChildCount();j++){
                                if(((RadioButton)radioGroup.getChildAt(j)).isChecked()){
                                    categoryId = dataList.get(j).getCategroyId();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void errorCallback(JSONObject errorResults) {
                Utility.showToastError(mContext, errorResults);
            }
        });
    }



}
