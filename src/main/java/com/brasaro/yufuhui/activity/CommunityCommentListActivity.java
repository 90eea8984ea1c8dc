/*
 * Shows a paged, pull-to-refresh list of comments for either a topic or, when a non-zero processId
 * extra arrives, a process, and lets a logged-in user post, reply to, copy and delete comments.
 * onCreate binds the views, then initData picks the source and loads page 1, then initEvents wires
 * the listeners. getComments and getCommentsList share the comments list, currentPage and the
 * isRefresh/isLoad flags: a refresh response replaces the list and a load-more response appends to
 * it. Posting goes through commentEditOpetate, which reloads page 1 on success. Deleting starts
 * from a long-press sheet and goes through a confirm popup, both handled by MyOnClickListener.
 */
package com.brasaro.yufuhui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerViewOnlyFooter;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.CommunityCommentAdapter;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.User;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.DisconnectionView;
import com.brasaro.yufuhui.view.popupwindow.CommonImplyPopup;
import com.brasaro.yufuhui.view.popupwindow.OperateBottomPopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: <p> 评论列表</p>
 */
public class CommunityCommentListActivity extends BaseActivity implements CommentTagHandler.OnCommentClickListener, View.OnClickListener {
    /**
     * isRefresh starts true so the first response clears the list and sets the count title; isLoad
     * marks a pending load-more. The response or resetListRequestState clears both flags.
     */
    private boolean isRefresh = true, isLoad;
    /**
     * type is 0 for topic comments and 1 for process comments; currentPage is the 1-based page
     * last requested and pageSize the rows per page.
     */
    private int currentPage = 1, pageSize = 10, topicId, processId, type;
    /**
     * Read from the "jadaid" extra, 0 when absent; a non-zero value is copied onto a comment
     * before replying to it.
     */
    private long jadaId;

    // 头部
    private TextView title, tvRight;
    private ImageView ivBack;

    // 评论部分
    private ArrayList<EntityComment> comments;
    private CommunityCommentAdapter mAdapter;
    private XRecyclerViewOnlyFooter mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    /**
     * Both popups are rebuilt on each long press or delete tap; the fields keep the latest one so
     * MyOnClickListener can dismiss it.
     */
    private OperateBottomPopup operateBottomPopup;
    private CommonImplyPopup operateImplyPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refresh_rv_vertical_list);
        mContext = this;
        jadaId = getIntent().getLongExtra("jadaid", 0);
        // The order matters: initData creates mAdapter and needs the views bound by initViews, and
        // initEvents registers listeners on mAdapter, so calling it earlier would dereference
        // null.
        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        title = (TextView) $(R.id.tv_header_title);
        tvRight = (TextView) $(R.id.tv_header_right);
        ivBack = (ImageView) $(R.id.iv_header_left);
        mRecyclerView = (XRecyclerViewOnlyFooter) $(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) $(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.red));
        tvRight.setText("快速评论");
        tvRight.setTextColor(mContext.getResources().getColor(R.color.red));
    }

    private void initEvents() {
        $(R.id.iv_header_left).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // Pull-down refresh: resets the footer, goes back to page 1 and sets isRefresh so the
        // response replaces the list instead of appending to it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                mRecyclerView.reset();
                currentPage = 1;
                if (type == 1) {
                    getCommentsList(processId, currentPage, pageSize);
                } else {
                    getComments(topicId, currentPage, pageSize);
                }
            }
        });
        // The recycler only drives load-more; its own onRefresh is empty because pull-down belongs
        // to swipeRefreshLayout.
        mRecyclerView.setLoadingListener(new XRecyclerViewOnlyFooter.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // The page is advanced before the request; if the request fails,
                // resetListRequestState steps it back.
                currentPage++;
                if (type == 1) {
                    getCommentsList(processId, currentPage, pageSize);
                } else {
                    getComments(topicId, currentPage, pageSize);
                }
            }
        });
        // Tapping a comment opens a reply dialog only for a logged-in user and only when the
        // comment's author id differs from Constants.UserId, so tapping your own comment does
        // nothing; a logged-out user is sent to LoginActivity.
        mAdapter.setOnItemClickListener(new CommunityCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final EntityComment data) {
                if (DataUtil.isLogin()) {
                    if (Integer.parseInt(data.getUserId()) != Constants.UserId) {
                        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(R.layout.community_input_comment);
                        // Taps on the dialog's container view close it without sending.
                        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                        // The reply passes this comment object to the publish request, so jadaId
                        // is stored on it only when the extra was given.
                        if (jadaId != 0) {
                            data.setJadeId(jadaId);
                        }
                        final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                        input.setHint("回复" + data.getUserName());
                        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Reply: isReply is true and the tapped comment's id becomes the
                                // replied-to id.
                                commentEditOpetate(input, topicId, true, data.getCommentId(), data, dialog);
                            }
                        });
                        input.addTextChangedListener(new android.text.TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            // Only restyles the send button, red when the input has text and gray
                            // when empty; the button stays clickable, and commentEditOpetate
                            // rejects empty text itself.
                            @Override
                            public void afterTextChanged(Editable editable) {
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
                        VdsAgent.showDialog(dialog);
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Long press opens the copy/delete/cancel sheet bound to this row's index; the delete
        // action is shown only when the comment belongs to the current user and Constants.UserId
        // is non-zero.
        mAdapter.setOnItemLongClickListener(new CommunityCommentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos, EntityComment comment) {
                operateBottomPopup = new OperateBottomPopup(mContext, new MyOnClickListener(pos));
                if (Integer.parseInt(comment.getUserId()) == Constants.UserId && Constants.UserId != 0) {
                    operateBottomPopup.getDelete().setVisibility(View.VISIBLE);
                } else {

                    operateBottomPopup.getDelete().setVisibility(View.GONE);
                }
                VdsAgent.showAtLocation((PopupWindow) operateBottomPopup, mRecyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void initData() {
        // Both ids default to 0; a non-zero processId switches type to 1, so the process source
        // wins when both extras are present.
        topicId = getIntent().getIntExtra("topicId", 0);
        processId = getIntent().getIntExtra("processId", 0);
        if (processId != 0) {
            type = 1;
        }
        comments = new ArrayList<>();
        mAdapter = new CommunityCommentAdapter(this, new CommentTagHandler(mContext, this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        title.setText("全部评论");
        // The adapter is given the same source type and processId as the activity.
        mAdapter.processId = processId;
        mAdapter.type = type;
        if (type == 1) {
            getCommentsList(processId, currentPage, pageSize);
        } else {
            getComments(topicId, currentPage, pageSize);
        }
    }

    /**
     * Sends a new comment or reply from the dialog's text. The keyboard is hidden first, and empty
     * text only shows a toast while the dialog stays open. Otherwise a progress dialog is shown
     * and type picks the endpoint: type 1 posts to processId without tipicid, isReply or data, and
     * any other type posts to the topic tipicid. On success the list reloads from page 1 as a
     * refresh and the dialog closes; on error the dialog stays open with the text for another try.
     */
    private void commentEditOpetate(final EditText v, int tipicid, boolean isReply, int replyCommentId, final EntityComment data, final Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
        if (v.getText().length() == 0) {
            Utility.showToast(mContext, "评论内容不能为空");
        } else {
            Utility.showSmallProgressDialog(mContext, "请稍后..");
            if (type == 1) {
                ApiHelper.getInstance().CommentAddRequest(processId, v.getText().toString(), replyCommentId, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext, "评论成功");
                        // isRefresh together with page 1 makes the list reload replace the rows,
                        // so the new comment and the new count appear.
                        isRefresh = true;
                        mRecyclerView.reset();
                        currentPage = 1;
                        getCommentsList(processId, currentPage, pageSize);
                        dialog.dismiss();
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();
                    }
                });
            } else {
                ApiHelper.getInstance().PublishTopicCommentRequest(mContext, tipicid, false, isReply, replyCommentId, v.getText().toString(), data, new HttpUtil.CallBackResultPost() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        Utility.dismissSmallProgressDialog();
                        Utility.showToast(mContext, "评论成功");
                        isRefresh = true;
                        mRecyclerView.reset();
                        currentPage = 1;
                        getComments(topicId, currentPage, pageSize);
                        dialog.dismiss();
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        Utility.showToastError(mContext, object);
                        Utility.dismissSmallProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Fetches one page of topic comments. On a refresh the list is cleared and the title shows
     * TotalRecords; otherwise the rows are appended. The currentPage, pageSize and topicId
     * parameters shadow the fields, so the fields are not changed here.
     */
    private void getComments(int topicId, int currentPage, int pageSize) {
        ApiHelper.getInstance().TopicCommentListRequest(mContext, topicId, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                // the comments' ages are told from the server's ResponseDate, as on the topic's detail
                mAdapter.setCurTime(JSONUtil.getLong(data, "ResponseDate", 0));
                if (isRefresh) {
                    comments.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                    title.setText(Html.fromHtml("全部评论" + "<font color='#777777'><small>（" + totalRecords + "）</small></font>"));
                }


                // Rows are appended in server order, and the adapter is handed the whole list each
                // time.
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                for (int i = 0; i < dataList.length(); i++) {
                    EntityComment comment = new EntityComment();
                    comment.parseJSONCommunity(JSONUtil.getJSONObject(dataList, i, null));
                    comments.add(comment);
                }
                mAdapter.setData(comments);
                // No-more is declared when the rows held equal TotalRecords. With 23 records and
                // pageSize 10, page 2 leaves 20 held, so loading just completes; page 3 brings the
                // count to 23, and the footer is set to no more.
                if (isLoad) {
                    if (totalRecords == comments.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                // The empty view depends on the rows held after the response, so an empty later
                // page keeps the earlier rows visible.
                if (comments.size() == 0) {
                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    ((DisconnectionView) findViewById(R.id.empty)).getTitle().setText("暂无评论，要不您来说两句~");
                    ((DisconnectionView) findViewById(R.id.empty)).getLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_comment_empty));
                } else {
                    findViewById(R.id.empty).setVisibility(View.GONE);
                }

            }

            @Override
            public void errorCallback(JSONObject object) {
                // On error the rows already shown stay; only the flags and the page number are
                // rolled back.
                Utility.showToastError(mContext, object);
                resetListRequestState();
            }
        });
    }

    /**
     * Clears the refresh and load-more state after a failed list request and steps the page
     * number back when a load-more failed.
     */
    private void resetListRequestState() {
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
            isRefresh = false;
        }
        // Example: a failed load of page 3 sets currentPage back to 2, so the next load-more asks
        // for page 3 again.
        if (isLoad) {
            currentPage--;
            mRecyclerView.loadMoreComplete();
            isLoad = false;
        }
    }

    /**
     * Same flow as getComments for process comments, with id being processId; unlike there, the
     * count title is rewritten on every response, not only on a refresh.
     */
    private void getCommentsList(int id, int currentPage, int pageSize) {
        ApiHelper.getInstance().TechnologicalCommentRequest(id, currentPage, pageSize, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                if (isRefresh) {
                    comments.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                JSONArray dataList = JSONUtil.getJSONArray(data, "DataList", null);
                int totalRecords = JSONUtil.getInt(data, "TotalRecords", 0);
                mAdapter.setCurTime(JSONUtil.getLong(data, "ResponseDate", 0));
                title.setText(Html.fromHtml("全部评论" + "<font color='#777777'><small>（" + totalRecords + "）</small></font>"));
                for (int i = 0; i < dataList.length(); i++) {
                    EntityComment comment = new EntityComment();
                    comment.parseJSONCommunity(JSONUtil.getJSONObject(dataList, i, null));
                    comments.add(comment);
                }
                mAdapter.setData(comments);
                if (isLoad) {
                    if (totalRecords == comments.size()) {
                        mRecyclerView.setIsnomore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    isLoad = false;
                }
                if (comments.size() == 0) {
                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    ((DisconnectionView) findViewById(R.id.empty)).getTitle().setText("暂无评论，要不您来说两句~");
                    ((DisconnectionView) findViewById(R.id.empty)).getLogo().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_comment_empty));
                } else {
                    findViewById(R.id.empty).setVisibility(View.GONE);
                }
            }

            @Override
            public void errorCallback(JSONObject object) {
                Utility.showToastError(mContext, object);
                resetListRequestState();
            }
        });
    }

    /**
     * The tag handler's click callbacks for commentator, receiver and content do nothing here.
     */
    @Override
    public void onCommentatorClick(View view, User commentator) {

    }

    @Override
    public void onReceiverClick(View view, User receiver) {

    }

    @Override
    public void onContentClick(View view, User commentator, User receiver) {

    }

    /**
     * Header clicks: the back icon finishes the activity; the right text opens a new-comment
     * dialog for logged-in users and sends others to LoginActivity.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                if (DataUtil.isLogin()) {
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(R.layout.community_input_comment);
                    dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                        }
                    });
                    final EditText input = (EditText) dialog.findViewById(R.id.input_comment);
                    input.setHint("我来说两句");
                    final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A top-level comment: isReply is false, the reply id is 0 and no
                            // comment object is passed.
                            commentEditOpetate(input, topicId, false, 0, null, dialog);
                        }
                    });
                    dialog.setCancelable(true);
                    VdsAgent.showDialog(dialog);
                    // The watcher is attached after the dialog is shown, while the input is still
                    // empty; it styles the button the same way the reply dialog does.
                    input.addTextChangedListener(new android.text.TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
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
        }
    }

    /**
     * Handles clicks from both the long-press sheet and the delete confirm popup; pos is the index
     * into comments captured at long-press time and is used by both copy and delete.
     */
    private class MyOnClickListener implements View.OnClickListener {
        int pos;

        public MyOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.copy_operate:
                    // Copies the text of the comment at pos, then closes the sheet.
                    Utility.copy(comments.get(pos).getContent(), mContext);
                    Utility.showToast(mContext, "已复制到剪贴板");
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;
                // Delete replaces the sheet with a centered confirm popup, shown through the back
                // icon's window.
                case R.id.delete_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    // Each delete tap builds its confirm popup for the comment at its own pos.
                    operateImplyPopup = new CommonImplyPopup(CommunityCommentListActivity.this, new MyOnClickListener(pos));
                    operateImplyPopup.getContent().setText("您确定要删除这条评论吗？");
                    operateImplyPopup.getSubcontent().setVisibility(View.GONE);
                    operateImplyPopup.getRightBtn().setText("取消");
                    operateImplyPopup.getLeftBtn().setText("确定");
                    VdsAgent.showAtLocation((PopupWindow) operateImplyPopup, ivBack, Gravity.CENTER, 0, 0);
                    break;
                case R.id.cancel_operate:
                    if (operateBottomPopup != null) {
                        operateBottomPopup.dismiss();
                    }
                    break;

                // Closes the confirm popup without deleting.
                case R.id.imply_btn:
                    if (operateImplyPopup != null) {
                        operateImplyPopup.dismiss();
                    }
                    break;
                // Confirmed delete: type picks the endpoint as in commentEditOpetate. The row is
                // removed from comments and the adapter is notified only on success; on error the
                // confirm popup stays open.
                case R.id.imply_btn2:
                    Utility.showSmallProgressDialog(mContext, "请稍后..");
                    if (type == 1) {
                        ApiHelper.getInstance().CommentDelRequest(comments.get(pos).getCommentId(), new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                Utility.showToast(mContext, "删除成功");
                                comments.remove(pos);
                                // With 5 rows and pos 1, removal leaves 4, and the range call
                                // below rebinds rows 1 to 3, a count of 3.
                                mAdapter.notifyItemRemoved(pos);
                                // the rows below bound their list index: bind them again to theirs
                                mAdapter.notifyItemRangeChanged(pos, comments.size() - pos);
                                Utility.dismissSmallProgressDialog();
                                if (operateImplyPopup != null) {
                                    operateImplyPopup.dismiss();
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                Utility.dismissSmallProgressDialog();
                                Utility.showToastError(mContext, object);
                            }
                        });
                    } else {
                        ApiHelper.getInstance().RemoveTopicCommentRequest(mContext, comments.get(pos).getCommentId(), new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                Utility.showToast(mContext, "删除成功");
                                comments.remove(pos);
                                mAdapter.notifyItemRemoved(pos);
                                // the rows below bound their list index: bind them again to theirs
                                mAdapter.notifyItemRangeChanged(pos, comments.size() - pos);
                                Utility.dismissSmallProgressDialog();
                                if (operateImplyPopup != null) {
                                    operateImplyPopup.dismiss();
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                Utility.dismissSmallProgressDialog();
                                Utility.showToastError(mContext, object);
                            }
                        });

                    }
                    break;
            }
        }

    }
}
