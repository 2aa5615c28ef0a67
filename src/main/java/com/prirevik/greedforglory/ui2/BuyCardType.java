/*
 * Kinds of buy card; each name prefixes its card's title localization key.
 */
package com.prirevik.greedforglory.ui2;

public enum BuyCardType {

    VIEW_VIP_OPTIONS,
    MANAGE_ARTIFACTS,
    ;

}
