/*
 * Leaves the battle when its button fires, passing false to exitBattle, the same value the confirm
 * path passes after posting a raid.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class AvatarRefreshListener extends ChangeListener {
    
    final AttackScreen owner;
    
    AvatarRefreshListener(AttackScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        
        owner.exitBattle(false);
    }
}
