/*
 * Has a single method with no arguments and no result, so a lambda can implement it.
 */
package com.prirevik.greedforglory.ui2;

/**
 * A chat row that can update itself in place; ChatWindow calls refresh on each such row of a tab.
 */
public interface RefreshCallback {
    void refresh();
}
