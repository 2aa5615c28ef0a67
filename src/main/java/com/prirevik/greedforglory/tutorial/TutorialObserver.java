/*
 * Callback that TutorialPanelClickListener fires when the panel's button is pressed.
 */
package com.prirevik.greedforglory.tutorial;

public interface TutorialObserver {
    void trigger();
}
