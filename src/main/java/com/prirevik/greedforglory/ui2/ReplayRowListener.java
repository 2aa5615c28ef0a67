package com.prirevik.greedforglory.ui2;

/**
 * The chat window's name for the replay banner's listener.
 */
public interface ReplayRowListener extends ReplayBannerListener {
}
