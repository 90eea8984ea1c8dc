/*
 * Wraps a product detail layout as a page for McoySnapPageLayout and reports whether its
 * RecyclerView grid is scrolled to the top. The scroll listener recomputes isAtTop after every
 * scroll. isAtBottom always returns false, so this page never reports being at its bottom.
 */
package com.brasaro.yufuhui.snapscrollview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasaro.yufuhui.R;

public class McoyProductContentPage implements McoySnapPageLayout.McoySnapPage{
	
	private View rootView = null;
	private Context context;
	private RecyclerView gridView;
	private boolean isAtTop;
	private boolean isIdle;
	
	
	public McoyProductContentPage(Context context, View view) {
		this.context = context;
		this.rootView = view;
		gridView =  (RecyclerView)view.findViewById(R.id.detail_gridview);
		gridView.setOnScrollListener(new RecyclerView.OnScrollListener(){
			
			@Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
			
			@Override
		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The cast needs the RecyclerView to use a GridLayoutManager. isAtTop starts false
				// and changes only after a scroll event, so before the first scroll it reads false
				// even when the grid is at the top.
				if (((GridLayoutManager) gridView.getLayoutManager())
						.findFirstCompletelyVisibleItemPosition() == 0) {
					isAtTop = true;
				} else {
					isAtTop = false;
				}
			}

		});
	}

	
	@Override
	public View getRootView() {
		
		return rootView;
	}

	@Override
	public boolean isAtTop() {
		return isAtTop;
	}

	@Override
	public boolean isAtBottom() {
		return false;
	}

}
