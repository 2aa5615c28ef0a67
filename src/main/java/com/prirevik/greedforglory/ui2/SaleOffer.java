/*
 * Names the sale offers; SalePopup maps each one to an image and a duration label.
 */
package com.prirevik.greedforglory.ui2;

public enum SaleOffer {
    DIAMOND_24, DIAMOND_48, BONUS_BUILDER_24, BONUS_BUILDER_48, DIAMOND_5_30, DIAMOND_5_50;
}
