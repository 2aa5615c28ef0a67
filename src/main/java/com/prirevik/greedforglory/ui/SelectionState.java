/*
 * Selection states of the gameplay screen: none, an object, a row, or a building being placed.
 */
package com.prirevik.greedforglory.ui;

public enum SelectionState {
    NORMAL,
    OBJECT_SELECTED,
    ROW_SELECTED,
    PLACING_BUILDING;
}
