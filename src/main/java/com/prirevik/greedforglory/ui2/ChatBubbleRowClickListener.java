/*
 * Forwards clicks on a ChatBubbleRow to that row's rowListener, passing the row itself; the
 * listener is read at click time, so it can be set or replaced after this is attached.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Passes a click on the row to its rowListener. If no listener is set, the click does nothing.
 */
class ChatBubbleRowClickListener extends ClickListener
{
    final ChatBubbleRow owner;

    ChatBubbleRowClickListener( ChatBubbleRow owner )
    {
        this.owner = owner;
    }

    @Override
    public void clicked( InputEvent event, float x, float y )
    {
        if( this.owner.rowListener != null )
        {
            this.owner.rowListener.onRowClicked( owner );
        }

    }
}
