/*
 * Sizes a placeholder view to span the screen width and either the status bar height or a given
 * height, and optionally paints it from a color resource.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * 顶部状态栏部分的工具类
 * 
 */
public class SystemStatesBarUtils {
	public final static int NONECOLOR = 0 ; // 颜色都是0的时候系统不做任何颜色的设置
	/**
	 * 设置状态栏对应view的高度和背景色
	 * @param context 活动或其他的上下文
	 * @param view_topview 状态栏对应的view
	 * @param color 颜色资源id
	 */
	public static void setTopViewHeightColor(Context context,View view_topview,int color) {
			// The view must already have layout parameters, from inflation or a parent, since they
			// are modified in place and reapplied.
			ViewGroup.LayoutParams linearParams = view_topview.getLayoutParams(); // 取控件当前的布局参数
			linearParams.height = ScreenUtils.getStatusHeight(context);// 控件的高设成状态栏高度
			linearParams.width = ScreenUtils.getScreenWidth(context);// 控件的宽设成屏幕宽度
			view_topview.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
			// color is a resource id resolved through ContextCompat, not an ARGB value.
			if(0 != color) {
				view_topview.setBackgroundColor(ContextCompat.getColor(context, color));
			}
	}

	/**
	 * 设置状态栏对应view的高度和背景色
	 * @param context 活动或其他的上下文
	 * @param topHeight 高度
	 * @param view_topview 状态栏对应的view
	 * @param color 颜色资源id
	 */
	public static void setTopViewHeightColor(Context context,int topHeight,View view_topview,int color) {
		ViewGroup.LayoutParams linearParams = view_topview.getLayoutParams(); // 取控件当前的布局参数
		// The value is applied directly as a layout height, so it is in pixels.
		linearParams.height = topHeight;// 控件的高设成指定高度
		linearParams.width = ScreenUtils.getScreenWidth(context);// 控件的宽设成屏幕宽度
		view_topview.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
		if(0 != color) {
			view_topview.setBackgroundColor(ContextCompat.getColor(context, color));
		}
	}
}
