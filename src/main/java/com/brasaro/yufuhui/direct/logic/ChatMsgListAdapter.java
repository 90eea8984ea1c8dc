/*
 * Renders a list of DirectMessage entries as single-TextView rows, each with a coloured sender
 * prefix followed by the content, and keeps the ListView sized to its newest rows. getView reuses
 * rows through a ViewHolder and calls showMessage, which flattens elements with getString,
 * prefixes a name and re-attaches face images with withImageSpans. After changing the shared list,
 * notifyDataSetChanged must be called: it refreshes rows, resizes via redrawListViewHeight, then
 * scrolls to the last row.
 */
package com.brasaro.yufuhui.direct.logic;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMTextElem;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.KeyWordUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgListAdapter extends BaseAdapter {
	/**
	 * The caller's list itself is kept, so the caller's additions show up once
	 * notifyDataSetChanged is called.
	 */
	private List<DirectMessage> listMessage = null;
	/**
	 * Last height computed by redrawListViewHeight; once it reaches MAXLISTVIEWHEIGHT no further
	 * resizing happens.
	 */
	private int mTotalHeight;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout layout;
	private ListView mListView;
	private boolean mScrolling = false;
	private static String TAG = ChatMsgListAdapter.class.getSimpleName();
	private static final int MAXANIMATORCOUNT = 8;
	private static final int MAXITEMCOUNT = 50;
	private static final int MAXLISTVIEWHEIGHT = 450;
	private static final int ANIMATORDURING = 8000;
	private static final int ITEMCOUNT = 7;
	public static final int TYPE_TEXT_SEND =0;
	public static final int TYPE_TEXT_RECV =1;
	public static final int TYPE_TEXT_Main_DIRECT =2;

	public ChatMsgListAdapter(Context context, ListView listview,List<DirectMessage> objects) {
		this.context = context;
		this.mListView = listview;
		this.inflater = LayoutInflater.from(context);
		listMessage = objects;
	}

	@Override
	public int getCount() {

		return listMessage.size();
	}

	@Override
	public Object getItem(int position) {
		return listMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_msg_item, null);
			holder.tvSendContent = (TextView)convertView.findViewById(R.id.tv_send_content);
			// The holder sits under the R.id.tag_first key, and recycled views must be read back
			// with the same key.
			convertView.setTag(R.id.tag_first, holder);
		}else {
			holder = (ViewHolder)convertView.getTag(R.id.tag_first);
		}
		DirectMessage item = listMessage.get(position);
		showMessage(holder,item,context);
		return convertView;
	}
	public void showMessage(ViewHolder holder,DirectMessage item,Context context) {

		boolean isText = false;

		List<TIMElem> elems = new ArrayList<>();
		for(int j = 0; j < item.getMessage().getElementCount(); ++j) {
			elems.add(item.getMessage().getElement(j));
			if (item.getMessage().getElement(j).getType() == TIMElemType.Text)
				isText = true;
		}
		SpannableStringBuilder text = getString(elems, context);
		// Messages with no text element get a leading space, so the sender prefix is followed by a
		// space before the images.
		if (!isText)
			text.insert(0, " ");
		String name = "";
		// Name falls back from group name card to profile nickname to raw sender id, each step
		// taken only when the previous one gave an empty string; outside group conversations it
		// stays empty.
		if (item.getMessage().getConversation().getType() == TIMConversationType.Group){
			if (item.getMessage().getSenderGroupMemberProfile() != null) {
				name = item.getMessage().getSenderGroupMemberProfile().getNameCard();
			}
			if ("".equals(name)){
				if (item.getMessage().getSenderProfile() != null){
					name = item.getMessage().getSenderProfile().getNickName();
				}
			}
			if ("".equals(name)){
				name = item.getMessage().getSender();
			}
		}
		//假如是自己发的消息
		if(item.getMessage().isSelf()){
			// Concatenating a String with the builder keeps only its characters, dropping the face
			// ImageSpans, which withImageSpans then restores; own messages get Constants.UserName
			// in yellow_bid, others the resolved name in red.
			SpannableString str = KeyWordUtil.matcherSearchTitle(ContextCompat.getColor(context,
					R.color.yellow_bid), Constants.UserName + text, Constants.UserName);
			holder.tvSendContent.setTextColor(context.getResources().getColor(R.color.white));
			holder.tvSendContent.setText(withImageSpans(str, text));
		} else {
			SpannableString str = KeyWordUtil.matcherSearchTitle(ContextCompat.getColor(context,
					R.color.red), name +text, name);
			holder.tvSendContent.setTextColor(context.getResources().getColor(R.color.white));
			holder.tvSendContent.setText(withImageSpans(str, text));
		}
	}
	public static SpannableStringBuilder getString(List<TIMElem> elems,Context context){
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for(int i = 0; i < elems.size(); ++i) {
			TIMElem e = elems.get(i);
			switch(e.getType()) {
				case Text:
					TIMTextElem textElem = (TIMTextElem)e;
					ssb.append(textElem.getText());
					break;
				case Face:
					TIMFaceElem faceElem = (TIMFaceElem)e;
					int start = ssb.length();
					// If opening the asset throws IOException the empty catch ignores it, so that
					// face adds no characters at all.
					try {
						AssetManager am = context.getAssets();
						InputStream is = am.open(String.format("emoticon/%d.gif",faceElem.getIndex()));
						if (is != null){
							Bitmap bitmap = BitmapFactory.decodeStream(is);
							Matrix matrix = new Matrix();
							int imageH = bitmap.getWidth();
							int imageV = bitmap.getHeight();
							// Doubles both dimensions: a 24x24 gif becomes a 48x48 bitmap.
							matrix.postScale(2, 2);// 长和宽放大缩小的比例
							Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0,
									0, imageH, imageV, matrix, true);

							ImageSpan span = new ImageSpan(context,resizeBmp,ImageSpan.ALIGN_BASELINE);
							// The face index as digits serves as placeholder text under the image;
							// for index 12 the two chars "12" are appended and the span covers
							// start to start+2.
							ssb.append(String.valueOf(faceElem.getIndex()));
							int end = start+getNumLength(faceElem.getIndex());
							ssb.setSpan(span,start,end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置图文混合
							is.close();
						}
					} catch (IOException exception) {

					}
					break;
				default:
					break;
			}
		}
		return ssb;
	}
	/**
	 * Counts the characters of the decimal form, so a negative index also counts its minus sign:
	 * -5 gives 2.
	 */
	private static int getNumLength(int index) {
		return String.valueOf(index).length();
	}

	private static SpannableStringBuilder withImageSpans(SpannableString str, SpannableStringBuilder text) {
		SpannableStringBuilder result = new SpannableStringBuilder(str);
		// Prefix length when str is the prefix followed by text's characters: with name "Amy" and
		// text " 12", offset is 3 and a span at 1..3 moves to 4..6.
		int offset = str.length() - text.length();
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			result.setSpan(span, offset + text.getSpanStart(span), offset + text.getSpanEnd(span),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}

	private void redrawListViewHeight(){
		// Skips when the list is empty or once a previous pass reached the cap, so the height is
		// never reduced here.
		if (listMessage.size() > 0 && mTotalHeight < MAXLISTVIEWHEIGHT) {
			int totalHeight = 0;
			int itemCount = 0;
			int pos = listMessage.size() - 1;
			// Walks back from the newest row, measuring at most ITEMCOUNT (7) freshly inflated
			// rows; break skips the loop's increment, so when the cap is hit on the k-th row
			// itemCount ends at k-1.
			for (int i = pos; i >= 0 && itemCount < ITEMCOUNT; i--,itemCount++) {
				View listItem = getView(i, null, mListView);
				// Width is limited to MAXLISTVIEWHEIGHT pixels and height is unconstrained, so
				// each row reports its wrapped text height.
				listItem.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight();
				if (totalHeight > MAXLISTVIEWHEIGHT){
					totalHeight = MAXLISTVIEWHEIGHT;
					break;
				}
			}
			mTotalHeight = totalHeight;
			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			// Adds one divider per gap: three 100 px rows with a 2 px divider give 300 + 2*2 =
			// 304.
			params.height = totalHeight
					+ (mListView.getDividerHeight() * (itemCount - 1));
			mListView.setLayoutParams(params);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		redrawListViewHeight();
		// Posted so the selection runs after the new layout and row count are in place, leaving
		// the newest message in view.
		mListView.post(new Runnable() {

			@Override
			public void run() {
				mListView.setSelection(mListView.getCount() - 1);
			}
		});
	}


	class ViewHolder {
		public TextView tvSendContent;

	}
}
