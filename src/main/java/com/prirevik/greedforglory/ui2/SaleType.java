/*
 * Selects which icon and labels SaleBanner builds for a sale.
 */
package com.prirevik.greedforglory.ui2;

public enum SaleType
{
    BUILDER, DIAMOND, TREASURE_CHEST, DIAMOND_LOTTERY;
}
