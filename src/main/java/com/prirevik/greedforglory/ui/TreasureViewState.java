/*
 * The two display phases of a treasure view: initial, then results.
 */
package com.prirevik.greedforglory.ui;

enum TreasureViewState {
    INITIAL,
    RESULTS,
}
