/*
 * Ribbon shown on a diamond buy card; NONE means no ribbon.
 */
package com.prirevik.greedforglory.ui2;

enum CardBadge {
    NONE, MOST_POPULAR, BEST_VALUE
}
