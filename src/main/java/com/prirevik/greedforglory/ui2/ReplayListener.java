/*
 * Receives the title of the battle log row whose replay button was clicked.
 */
package com.prirevik.greedforglory.ui2;

public interface ReplayListener {
    void onReplay(String replayUrl);
}
