/*
 * Binds a list of comments to RecyclerView rows, each showing the commenter's avatar, name, time
 * relative to a caller-supplied reference time, praise count and HTML-styled text. Tapping the
 * praise label toggles the praise locally, redraws the row and sends the new state to one of two
 * endpoints chosen by the public type field. Callers load rows with setData and should call
 * setCurTime and register the click and long-click listeners before rows are shown or tapped.
 * Avatar taps open the user's circle page, and praise taps without a login open the login screen.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.TimeTool;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityCommentAdapter extends RecyclerView.Adapter {

	/**
	 * Replaced as a whole by setData; positions index straight into it, and praise taps change its
	 * entries in place.
	 */
	private ArrayList<EntityComment> comments = new ArrayList<>();
	private OnItemClickListener mListener;
	private OnItemLongClickListener mLongClickListener;
	private Context mContext;
	private Drawable defaultDrawable;
	private Drawable agreeDrawable;
	private CallBackWithStrings callBackWithStrings;
	private DisplayImageOptions iconOptions;
	private CommentTagHandler tagHandler;
	public CommunityCommentAdapter(Context context, CommentTagHandler tagHandler) {
		mContext = context;
		this.tagHandler = tagHandler;
		// Bounds are set to each drawable's minimum size because setCompoundDrawables draws with
		// the bounds already on the drawable; without them the icon would not appear.
		agreeDrawable= mContext.getResources().getDrawable(R.drawable.icon_tuijian_praised);
		agreeDrawable.setBounds(0,0,agreeDrawable.getMinimumWidth(),agreeDrawable.getMinimumHeight());
		defaultDrawable = mContext.getResources().getDrawable(R.drawable.icon_tuijian_praise);
		defaultDrawable.setBounds(0,0,defaultDrawable.getMinimumWidth(),defaultDrawable.getMinimumHeight());
		iconOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_zp_edit)
				.showImageOnFail(R.drawable.icon_zp_edit)
				.showImageOnLoading(R.drawable.icon_zp_edit)
				.cacheOnDisk(false)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	/**
	 * Keeps the caller's list itself, not a copy, then redraws every row.
	 */
	public void setData(ArrayList<EntityComment> data){
		comments = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.topic_detail_comment_item, parent, false));
	}
	/**
	 * Reference time for the relative time label; each bind passes it with the comment's own time
	 * to TimeTool.getTimeDiff, so it stays 0 until setCurTime is called.
	 */
	private long curTime;

	public long getCurTime() {
		return curTime;
	}

	public void setCurTime(long curTime) {
		this.curTime = curTime;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CommentHolder) {
			// A praise count of 0 is shown as an empty label rather than "0".
			GlideImageLoader.getInstance(mContext).displayCircleImage(ApiHelper.getImgUrl(comments.get(position).getImgIcon()), ((CommentHolder) holder).circleImage);
			((CommentHolder) holder).userName.setText(comments.get(position).getUserName());
			((CommentHolder) holder).time.setText(TimeTool.getTimeDiff(curTime, comments.get(position).getTime()));
			((CommentHolder) holder).praise.setText(comments.get(position).getPraiseNum()==0?"":String.valueOf(comments.get(position).getPraiseNum()));
			// The text is built as HTML with custom content and receiver tags, which Html.fromHtml
			// hands to tagHandler; user text is escaped first so it cannot add its own markup.
			String string;
			// A null or empty parent user means a top-level comment, so only the content is
			// wrapped; otherwise the reply prefix and the receiver come first, e.g. parent "A" and
			// content "ok" give the prefix, <receiver>A</receiver>, a colon and
			// <content>ok</content>.
			if (comments.get(position).getParentUser() == null || comments.get(position).getParentUser().isEmpty()) {
				string = String.format("<html><%s>%s</%s>", "content", htmlText(comments.get(position).getContent()), "content");

			} else {
				string = String.format("<html>回复 <%s>%s</%s>: <%s>%s</%s><html>", "receiver", htmlText(comments.get(position).getParentUser()), "receiver",
						"content", htmlText(comments.get(position).getContent()), "content");
			}
			((CommentHolder) holder).content.setText(Html.fromHtml(string, null, tagHandler));
			((CommentHolder) holder).content.setClickable(true);
			((CommentHolder) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
			((CommentHolder) holder).content.setTag(-2016, comments.get(position).getUserName());
			((CommentHolder) holder).content.setTag(-20162, comments.get(position).getParentUser());

			// Action type 1 shows the filled icon; 0 and 2 (2 is what withdrawing a praise sets)
			// share the default icon, and any other value keeps whatever icon the recycled view
			// last had.
			if (comments.get(position).getActionType() == 0) {
				((CommentHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);
			}else if (comments.get(position).getActionType() == 1){
				((CommentHolder) holder).praise.setCompoundDrawables(agreeDrawable, null, null, null);
			}else if (comments.get(position).getActionType() == 2){
				((CommentHolder) holder).praise.setCompoundDrawables(defaultDrawable, null, null, null);
			}
			((CommentHolder) holder).praise.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// Without a login the tap only opens LoginActivity and the comment is left
					// unchanged.
					if (DataUtil.isLogin()) {
						// Toggle example: count 3 with type 0 becomes 4 with type 1 and sends
						// action 1; tapping again gives 3 with type 2 and sends action 2. The row
						// is redrawn before the request goes out, and neither callback reads the
						// reply.
						if (comments.get(position).getActionType() == 0 || comments.get(position).getActionType() == 2) {//未赞，点击做点赞
							comments.get(position).setPraiseNum(comments.get(position).getPraiseNum() + 1);
							comments.get(position).setActionType(1);
							notifyItemChanged(position);
							if (type==1){
								ApiHelper.getInstance().TechnologicalCommentPraseRequest(comments.get(position).getCommentId(),1,processId,new HttpUtil.CallBackResultPost() {
									@Override
									public void jsonCallback(JSONObject object) {

									}

									@Override
									public void errorCallback(JSONObject object) {

									}
								});
							}else{
								ApiHelper.getInstance().CommentIsAgreeRequest(mContext, comments.get(position).getCommentId(),1,new HttpUtil.CallBackResultPost() {
									@Override
									public void jsonCallback(JSONObject object) {

									}

									@Override
									public void errorCallback(JSONObject object) {

									}
								});
							}

						} else if (comments.get(position).getActionType() == 1) {
							comments.get(position).setPraiseNum(comments.get(position).getPraiseNum() - 1);
							comments.get(position).setActionType(2);
							notifyItemChanged(position);
							if (type==1){
								ApiHelper.getInstance().TechnologicalCommentPraseRequest(comments.get(position).getCommentId(),2,processId,new HttpUtil.CallBackResultPost() {
									@Override
									public void jsonCallback(JSONObject object) {

									}

									@Override
									public void errorCallback(JSONObject object) {

									}
								});
							}else{
								ApiHelper.getInstance().CommentIsAgreeRequest(mContext, comments.get(position).getCommentId(),2,new HttpUtil.CallBackResultPost() {
									@Override
									public void jsonCallback(JSONObject object) {

									}

									@Override
									public void errorCallback(JSONObject object) {

									}
								});
							}

						}
					} else {
						mContext.startActivity(new Intent(mContext, LoginActivity.class));
					}
				}
			});
			((CommentHolder) holder).circleImage.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// Passes the commenter's user id under the extra key customerId.
					mContext.startActivity(new Intent(mContext, UserCircleActivity.class).putExtra("customerId", comments.get(position).getUserId()));
				}
			});
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// mListener has no default value, so it has to be registered before a row can
					// be tapped.
					mListener.onItemClick(position, comments.get(position));
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					mLongClickListener.onItemLongClick(position, comments.get(position));
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;

	}

	/**
	 * String.valueOf turns null into the text "null" before escaping, so a missing field is shown
	 * as that word instead of throwing.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	/**
	 * Set by the caller and read at tap time; type 1 sends praise through the process-comment
	 * request with processId, and any other value, including the default 0, uses the general
	 * comment request.
	 */
	public int type,processId;

	public void setCallBackWithStrings(CallBackWithStrings callBackWithStrings) {
		this.callBackWithStrings = callBackWithStrings;
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	/**
	 * Looks up the row's views once per inflated row so each bind only sets their contents.
	 */
	class CommentHolder extends RecyclerView.ViewHolder {
		ImageView circleImage;
		TextView userName, content, time, praise;

		public CommentHolder(View itemView) {
			super(itemView);
			circleImage = (ImageView) itemView.findViewById(R.id.comment_item_user_icon);
			userName = (TextView) itemView.findViewById(R.id.comment_item_user_name);
			time = (TextView) itemView.findViewById(R.id.comment_item_user_time);
			content = (TextView) itemView.findViewById(R.id.comment_item_content);
			praise = (TextView) itemView.findViewById(R.id.comment_item_praise);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, EntityComment communityTopic);
	}

	public interface OnItemLongClickListener {
		public void onItemLongClick(int position, EntityComment communityTopic);
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mLongClickListener = listener;
	}
}
