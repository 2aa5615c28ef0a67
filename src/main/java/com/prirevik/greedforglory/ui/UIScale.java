/*
 * Static pass-through that converts density-independent units to pixels through BaseScreen.
 */
package com.prirevik.greedforglory.ui;

/** The input handler's name for BaseScreen's density scaling. */
public class UIScale {

    public static int dpToPixels(float dp) {
        return BaseScreen.dpToPixels(dp);
    }
}
