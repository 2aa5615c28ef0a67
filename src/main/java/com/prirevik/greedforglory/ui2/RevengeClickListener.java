/*
 * Forwards change events from the revenge button to the owning entry's actionListener as a REVENGE
 * action with the entry's current record, and does nothing while no actionListener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RevengeClickListener extends ChangeListener
{
    
    final BattleLogRevengeEntry owner;
    
    RevengeClickListener(BattleLogRevengeEntry entry)
    {
        this.owner = entry;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        if (owner.actionListener != null)
            owner.actionListener.onAction(BattleLogAction.REVENGE, owner.record);
    }
    
}
