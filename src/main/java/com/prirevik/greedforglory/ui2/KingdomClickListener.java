/*
 * Forwards a button change to the owning list item's listener along with that item's kingdom; both
 * are read at click time, and a null listener makes the click do nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class KingdomClickListener extends ChangeListener
{
    final KingdomJoinListItem owner;
    
    KingdomClickListener(final KingdomJoinListItem owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        if (this.owner.listener != null) {
            this.owner.listener.onKingdomSelected(this.owner.kingdom);
        }
    }
}
