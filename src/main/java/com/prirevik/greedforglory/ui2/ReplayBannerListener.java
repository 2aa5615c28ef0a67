/*
 * The banner itself is passed in, so one listener can serve many banners.
 */
package com.prirevik.greedforglory.ui2;

/**
 * A callback for a request to watch the replay attached to a banner.
 */
public interface ReplayBannerListener {

    void onWatchReplay(ReplayBanner row_);
}
