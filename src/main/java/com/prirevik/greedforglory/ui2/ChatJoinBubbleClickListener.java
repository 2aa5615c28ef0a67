/*
 * Forwards any click on a ChatJoinBubble to the row's rowListener, passing the row itself, and
 * ignores the click when no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatJoinBubbleClickListener extends ClickListener {
    final ChatJoinBubble owner;

    ChatJoinBubbleClickListener(ChatJoinBubble owner) {
        super();
        this.owner = owner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(InputEvent event, float x, float y) {
        if (owner.rowListener != null) {
            owner.rowListener.onRowClicked(owner);
        }
    }
}
