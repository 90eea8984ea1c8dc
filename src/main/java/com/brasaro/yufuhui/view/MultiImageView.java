/*
 * Lays out a list of photos either as one image sized to its aspect ratio or as a grid of square
 * cells, three per row, or two per row when there are exactly four. Every size is derived from the
 * static MAX_WIDTH, which the first laid-out instance records. Until then initView adds only an
 * empty placeholder child, and onSizeChanged posts a second setList once the width is known.
 * setList stores the list, position and callback, derives the sizes, and rebuilds the children
 * through initView, which calls createImageView for each photo. A tap on any image reaches the
 * OnItemClickListener with that photo's index. For a single photo of unknown size, the loaded
 * bitmap's display size is written back into its PhotoInfo and reported through CallBackWithInts.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithInts;
import com.brasaro.yufuhui.util.LogUtil;

import java.util.List;

/**
 * 多图展示view
 */

public class MultiImageView extends LinearLayout {
	/** 照片的Url列表 */
	private List<PhotoInfo> imagesList;
	/** 长度 单位为Pixel */
	private int pxOneMaxWandH; // 单张图最大允许宽高
	/**
	 * Stays 0 until setList runs while MAX_WIDTH is positive.
	 */
	private int pxMoreWandH = 0 ;// 多张图的宽高
	/**
	 * Field initialisers run after the super constructor, so getContext() is already valid here.
	 */
	private int pxImagePadding = DensityUtil.dip2px(getContext(), 3);// 图片间的间距
	/**
	 * initView rewrites this for each list, to 2 or 3. createImageView reads it to spot
	 * first-column cells, so it must be set before any cell is created.
	 */
	private int MAX_PER_ROW_COUNT = 3;// 每行显示最大数
	/**
	 * This field is static and shared by every instance. The first instance laid out with a
	 * positive width sets it, and all later instances reuse that value.
	 */
	public static int MAX_WIDTH = 0;// 4张图 和多张图的 显示图片最大宽度
	/**
	 * These four params are built only by initImageLayoutParams and stay null while MAX_WIDTH is
	 * 0. initView returns before using them in that case.
	 */
	private LinearLayout.LayoutParams onePicPara=null;
	private LinearLayout.LayoutParams moreParaColumnFirst=null;
	private LinearLayout.LayoutParams morePara=null;
	private LinearLayout.LayoutParams rowPara=null;
	/**
	 * Only appears in log output and counts initView builds.
	 */
	private int time = 1;
	/**
	 * The caller's item position, handed back through callBackWithInts.
	 */
	private int itemPos;
	private CallBackWithInts callBackWithInts;

	public MultiImageView(Context context) {
		super(context);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * lists must be non-null. While MAX_WIDTH is 0, no sizes are derived and initView only adds a
	 * placeholder; onSizeChanged calls this again once a width is known.
	 */
	public void setList(List<PhotoInfo> lists, int pos,CallBackWithInts callBackWithInts) throws IllegalArgumentException {
		if (lists == null) {
			throw new IllegalArgumentException("imageList is null...");
		}
		imagesList = lists;
		this.itemPos = pos;
		this.callBackWithInts = callBackWithInts;
		if(MAX_WIDTH > 0) {
			// Example: MAX_WIDTH 900 px and a 9 px gap (3 dp at density 3) give (900 - 18) / 3 =
			// 294 px per cell, and 3 × 294 + 18 = 900 fills the row. The single-image limit is 900
			// × 2 / 3 = 600.
			pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
			pxOneMaxWandH = MAX_WIDTH * 2 / 3;
			initImageLayoutParams();
			LogUtil.d("circle------","------------"+pos+"---hs--"+lists.size());
		}
		initView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs only until some instance has been laid out with a positive width. A measure's
		// width can be a parent's trial one (a list row measures its column at its content's
		// width first), so only the laid-out width is taken.
		if (MAX_WIDTH == 0 && w > 0){
			MAX_WIDTH = w;
			// Rebuilds the children now that the cell sizes can be computed, after this layout,
			// so that the new children are laid out too.
			post(new Runnable() {
				@Override
				public void run() {
					// setList is re-run only when a list is already stored, and it reuses the
					// stored position and callback. By now MAX_WIDTH is positive, so the sizes are
					// derived this time.
					if (imagesList != null && imagesList.size() > 0){
						setList(imagesList,itemPos,callBackWithInts);
					}
				}
			});
		}
	}

	/**
	 * 初始化组件单元
	 *
	 */
	private void initImageLayoutParams(){
		int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
		int match = LinearLayout.LayoutParams.MATCH_PARENT;
		// Square at the single-image limit; used as a placeholder size while a single photo's
		// dimensions are unknown.
		onePicPara = new LayoutParams(pxOneMaxWandH,
				pxOneMaxWandH);
		// First-column cells have no margin, so each row starts flush. Every later cell gets a
		// left margin of pxImagePadding, matching the gap subtracted when computing pxMoreWandH.
		moreParaColumnFirst = new LayoutParams(
				pxMoreWandH,
				pxMoreWandH);
		morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
		morePara.setMargins(pxImagePadding,0,0,0);

		rowPara = new LinearLayout.LayoutParams(
				match, wrap);
	}

	/**
	 * Builds one child for the photo at position. Grid cells get fixed square params and
	 * centre-crop. A single image gets a size derived from the photo's aspect ratio, capped by
	 * pxOneMaxWandH, and also resizes this container to match.
	 */
	private ImageView createImageView(final int position, boolean isMultiImage) {
		final PhotoInfo photoInfo = imagesList.get(position);
		final ImageView imageView;
		if (isMultiImage) {
			imageView = new ColorFilterImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A position that divides evenly by the row length is the first column. With four
			// photos at two per row, that is positions 0 and 2.
			imageView.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst
                    : morePara);
			imageView.setId(photoInfo.url.hashCode());
			imageView.setOnClickListener(new ImageOnClickListener(position));
			imageView.setBackgroundColor(getResources().
					getColor(R.color.f3f3f3));
			GlideImageLoader.getInstance(getContext())
					.displayImage(ApiHelper.getImgUrl(photoInfo.url), imageView);
		} else {

			imageView = new ImageView(getContext());
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setOnClickListener(new ImageOnClickListener(position));
			LogUtil.d("circle------","------------"+itemPos+"-----------"+ photoInfo.w +"------"+photoInfo.h);
			if (photoInfo.w != 0 && photoInfo.h != 0) {// 宽高已知
				final int d1;
				final int  d2;
				// d3 is height over width. Example with a 600 px limit: a 1200×800 photo has d3
				// 0.667, so it is shown at 600×400. A 800×1600 photo has d3 2, so it is shown at
				// 300×600. Both inner branches set the same values, so a wide image always takes
				// the full limit as its width, whether that scales it up or down.
				float d3 = (float)photoInfo.h / (float)photoInfo.w;
				if (d3 < 1.0f) {// 宽图 以宽为基准
					if (photoInfo.w > pxOneMaxWandH) {
						d1 = pxOneMaxWandH;
						d2 = (int)(d1* d3);
					} else {
						d1 = pxOneMaxWandH;
						d2 = (int)(d1 * d3);
					}
				} else if (photoInfo.h > pxOneMaxWandH) {// 长图 以长为基准
					d2 = pxOneMaxWandH;
					d1 = (int)((float)d2 * (float)photoInfo.w / (float)photoInfo.h);
				} else {
					d2 = pxOneMaxWandH;
					d1 = (int)((float)d2 * (float)photoInfo.w / (float)photoInfo.h);
				}
				LogUtil.d("circle------","------d1--"+itemPos+"----"+d1+"----"+d2+"-----"+pxOneMaxWandH);
				// This container and the image get the same size, so the single-image view wraps
				// the picture exactly.
				MultiImageView.this.setLayoutParams(new LayoutParams(d1, d2));
				imageView.setLayoutParams(new LayoutParams(d1, d2));

			}else {// 宽高未知
				// With no known size, the image and container start as the square placeholder
				// until the bitmap arrives.
				MultiImageView.this.setLayoutParams(onePicPara);
				imageView.setLayoutParams(onePicPara);
				// The position and callback are copied when the load starts. A later setList that
				// rebinds this view then does not change which item the result is reported for.
				final int loadPos = itemPos;
				final CallBackWithInts loadCallBack = callBackWithInts;
				Glide.with(getContext()).asBitmap()
						.load(ApiHelper.getImgUrl(photoInfo.url))
						.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL){
							@Override
							public void onResourceReady(Bitmap resource,
														Transition<? super Bitmap> transition) {
								ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
								int d1;// 显示宽
								int d2;// 显示高
								int o1 = resource.getWidth();
								int o2 = resource.getHeight();
								LogUtil.d("circle------","------d--"+itemPos+"----"+o1+"----"+o2+"-----"+pxOneMaxWandH);
								float d3 = (float)o2 / (float)o1;
								if (d3 < 1.0f) {// 宽图 以宽为基准
									if (o1 > pxOneMaxWandH) {
										d1 = pxOneMaxWandH;
										d2 = (int)(d1 * d3);
									} else {
										d1 = pxOneMaxWandH;
										d2 = (int)(d1 * d3);
									}
								} else if (o2 > pxOneMaxWandH) {// 长图 以长为基准
									d2 = pxOneMaxWandH;
									d1 = (int)((float)d2 * (float)o1 / (float)o2);
								} else {
									d2 = pxOneMaxWandH;
									d1 = (int)((float)d2 * (float)o1 / (float)o2);
								}
								layoutParams.width = d1;
								layoutParams.height = d2;
								LogUtil.d("circle------","------d2--"+itemPos+"----"+ layoutParams.width +"----"+ layoutParams.height+"-----"+pxOneMaxWandH);
								imageView.setLayoutParams(layoutParams);
								// Storing the display size in the PhotoInfo means a later setList
								// with the same object takes the known-size branch above.
								photoInfo.w = d1;
								photoInfo.h = d2;
								loadCallBack.backIntOpe(photoInfo.w,photoInfo.h, loadPos);
								// If initView has since removed this image, for example after a
								// rebind, the late result must not resize the container that now
								// shows other content.
								if (imageView.getParent() == MultiImageView.this) {
									MultiImageView.this.setLayoutParams(new LayoutParams(d1, d2));
								}
								imageView.setImageBitmap(resource);
							}
						});

			}
			// The f3f3f3 background shows behind the image until its content is drawn.
			imageView.setId(photoInfo.url.hashCode());
			imageView.setBackgroundColor(getResources().
					getColor(R.color.f3f3f3));
			GlideImageLoader.getInstance(getContext())
					.displayImage(ApiHelper.getImgUrl(photoInfo.url), imageView);
		}
		return imageView;
	}

	/** 初始化控件 */
	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Clearing first means each setList call, including the posted one, replaces the children
		// instead of appending to them.
		this.removeAllViews();
		if (MAX_WIDTH == 0) {
			// 为了触发onSizeChanged()来测量最大宽度
			View view = new View(getContext());
			addView(view);
			return;
		}

		if (imagesList == null || imagesList.size() == 0) {
			return;
		}
		if (imagesList.size() == 1) {
			addView(createImageView(0, false));
			LogUtil.d("circle------","------------"+itemPos+"---hs--initView--"+ time++);
		} else {
			// 每行的imageView容器
			LinearLayout rowLayout = null;
			// 所有图片总数
			int allCount = imagesList.size();
			// Four photos form a 2×2 grid instead of a 3 + 1 layout.
			if (allCount == 4) {// 四张图特殊处理
				MAX_PER_ROW_COUNT = 2;
			} else {
				MAX_PER_ROW_COUNT = 3;
			}
			// 行数
			int rowCount = allCount / MAX_PER_ROW_COUNT
					+ ((allCount % MAX_PER_ROW_COUNT > 0) ? 1 : 0);

			for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
				rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowPara);
				if (rowCursor != 0) {
					// Top padding on every row after the first gives a vertical gap equal to the
					// horizontal one.
					rowLayout.setPadding(0, pxImagePadding, 0, 0);
				}
				// Only the last row may be short. Seven photos leave 7 % 3 = 1 cell in row three,
				// while six photos give 0, so the last row is full at 3.
				int columnCount = (allCount % MAX_PER_ROW_COUNT == 0 ?
						MAX_PER_ROW_COUNT : allCount % MAX_PER_ROW_COUNT);
				if (rowCursor != rowCount - 1) {
					columnCount = MAX_PER_ROW_COUNT;
				}

				addView(rowLayout);

				// The first photo index of this row; for example, row 2 at three per row starts at
				// 6.
				int rowOffset = rowCursor * MAX_PER_ROW_COUNT;// 行偏移
				for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
					int position = columnCursor + rowOffset;
					rowLayout.addView(createImageView(position, true));
				}
			}
			// Resets this view to full width and wrapped height, since a previous single-image
			// build may have fixed its size.
			this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LogUtil.d("circle------","------------"+itemPos+"---hs--initView"+ time++ +"-----"+rowCount);
		}
	}

	/**
	 * May stay null, in which case taps are ignored.
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Each image gets its own listener holding its index in imagesList.
	 */
	private class ImageOnClickListener implements OnClickListener {

		private int position;

		public ImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, position);
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
