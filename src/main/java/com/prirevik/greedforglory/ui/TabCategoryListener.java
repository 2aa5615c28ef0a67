/*
 * A callback that receives a TabCategory through onCategoryChanged.
 */
package com.prirevik.greedforglory.ui;

public interface TabCategoryListener {
    void onCategoryChanged(TabCategory category);
}
