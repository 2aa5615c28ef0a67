/*
 * Adds no behavior of its own; the flap button reuses ShowHideVisibilityListener's panel switch,
 * built with the same screen.
 */
package com.prirevik.greedforglory.ui;

/**
 * The tools panel's flap button: closes the tools panel and shows the bottom panel again, the
 * same switch as a tap on the button table (ShowHideVisibilityListener).
 */
class ToolsPanelListener extends ShowHideVisibilityListener {
    ToolsPanelListener(GameplayScreen screen) {
        super(screen);
    }
}
