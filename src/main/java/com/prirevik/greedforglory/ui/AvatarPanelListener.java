/*
 * Callbacks an avatar panel raises when a tab's content must be scrolled into view or when the
 * panel is opened.
 */
package com.prirevik.greedforglory.ui;

public interface AvatarPanelListener {
    
    void onTabScroll(AvatarTabType tabType);
    
    void onOpen();
}
