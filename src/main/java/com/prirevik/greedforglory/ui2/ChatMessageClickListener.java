/*
 * Forwards a click on a chat row to that row's listener, passing the row itself.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatMessageClickListener extends ClickListener {
    final CompactChatRow owner;

    ChatMessageClickListener(CompactChatRow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clicks do nothing when no row listener is set or when the message's senderId is zero or
        // negative.
        if (owner.rowListener != null && owner.message.senderId > 0) {
            owner.rowListener.onRowClicked(owner);
        }
    }
}
