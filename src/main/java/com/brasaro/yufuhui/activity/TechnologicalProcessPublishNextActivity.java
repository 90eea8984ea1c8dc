/*
 * Runs the editing screen for a process post. A RecyclerView lists five stage entries built from
 * string resources, and each entry's items hold a description, up to nine image tiles and an
 * optional video. When the launch type is not 1, the presenter loads a saved process by id and
 * update2LoadData replaces the list. Adapter callbacks store the item being edited in the cur*
 * fields before opening an image picker or media page, and onActivityResult later rebuilds that
 * same item from those indices, so the callback must always come before the result. Saving a draft
 * and publishing both go through the presenter's publishEdit, and the isDraft flag set beforehand
 * decides how the publishEdit callback reacts.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.TechProcessEditAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.ImgModel;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.VideoModel;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.mvp.contract.TechProcessDetailPublishContract;
import com.brasaro.yufuhui.mvp.presenter.TechProcessDetailPublishPresenter;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.GlideLoader;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工艺流程发布页；是 {@link PublishVideoAndPhotoActivity}页面的上级页面
 */
public class TechnologicalProcessPublishNextActivity extends BaseActivity implements View.OnClickListener, TechProcessDetailPublishContract.View {

    private static final String TAG = "TechnologicalProcessPub";
    private TextView rightTv, titleTv, saveDraft, enterNext;
    private ImageView leftIv;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private CommonImplyPopup implyPopup;
    /**
     * type comes from the launch intent, and only type 1 skips loading saved data. implyType
     * records which popup is showing (1 leave confirmation, 2 draft confirmation, 3 publish
     * success), because both popup buttons route through onClick and are interpreted by it.
     */
    private int type, processId, implyType;
    /**
     * Set before each publishEdit call so the asynchronous publishEdit(boolean) callback can tell
     * a draft save from a real publish.
     */
    private boolean isDraft;
    private ProcessStoneEntity stoneEntity;
    private ProcessGoodsEntity entity;
    private TechProcessEditAdapter mAdapter;
    private List<ProcessEntity> entities;
    private TechProcessDetailPublishPresenter mPresenter;
    /**
     * Created once and handed to the presenter, which owns the uploads made through it.
     */
    private VODUploadClient mVodUploader;
    /**
     * Fills the 8dp gap that the item decoration leaves under rows of view type 2.
     */
    private Paint mPaint;
    /**
     * Written by the adapter's int callback and read later by updateImageAdapter and
     * onActivityResult. curIndex picks the stage, curChildIndex the item inside it, and
     * curGlobalIndex the adapter position passed to notifyItemChanged.
     */
    private int curIndex,curChildIndex,curGlobalIndex,curChildItemIndex,curState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. initView creates the presenter and RecyclerView, initData builds the
        // adapter on top of them, and initEvents attaches listeners to that adapter. Reordering
        // them would dereference null fields.
        setContentView(R.layout.scrollview_activity);
        mContext = this;
        // Both int extras default to 0 when absent, so a missing id is loaded as process 0.
        type = getIntent().getIntExtra("type", 0);
        processId = getIntent().getIntExtra("TechnologicalId", 0);
        stoneEntity = (ProcessStoneEntity) getIntent().getSerializableExtra("ProcessStoneEntity");
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mContext.getResources().getColor(R.color.gap_color));
        initView();
        initData();
        initEvents();
    }

    private void initView() {
        titleTv = (TextView) getViewById(R.id.tv_header_title);
        leftIv = (ImageView) getViewById(R.id.iv_header_left);
        rightTv = (TextView) getViewById(R.id.tv_header_right);
        saveDraft = (TextView) getViewById(R.id.save_draft);
        enterNext = (TextView) getViewById(R.id.enter_next);
        saveDraft.setEnabled(true);
        enterNext.setEnabled(true);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerview);
        // The upload client must exist before the presenter, which receives it in its constructor.
        mVodUploader = new VODUploadClientImpl(mContext);
        mPresenter = new TechProcessDetailPublishPresenter(this, mVodUploader);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Only view type 2 rows get an 8dp bottom offset. onDraw paints exactly that band,
                // so both methods must use the same height.
                if (mAdapter.getItemViewType(itemPosition) == 2) {
                    outRect.set(0, 0, 0, DisplayUtil.dip2px(mContext, 8));
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                final int left = parent.getPaddingLeft();
                final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Child views are mapped back to adapter positions because the visible
                    // children do not match list indices once the list scrolls.
                    if (mAdapter.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i))) == 2) {
                        View view = parent.getChildAt(i);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                        // The band starts below the child's bottom margin and is 8dp tall, so it
                        // covers the space reserved in getItemOffsets.
                        final int top = view.getBottom() + params.bottomMargin;
                        final int bottom = top + DisplayUtil.dip2px(mContext, 8);
                        if (mPaint != null)
                            canvas.drawRect(left, top, right, bottom, mPaint);
                    }
                }
            }
        });
    }

    private void initData() {
        titleTv.setText(R.string.technological_process);
        rightTv.setText(R.string.preview);
        rightTv.setTextColor(mContext.getResources().getColor(R.color.red));
        mAdapter = new TechProcessEditAdapter(mContext);
        mAdapter.setmPresenter(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        // Default blank stages, shown until a load finishes. update2LoadData later swaps in the
        // server's list.
        entities = new ArrayList<>();
        entities.add(new ProcessEntity(getString(R.string.plastic), 1));
        entities.add(new ProcessEntity(getString(R.string.design), 2));
        entities.add(new ProcessEntity(getString(R.string.sculpture), 3));
        entities.add(new ProcessEntity(getString(R.string.polish), 4));
        entities.add(new ProcessEntity(getString(R.string.finished_product), 5));

        mAdapter.setList(entities);
        // Types other than 1 edit an existing record, so the saved content for processId is
        // requested.
        if (type != 1) {
            mPresenter.loadData(processId);
        }
    }



    private void initEvents() {
        leftIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        saveDraft.setOnClickListener(this);
        enterNext.setOnClickListener(this);
        mAdapter.setListener(new TechProcessEditAdapter.SaveEditListener() {
            @Override
            public void SaveEdit(int parentPos, int childPos, String content) {
                // Writes edited text straight into the model list, which is the same list later
                // handed to publishEdit and the preview page.
                mAdapter.getList().get(parentPos).itemEntities.get(childPos).description = content;
                LogUtil.d(TAG,content);
            }
        });
        mAdapter.setCallBackWithInts(new TechProcessEditAdapter.CallBackWithFewInts() {
            @Override
            public void callBackIntsParams(int parentIndex, int index, int childIndex, int globalIndex, int state) {
                // The indices are stored before acting, because the image and video results return
                // later through onActivityResult, which only has these fields to find the target
                // item.
                curIndex = parentIndex;
                curChildIndex = index;
                curGlobalIndex = globalIndex;
                curChildItemIndex = childIndex;
                // State 0 opens the image selector, state 1 opens PublishVideoAndPhotoActivity,
                // and state 2 deletes the tapped tile.
                switch (state) {
                    case 0:
                        imageNameSize = getImageNameSize();
                        // Only real local images (not placeholders or server images) are
                        // collected, so the picker sees just the choices the user can change.
                        pathList.clear();
                        for (ImgModel img : mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList) {
                            if (!img.isEmpty && img.isLocalExist) {
                                pathList.add(img.ImageName);
                            }
                        }
                        // The selector may return at most 9 minus the number of leading non-local
                        // images. For example, 3 server images leave room for 6 picks. This item's
                        // local images are passed as the preselection.
                        intiConfig(9 - imageNameSize);
                        ImageSelector.open(TechnologicalProcessPublishNextActivity.this, imageConfig);
                        break;
                    case 1:
                        pathList.clear();
                        // Sends the same local paths to the media page under request code 1. That
                        // page answers either with result code 2 and an image list, or with the
                        // video result code.
                        for (int i = 0; i < mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.size(); i++) {
                            if (!mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.get(i).isEmpty&&
                                    mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.get(i).isLocalExist) {
                                pathList.add(mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.get(i).ImageName);
                            }
                        }
                        LogUtil.d(TAG,"-------------path----"+pathList.toString());
                        startActivityForResult(new Intent(mContext, PublishVideoAndPhotoActivity.class)
                                .putExtra("index", 1).putExtra("fromType", 2).putExtra("ImageList",pathList), 1);
                        break;
                    case 2:
                        // Without a video, tile positions match imageList directly. With a video,
                        // tile 0 is the video, so image tiles are shifted by one and childIndex -
                        // 1 is removed.
                        if (mAdapter.getList().get(parentIndex).itemEntities.get(index).videoModel == null) {
                            mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.remove(childIndex);
                            // A full grid of nine real images has no add tile. After one is
                            // removed, eight remain and the last is real, so an empty ImgModel is
                            // appended to bring the add tile back. For example, nine images minus
                            // one gives eight, then the placeholder makes nine entries.
                            if (mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.size() == 8 && !mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.get(7).isEmpty)
                                mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.add(new ImgModel(true));
                            // Only the edited row is rebound, using its global adapter position
                            // rather than the stage or item index.
                            mAdapter.notifyItemChanged(globalIndex);

                        } else {
                            if (childIndex == 0) {
                                mAdapter.getList().get(parentIndex).itemEntities.get(index).videoModel = null;
                                mAdapter.notifyItemChanged(globalIndex);
                            } else {
                                mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.remove(childIndex-1);
                                if (mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.size() == 8 && !mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.get(7).isEmpty)
                                    mAdapter.getList().get(parentIndex).itemEntities.get(index).imageList.add(new ImgModel(true));
                                mAdapter.notifyItemChanged(globalIndex);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Count of leading non-local images, refreshed before opening the picker and before rebuilding
     * the list.
     */
    private int imageNameSize;

    // 统计列表开头非本地图片的数量
    private int getImageNameSize(){
        int imageNameSize = 0;
        for (int i = 0; i < mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.size(); i++){
            if(mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.get(i).isLocalExist){
                break;
            }else{
                imageNameSize++;
            }
        }
        return imageNameSize;
    }

    /**
     * Rebuilds the current item's images: it keeps the leading non-local prefix, drops everything
     * after it, then appends each path in pathList as a local image. For example, 2 server images
     * and 3 picked paths give 5 entries plus one placeholder, which makes 6.
     */
    private void updateImageAdapter(){
        imageNameSize = getImageNameSize();
        if(imageNameSize>0) {
            ArrayList<ImgModel> imageModels = new ArrayList<>();
            for (int i = 0; i < imageNameSize; i++) {
                imageModels.add(mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.get(i));
            }
            // Swaps in a new list holding only the prefix instead of trimming the old one in
            // place.
            mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList = imageModels;
        }else{
            // With no server prefix, every old entry goes, including the previous local images and
            // any placeholder, because pathList carries the full new selection.
            mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.clear();
            LogUtil.d(TAG,"-----------------clear success");
        }
        for (int i = 0; i < pathList.size(); i++) {
            ImgModel imgModel = new ImgModel();
            imgModel.ImageName = pathList.get(i);
            imgModel.isLocalExist = true;
            mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.add(imgModel);
        }
        // A placeholder is added only while fewer than nine entries exist, so a full grid shows no
        // add tile.
        if(mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.size()<9) {
            mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).imageList.add(new ImgModel(true));
        }
        // Refreshes the whole list, unlike the single-row updates used for deletions and videos.
        mAdapter.notifyDataSetChanged();
    }



    private ImageConfig imageConfig;
    /**
     * Builds the config into the imageConfig field, which ImageSelector.open then reads. It must
     * be called right before each open so the size limit and preselection are current.
     */
    private void intiConfig(int size){
        imageConfig
            = new ImageConfig.Builder(
            // 图片加载器
            new GlideLoader())

            // 状态栏颜色
            .steepToolBarColor(getResources().getColor(R.color.transparent))

            // 标题栏颜色
            .titleBgColor(getResources().getColor(R.color.white))

            // 提交按钮字体
            .titleSubmitTextColor(getResources().getColor(R.color.half_black))

            // 标题颜色
            .titleTextColor(getResources().getColor(R.color.red))
                // 开启多选
            .mutiSelect().mutiSelectMaxSize(size)
                // 开启拍照
            .showCamera()

                // 已选择的图片路径
            .pathList(pathList)
            .filePath("/ImageSelector/Pictures").build();
    }

    /**
     * Shared between launching and receiving. It holds the paths sent to the picker or media page,
     * and is replaced by the returned list.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Result code 2 from the page opened with request code 1 means an image list came back. This
     * must stay in step with the state 1 launch.
     */
    private final int PROCESS_RESULT_CODE = 2;
    private final int PROCESS_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1002 == requestCode
                && RESULT_OK == resultCode
                && data != null) {// 图片选择结果回调
            // The returned selection replaces pathList entirely, and updateImageAdapter rebuilds
            // the item from it.
            pathList = data.getStringArrayListExtra("select_result");
            LogUtil.d(TAG,"-----------"+pathList.toString());
            updateImageAdapter();
        }else if(requestCode==PROCESS_REQUEST_CODE&&resultCode==PROCESS_RESULT_CODE){
            pathList = data.getStringArrayListExtra("ImageList");
            LogUtil.d(TAG,"-----------"+pathList.toString());
            updateImageAdapter();
        }else if(requestCode == 1 && resultCode == Constants.PROCESS_VIDEO_REQUEST_CODE_1){
            LogUtil.d(TAG,"---------"+data.getStringExtra("VideoPath")+"------"+data.getStringExtra("VideoDuring"));
            VideoModel videoModel = new VideoModel();
            videoModel.during = data.getStringExtra("VideoDuring");
            videoModel.isLocalExist = true;
            videoModel.videoPath = data.getStringExtra("VideoPath");
            // The thumbnail is kept both as PNG bytes and as a saved cover file path. A video
            // without a readable frame keeps no bytes and no cover file.
            Bitmap bitmap = getVideoThumbnail(videoModel, videoModel.videoPath);
            // Defaults to an empty array so bytes is never null, even when no frame can be read.
            videoModel.bytes = new byte[0];
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                videoModel.bytes = baos.toByteArray();
                videoModel.videoCover = Bimp.getCoverPath(bitmap, YiShuApp.getInstance().imageDir);
            }
            // The video goes onto the item recorded when the media page was opened, and that row
            // is rebound.
            mAdapter.getList().get(curIndex).itemEntities.get(curChildIndex).videoModel = videoModel;
            mAdapter.notifyItemChanged(curGlobalIndex);
        }else if(requestCode == 101){
            if(resultCode == 102){
                finish();
            }else if(resultCode == 103){
                finish();
            }
        }
    }

    /**
     * 获取视频缩略图
     */
    public Bitmap getVideoThumbnail(VideoModel videoModel,String filePath) {
        // Returns null when the source cannot be opened or videoModel is null, because both errors
        // are caught and logged. The retriever is always released in finally, and any error from
        // release is also caught.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            if(videoModel!=null) {
                // With no time argument, the retriever picks a representative frame on its own.
                bitmap = retriever.getFrameAtTime();
            }
        } catch(IllegalArgumentException e) {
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

    @Override
    @Instrumented
    public void onClick(View v) {
        // Stays null, so publishEdit gets a null goods number unless the adapter holds a checked
        // entity.
        String goodsSn = null;
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_header_left:
                // One popup is reused for every prompt. Its texts are reset each time, and
                // implyType is updated to match.
                if (implyPopup == null) {
                    implyPopup = new CommonImplyPopup(this, this);
                }
                implyPopup.getTitle().setText(getString(R.string.imply));
                implyPopup.getRightBtn().setText(R.string.continue_publish);
                implyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
                implyPopup.getLeftBtn().setText(R.string.give_up);
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("您编辑的内容尚未发布，确定要放弃本次编辑吗？");
                VdsAgent.showAtLocation(implyPopup, v, Gravity.CENTER, 0, 0);
                // In this mode, imply_btn2 discards the edits and finishes the screen, while
                // imply_btn only dismisses the popup.
                implyType = 1;
                break;
            case R.id.tv_header_right:
                // Preview gets the live model list and finished product under request 101, whose
                // result codes are handled in onActivityResult.
                startActivityForResult(new Intent(mContext, TechProcessDetailActivity.class)
                        .putExtra("isPreview", true)
                        .putExtra("ProcessEntities", (Serializable) mAdapter.getList())
                        .putExtra("FinishedProduct", mAdapter.getEntity())
                        .putExtra("processId", processId)
                        .putExtra("ProcessStoneEntity", stoneEntity), 101);
                break;
            case R.id.save_draft:
                // Set before the popup appears, since the draft request is only sent after
                // confirmation in the imply_btn branch.
                isDraft=true;
                if (implyPopup == null) {
                    implyPopup = new CommonImplyPopup(this, this);
                }
                implyPopup.getTitle().setText(getString(R.string.imply));
                implyPopup.getRightBtn().setText(R.string.sure);
                implyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
                implyPopup.getLeftBtn().setText(R.string.give_up);
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("确定保存为草稿吗?");
                VdsAgent.showAtLocation(implyPopup, v, Gravity.CENTER, 0, 0);
                implyType = 2;
                break;
            case R.id.enter_next:
                isDraft=false;
                 // Publishes directly without confirmation. The goods number is sent only when the
                 // adapter entity exists and is checked.
                 mPresenter.publishEdit(processId,false,mAdapter.getList(),mAdapter.getEntity() != null &&
                            mAdapter.getEntity().isChecked ? mAdapter.getEntity().goodsSn : goodsSn);
                break;
            case R.id.imply_btn:
                switch (implyType) {
                    case 1:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        break;
                    case 2:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        // Confirmed draft save, with the same goods number rule as publishing and
                        // the draft flag set to true.
                        mPresenter.publishEdit(processId, true,mAdapter.getList(),mAdapter.getEntity() != null &&
                                mAdapter.getEntity().isChecked ? mAdapter.getEntity().goodsSn : goodsSn);
                        break;
                    case 3:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        // After a successful publish, this button opens the detail page for
                        // processId and closes the editor.
                        startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                .putExtra("processId", processId));
                        finish();
                        break;
                }
                break;
            case R.id.imply_btn2:
                // imply_btn2 closes the screen for modes 1 and 3, but only dismisses the popup for
                // the draft prompt.
                switch (implyType) {
                    case 1:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        finish();
                        break;
                    case 2:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        break;
                    case 3:
                        if (implyPopup != null) {
                            implyPopup.dismiss();
                        }
                        finish();
                        break;
                }

                break;
        }
    }


    @Override
    public void showLoading(String title) {
        Utility.showSmallProgressDialog(mContext, title);
    }

    @Override
    public void hideLoading() {
        Utility.dismissSmallProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        Utility.showToast(mContext, errorMsg);
    }

    @Override
    public void update2DeleteItem(int i) {
    }

    @Override
    public void update2LoadData(List<ProcessEntity> items, ProcessGoodsEntity goodsEntity) {
        // Both fields and the adapter content are replaced, so the default blank stages are
        // dropped.
        entity = goodsEntity;
        entities = items;
        mAdapter.setList(items, goodsEntity);
    }

    @Override
    public void publishEdit(boolean isSuccess) {
        // On success a draft closes the screen, but a publish shows the mode 3 popup and waits for
        // the user. On failure either one only shows a toast, so the user can retry.
        if (isDraft) {
            if (isSuccess) {
                Utility.showToast(mContext, "保存草稿成功!");
                finish();
            } else {
                Utility.showToast(mContext, "保存草稿失败!");
            }
        } else {
            if (isSuccess) {
                if (implyPopup == null) {
                    implyPopup = new CommonImplyPopup(this, this);
                }
                implyPopup.getTitle().setText(R.string.publish_success);
                implyPopup.getLeftBtn().setText(R.string.continue_publish);
                implyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
                implyPopup.getRightBtn().setText(R.string.complete);
                implyPopup.getSubcontent().setVisibility(View.GONE);
                implyPopup.getContent().setText("工艺流程已发布成功！\n你可以选择「继续发布」或点击「完成」跳转至详情");
                VdsAgent.showAtLocation(implyPopup, mRecyclerView, Gravity.CENTER, 0, 0);
                implyType = 3;
            } else {
                Utility.showToast(mContext, "发布失败!");
            }
        }

    }

    @Override
    public void addStone(ProcessGoodsEntity entity) {
        // The adapter is flagged before the entity is set, so it knows the entity came from a
        // stone search.
        mAdapter.isStoneSearch = true;
        mAdapter.setEntity(entity);
    }


}
