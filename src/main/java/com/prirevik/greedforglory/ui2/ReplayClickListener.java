/*
 * Calls the row's replay listener with the title stored by setTitle, read at click time so that a
 * recycled row reports its current entry.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ReplayClickListener extends ChangeListener
{
    final BattleLogItem owner;
    
    ReplayClickListener(final BattleLogItem owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        this.owner.listener.onReplay(this.owner.title);
    }
}
