package com.brasaro.yufuhui.swipebackhelper;

/**
 * 滑动关闭监听器
 */
public interface SwipeListener {
	/**
	 * 在该页面上滑动
	 * @param percent
	 * @param mode
	 */
    void onScroll(float percent, int mode);
    
    /**
     * 滑动到上个页面
     */
    void onScrollToClose();
    
    /**
     * 触摸到边缘
     */
    void onEdgeTouch();
}
