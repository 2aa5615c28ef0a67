/*
 * A Table that is parked at x = 0 when open and at minus its preferred width when closed, so a
 * closed panel lies just off the left edge of its parent. The open and animating flags are shared
 * with ShowPanelTask and HidePanelTask, which set the final state and notify the PanelListener.
 * show and hide do the same immediately, but only when the state actually changes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.concurrent.atomic.AtomicBoolean;

public class SlidePanel extends Table {
    AtomicBoolean open = new AtomicBoolean(false);
    AtomicBoolean animating = new AtomicBoolean(false);
    PanelListener listener;

    public boolean isOpen() { return open.get(); }

    @Override
    public void setX(float x) {
        // While not animating, any requested x is replaced by the pinned position; e.g. closed
        // with preferred width 300, setX(50) yields -300.
        if (!animating.get()) {
            x = open.get() ? 0 : -this.panelWidth();
        }
        super.setX(x);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        if (!animating.get()) {
            x = open.get() ? 0 : -this.panelWidth();
        }
        super.setBounds(x, y, width, height);
    }

    public float panelWidth() { return getPrefWidth(); }

    public void show(boolean animate) {
        if (!open.get()) {
            open.set(false);
            this.clearActions();
            setPosition(0,0);
            open.set(true);

            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }

    public void hide(boolean animate) {
        if (open.get()) {
            this.clearActions();
            setPosition(0-panelWidth(),0);
            open.set(false);
            setVisible(true);
            if (listener != null) {
                listener.onStateChanged(false);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        validate();

        drawChildren(batch, parentAlpha);
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }
}
