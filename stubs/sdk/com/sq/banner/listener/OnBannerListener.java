// Stand-in for the banner library's OnBannerListener: a tap on a page.
package com.sq.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
