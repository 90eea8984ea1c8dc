/*
 * Shows a process record in a RecyclerView in one of two modes, chosen at start by the isPreview
 * extra. In preview mode it shows locally edited data passed in through the intent, which the user
 * can publish. In detail mode it loads the record by id through TechProcessDetailShowPresenter.
 * onCreate reads the extras and, for a preview, prunes empty content; then initView, initData and
 * initEvents run in that order, each using what the previous one set up. Presenter callbacks push
 * results into the shared TechProcessDetailAdapter, while one onClick serves header buttons, share
 * entries and confirmation popups, with implyType telling a publish-result popup from a delete
 * confirmation.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.BaseRecyclerMutilAdapter;
import com.brasaro.yufuhui.adapter.TechProcessDetailAdapter;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.entity.RelatedProcessEntity;
import com.brasaro.yufuhui.impl.BaseActivity;
import com.brasaro.yufuhui.mvp.contract.TechProcessDetailPublishContract;
import com.brasaro.yufuhui.mvp.contract.TechProcessDetailShowContract;
import com.brasaro.yufuhui.mvp.presenter.TechProcessDetailPublishPresenter;
import com.brasaro.yufuhui.mvp.presenter.TechProcessDetailShowPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.DisplayUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.AliPlaySurfaceView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.OperateBottomPopup;
import com.brasaro.yufuhui.view.popupwindow.ShareBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 工艺流程详情界面，也用于发布前的预览
 */
public class TechProcessDetailActivity extends BaseActivity implements View.OnClickListener, TechProcessDetailPublishContract.View, TechProcessDetailShowContract.View {
    /**
     * Header views differ by mode: ivBack and ivRight are bound only in detail mode, and rightTv
     * and leftTv only in preview mode, so code that touches one pair must run in the matching
     * mode.
     */
    private ImageView ivBack;
    private ImageView ivRight;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private TextView titleTv;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView praiseTv;
    private TextView shareTv;
    /**
     * Praise icons for the not-praised and praised states, swapped by the praise toggle installed
     * in onClick.
     */
    private Drawable praiseDrawable;
    private Drawable praisedDrawable;

    public ArrayList<EntityComment> comments = new ArrayList<>();
    private Context mContext;
    /**
     * isRefresh starts true, so the first related-list result clears the adapter list;
     * pull-to-refresh and a posted comment set it again.
     */
    private boolean isRefresh = true;
    /**
     * isLoad marks a pending load-more so that update2LoadRelate can end the footer's loading
     * state.
     */
    private boolean isLoad = false;
    /**
     * Page of related entries to request, reset to 1 on refresh and raised by one on each
     * load-more, with pageSize entries per page.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Id of the process shown, taken from the detailId query of a launching URI or else from the
     * processId extra, which defaults to 0.
     */
    private int processId;

    private TechProcessDetailAdapter mAdapter;
    /**
     * In preview mode these come from intent extras and go straight to the adapter; in detail mode
     * the adapter gets its entities from update2LoadData instead.
     */
    private ProcessStoneEntity entity;
    private ProcessGoodsEntity finishedEntity;
    private EditText commentEt;
    private ShareBottomPopup shareWin;
    private CommonImplyPopup operateImplyPopup;
    /**
     * Set once a publish succeeds, so that leaving through a header back button returns result
     * 102.
     */
    private boolean isPublishSuccess;
    private TextView rightTv;
    private TextView leftTv;
    /**
     * mPresenter exists only in preview mode and mPresenterShow only in detail mode; the handlers
     * that either mode can reach null-check mPresenterShow.
     */
    private TechProcessDetailPublishPresenter mPresenter;
    private TechProcessDetailShowPresenter mPresenterShow;
    /**
     * Upload client handed to the publish presenter, created only in preview mode and dropped when
     * the page switches to detail mode.
     */
    private VODUploadClient mUpload;
    private OperateBottomPopup operateBottomPopup;
    private RelativeLayout parentView;

    /**
     * Selects the meaning of the imply buttons in onClick: 1 after publishEdit succeeds, 0 for the
     * process delete confirmation.
     */
    private int implyType;
    /**
     * True while the page shows unpublished data; cleared when the user chooses to view the detail
     * after publishing.
     */
    private boolean isPreview;
    /**
     * A value of 1 opens the comment dialog one second after the detail view is set up.
     */
    private int intentFrom;
    private AliPlaySurfaceView aliPlaySurfaceView;
    /**
     * Tracks whether aliPlaySurfaceView is currently added to parentView; onKeyDown and the video
     * callback rely on it.
     */
    private boolean isShowVideoView;
    /**
     * Paint in gap_color for the 8dp separator bands drawn by the item decoration.
     */
    private Paint mPaint;
    /**
     * Filtered preview data passed to the adapter and to publishEdit; onCreate removes empty
     * images, items and processes from it.
     */
    private ArrayList<ProcessEntity> processEntities = new ArrayList<>();
    /**
     * Non-zero ids of saved items that the preview filter dropped, sent to publishEdit together
     * with the remaining entities.
     */
    private ArrayList<Long> ids;

    /**
     * Share title, text, image and URL, built once by initShare and reused for every later share.
     */
    HashMap<String, String> hashMap;
    ShareWithCallBack shareBackTool;
    /**
     * Link built in initShare; share_copy reads it, so it stays null until initShare has run.
     */
    String shareUrl;

    /**
     * Reads the mode and ids from the intent before the init methods run, because initView,
     * initData and initEvents all branch on isPreview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_topic_detail_activity);
        getViewById(R.id.parent_layout).setBackgroundColor(Color.WHITE);
        mContext = this;

        // A launching URI takes precedence over the extra; a URI whose detailId is missing or not
        // numeric makes parseInt throw.
        Uri uri = getIntent().getData();
        if (uri != null) {
            processId = Integer.parseInt(uri.getQueryParameter("detailId"));
        } else {
            processId = getIntent().getIntExtra("processId", 0);
        }
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        intentFrom = getIntent().getIntExtra("intentFrom", 0);
        parentView = (RelativeLayout) $(R.id.parent_layout);
        parentView.setBackgroundColor(Color.WHITE);

        mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.gap_color));
        // Preview filtering runs in three passes over shared objects: processEntities and
        // tempEntities hold the same ProcessEntity references, so removing from
        // processEntities.get(i) changes the very lists tempEntities is looping over.
        if (isPreview) {
            entity = (ProcessStoneEntity) getIntent().getSerializableExtra("ProcessStoneEntity");
            finishedEntity = (ProcessGoodsEntity) getIntent().getSerializableExtra("FinishedProduct");
            // The intent list is copied into processEntities first, and the passes then use
            // tempEntities as their index source.
            ArrayList<ProcessEntity> tempEntities = (ArrayList<ProcessEntity>) getIntent().getSerializableExtra("ProcessEntities");
            processEntities.addAll(tempEntities);
            ids = new ArrayList<>();
            for (int i = 0; i < tempEntities.size(); i++) {
                for (int j = 0; j < tempEntities.get(i).itemEntities.size(); j++) {
                    if (!tempEntities.get(i).itemEntities.get(j).isEmpty) {
                        // Images are walked from the end so that a removal does not shift indexes
                        // still to be visited; images flagged isEmpty are dropped, but only from
                        // items not themselves flagged empty.
                        for (int k = tempEntities.get(i).itemEntities.get(j).imageList.size() - 1; k >= 0; k--) {
                            if (tempEntities.get(i).itemEntities.get(j).imageList.get(k).isEmpty) {
                                processEntities.get(i).itemEntities.get(j).imageList.remove(tempEntities.get(i).itemEntities.get(j).imageList.get(k));
                            }
                        }
                    }
                }
            }
            // tempEntities is refilled with the current processes, sharing their item lists with
            // processEntities.
            tempEntities.clear();
            tempEntities.addAll(processEntities);
            for (int i = 0; i < tempEntities.size(); i++) {
                // Second pass, again backwards for the same index reason: an item is dropped if it
                // is flagged isEmpty, or if it has no non-blank description, no video and no
                // images, and its id goes into ids when non-zero. Example: items [A isEmpty id 5,
                // B description "  " id 0, C description "cut"] leave only C, and ids becomes [5].
                for (int j = tempEntities.get(i).itemEntities.size() - 1; j >= 0; j--) {
                    if (!tempEntities.get(i).itemEntities.get(j).isEmpty) {
                        if (((tempEntities.get(i).itemEntities.get(j).description == null) || (tempEntities.get(i).itemEntities.get(j).description.trim().isEmpty())) && (tempEntities.get(i).itemEntities.get(j).videoModel == null) && (tempEntities.get(i).itemEntities.get(j).imageList.size() == 0)) {
                            if (tempEntities.get(i).itemEntities.get(j).id != 0) {
                                ids.add(tempEntities.get(i).itemEntities.get(j).id);
                            }
                            processEntities.get(i).itemEntities.remove(tempEntities.get(i).itemEntities.get(j));
                        }
                    } else {
                        if (tempEntities.get(i).itemEntities.get(j).id != 0) {
                            ids.add(tempEntities.get(i).itemEntities.get(j).id);
                        }
                        processEntities.get(i).itemEntities.remove(tempEntities.get(i).itemEntities.get(j));
                    }
                }
            }
            // Third pass: tempEntities is now a separate outer list, so processes left with no
            // items can be removed from processEntities while the loop walks the copy. A process
            // whose items were all dropped therefore leaves the preview entirely.
            tempEntities.clear();
            tempEntities.addAll(processEntities);
            for (int i = 0; i < tempEntities.size(); i++) {
                if (tempEntities.get(i).itemEntities.size() == 0) {
                    processEntities.remove(tempEntities.get(i));
                }
            }
        }
        // Order matters: initData uses views found in initView, and initEvents uses the adapter
        // and presenters made in initData.
        initView();
        initData();
        initEvents();
    }

    /**
     * Binds views. Which header views are looked up depends on isPreview, so the other pair stays
     * null in that mode.
     */
    private void initView() {
        titleTv = (TextView) getViewById(R.id.tv_header_title);
        if (isPreview) {
            rightTv = (TextView) getViewById(R.id.tv_header_right);
            leftTv = (TextView) getViewById(R.id.tv_header_left);
        } else {
            ivBack = (ImageView) getViewById(R.id.iv_header_left);
            ivRight = (ImageView) getViewById(R.id.iv_header_right);
            ivRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_community_more));
        }
        praiseTv = (TextView) $(R.id.tuijian_item_praise);
        shareTv = (TextView) $(R.id.tuijian_item_share);
        commentEt = (EditText) $(R.id.input_comment);

        mRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        mRecyclerView = (XRecyclerViewOnlyFooter) getViewById(R.id.topic_detail_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Builds the adapter and its separators, then either fills the adapter from the filtered
     * preview data or starts loading the detail by processId.
     */
    private void initData() {

        praiseDrawable = mContext.getResources().getDrawable(R.drawable.icon_praise_new);
        // setCompoundDrawables draws with a drawable's existing bounds, so the bounds are set here
        // to the intrinsic minimum size.
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());

        praisedDrawable = mContext.getResources().getDrawable(R.drawable.icon_praised_new);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(), praisedDrawable.getMinimumHeight());
        // The adapter receives mHandler and is shared by both modes; mode-specific fields are set
        // on it below.
        mAdapter = new TechProcessDetailAdapter(mContext, mHandler);
        // Separators: view type 0 gets an 8dp gap below it and types 4 and 7 an 8dp gap above, and
        // onDraw fills those same gaps with mPaint. The two methods must agree on type numbers and
        // heights, or the colour band and the gap drift apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                if (mAdapter.getItemViewType(itemPosition) == 0) {
                    outRect.set(0, 0, 0, DisplayUtil.dip2px(mContext, 8));
                } else if (mAdapter.getItemViewType(itemPosition) == 4 || mAdapter.getItemViewType(itemPosition) == 7) {
                    outRect.set(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                // Bands span the list width inside its padding. For a type 0 child the band starts
                // at its bottom plus its bottom margin; for types 4 and 7 it ends at the child's
                // top, so if 8dp is 24px, a child at top 300 gets a band from 276 to 300.
                int left = parent.getPaddingLeft();
                int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                int childSize = parent.getChildCount();
                for (int i = 0; i < childSize; i++) {
                    if (mAdapter.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i))) == 0) {
                        View child = parent.getChildAt(i);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                        int top = child.getBottom() + layoutParams.bottomMargin;
                        int bottom = top + DisplayUtil.dip2px(mContext, 8);
                        if (mPaint != null) {
                            canvas.drawRect(left, top, right, bottom, mPaint);
                        }
                    } else if (mAdapter.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i))) == 4 || mAdapter.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i))) == 7) {
                        View child = parent.getChildAt(i);
                        int top = child.getTop() - DisplayUtil.dip2px(mContext, 8);
                        int bottom = top + DisplayUtil.dip2px(mContext, 8);
                        if (mPaint != null) {
                            canvas.drawRect(left, top, right, bottom, mPaint);
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Preview mode: the publish presenter gets the upload client, the header becomes text
        // buttons, and the adapter receives the filtered data directly, so no network load
        // happens.
        if (isPreview) {
            mUpload = new VODUploadClientImpl(mContext);
            mPresenter = new TechProcessDetailPublishPresenter(this, mUpload);
            mAdapter.isPreview = isPreview;
            leftTv.setText(R.string.back_modify);
            leftTv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_store_detail_back), null, null, null);
            leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTv.setText(R.string.preview_detail);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTv.getLayoutParams();
            layoutParams.setMargins(ScreenHelper.dip2px(12), ScreenHelper.dip2px(6), ScreenHelper.dip2px(12), ScreenHelper.dip2px(6));
            rightTv.setText(R.string.publish);
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightTv.setTextColor(getResources().getColor(R.color.white));
            rightTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_stroke_red_solid_rect_bg));
            mAdapter.processEntities = processEntities;
            mAdapter.finishedEntity = finishedEntity;
            mAdapter.stoneEntity = entity;
            mAdapter.notifyDataSetChanged();
        } else {
            // Detail mode: main data and the first page of related entries are requested together,
            // and the results come back through update2LoadData and update2LoadRelate. The adapter
            // keeps the presenter for actions it starts itself.
            titleTv.setText(R.string.process_detail);
            mPresenterShow = new TechProcessDetailShowPresenter(this);
            mPresenterShow.loadDataMain(processId);
            mPresenterShow.loadRelate(processId, currentPage, pageSize);
            mAdapter.mPresenter = mPresenterShow;
            if (intentFrom == 1) {
                //延时1s后弹出评论框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing opens if the user is not logged in when the delay ends; the
                        // dialog posts a top-level comment with replyCommentId 0.
                        if (DataUtil.isLogin()) {
                            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                            dialog.setContentView(R.layout.community_input_comment);

                            dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                            input.setHint("我来说两句");
                            final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);

                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commentEditOpetate(input, processId, 0, dialog);
                                }
                            });
                            dialog.setCancelable(true);
                            dialog.show();
                            // The publish button looks active (red, white text) only while the
                            // input has text, and grey when it is empty. The watcher is added
                            // after show, so the first style comes from the layout.
                            input.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (input.getText().toString().length() > 0) {
                                        btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                        btn.setTextColor(mContext.getResources().getColor(R.color.white));
                                    } else {
                                        btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                        btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                                    }
                                }
                            });
                        }
                    }
                }, 1000);

            }
        }
    }

    /**
     * Wires listeners for the current mode. It runs again after a successful publish switches the
     * page to detail mode, so the detail branch can run on a page that started as a preview.
     */
    private void initEvents() {
        if (isPreview) {
            leftTv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
        } else {
            ivBack.setOnClickListener(this);
            ivRight.setOnClickListener(this);
            praiseTv.setOnClickListener(this);
            // performClick runs onClick's praise case once, which replaces praiseTv's listener
            // with the inner toggle; taps then go to that toggle, and this first call does not
            // itself change the praise state.
            praiseTv.performClick();
            shareTv.setOnClickListener(this);
            commentEt.setOnClickListener(this);
        }

        // Preview pages turn swipe refresh off, since there is nothing to reload from the server.
        if (isPreview) {
            mRefreshLayout.setOnRefreshListener(null);
            mRefreshLayout.setEnabled(false);
        } else {
            // Pull-to-refresh resets paging and repeats both requests; isRefresh makes the next
            // related result replace the list instead of appending to it.
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    currentPage = 1;
                    mPresenterShow.loadDataMain(processId);
                    mPresenterShow.loadRelate(processId, currentPage, pageSize);
                }
            });
            // Only load-more is used from the footer list: each call asks for the next page, and
            // isLoad lets update2LoadRelate stop the footer spinner.
            mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    isLoad = true;
                    currentPage++;
                    mPresenterShow.loadRelate(processId, currentPage, pageSize);
                }
            });
            // Item clicks come in two kinds: a view tagged with int[] {process index, item index}
            // plays that item's video, and any other tag is treated as a tap on the comment at
            // pos.
            mAdapter.setOnItemClickListener(new BaseRecyclerMutilAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int pos) {
                    if (view.getTag() instanceof int[]) {
                        int[] indexs = (int[]) view.getTag();
                        // A new player view is made only when none exists or none is showing. It
                        // is built from the item's videoModel fields, with the last argument the
                        // negation of isHaveVideo.
                        if (aliPlaySurfaceView == null || !isShowVideoView) {
                            aliPlaySurfaceView = new AliPlaySurfaceView(mContext, mAdapter.processEntities.get(indexs[0]).itemEntities.get(indexs[1]).videoModel.videoId, "本地视频构建" + pos, mAdapter.processEntities.get(indexs[0]).itemEntities.get(indexs[1]).videoModel.videoCoverUrl, mAdapter.processEntities.get(indexs[0]).itemEntities.get(indexs[1]).videoModel.videoPath, !mAdapter.processEntities.get(indexs[0]).itemEntities.get(indexs[1]).videoModel.isHaveVideo);
                            aliPlaySurfaceView.hideSeekbar();
                        }

                        // The player goes on top of parentView as an overlay. A click and playback
                        // completion both release it, remove it and clear isShowVideoView, so the
                        // next tap builds a fresh one.
                        isShowVideoView = true;
                        parentView.addView(aliPlaySurfaceView);
                        aliPlaySurfaceView.showCover();
                        aliPlaySurfaceView.prepareToPlay();
                        aliPlaySurfaceView.setCallBackOperate(new CallBackWithStrings() {
                            @Override
                            public void callBackWithStrings(String... paras) {
                                if ("Click".equals(paras[0])) {
                                    isShowVideoView = false;
                                    aliPlaySurfaceView.realse();
                                    parentView.removeView(aliPlaySurfaceView);
                                } else if ("Complete".equals(paras[0])) {
                                    isShowVideoView = false;
                                    aliPlaySurfaceView.realse();
                                    parentView.removeView(aliPlaySurfaceView);
                                }
                            }
                        });
                    } else {
                        // Replies go only to other users' comments; when the comment's userId
                        // equals Constants.UserId the tap does nothing. The userId is read with
                        // parseInt, so a non-numeric id throws.
                        if (DataUtil.isLogin()) {
                            if (Integer.parseInt(mAdapter.comments.get(pos).getUserId()) != Constants.UserId) {
                                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                                dialog.setContentView(R.layout.community_input_comment);

                                dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                                input.setHint("回复" + mAdapter.comments.get(pos).getUserName());
                                final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);

                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The reply is posted under stoneEntity.processId, with
                                        // the tapped comment's id as replyCommentId.
                                        commentEditOpetate(input, mAdapter.stoneEntity.processId, mAdapter.comments.get(pos).getCommentId(), dialog);
                                    }
                                });

                                input.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (input.getText().toString().length() > 0) {
                                            btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                            btn.setTextColor(mContext.getResources().getColor(R.color.white));
                                        } else {
                                            btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                            btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                                        }
                                    }
                                });
                                dialog.setCancelable(true);
                                dialog.show();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }
            });
            // Long press opens the copy/delete sheet for the comment at pos; the view's tag must
            // be an Integer, which is passed on as totalPos. Delete shows only for the user's own
            // comments, and never when UserId is 0.
            mAdapter.setOnItemLongClickListener(new BaseRecyclerMutilAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int pos) {
                    operateBottomPopup = new OperateBottomPopup(mContext, new MyOnClickListener(pos, (Integer) view.getTag()));
                    if (Integer.parseInt(mAdapter.comments.get(pos).getUserId()) == Constants.UserId && Constants.UserId != 0) {
                        operateBottomPopup.getDelete().setVisibility(View.VISIBLE);
                    } else {
                        operateBottomPopup.getDelete().setVisibility(View.GONE);
                    }
                    operateBottomPopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                }
            });
            // Share buttons inside the list report a platform key, and initShare runs first so
            // shareBackTool exists before it is used. Unknown keys are ignored.
            mAdapter.setCallBackWithStrings(new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    switch (paras[0]) {
                        case "wechatmoments":
                            initShare();
                            shareBackTool.shareToWechatMoments();
                            break;
                        case "wechat":
                            initShare();
                            shareBackTool.shareToWechat();
                            break;
                        case "qq":
                            initShare();
                            shareBackTool.shareToQQ();
                            break;
                        case "sinaweibo":
                            initShare();
                            shareBackTool.shareToSina();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the share data and the share helper lazily, each at most once per activity. The image
     * comes from stoneEntity, so this must run after the adapter has it. Example: processId 42 and
     * UserId 7 give a URL ending in tId=42&cId=7, and the URL keeps the values from the first
     * call.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", "看一眼就能让你惊叹不已的雕琢艺术……");
            hashMap.put("content", "你无法目睹上帝造就人类，但你可以见证大师赋予灵魂……");
            hashMap.put("image", ApiHelper.getImgUrl(mAdapter.stoneEntity.coverImageUrl));
            shareUrl = "http://mobile.shop.example/customization/techinfo?tId=" + processId + "&cId=" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            // After each share the helper calls back, and the share is reported with type 7 and
            // the first callback string. It uses the stored user id when logged in and "0"
            // otherwise, with a yyyy-MM-dd HH:mm:ss timestamp.
            shareBackTool = new ShareWithCallBack(this, new CallBackWithStrings() {

                @Override
                public void callBackWithStrings(String... paras) {
                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 7, String.valueOf(processId), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", 7, String.valueOf(processId), null, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }
    }

    /**
     * While the video overlay is shown, back closes and releases the player instead of leaving the
     * page; otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || event.equals(0)) && isShowVideoView) {
            aliPlaySurfaceView.realse();
            parentView.removeView(aliPlaySurfaceView);
            isShowVideoView = false;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * One handler for header buttons, share popup entries, the comment box and both confirmation
     * popups, because the activity is passed as the listener to ShareBottomPopup and
     * CommonImplyPopup.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_header_left:
            case R.id.tv_header_left:
                // Both back buttons finish the page; after a publish the caller gets result 102.
                if (isPublishSuccess) {
                    setResult(102);
                }
                finish();
                break;
            case R.id.tv_header_right:
                // Publishes the filtered entities with the ids of dropped items and, when present,
                // the finished product's goodsSn; the result returns through publishEdit. This
                // listener is set only in preview mode, the only mode where mPresenter exists.
                if (processEntities != null) {
                    mPresenter.publishEdit(processId, processEntities, ids, finishedEntity != null ? finishedEntity.goodsSn : null);
                }
                break;
            case R.id.iv_header_right:
            case R.id.tuijian_item_share:
                // The delete link shows only when the current user owns the process and UserId is
                // non-zero. initShare runs after the popup opens, so the share entries below find
                // shareBackTool and shareUrl already set.
                shareWin = new ShareBottomPopup(mContext, this);
                if (Constants.UserId == mAdapter.stoneEntity.userId && Constants.UserId != 0) {
                    shareWin.getLinkDel().setVisibility(View.VISIBLE);
                } else {
                    shareWin.getLinkDel().setVisibility(View.GONE);
                }
                shareWin.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                initShare();
                break;
            case R.id.tuijian_item_praise:
                // The inner toggle flips isPraised locally and updates the icon and text before
                // calling operatePraise. The text shows the stored praiseCount, or a fixed word
                // when it is 0, since the count itself is not changed here.
                praiseTv.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isLogin()) {
                            mAdapter.stoneEntity.isPraised = !mAdapter.stoneEntity.isPraised;
                            if (mAdapter.stoneEntity.praiseCount == 0) {
                                praiseTv.setText("赞");
                            } else {
                                praiseTv.setText(String.valueOf(mAdapter.stoneEntity.praiseCount));
                            }
                            if (mAdapter.stoneEntity.isPraised) {
                                praiseTv.setCompoundDrawables(null, praisedDrawable, null, null);
                            } else {
                                praiseTv.setCompoundDrawables(null, praiseDrawable, null, null);
                            }
                            if (mPresenterShow != null) {
                                mPresenterShow.operatePraise(processId);
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                break;
            case R.id.share_del:
                if (shareWin != null) {
                    shareWin.dismiss();
                }
                // Delete confirmation: implyType 0 makes the imply_btn2 branch below delete the
                // process, also after a preview publish set it to 1.
                implyType = 0;
                operateImplyPopup = new CommonImplyPopup(this, this);
                operateImplyPopup.getContent().setText("您确定要删除这篇内容吗？");
                operateImplyPopup.getSubcontent().setVisibility(View.GONE);
                operateImplyPopup.getRightBtn().setText("取消");
                operateImplyPopup.getLeftBtn().setText("确定");
                operateImplyPopup.showAtLocation(ivRight, Gravity.CENTER, 0, 0);
                break;
            // Copies the URL built by initShare, which already ran when the share popup opened.
            case R.id.share_copy:
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_delete:
                shareWin.dismiss();
                break;
            case R.id.share_pyq:
                shareWin.dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_qq:
                shareWin.dismiss();
                shareBackTool.shareToQQ();
                break;
            case R.id.share_qzone:
                shareWin.dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_shortmsg:
                shareWin.dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_sina:
                shareWin.dismiss();
                shareBackTool.shareToSina();
                break;
            case R.id.share_weixin:
                shareWin.dismiss();
                shareBackTool.shareToWechat();
                break;
            // Tapping the comment box opens the same dialog as the delayed one in initData, which
            // posts a top-level comment.
            case R.id.input_comment:
                if (DataUtil.isLogin()) {
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(R.layout.community_input_comment);

                    dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                    input.setHint("我来说两句");
                    final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentEditOpetate(input, processId, 0, dialog);
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (input.getText().toString().length() > 0) {
                                btn.setBackgroundResource(R.drawable.red_stroke_red_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                btn.setBackgroundResource(R.drawable.gray_stroke_white_solid_rect_bg);
                                btn.setTextColor(mContext.getResources().getColor(R.color.grey_cc));
                            }
                        }
                    });
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.imply_btn:
                if (operateImplyPopup != null) {
                    operateImplyPopup.dismiss();
                }
                // implyType 1 marks the publish-success popup. This button then turns the page
                // into the detail view in place: preview objects are dropped, text header buttons
                // are hidden, detail loading starts, image header buttons are bound, and
                // initEvents wires the detail listeners. isPublishSuccess makes a later back press
                // return 102.
                if (implyType == 1) {
                    mUpload = null;
                    mPresenter = null;
                    mAdapter.isPreview = false;
                    leftTv.setVisibility(View.INVISIBLE);
                    rightTv.setVisibility(View.GONE);
                    isPreview = false;
                    mAdapter.isPreview = isPreview;
                    titleTv.setText(R.string.process_detail);
                    mPresenterShow = new TechProcessDetailShowPresenter(this);
                    mPresenterShow.loadDataMain(processId);
                    mPresenterShow.loadRelate(processId, currentPage, pageSize);
                    mAdapter.mPresenter = mPresenterShow;
                    ivBack = (ImageView) getViewById(R.id.iv_header_left);
                    ivRight = (ImageView) getViewById(R.id.iv_header_right);
                    ivRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_community_more));
                    initEvents();
                    isPublishSuccess = true;
                }
                break;
            case R.id.imply_btn2:
                if (operateImplyPopup != null) {
                    operateImplyPopup.dismiss();
                }
                // With implyType 1 this button ends the page with result 103. With 0 it confirms
                // deleting the process and finishes once the server replies, keeping the page open
                // on error.
                if (implyType == 1) {
                    isPublishSuccess = true;
                    setResult(103);
                    finish();
                } else {
                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                    ApiHelper.getInstance().DeleteTechnologicalRequest(processId, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject response) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToast(mContext, "删除成功~");
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject errorResponse) {
                            Utility.showToastError(mContext, errorResponse);
                            Utility.dismissSmallProgressDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * These contract callbacks are left empty; this screen takes its data through the other update
     * methods.
     */
    @Override
    public void update2DeleteItem(int pos) {

    }

    @Override
    public void update2LoadData(List<ProcessEntity> items, ProcessGoodsEntity entity) {
    }

    /**
     * Called by the publish presenter. On success it shows a two-choice popup and sets implyType
     * to 1, so that popup's buttons take the publish branches of onClick; on failure only a toast
     * appears and the preview stays as it was.
     */
    @Override
    public void publishEdit(boolean isSuccess) {
        if (isSuccess) {
            operateImplyPopup = new CommonImplyPopup(this, this);
            operateImplyPopup.getTitle().setText(R.string.publish_success);
            operateImplyPopup.getLeftBtn().setText(R.string.continue_publish);
            operateImplyPopup.getRightBtn().setTextColor(mContext.getResources().getColor(R.color.red));
            operateImplyPopup.getRightBtn().setText(R.string.complete);
            operateImplyPopup.getSubcontent().setVisibility(View.GONE);
            operateImplyPopup.getContent().setText("工艺流程已发布成功！\n你可以选择「继续发布」或点击「完成」浏览详情");
            operateImplyPopup.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
            implyType = 1;
        } else {
            Utility.showToast(mContext, "发布失败!");
        }
    }

    @Override
    public void addStone(ProcessGoodsEntity entity) {

    }

    /**
     * Progress and error hooks shared by both presenters, shown with the small progress dialog and
     * a toast.
     */
    @Override
    public void showLoading(String msg) {
        Utility.showSmallProgressDialog(mContext, msg);

    }

    @Override
    public void hideLoading() {
        Utility.dismissSmallProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        Utility.showToast(mContext, errorMsg);
    }

    /**
     * Replaces every data field of the adapter with the server result and redraws.
     * isCommentsMorethanSix is true from 6 comments up: a commentCount of 6 sets it and 5 clears
     * it.
     */
    @Override
    public void update2LoadData(ProcessStoneEntity processStoneEntity, List<ProcessEntity> items, ProcessGoodsEntity entity, List<ProcessGoodsEntity> relateGoodsEntity, List<EntityComment> comments) {
        mAdapter.processEntities = items;
        mAdapter.finishedEntity = entity;
        mAdapter.processGoodsEntities = relateGoodsEntity;
        mAdapter.comments = comments;
        mAdapter.stoneEntity = processStoneEntity;
        if (processStoneEntity.commentCount >= 6) {
            mAdapter.isCommentsMorethanSix = true;
        } else {
            mAdapter.isCommentsMorethanSix = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Merges a page of related entries. A refresh result first clears the list and stops the swipe
     * spinner, a load-more result ends the footer loading, and then the page is appended. Example:
     * a refresh returning 10 entries leaves 10, and a load-more returning 4 for page 2 leaves 14.
     */
    @Override
    public void update2LoadRelate(List<RelatedProcessEntity> relatedEntities) {
        if (isRefresh) {
            mAdapter.relatedTopicEntities.clear();
            isRefresh = false;
            mRefreshLayout.setRefreshing(false);
        }
        if (isLoad) {
            isLoad = false;
            mRecyclerView.loadMoreComplete();
        }
        mAdapter.relatedTopicEntities.addAll(relatedEntities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addComment(int commentId, String content) {

    }

    /**
     * Called after the presenter deletes a comment: removes the entry at pos from the adapter,
     * lowers commentCount by one when stoneEntity is set, and closes the confirmation popup.
     */
    @Override
    public void deleteComment(int pos, int totalPos) {
        Utility.showToast(mContext, "删除成功");
        mAdapter.comments.remove(pos);
        if (mAdapter.stoneEntity != null) {
            mAdapter.stoneEntity.commentCount -= 1;
        }
        mAdapter.notifyDataSetChanged();
        if (operateImplyPopup != null) {
            operateImplyPopup.dismiss();
        }
    }


    // 评论内容操作
    private void commentEditOpetate(EditText v, int processId, int replyCommentId, Dialog dialog) {
        // Hides the keyboard first, then rejects empty text with a toast and sends nothing; the
        // check is on raw length, so text of spaces alone is sent. replyCommentId is 0 for a
        // top-level comment, otherwise the id of the comment being answered. On failure the dialog
        // stays open with its text.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        if (v.getText().length() == 0) {
            Utility.showToast(mContext, "评论内容不能为空");
        } else if (DataUtil.isLogin()) {
            Utility.showSmallProgressDialog(mContext, "请稍后..");
            ApiHelper.getInstance().CommentAddRequest(processId, v.getText().toString(), replyCommentId, new HttpUtil.CallBackResultPost() {
                @Override
                public void jsonCallback(JSONObject response) {
                    Utility.dismissSmallProgressDialog();
                    Utility.showToast(mContext, "评论成功");
                    // The main data and the first page of related entries are reloaded after a
                    // comment, and the dialog closes on success.
                    isRefresh = true;
                    currentPage = 1;
                    mPresenterShow.loadDataMain(processId);
                    mPresenterShow.loadRelate(processId, currentPage, pageSize);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void errorCallback(JSONObject errorResponse) {
                    Utility.showToastError(mContext, errorResponse);
                    Utility.dismissSmallProgressDialog();
                }
            });
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Handles actions for one comment, holding its list index pos and the totalPos tag. It serves
     * the long-press sheet and then the delete confirmation, which gets a fresh instance with the
     * same pair, so imply_btn2 there deletes that same comment and imply_btn only closes it.
     */
    private class MyOnClickListener implements View.OnClickListener {
        int pos;
        int totalPos;

        public MyOnClickListener(int pos, int totalPos) {
            this.pos = pos;
            this.totalPos = totalPos;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.copy_operate:
                    Utility.copy(mAdapter.comments.get(pos).getContent(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                case R.id.delete_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    operateImplyPopup = new CommonImplyPopup(TechProcessDetailActivity.this, new MyOnClickListener(pos, totalPos));
                    operateImplyPopup.getContent().setText("您确定要删除这条评论吗？");
                    operateImplyPopup.getSubcontent().setVisibility(View.GONE);
                    operateImplyPopup.getRightBtn().setText("取消");
                    operateImplyPopup.getLeftBtn().setText("确定");
                    operateImplyPopup.showAtLocation(ivRight, Gravity.CENTER, 0, 0);
                    break;
                case R.id.cancel_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                case R.id.imply_btn:
                    if (operateImplyPopup != null) {
                        operateImplyPopup.dismiss();
                    }
                    break;
                case R.id.imply_btn2:
                    if (mPresenterShow != null) {
                        // The deletion result comes back through deleteComment, which removes the
                        // item and closes the popup.
                        mPresenterShow.operateDeleteComment(mAdapter.comments.get(pos).getCommentId(), pos, totalPos);
                    }
                    break;
            }
        }
    }

    /**
     * Passes activity results to the object from shareBackTool.getmTencent(), so shares that
     * return through an activity result reach it; nothing is forwarded before initShare has built
     * shareBackTool.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareBackTool != null) {
            shareBackTool.getmTencent().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void refresh(int messageId, Object params) {
        super.refresh(messageId, params);
    }
}
