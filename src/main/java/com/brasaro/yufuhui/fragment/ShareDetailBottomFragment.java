/*
 * Shows a bottom-sheet dialog of share actions for one goods item. newInstance packs the item's
 * data into arguments and onCreate reads them back. onCreateView then binds the views, builds the
 * share payload and ShareWithCallBack once, and shows or hides the counselor-only row by
 * Constants.IS_COUNSELOR. Clicks hand off to the share tool, copy the link, open the contacts
 * screen, or download a video: getVideoURl fetches a file URL and DownloadAsyncTask streams it
 * into DCIM/Camera with progress. Recommend-type rows in a horizontal list send set or cancel
 * requests and broadcast a refresh when one succeeds.
 */
package com.brasaro.yufuhui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ConselorContactsActivity;
import com.brasaro.yufuhui.entity.ShareDetail;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.ApiHelperUtil;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ShareWithCallBack;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.TimeUtil;
import com.brasaro.yufuhui.util.ToastUtil;
import com.brasaro.yufuhui.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShareDetailBottomFragment extends DialogFragment {
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.share_pyq)
    TextView sharePyq;
    @BindView(R.id.share_weixin)
    TextView shareWeixin;
    @BindView(R.id.share_qzone)
    TextView shareQzone;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_shortmsg)
    TextView shareShortmsg;
    @BindView(R.id.share_copy)
    TextView shareCopy;
    @BindView(R.id.share_horizontal)
    HorizontalScrollView shareHorizontal;
    @BindView(R.id.share_line1)
    View shareLine1;
    @BindView(R.id.share_to_yushibao)
    TextView shareToYushibao;
    @BindView(R.id.share_to_tv)
    TextView shareToTv;
    @BindView(R.id.share_delete)
    TextView shareDelete;
    @BindView(R.id.share_second_layout)
    LinearLayout shareSecondLayout;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ShareWithCallBack shareBackTool;
    private ShareDetailAdapter shareDetailAdapter;
    /**
     * Comma-separated keyids of the item's current recommend types; the adapter tests each row's
     * keyid against it.
     */
    private String keyWords = "";
    String brief;
    private Context mContext;
    public SsoHandler mSsoHandler;
    HashMap<String, String> hashMap;
    private String goodsId = "";
    /**
     * Starts as the "shareUrl" argument but is overwritten in initShare, so the copy action copies
     * the built product link.
     */
    private String shareUrl = "";
    private String unitPrice = "";
    private String goodsName = "";
    private String goodsSn;
    private boolean isAsk;
    String specialId;
    /**
     * Only the first entry is used, as the share image and as the image sent to the contacts
     * screen.
     */
    private ArrayList<String> picList;
    String videoId;
    /**
     * Read from the "commentList" argument and used as the adapter's data list.
     */
    List<ShareDetail.DataBean.DataListBean.CommendTypeBean> commendType;
    Unbinder unbinder;
    /**
     * FileUrl returned by the server for the video; it is passed to DownloadAsyncTask.
     */
    String url="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window built in onCreateDialog sets the size and
        // position.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.share_detail_bottom_layout, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Must exist before initShare, which passes it into ShareWithCallBack.
        mSsoHandler = new SsoHandler(getActivity());
        // Runs after onCreate, so goodsId, brief, picList and the other argument fields are
        // already filled when the payload is built.
        initShare();
        // Counselors get the second row (share to contacts, download); everyone else gets only the
        // divider line.
        if (Constants.IS_COUNSELOR) {
            shareSecondLayout.setVisibility(View.VISIBLE);
            shareLine1.setVisibility(View.GONE);
        } else {
            shareSecondLayout.setVisibility(View.GONE);
            shareLine1.setVisibility(View.VISIBLE);
        }

        // Horizontal scrolling is disabled, so rows that do not fit the width cannot be scrolled
        // into view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A null commendType is accepted (the data parameter is @Nullable), so the list can be
        // empty.
        shareDetailAdapter = new ShareDetailAdapter(R.layout.share_detail_recy_item, commendType);
        recyclerView.setAdapter(shareDetailAdapter);
        return inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();

        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or given an equivalent Bundle.
        keyWords = getArguments().getString("keyWords");
        brief = getArguments().getString("brief");
        specialId = getArguments().getString("specialId");
        goodsId = getArguments().getString("goodsId");
        shareUrl = getArguments().getString("shareUrl");
        goodsName = getArguments().getString("goodsName");
        goodsSn = getArguments().getString("goodsSn");
        isAsk = getArguments().getBoolean("isAsk");
        picList = getArguments().getStringArrayList("picList");
        videoId = getArguments().getString("videoId");
        // Unchecked cast; the list must be stored under "commentList", which newInstance does.
        commendType = (List<ShareDetail.DataBean.DataListBean.CommendTypeBean>) getArguments().getSerializable("commentList");

    }

    public static ShareDetailBottomFragment newInstance(String keyWords,
                                                        String specialId,
                                                        String goodsId, String goodsName,
                                                        String goodsSn, String shareUrl,
                                                        String brief, boolean isAsk,
                                                        ArrayList<String> picList,
                                                        List<ShareDetail.DataBean.DataListBean.CommendTypeBean> commendType,
                                                        String videoId) {

        Bundle args = new Bundle();
        args.putString("keyWords", keyWords);
        args.putString("specialId", specialId);
        args.putString("brief", brief);
        args.putString("goodsId", goodsId);
        args.putString("goodsName", goodsName);
        args.putString("goodsSn", goodsSn);
        args.putString("shareUrl", shareUrl);
        args.putBoolean("isAsk", isAsk);
        args.putStringArrayList("picList", picList);
        args.putString("videoId", videoId);
        // The cast throws ClassCastException if the list passed in does not implement
        // Serializable; an ArrayList works.
        args.putSerializable("commentList", (Serializable) commendType);
        ShareDetailBottomFragment imageDialogFragment = new ShareDetailBottomFragment();
        imageDialogFragment.setArguments(args);
        return imageDialogFragment;
    }

    public void close() {
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle outState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The support DialogFragment later sets the view returned by onCreateView as the dialog
        // content, replacing this layout.
        dialog.setContentView(R.layout.fg_pay_ensure_money);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Slides in from the bottom, spans the full screen width and is only as tall as its
        // content.
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.share_sina, R.id.share_pyq, R.id.share_weixin, R.id.share_qzone, R.id.share_qq, R.id.share_shortmsg,
            R.id.share_copy, R.id.share_to_yushibao, R.id.share_delete,R.id.tv_download})
    public void onViewClicked(View view) {
        // Each share case dismisses the dialog first and then delegates to shareBackTool. The copy
        // case leaves the dialog open.
        switch (view.getId()) {
            case R.id.share_sina:
                dismiss();
                shareBackTool.shareToSina();
                break;
            case R.id.share_pyq:
                dismiss();
                shareBackTool.shareToWechatMoments();
                break;
            case R.id.share_weixin:
                dismiss();
                shareBackTool.shareToWechat();
                break;
            case R.id.share_qzone:
                dismiss();
                shareBackTool.shareToQzone();
                break;
            case R.id.share_qq:
                dismiss();
                shareBackTool.shareToQQ();
                break;
            case R.id.share_shortmsg:
                dismiss();
                shareBackTool.shareToSMS();
                break;
            case R.id.share_copy:
                Utility.copy(shareUrl, mContext);
                Utility.showToast(mContext, "已复制到剪贴板");
                break;
            case R.id.share_to_yushibao:
                Intent intentShare = new Intent(mContext, ConselorContactsActivity.class);
                intentShare.putExtra("GoodsId", goodsId);
                intentShare.putExtra("UnitPrice", unitPrice);
                intentShare.putExtra("GoodsName", goodsName);
                // Sends null when there are no pictures, so the receiving screen must allow a
                // missing image.
                intentShare.putExtra("ImageUrl", picList != null && picList.size() > 0 ? picList.get(0) : null);
                intentShare.putExtra("IsAsk", isAsk);
                intentShare.putExtra("GoodsSn", goodsSn);
                intentShare.putExtra("GoodsType", 202);
                // Uses request code 100, so the result comes back to this fragment.
                startActivityForResult(intentShare, 100);
                break;
            case R.id.share_delete:
                dismiss();
                break;
            case R.id.tv_download:
                //下载视频
                if (StringUtil.isEmpty(videoId)){
                    ToastUtil.showMessage("此商品无视频可下载");
                }else {
                    getVideoURl(videoId);
                }
                dismiss();
                break;

        }
    }

    /**
     * Builds the payload and the share tool lazily. The null guards keep the first values if the
     * method runs again, for example when the view is recreated.
     */
    private void initShare() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
            hashMap.put("title", goodsName);
            hashMap.put("content", brief);
            if (picList != null && picList.size() > 0) {
                hashMap.put("image", ApiHelper.getImgUrl(picList.get(0)));
            } else {
                hashMap.put("image", "http://res.mall.example/public/app/yushibao.png");
            }

            // With goodsId "42" and Constants.UserId "7", this gives ".../DealersProdDetail/42/7".
            // It replaces any shareUrl argument.
            shareUrl = "http://mobile.mall.example/malls/DealersProdDetail/" + goodsId + "/" + Constants.UserId;
            hashMap.put("url", shareUrl);
        }
        if (shareBackTool == null) {
            shareBackTool = new ShareWithCallBack(getActivity(), new CallBackWithStrings() {
                @Override
                public void callBackWithStrings(String... paras) {
                    // A logged-in user is reported by the stored user id; otherwise "0" is sent in
                    // its place.
                    if (DataUtil.isLogin()) {
                        ApiHelperUtil.customerShare(mContext, SharedHelper.getInstance(mContext).getUserId(), 1, goodsId, specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ApiHelperUtil.customerShare(mContext, "0", 1, goodsId, specialId, paras[0], Utility.dataFormat_custom(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }, hashMap, mSsoHandler);
        }
    }

    /**
     * Sends an implicit broadcast that has only an action and no extras.
     */
    protected void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    /**
     * Binds each recommend type to a row showing its label and a set or cancel prompt.
     */
    class ShareDetailAdapter extends BaseQuickAdapter<ShareDetail.DataBean.DataListBean.CommendTypeBean, BaseViewHolder> {
        int isCancel = 0;

        public ShareDetailAdapter(int layoutResId, @Nullable List<ShareDetail.DataBean.DataListBean.CommendTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareDetail.DataBean.DataListBean.CommendTypeBean item) {
            holder.setText(R.id.civ_recommend, item.getValue());

            // keyWords is a comma-separated id list; the id must be a whole entry, so keyid 1
            // does not match a keyWords value that holds 12.
            if (("," + keyWords + ",").contains("," + item.getKeyid() + ",")) {
                // Saves the bound state on the item, so the click handler sends the matching set
                // or cancel flag.
                item.setCancel(true);
                holder.setTextColor(R.id.civ_recommend, mContext.getResources().getColor(R.color.default_clickable_color));
                holder.setText(R.id.tv_recommend, "取消" + item.getValue());
            } else {
                item.setCancel(false);
                holder.setTextColor(R.id.civ_recommend, mContext.getResources().getColor(R.color.text_black_color));
                holder.setText(R.id.tv_recommend, "设为" + item.getValue());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                    // Passes item.isCancel(), which is true when the keyid was already in
                    // keyWords, so the server cancels that recommendation instead of setting it.
                    ApiHelper.getInstance().GetSetOrCancelRecommend(mContext, goodsId, item.getKeyid(), Constants.UserId, item.isCancel(), new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            Utility.dismissSmallProgressDialog();
                            JSONObject dataObject = JSONUtil.getJSONObject(jsonObject, "data", null);
                            // Status defaults to 0 when "data" or "Status" is missing, so no toast
                            // or refresh happens.
                            int status = JSONUtil.getInt(dataObject, "Status", 0);
                            if (status == 200) {
                                // keyWords is never changed in this class, so this check gives the
                                // same result as at bind time. A row that was recommended shows
                                // "已取消" and then offers "设为" again.
                                if (("," + keyWords + ",").contains("," + item.getKeyid() + ",")) {
                                    ToastUtil.showCenterToastWith(mContext, "已取消", 1);
                                    holder.setTextColor(R.id.civ_recommend, mContext.getResources().getColor(R.color.default_clickable_color));
                                    holder.setText(R.id.tv_recommend, "设为" + item.getValue());
                                } else {
                                    ToastUtil.showCenterToastWith(mContext, "设置成功", 1);
                                    holder.setTextColor(R.id.civ_recommend, mContext.getResources().getColor(R.color.text_black_color));
                                    holder.setText(R.id.tv_recommend, "取消" + item.getValue());
                                }
                                // Sent only on status 200, so another screen listening for this
                                // action can reload the item.
                                sendBroadcast("app.action.refresh.shop.detail");
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.dismissSmallProgressDialog();
                            Utility.showToastError(mContext, jsonObject);
                        }
                    });
                }
            });
        }
    }

    DownloadAsyncTask downloadAsyncTask;

    /**
     * Asks the server for the video's download URL and starts a DownloadAsyncTask only when one
     * comes back.
     */
    private void getVideoURl(String videoId){
        ApiHelper.getInstance().DownLoadVideoByVideoId(mContext, videoId, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                Utility.dismissSmallProgressDialog();

                JSONObject mObject = JSONUtil.getJSONObject(jsonObject,"data",null);
                // Defaults to null when "data" or "FileUrl" is missing; the empty check then shows
                // the no-video toast.
                url = JSONUtil.getString(mObject,"FileUrl",null);
                if (StringUtil.isEmpty(url)){
                    ToastUtil.showMessage("此商品无视频可下载");
                }else {
                    downloadAsyncTask = new DownloadAsyncTask();
                    downloadAsyncTask.execute(url);
                }
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Downloads one URL to an .mp4 file. The work runs on a background thread, while progress and
     * the final result are shown on the UI thread through Utility's small progress dialog.
     */
    public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask runs the second only after
         * the first returns.
         */
        private File apkFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showSmallProgressDialog(mContext,"已下载0%");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Utility.showSmallProgressDialogTv("已下载"+values[0]+"%");
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Utility.dismissSmallProgressDialog();
            // True only when the response was 200 and the whole body was copied without an
            // exception.
            if (aBoolean) {
                ToastUtil.showCenterToastWith(mContext, "已保存至相册", 1);
                // Asks the media scanner to index the new file so the gallery lists it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(apkFile));
                mContext.sendBroadcast(intent);
            } else {
                ToastUtil.showCenterToastWith(mContext, "下载失败", 2);
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Any response code other than 200, including a redirect, counts as failure and no
            // file is created.
            boolean isSuccess = true;
            InputStream is = null;
            BufferedInputStream bis = null;
            OutputStream os = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    bis = new BufferedInputStream(is);
                    // Saves to the shared DCIM/Camera folder when external storage is mounted;
                    // otherwise it uses a DCIM/Camera folder inside the app's private files
                    // directory.
                    if (checkSDCardAvailable()) {
                        apkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera", "yushibao" + TimeUtil.formatFileStamp(System.currentTimeMillis() + "") + ".mp4");
                    } else {
                        apkFile = new File(mContext.getFilesDir().getAbsolutePath() + "/DCIM/Camera", "yushibao" + TimeUtil.formatFileStamp(System.currentTimeMillis() + "") + ".mp4");
                    }
                    // Creates the target folder, which may not exist yet, especially inside the
                    // app's files directory.
                    apkFile.getParentFile().mkdirs();
                    // The name holds a timestamp, so an existing file is replaced only if two
                    // downloads get the same stamp.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    os = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    long length = 0;
                    // getContentLength returns -1 when the server sends no length; progress is
                    // then never published and the dialog stays at 0%.
                    long data = conn.getContentLength();
                    while ((len = bis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        length += len;
                        if (data > 0) {
                            // The multiply happens in long before dividing. For example, 512000
                            // bytes read of 1024000 gives 51200000 / 1024000 = 50.
                            publishProgress((int) ((length * 100) / data));
                        }
                    }
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                // Closes the output first so the written bytes are flushed. A close failure is
                // ignored and does not change isSuccess.
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
            return isSuccess;
        }
    }

    /**
     * True only for MEDIA_MOUNTED; read-only or missing storage falls back to the app's files
     * directory.
     */
    public boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

}
