/*
 * Scroll pane for the chat lists that, every frame after the normal scroll update, closes the
 * window's popup through hideTooltip whenever the user is dragging and the popup panel is visible.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The chat lists' scroll pane. Dragging the list moves the rows away from the user popup opened
 * beside one of them, so the popup closes.
 */
public class ChatScrollPane extends ScrollPane {
    final ChatWindow window;

    public ChatScrollPane(ChatWindow window, Actor widget, ScrollPaneStyle style) {
        super(widget, style);
        this.window = window;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isDragging() && window.popupPanel.isVisible()) {
            window.hideTooltip();
        }
    }
}
