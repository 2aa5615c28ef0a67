/*
 * Where an accessory list comes from; each value selects a header key and a background in
 * AccessoryCategoryTable.
 */
package com.prirevik.greedforglory.ui;

enum AccessorySource {
    OWN,
    PURCHASE,
    EARN
}
