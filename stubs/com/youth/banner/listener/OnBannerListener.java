// Stand-in for the youth banner click callback (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
