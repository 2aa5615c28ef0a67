package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * A widget that wraps another widget, always returning its prefSize as its own
 */
public class PrefSizeWrapper extends WidgetGroup {

    /** Widget to display. Can be changed */
    private WidgetGroup child;

    /**
     * Builds wrapper for null widget
     */
    public PrefSizeWrapper() {
        this(null);
    }

    /**
     * Builds a wrapper for given widget
     */
    public PrefSizeWrapper(WidgetGroup child) {
        setChild(child);
    }

    @Override
    public float getPrefWidth() {
        // A wrapper with no child reports zero size, which is what the no-argument constructor
        // gives.
        return child == null ? 0 : child.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return child == null ? 0 : child.getPrefHeight();
    }

    @Override
    public void layout() {
        if (child != null) {
            // The child is pinned to the top and its height is capped at both its preferred size
            // and the wrapper's height. For example, with a wrapper height of 100 and a preferred
            // height of 60, the child gets y=40 and h=60.
            child.setBounds(0, Math.max(0, getHeight() - child.getPrefHeight()), getWidth(),
                    Math.min(getHeight(), child.getPrefHeight()));
        }
    }

    /**
     * Changes the displayed child.
     * Will be aligned to the top of the wrapper.
     */
    public void setChild(WidgetGroup child) {
        this.child = child;
        // Any earlier child is removed before the new one is added, so at most one actor is ever
        // held.
        clearChildren();
        if (this.child != null) {
            addActor(child);
        }
        // A new child changes the preferred size, so parent layouts must be recomputed.
        invalidateHierarchy();
    }
}
