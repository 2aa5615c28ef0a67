/*
 * Callback that receives each tab picked on EventsScreen.
 */
package com.prirevik.greedforglory.ui;

public interface EventsTabHandler {

    void onTabSelected(EventsTab tab);
}
