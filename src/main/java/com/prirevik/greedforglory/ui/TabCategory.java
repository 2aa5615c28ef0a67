/*
 * The two tab categories reported through TabCategoryListener.
 */
package com.prirevik.greedforglory.ui;

public enum TabCategory {
    FEATURES,
    ACCESSORIES
}
