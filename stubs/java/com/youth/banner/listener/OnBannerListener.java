/*
 * Stand-in for youth Banner 1.x listener.OnBannerListener. Written for this project, not the library's code.
 */
package com.youth.banner.listener;

/**
 * Called with the 0-based position of the tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
