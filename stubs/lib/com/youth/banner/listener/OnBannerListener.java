// Stand-in for com.youth.banner.listener.OnBannerListener (youth5201314 Banner 1.x): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped page in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
