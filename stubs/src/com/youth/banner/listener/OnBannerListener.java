// Stand-in for the com.youth.banner library (not served by any registry): the banner's click
// listener, told the position of the page that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
