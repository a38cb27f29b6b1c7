// Stand-in for Banner 1.4: a tap on a page, with the 0-based index into the images list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
