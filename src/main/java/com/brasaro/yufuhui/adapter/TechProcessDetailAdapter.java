/*
 * Flattens a craft-process detail page into one RecyclerView list: a header about the stone, then
 * for each process step a title row followed by its items' description, video and image rows, then
 * an optional finished product and, outside preview mode, share buttons, related goods, comments
 * and related processes. getItemCount walks processEntities to count the step rows and rebuilds
 * the position tables (countIndexTypes and the per-item index arrays) that getItemViewType and
 * onBindViewHolder later read, so it must run after any data change and before those two are
 * called. Rows after the step content are located by subtracting fixed section offsets from the
 * position. Taps on images, follow buttons, praise icons and rows either open other activities or
 * report to mPresenter, the share callback or the inherited item listeners.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.CommunityCommentListActivity;
import com.brasaro.yufuhui.activity.ImagePagerActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.RelatedProcessEntity;
import com.brasaro.yufuhui.mvp.presenter.TechProcessDetailShowPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.BrowserTopTenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inherits context, inflater and the item click and long-click listeners from
 * BaseRecyclerMutilAdapter; rows run header, step content, finished product, share, goods,
 * comments, view-all, related processes.
 */
public class TechProcessDetailAdapter extends BaseRecyclerMutilAdapter{

    /**
     * Type codes only need to be distinct; they are not positions and not contiguous (video and
     * description use 10 and 11). getItemViewType can also return -1, which has no constant here
     * and reaches the default branch of onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0; //头布局
    private final int TYPE_IMAGE = 1; //图片布局
    private final int TYPE_VIDEO = 10; //视频布局
    private final int TYPE_DESCRIPTION = 11; //描述布局
    private final int TYPE_PRODUCT = 2; //商品布局
    private final int TYPE_STEP_TITLE = 3; //步骤标题
    private final int TYPE_OTHER_TITLE = 4; //相关推荐和相关成品
    private final int TYPE_RELATE = 5; //相关推荐和相关成品
    private final int TYPE_SHARE = 6; //分享
    private final int TYPE_COMMENT_TITLE = 7; //评论标题
    private final int TYPE_COMMENT_ITEM = 8; //评论item
    private final int TYPE_LOOK_ALL_COMMENT = 9; //查看全部评论

    /**
     * Row kind for each content row: entry p - 1 describes adapter position p (position 0 is the
     * header), with 0 step title, 1 description, 2 video and 3 image, as written by initType and
     * decoded by getItemViewType.
     */
    int[] countIndexTypes;
    /**
     * Adapter position of each process step's title row, indexed by step; getRealStepTitle
     * searches it to map a position back to a step.
     */
    int[] stepTitleIndexes;
    /**
     * descriptionIndexes[i][j] is the adapter position of the description row of item j in step i,
     * or -1 when that item has no non-empty description.
     */
    int[][] descriptionIndexes;
    /**
     * imageIndexes[i][j] is the adapter position of the first image row of item j in step i, or -1
     * when its imageList is empty; its other images follow in consecutive positions.
     */
    int[][] imageIndexes;
    /**
     * videoIndexes[i][j] is the adapter position of the video row of item j in step i, or -1 when
     * its videoModel is null.
     */
    int[][] videoIndexes;

    /**
     * The position tables are derived from these lists only inside getItemCount, so bindings see
     * the lists as they stood at its latest call.
     */
    public List<EntityComment> comments = new ArrayList<>();
    public List<RelatedProcessEntity> relatedTopicEntities = new ArrayList<>();
    public List<ProcessGoodsEntity> processGoodsEntities = new ArrayList<>();
    public List<ProcessEntity> processEntities = new ArrayList<>();

    /**
     * Optional finished product; when non-null it takes the single row right after the step
     * content, at position count + 1, and shifts every later row down by one.
     */
    public ProcessGoodsEntity finishedEntity;

    /**
     * Source of the header, the stone and part images for the pager, the comment count and the
     * processId used by praise and navigation; header and comment-title binding is skipped while
     * it is null.
     */
    public ProcessStoneEntity stoneEntity;

    int count=0; //stonestepitle,description,video,image

    /**
     * Total row count from the latest getItemCount call; related-process rows are located by
     * counting back from it.
     */
    int allCount=0; //总报了头 成品 尾 相关推荐 评论的所有个数

    public TechProcessDetailShowPresenter mPresenter;

    /**
     * Handed to every video player created in onBindViewHolder.
     */
    private Handler progressUpdateTimer;

    /**
     * Praise icons for a comment that is or is not praised; setCompoundDrawables draws nothing
     * unless bounds are set, hence the setBounds calls in the constructor.
     */
    private Drawable agreeDrawable;
    private Drawable defaultDrawable;

    public CommentTagHandler tagHandler;

    /**
     * When true, one view-all-comments row follows the comment items; getItemCount and
     * getItemViewType both read it, so the row count and the type lookup agree.
     */
    public boolean isCommentsMorethanSix;


    /**
     * Receives the share platform key (wechat, wechatmoments, qq or sinaweibo) when a share button
     * is tapped.
     */
    private CallBackWithStrings callBackWithStrings;

    //用于传下标
    private int imgIndex;
    /**
     * Rebuilt by getImageAll on each image tap: imgList holds the image paths given to
     * ImagePagerActivity, otherList holds a title and product id only for the stone and part
     * images, and imgIndex is the slot the pager starts at.
     */
    private ArrayList<HashMap<String, String>> otherList;
    ArrayList<String> imgList;

    /**
     * Preview mode: the list ends after the finished-product row (no share, goods, comments or
     * related rows), image taps attach no pager listener and video rows set no tap tag.
     */
    public boolean isPreview;

    public TechProcessDetailAdapter(Context context, Handler progressUpdateTimer) {
        super(context);
        agreeDrawable = context.getResources().getDrawable(R.drawable.icon_praised_new);
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());

        defaultDrawable = context.getResources().getDrawable(R.drawable.icon_praise_new);
        defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
        this.progressUpdateTimer = progressUpdateTimer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Most layouts are inflated without a parent, so their root layout parameters are dropped;
        // the step title and view-all rows therefore set width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT) explicitly.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(context, inflater.inflate(R.layout.techprocess_detail_header, parent, false));
            case TYPE_IMAGE:
                return new ImageViewHolder(context, inflater.inflate(R.layout.techprocess_detail_image_item, null, false));
            case TYPE_VIDEO:
                return new VideoViewHolder(context, inflater.inflate(R.layout.techprocess_detail_video_item, null, false));
            case TYPE_DESCRIPTION:
                return new DescriptionViewHolder(context, inflater.inflate(R.layout.techprocess_detail_description_item, null, false));
            case TYPE_PRODUCT:
                return new ProductViewHolder(context, inflater.inflate(R.layout.techprocess_detail_product_item, null, false));
            case TYPE_STEP_TITLE:
                View view = inflater.inflate(R.layout.techprocess_detail_title_item, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new StepTitleViewHolder(context, view);
            case TYPE_OTHER_TITLE:
                return new OtherTitleViewHolder(context, inflater.inflate(R.layout.detail_common_title_item, null, false));
            case TYPE_SHARE:
                return new ShareViewHolder(context, inflater.inflate(R.layout.detail_share_layout, parent, false));
            case TYPE_COMMENT_TITLE:
                return new CommentTitleViewHolder(context, inflater.inflate(R.layout.detail_comment_info_item, null, false));
            case TYPE_COMMENT_ITEM:
                return new CommentItemViewHolder(context, inflater.inflate(R.layout.topic_detail_comment_item, parent, false));
            case TYPE_LOOK_ALL_COMMENT:
                View allCommentView = inflater.inflate(R.layout.topic_detail_search_all_comment_item, null, false);
                allCommentView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new LookAllCommentViewHolder(context, allCommentView);
            case TYPE_RELATE:
            // Related rows, and any other code such as the -1 from getItemViewType, fall through
            // to RelateViewHolder.
            default:
                return new RelateViewHolder(context, inflater.inflate(R.layout.topic_detail_image_item, parent, false));

        }
    }

    /**
     * Returns the step whose title sits at this position, e.g. with stepTitleIndexes [1, 5]
     * position 5 gives step 1; an unmatched position yields 0.
     */
    private int getRealStepTitle(int position){
        for (int i=0;i<stepTitleIndexes.length;i++){
            if (stepTitleIndexes[i] == position){
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns {step, item} for a description row by exact match in descriptionIndexes; -1 entries
     * never equal a real position, and no match leaves {0, 0}.
     */
    private int[] getRealDescriptionIndex(int position){
        int[] result=new int[2];
        for (int i=0;i<descriptionIndexes.length;i++){
            for (int j=0;j<descriptionIndexes[i].length;j++){
               if(position == descriptionIndexes[i][j]){
                   result[0] = i;
                   result[1] = j;
                   break;
               }
            }
        }
        return result;
    }

    /**
     * Returns the step, the item and the offset within that item's imageList in the first three
     * slots.
     */
    private int[] getRealImageIndex(int position){
        int[] result=new int[4];
        for (int i=0;i<imageIndexes.length;i++){
            for (int j=0;j<imageIndexes[i].length;j++){
                // An item owns positions from its first image position up to but not including
                // that plus its image count; e.g. first image at 3 with 2 images covers 3 and 4,
                // so position 4 gives offset 1. Items without images store -1 with an empty range
                // and never match.
                if(imageIndexes[i][j] <= position && position < imageIndexes[i][j] + processEntities.get(i).itemEntities.get(j).imageList.size() ){
                    result[0] = i;
                    result[1] = j;
                    result[2] = position - imageIndexes[i][j];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns {step, item} for a video row by exact match in videoIndexes, or {0, 0} when nothing
     * matches.
     */
    private int[] getRealVideoIndex(int position){
        int[] result=new int[2];
        for (int i=0;i<videoIndexes.length;i++){
            for (int j=0;j<videoIndexes[i].length;j++){
                if(videoIndexes[i][j] == position){
                    result[0] = i;
                    result[1] = j;
                    break;
                }
            }
        }
        return result;
    }

    //此处一个个添加ArrayList，取得当前imgindex
    private void getImageAll(String imgurl){
        imgList = new ArrayList<>();
        otherList = new ArrayList<>();
        int index = 0;
        if (stoneEntity != null){
            // The stone and part images are included under the same non-empty barcode test the
            // header uses to show them, and each gets an otherList entry holding a title and the
            // stone or part id.
            if (stoneEntity.stoneBarCode != null && !stoneEntity.stoneBarCode.isEmpty()){
                imgList.add(stoneEntity.stoneImg);
                HashMap map2 = new HashMap<>();
                map2.put("Title", "查看原石详细");
                map2.put("ProdId", String.valueOf(stoneEntity.stoneId));
                otherList.add(map2);
                if (imgurl.equals(stoneEntity.stoneImg)){
                    imgIndex = index;
                }
                index++;
            }
            if (stoneEntity.partBarCode != null && !stoneEntity.partBarCode.isEmpty()){
                imgList.add(stoneEntity.partImg);
                HashMap map2 = new HashMap<>();
                map2.put("Title", "查看片料详细");
                map2.put("ProdId", String.valueOf(stoneEntity.partId));
                otherList.add(map2);
                if (imgurl.equals(stoneEntity.partImg)){
                    imgIndex = index;
                }
                index++;
            }
        }

        for (int i=0;i<processEntities.size();i++){
            for (int j=0;j<processEntities.get(i).itemEntities.size();j++){
                for (int k=0;k<processEntities.get(i).itemEntities.get(j).imageList.size();k++){
                    // Images flagged isEmpty are left out here although they still occupy adapter
                    // rows, so pager slots can differ from adapter positions.
                    if (!processEntities.get(i).itemEntities.get(j).imageList.get(k).isEmpty){
                        if (imgurl.equals(processEntities.get(i).itemEntities.get(j).imageList.get(k).ImageName)){
                            imgIndex = index;
                        }
                        index++;
                        imgList.add(processEntities.get(i).itemEntities.get(j).imageList.get(k).ImageName);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class; the index helpers and offset functions turn the adapter
        // position back into an entity using the tables from the latest getItemCount.
        if (holder instanceof HeaderViewHolder){
            if(stoneEntity!=null){
                GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(stoneEntity.icon),((HeaderViewHolder) holder).getImageView(R.id.weipai_icon));
                ((HeaderViewHolder) holder).getTextView(R.id.user_name).setText(Html.fromHtml(stoneEntity.name + "<br/><font color = '#999999'><small>" + stoneEntity.time + "</small></font>"));
                // Exactly one of the two buttons is visible: weipai_care_btn while isCared is
                // false, weipai_to_care_btn while it is true; the click handlers below swap them
                // the same way.
                if (!stoneEntity.isCared){
                    ((HeaderViewHolder) holder).getTextView(R.id.weipai_care_btn).setVisibility(View.VISIBLE);
                    ((HeaderViewHolder) holder).getTextView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
                }else{
                    ((HeaderViewHolder) holder).getTextView(R.id.weipai_care_btn).setVisibility(View.GONE);
                    ((HeaderViewHolder) holder).getTextView(R.id.weipai_to_care_btn).setVisibility(View.VISIBLE);
                }
                ((HeaderViewHolder) holder).getTextView(R.id.title).setText(stoneEntity.title);
                ((HeaderViewHolder) holder).getTextView(R.id.description).setText(stoneEntity.description);

                if(stoneEntity.stoneBarCode!=null && !stoneEntity.stoneBarCode.isEmpty()){
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(stoneEntity.stoneImg), ((HeaderViewHolder) holder).getImageView(R.id.imageview1));
                    ((HeaderViewHolder) holder).getImageView(R.id.imageview1).setVisibility(View.VISIBLE);
                    // In preview no pager listener is attached to the header images.
                    if(!isPreview){
                        ((HeaderViewHolder) holder).getImageView(R.id.imageview1).setOnClickListener(view -> {
                            // Same pager launch as for process images, starting at the stone
                            // image.
                            getImageAll(stoneEntity.stoneImg);
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            intent.putExtra("image_urls", imgList);
                            intent.putExtra("image_index", imgIndex);
                            intent.putExtra("image_other", otherList);
                            context.startActivity(intent);
                        });
                    }
                }else{
                    ((HeaderViewHolder) holder).getImageView(R.id.imageview1).setVisibility(View.GONE);
                }

                if(stoneEntity.partBarCode!=null && !stoneEntity.partBarCode.isEmpty()){
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(stoneEntity.partImg), ((HeaderViewHolder) holder).getImageView(R.id.imageview2));
                    ((HeaderViewHolder) holder).getImageView(R.id.imageview2).setVisibility(View.VISIBLE);
                    if(!isPreview){
                    ((HeaderViewHolder) holder).getImageView(R.id.imageview2).setOnClickListener(view -> {
                        getImageAll(stoneEntity.partImg);
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("image_urls", imgList);
                        intent.putExtra("image_index", imgIndex);
                        intent.putExtra("image_other", otherList);
                        context.startActivity(intent);
                    });
                    }
                }else{
                    ((HeaderViewHolder) holder).getImageView(R.id.imageview2).setVisibility(View.GONE);
                }

                ((HeaderViewHolder) holder).getTextView(R.id.weipai_to_care_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires login: flips isCared and the button visibility locally first,
                        // then reports to mPresenter when one is set; a logged-out tap opens
                        // LoginActivity instead.
                        if (DataUtil.isLogin()){
                            if (stoneEntity.isCared){
                                stoneEntity.isCared = false;
                                ((HeaderViewHolder) holder).getTextView(R.id.weipai_care_btn).setVisibility(View.VISIBLE);
                                ((HeaderViewHolder) holder).getTextView(R.id.weipai_to_care_btn).setVisibility(View.GONE);
                                if (mPresenter != null) {
                                    mPresenter.operateCancelCare(stoneEntity.userId);
                                }
                            }
                        }else{
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });

                ((HeaderViewHolder) holder).getTextView(R.id.weipai_care_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the handler above; it only acts while isCared is false, so a
                        // second tap before any change does not send operateCare again.
                        if (DataUtil.isLogin()){
                            if (!stoneEntity.isCared){
                                stoneEntity.isCared = true;
                                ((HeaderViewHolder) holder).getTextView(R.id.weipai_care_btn).setVisibility(View.GONE);
                                ((HeaderViewHolder) holder).getTextView(R.id.weipai_to_care_btn).setVisibility(View.VISIBLE);
                                if (mPresenter != null) {
                                    mPresenter.operateCare(stoneEntity.userId);
                                }
                            }
                        }else{
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });
                ((HeaderViewHolder) holder).browserView.setData2(stoneEntity.processId,3,stoneEntity.visitorsCount,stoneEntity.browseImages);
            }
        }else if (holder instanceof StepTitleViewHolder){
            // processType 1 to 5 selects the step icon; any other value leaves whatever drawable
            // the recycled view already showed.
            switch (processEntities.get(getRealStepTitle(position)).processType){
                case 1:
                    ((StepTitleViewHolder) holder).getImageView(R.id.step_img).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_detail_plastic));
                    break;
                case 2:
                    ((StepTitleViewHolder) holder).getImageView(R.id.step_img).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_detail_design));
                    break;
                case 3:
                    ((StepTitleViewHolder) holder).getImageView(R.id.step_img).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_detail_sculptrue));
                    break;
                case 4:
                    ((StepTitleViewHolder) holder).getImageView(R.id.step_img).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_detail_polish));
                    break;
                case 5:
                    ((StepTitleViewHolder) holder).getImageView(R.id.step_img).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_detial_finished));
                    break;
            }
        }else if (holder instanceof DescriptionViewHolder){
            // Only positions whose description is non-empty are recorded in the table, so the text
            // shown here is never an empty description.
            int[] indexs= getRealDescriptionIndex(position);
            ((DescriptionViewHolder) holder).getTextView(R.id.description).setText(processEntities.get(indexs[0]).itemEntities.get(indexs[1]).description);
        }else if (holder instanceof ImageViewHolder){
                  // Resolves step, item and image offset once; the click lambda below captures
                  // this array.
                  int[] indexs = getRealImageIndex(position);

                  if(processEntities.get(indexs[0]).itemEntities.get(indexs[1]).imageList.get(indexs[2]).mWidth != 0 && processEntities.get(indexs[0]).itemEntities.get(indexs[1]).imageList.get(indexs[2]).mHeight != 0){
                      GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(processEntities.get(indexs[0]).itemEntities.get(indexs[1]).imageList.get(indexs[2]).ImageName), ((ImageViewHolder) holder).getImageView(R.id.imageview));
                  }else{
                      GlideImageLoader.getInstance(context).displayBigImage(ApiHelper.getImgUrl(processEntities.get(indexs[0]).itemEntities.get(indexs[1]).imageList.get(indexs[2]).ImageName), ((ImageViewHolder) holder).getImageView(R.id.imageview));
                  }

            // Tapping an image opens ImagePagerActivity over every pager image of the page,
            // starting at this one.
            if(!isPreview){
            ((ImageViewHolder) holder).getImageView(R.id.imageview).setOnClickListener(view -> {
                getImageAll(processEntities.get(indexs[0]).itemEntities.get(indexs[1]).imageList.get(indexs[2]).ImageName);
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", imgList);
                intent.putExtra("image_index", imgIndex);
                intent.putExtra("image_other", otherList);
                context.startActivity(intent);
            });
            }
        }else if (holder instanceof VideoViewHolder){
            int[] indexes = getRealVideoIndex(position);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)((VideoViewHolder) holder).getView(R.id.video_parent).getLayoutParams();
            // The video container is made square: both sides equal the screen width minus 24dp.
            param.width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(24.0F);
            param.height = ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(24.0F);

            ((RelativeLayout)((VideoViewHolder) holder).getView(R.id.video_parent)).removeAllViews();
            // Each bind empties the container and creates a fresh AliPlaySurfaceView, so a
            // recycled row never keeps the previous player. The title is the first 10 characters
            // of the description, the whole description if shorter, or when it is null a fallback
            // with the two indexes appended as digits, e.g. step 1 item 0 gives 视频10.
            String name;
            if(processEntities.get(indexes[0]).itemEntities.get(indexes[1]).description != null){
                if (processEntities.get(indexes[0]).itemEntities.get(indexes[1]).description.length() > 10){
                    name = processEntities.get(indexes[0]).itemEntities.get(indexes[1]).description.substring(0,10);
                }else {
                    name = processEntities.get(indexes[0]).itemEntities.get(indexes[1]).description;
                }
            }else{
                name = "视频" + indexes[0] + indexes[1];
            }
            ((VideoViewHolder) holder).aliPlaySurfaceView = new AliPlaySurfaceView(context);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setVideoId(processEntities.get(indexes[0]).itemEntities.get(indexes[1]).videoModel.videoId);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setTitle(name);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setCoverPath(processEntities.get(indexes[0]).itemEntities.get(indexes[1]).videoModel.videoCoverUrl);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setSource(processEntities.get(indexes[0]).itemEntities.get(indexes[1]).videoModel.videoPath);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setLocal(!processEntities.get(indexes[0]).itemEntities.get(indexes[1]).videoModel.isHaveVideo);
            ((RelativeLayout)((VideoViewHolder) holder).getView(R.id.video_parent)).addView(((VideoViewHolder) holder).aliPlaySurfaceView);
            ((VideoViewHolder) holder).aliPlaySurfaceView.setProgressUpdateTimer(progressUpdateTimer);
            ((VideoViewHolder) holder).aliPlaySurfaceView.showCoverAndBtn();
            ((VideoViewHolder) holder).aliPlaySurfaceView.setCallBackOperate(new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    // A Click callback from the player and a tap on the player view both start
                    // playback via prepareToPlay; other callback strings are ignored.
                    if ("Click".equals(paras[0])){
                        ((VideoViewHolder) holder).aliPlaySurfaceView.prepareToPlay();
                    }
                }
            });
            ((VideoViewHolder) holder).aliPlaySurfaceView.setOnClickListener(view -> {
                ((VideoViewHolder) holder).aliPlaySurfaceView.prepareToPlay();
            });

            // Outside preview, tapping the row stores the {step, item} array as the view's tag.
            if(!isPreview){
            holder.itemView.setOnClickListener(view -> view.setTag(indexes));
            }
        }else if(holder instanceof ProductViewHolder){
            ProcessGoodsEntity entity;
            // Position count + 1 only reaches this branch when finishedEntity is non-null, because
            // otherwise getItemViewType gives that position to the share row; all other product
            // rows are related goods.
            if (position == count + 1) {
                entity = finishedEntity;
            } else {
                // E.g. count 6 with a finished product: share at 8, goods title at 9, so position
                // 10 maps to 10 - 6 - 1 - 3 = 0.
                int pos = getRealFinishPos(position);
                entity = processGoodsEntities.get(pos);
            }
            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getMSizeImgUrl(entity.goodsImg), ((ProductViewHolder) holder).getImageView(R.id.iv_img));
            ((ProductViewHolder) holder).getTextView(R.id.tv_goods_name).setText(entity.goodsName);
            // Ask-price goods show the ask_price label and hide the price; others show attach_to
            // and a styled price at size 14.
            if (entity.isAskPrice) {
                ((ProductViewHolder) holder).getTextView(R.id.tv_buy).setText(context.getString(R.string.ask_price));
                ((ProductViewHolder) holder).getTextView(R.id.tv_goods_price).setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).getTextView(R.id.tv_buy).setText(context.getString(R.string.attach_to));
                ((ProductViewHolder) holder).getTextView(R.id.tv_goods_price).setVisibility(View.VISIBLE);
                Utility.proprietaryPriceTvStyle(((ProductViewHolder) holder).getTextView(R.id.tv_goods_price), entity.goodsPrice, 14);
            }
            ((ProductViewHolder) holder).getTextView(R.id.tv_market_price_tag).setText(context.getString(R.string.barcode)+entity.goodsSn);
            // The goods id is passed to the mall detail screen as a String extra named goodsId.
            String id = String.valueOf(entity.goodsId);
            holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", id)));

        }else if (holder instanceof ShareViewHolder){
            ((ShareViewHolder) holder).getView(R.id.wechat).setOnClickListener(view -> callBackWithStrings.callBackWithStrings("wechat"));
            ((ShareViewHolder) holder).getView(R.id.wechatmoments).setOnClickListener(view -> callBackWithStrings.callBackWithStrings("wechatmoments"));
            ((ShareViewHolder) holder).getView(R.id.qq).setOnClickListener(view -> callBackWithStrings.callBackWithStrings("qq"));
            ((ShareViewHolder) holder).getView(R.id.sinaweibo).setOnClickListener(view -> callBackWithStrings.callBackWithStrings("sinaweibo"));

        }else if(holder instanceof OtherTitleViewHolder){
            ((OtherTitleViewHolder) holder).getTextView(R.id.hot_topic_item_comment_tv).setText(getOtherTitle(position));
        }else if(holder instanceof CommentTitleViewHolder){
            // Shows the comment count; when it is 0 the empty-state label is made visible,
            // otherwise hidden.
            if (stoneEntity != null){
                ((CommentTitleViewHolder) holder).getTextView(R.id.hot_topic_item_comment_tv).setText("评论 " + stoneEntity.commentCount);
                if (stoneEntity.commentCount==0){
                    ((CommentTitleViewHolder) holder).getTextView(R.id.hot_topic_item_comment_none).setVisibility(View.VISIBLE);
                    ((CommentTitleViewHolder) holder).getTextView(R.id.hot_topic_item_comment_none).setOnClickListener(view -> {
                    });
                }else{
                    ((CommentTitleViewHolder) holder).getTextView(R.id.hot_topic_item_comment_none).setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof CommentItemViewHolder) {
            // pos indexes comments, while position stays the adapter position used by
            // notifyItemChanged and the long-press tag.
            int pos = getRealCommentPos(position);
            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(comments.get(pos).getImgIcon()), ((CommentItemViewHolder) holder).getImageView(R.id.comment_item_user_icon));
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_user_name).setText(comments.get(pos).getUserName());
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_user_time).setText(comments.get(pos).timeStr);
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_praise).setText(comments.get(pos).getPraiseNum() == 0 ? "" : String.valueOf(comments.get(pos).getPraiseNum()));
            /** 回复 <receiver>被回复的用户</receiver>: <content>评论内容</content> **/
            String content;
            // Both pieces of user text are HTML-escaped before being wrapped in receiver and
            // content tags, so markup typed into a comment shows as text; tagHandler renders those
            // custom tags. A reply reads 回复 user: content, a plain comment just content.
            if (comments.get(pos).getParentUser() != null && !comments.get(pos).getParentUser().isEmpty()) {
                content = String.format("<html>回复 <%s>%s</%s>: <%s>%s</%s><html>", "receiver", TextUtils.htmlEncode(comments.get(pos).getParentUser()), "receiver", "content", TextUtils.htmlEncode(String.valueOf(comments.get(pos).getContent())), "content");
            } else {
                content = String.format("<html><%s>%s</%s>", "content", TextUtils.htmlEncode(String.valueOf(comments.get(pos).getContent())), "content");
            }
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_content).setText(Html.fromHtml(content, null, tagHandler));
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_content).setClickable(true);
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_content).setMovementMethod(LinkMovementMethod.getInstance());
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_content).setTag(-2016, comments.get(pos).getUserName());
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_content).setTag(-20162, comments.get(pos).getParentUser());
            // actionType 1 shows agreeDrawable; 0 and 2 both show the default icon. A zero praise
            // count is shown as an empty label.
            if (comments.get(pos).getActionType() == 0) {
                ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_praise).setCompoundDrawables(defaultDrawable, null, null, null);
            } else if (comments.get(pos).getActionType() == 1) {
                ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_praise).setCompoundDrawables(agreeDrawable, null, null, null);
            } else if (comments.get(pos).getActionType() == 2) {
                ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_praise).setCompoundDrawables(defaultDrawable, null, null, null);
            }
            ((CommentItemViewHolder) holder).getTextView(R.id.comment_item_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isLogin()) {
                        // Optimistic toggle: from 0 or 2 the count rises by one and actionType
                        // becomes 1, from 1 it falls by one and becomes 2; the row is rebound and
                        // mPresenter gets the same 1 or 2. E.g. 3 praises at type 0: a tap gives 4
                        // and type 1, a second tap 3 and type 2.
                        if (comments.get(pos).getActionType() == 0 || comments.get(pos).getActionType() == 2) {
                            comments.get(pos).setPraiseNum(comments.get(pos).getPraiseNum() + 1);
                            comments.get(pos).setActionType(1);
                            notifyItemChanged(position);
                            if (mPresenter != null) {
                                mPresenter.operateCommentPraise(stoneEntity.processId,comments.get(pos).getCommentId(), 1);
                            }
                        } else if (comments.get(pos).getActionType() == 1) {
                            comments.get(pos).setPraiseNum(comments.get(pos).getPraiseNum() - 1);
                            comments.get(pos).setActionType(2);
                            notifyItemChanged(position);
                            if (mPresenter != null) {
                                mPresenter.operateCommentPraise(stoneEntity.processId,comments.get(pos).getCommentId(), 2);
                            }
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            ((CommentItemViewHolder) holder).getImageView(R.id.comment_item_user_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", comments.get(pos).getUserId()));
                }
            });
            // Row clicks report the comment index, not the adapter position, to the inherited item
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(v, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The adapter position goes into the view tag while the comment index goes to
                    // the listener; returning false leaves the long press unconsumed.
                    v.setTag(position);
                    mLongClickListener.onItemLongClick(v, pos);
                    return false;
                }
            });

        }else if(holder instanceof LookAllCommentViewHolder){
            // Opens the full comment list for this process by processId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CommunityCommentListActivity.class).putExtra("processId",stoneEntity.processId));
                }
            });
        }else if (holder instanceof RelateViewHolder){
            // Related rows are the last rows of the list, so the index counts back from allCount:
            // with allCount 20 and 3 related items, positions 17, 18 and 19 give 0, 1 and 2, and
            // position 16 is their title.
            int pos = relatedTopicEntities.size() - (allCount-position);

            GlideImageLoader.getInstance(context).displayImageStore(ApiHelper.getImgUrl(relatedTopicEntities.get(pos).mainImg), ((RelateViewHolder) holder).getImageView(R.id.tuijian_image));
            ((RelateViewHolder) holder).getTextView(R.id.tuijian_title).setText(relatedTopicEntities.get(pos).title);
            ((RelateViewHolder) holder).getTextView(R.id.tuijian_item_praise).setText(String.valueOf(relatedTopicEntities.get(pos).praiseCount));
            ((RelateViewHolder) holder).getTextView(R.id.tuijian_item_comment).setText(String.valueOf(relatedTopicEntities.get(pos).commentCount));
            ((RelateViewHolder) holder).getTextView(R.id.tuijian_item_share).setText(relatedTopicEntities.get(pos).visitCount + "次浏览");
            ((RelateViewHolder) holder).getTextView(R.id.tuijian_tag).setVisibility(View.GONE);
            // Tapping a related process opens another detail screen for its processId.
            holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, TechProcessDetailActivity.class).putExtra("processId",relatedTopicEntities.get(pos).processId)));
        }

    }

    /**
     * Must be called before any share button is tapped, since those listeners call this callback
     * directly.
     */
    public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings){
        this.callBackWithStrings = callBackWithStrings;
    }

    /**
     * Fills countIndexTypes and the per-item tables in display order: a step title, then for each
     * item its description, video and images. The index is incremented before it is stored, so
     * stored values are adapter positions (content slot + 1 for the header). E.g. step 0 with one
     * item holding text and 2 images, then step 1 with one video-only item, gives types [0, 1, 3,
     * 3, 0, 2], description at 2, images from 3 and video at 6.
     */
    private void initType(){
        int index = 0;
        for (int i=0;i<processEntities.size() ;i++){
            countIndexTypes[index++] = 0;
            for (int j=0;j<processEntities.get(i).itemEntities.size();j++){
                if(processEntities.get(i).itemEntities.get(j).description!=null && !processEntities.get(i).itemEntities.get(j).description.isEmpty()){
                    countIndexTypes[index++] = 1;
                    descriptionIndexes[i][j] = index;
                }else{
                    descriptionIndexes[i][j] = -1;
                }

                if(processEntities.get(i).itemEntities.get(j).videoModel != null){
                    countIndexTypes[index++] = 2;
                    videoIndexes[i][j] = index;
                }else{
                    videoIndexes[i][j] = -1;
                }

                // An item without images is marked -1; the loop below then writes nothing for it.
                if(processEntities.get(i).itemEntities.get(j).imageList.size()==0){
                    imageIndexes[i][j] = -1;
                }
                for (int k=0;k<processEntities.get(i).itemEntities.get(j).imageList.size();k++){
                    countIndexTypes[index++] = 3;
                    // Only the first image position is stored; later images are found by their
                    // offset from it.
                    if(k==0){
                        imageIndexes[i][j] = index;
                    }
                }
            }
        }
    }


    /**
     * Maps a goods row to its index in processGoodsEntities by removing the content rows, the
     * finished row when present, and 3 for header, share and goods title.
     */
    private int getRealFinishPos(int position){
        return position - count - (finishedEntity==null?0:1) - 3;
    }

    /**
     * The goods title sits at count + finished + 2 and reads 相关成品; the related-process title sits
     * further down and reads 相关推荐.
     */
    private String getOtherTitle(int position){
        if (position - count - (finishedEntity==null?0:1) - 2 == 0){
            return "相关成品";
        }
        return "相关推荐";
    }
    /**
     * Subtracts everything before the first comment: content rows, goods rows plus their title
     * when any, the finished row, and 3 for header, share and comment title. E.g. count 6, a
     * finished product and 2 goods put the first comment at 6 + 3 + 1 + 3 = 13.
     */
    private int getRealCommentPos(int position){
        return position - (count +(processGoodsEntities.size()!=0?processGoodsEntities.size()+1:0) + (finishedEntity == null? 0 : 1) + 3);
    }

    /**
     * Walks the list top to bottom, reducing position to an offset within the current section
     * before each test: after content and the optional finished row, share is at 1; with goods,
     * their title is at 2 and goods follow; then the comment title is at 1, comments follow, an
     * optional view-all row, and the related title at 0 followed by related rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }
        else if (position < count + 1) {
            // Content rows read the table built by initType; countIndexTypes[p - 1] describes
            // position p.
            switch (countIndexTypes[position-1]){
                case 0:
                    return TYPE_STEP_TITLE;
                case 1:
                    return TYPE_DESCRIPTION;
                case 2:
                    return TYPE_VIDEO;
                case 3:
                default:
                    return TYPE_IMAGE;
            }
        }else{
            // Without a finished product the share row is count + 1, so only count is removed;
            // with one, count + 1 is that product and both are removed, leaving share at 1.
            if(finishedEntity == null){
                position = position - count;
            }else{
                if (position == count + 1){
                    return TYPE_PRODUCT;
                }
                position = position - count - 1;
            }
            //前面都添加，去掉finishedentity
            if(isPreview){
                // Preview adds no rows past the finished product, and getItemCount does not count
                // any.
                return -1;
            }
            if (position == 1){
                return TYPE_SHARE;
            }
            // With no goods, subtracting 1 drops the share row so the comment title lands at
            // offset 1; with goods, the title at 2 and goods up to size + 2 come first, and
            // subtracting 2 + size leaves the comment title at 1 as well.
            if (processGoodsEntities.size() == 0) {
                position = position - 1;
            } else {
                if (position == 2){
                    return TYPE_OTHER_TITLE;
                }
                if (position < processGoodsEntities.size() + 3) {
                    return TYPE_PRODUCT;
                }
                position = position - 2 - processGoodsEntities.size();
            }

            //从comment title开始
            if (position == 1){
                return TYPE_COMMENT_TITLE;
            }
            // Comment items occupy offsets 2 to comments.size() + 1.
            if (position < comments.size() + 2){
                return TYPE_COMMENT_ITEM;
            }
            // The optional view-all row sits at comments.size() + 2; either subtraction leaves the
            // related title at offset 0.
            if (isCommentsMorethanSix){
                //显示查看所有评论
                if (position == comments.size() + 2) {
                    return TYPE_LOOK_ALL_COMMENT;
                }
                position = position - comments.size() - 3;
            }else{
                position = position - comments.size() - 2;
            }

            //相关推荐
            if (relatedTopicEntities.size() == 0) {
                // getItemCount adds no related rows when the list is empty, so this offset is not
                // counted.
                return -1;
            } else {
                if (position == 0) {
                    return TYPE_OTHER_TITLE;
                }
                return TYPE_RELATE;
            }
        }
    }

    /**
     * Recounts on each call: content rows are one title per step plus, per item, one description
     * row when its text is non-empty, one video row when videoModel is set, and one row per image.
     * It then reallocates and refills every position table, so getItemViewType and
     * onBindViewHolder read the data as of this call.
     */
    @Override
    public int getItemCount() {
        int countCount = 0;//finished
        count = 0;//stonestepitle,description,video,image
        stepTitleIndexes = new int[processEntities.size()];
        descriptionIndexes = new int[processEntities.size()][];
        imageIndexes = new int[processEntities.size()][];
        videoIndexes = new int[processEntities.size()][];

        for (int i=0;i<processEntities.size();i++){
            //stoneStep
            count++;
            // Stored after the increment, so it is the adapter position of the title row, shifted
            // by one for the header.
            stepTitleIndexes[i] = count;

            //step of  description image ,video
            int len = processEntities.get(i).itemEntities.size();
            descriptionIndexes[i] = new int[len];
            imageIndexes[i] = new int[len];
            videoIndexes[i] = new int[len];

            for(int j=0;j<len;j++){
                if(processEntities.get(i).itemEntities.get(j).description!=null && !processEntities.get(i).itemEntities.get(j).description.isEmpty()){
                    count++;
                }
                if(processEntities.get(i).itemEntities.get(j).videoModel != null){
                    count++;
                }
                // Every image counts as a row here, including ones flagged isEmpty.
                count+=processEntities.get(i).itemEntities.get(j).imageList.size();
            }
        }
        // One type slot per content row; initType writes into the per-item arrays allocated above,
        // so it must run after them.
        countIndexTypes = new int[count];
        initType();

        // Header, content rows and the optional finished row; in preview this is the whole list.
        countCount = count + 1 + (finishedEntity==null?0:1);
        if (isPreview){
            allCount =  countCount+0;
        }else {

            //share,other,title,comment,view-all row (as getItemViewType adds it),relatetitle,relate
            allCount = countCount + (processGoodsEntities.size() == 0 ? 0 : processGoodsEntities.size() + 1) + 1 + 1 + comments.size() + (isCommentsMorethanSix ? 1 : 0) + (relatedTopicEntities.size() == 0 ? 0 : relatedTopicEntities.size() + 1);
        }
        return allCount;
    }

    /**
     * browserView is looked up once here and gets the process id, visitor count and browse images
     * in onBindViewHolder.
     */
    class HeaderViewHolder extends RecyclerViewHolder {

        BrowserTopTenView browserView;

        public HeaderViewHolder(Context context, View itemView) {
            super(context, itemView);
            browserView = (BrowserTopTenView)itemView.findViewById(R.id.broswer_list);
        }
    }

    class ImageViewHolder extends RecyclerViewHolder {

        public ImageViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class DescriptionViewHolder extends RecyclerViewHolder {

        public DescriptionViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
    /**
     * Holds the player created on the latest bind so the callbacks set in that bind can start it.
     */
    class VideoViewHolder extends RecyclerViewHolder {

        private AliPlaySurfaceView aliPlaySurfaceView;

        public VideoViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
    /**
     * Used both for the finished-product row and for the related goods rows.
     */
    class ProductViewHolder extends RecyclerViewHolder {

        public ProductViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class StepTitleViewHolder extends RecyclerViewHolder {

        public StepTitleViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
    class OtherTitleViewHolder extends RecyclerViewHolder {

        public OtherTitleViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class RelateViewHolder extends RecyclerViewHolder {

        public RelateViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class ShareViewHolder extends RecyclerViewHolder {

        public ShareViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class CommentTitleViewHolder extends RecyclerViewHolder {

        public CommentTitleViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class CommentItemViewHolder extends RecyclerViewHolder {

        public CommentItemViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class LookAllCommentViewHolder extends RecyclerViewHolder {

        public LookAllCommentViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
