/*
 * Feeds a ViewPager of onboarding pages built on demand from the guide1 layout, each with its own
 * background drawable. The last page shows a button whose touch reports to GuidPageCallBack. The
 * page count comes from the size of the views list, while the page contents are built from the
 * position in instantiateItem.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.util.List;

public class GuidPageAdapter extends PagerAdapter {

	List<View> views;
	Context context;
	GuidPageCallBack callBack;
	
	public GuidPageAdapter(Context context, List<View> views, GuidPageCallBack callBack) {
		this.views = views;
		this.context = context;
		this.callBack = callBack;
	}

	public int getCount() {
		return views.size();
	}

	/**
	 * instantiateItem returns the page view itself as its key, so comparing identity is enough.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Removes the same view object that instantiateItem added and returned for this position.
	 */
	public void destroyItem(ViewGroup view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	public Object instantiateItem(final ViewGroup container, int position) {
		View guider = null;
		// Positions 0, 1 and 2 share the guide1 layout and differ only in the background drawable;
		// only position 2 reveals tv_guide.
		if (position == 0) {
			guider = LayoutInflater.from(context).inflate(R.layout.guide1, null);
			View v = guider.findViewById(R.id.guide_img);
			scaleImage(context, v, R.drawable.guide1);
		} else if (position == 1) {
			guider = LayoutInflater.from(context).inflate(R.layout.guide1, null);
			View v = guider.findViewById(R.id.guide_img);
			scaleImage(context, v, R.drawable.guide2);
		} else if (position == 2) {
			guider = LayoutInflater.from(context).inflate(R.layout.guide1, null);
			View v = guider.findViewById(R.id.guide_img);
			scaleImage(context, v, R.drawable.guide3);
			TextView tv_open = (TextView) guider.findViewById(R.id.tv_guide);
			tv_open.setVisibility(View.VISIBLE);
			// Fires the callback once, when the finger lifts. Returning false leaves the event
			// unconsumed.
			tv_open.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (arg1.getAction() == MotionEvent.ACTION_UP) callBack.onclick();
					return false;
				}
			});

		}
		((ViewPager) container).addView(guider);

		return guider;
	}

	public void scaleImage(Context activity, View view, int drawableResId) {
		// A background drawable is stretched to the view's bounds.
		view.setBackgroundResource(drawableResId);
	}
	
	public interface GuidPageCallBack{
		public void onclick();
	}

}
