/*
 * Handles input for a TitledWindow through fields it shares with the window: dragEnabled, tmpVec,
 * keepValid and modal. A left-button press inside the top padding band enables dragging, and drag
 * events then move the window by the pointer's offset from the press point. Mouse, scroll and key
 * events are consumed only when the window is modal. Releasing Back or Escape closes, hides,
 * submits or exits, depending on the type of the listener's actor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Modal popups eat all incoming input; the window can be dragged by its title area.
 */
class WindowInputListener extends InputListener {

    final TitledWindow panel;

    WindowInputListener(TitledWindow panel) {
        this.panel = panel;
    }

    // Start dragging when the title area is pressed

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button == 0) {

            // y is measured from the window's bottom, so height - y <= padTop selects the top
            // band. For example, height 300 and padTop 40 accept y from 260 up to 300, within the
            // window's width and only while keepValid is true.
            panel.dragEnabled = panel.keepValid
                    && panel.getHeight() - y <= panel.getPadTop() && y < panel.getHeight()
                    && x > 0 && x < panel.getWidth();
            // The press point is kept in window-local coordinates for computing drag offsets.
            panel.tmpVec.set(x, y);
        }

        // Consume the event while dragging or when modal

        return panel.dragEnabled || panel.modal;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (panel.dragEnabled) {
            // Translating by the pointer's local offset moves the window so that the press point
            // stays under the pointer.
            panel.translate(x - panel.tmpVec.x, y - panel.tmpVec.y);
        }
    }

    // Suppress other events if modal, otherwise pass through

    @Override
    public boolean mouseMoved(InputEvent event, float x, float y) {
        return panel.modal;
    }

    @Override
    public boolean scrolled(InputEvent event, float x, float y, int amount) {
        return panel.modal;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        return panel.modal;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            // Acts only while the window is attached to a parent.
            if (panel.getParent() != null) {
                Actor windowActor = event.getListenerActor();
                // The checks run in order, so an actor matching several types takes the first
                // branch.
                if (windowActor instanceof PromptDialog) {
                    ((PromptDialog) windowActor).hide();
                } else if (windowActor instanceof PopupWindow) {
                    ((PopupWindow) windowActor).close();
                } else if (windowActor instanceof EmptyMarker) {
                    // Back or Escape on an EmptyMarker quits the application.
                    Gdx.app.exit();
                } else if (windowActor instanceof TextInputDialog) {
                    ((TextInputDialog) windowActor).submit();
                }
            }
        }
        // Whether or not a close action ran, the release is consumed only when the window is
        // modal.
        return panel.modal;
    }

    @Override
    public boolean keyTyped(InputEvent event, char character) {
        return panel.modal;
    }
}
