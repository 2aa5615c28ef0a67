/*
 * Forwards a click on a chat leave bubble to the row listener set on that bubble, passing the
 * bubble itself as the clicked row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatBubbleClickListener extends ClickListener {
    final ChatLeaveBubble row;

    ChatBubbleClickListener(ChatLeaveBubble row) {
        this.row = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // With no row listener set, clicks are ignored.
        if (this.row.rowListener != null) {
            this.row.rowListener.onRowClicked(this.row);
        }
    }
}
