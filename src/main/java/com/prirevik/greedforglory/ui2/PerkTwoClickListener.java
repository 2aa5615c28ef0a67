/*
 * Reacts to clicks on the second perk's button according to the panel's state. From UNCHOSEN or
 * PERK_CHOSEN_1, it records a CHOOSE_PERKS action and applies the selection locally. Only after a
 * successful commit does it mark the panel PERK_SWITCHING_2, flush pending actions and notify the
 * server. While switching to the second perk, it offers the paid finish dialog. While switching to
 * the first, it offers to cancel that switch and return to the second. refresh runs after every
 * branch except a rejected selection.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.ChangePerkMessage;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.ServerClock;

class PerkTwoClickListener extends ChangeListener {
    final PerkChoicePanel owner;
    final ChoosePerksWindow app;
    
    PerkTwoClickListener(PerkChoicePanel owner, ChoosePerksWindow app) {
        this.owner = owner;
        this.app = app;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        switch (owner.perkState) {
        case PERK_CHOSEN_1:
        case UNCHOSEN:
            try {
                ActionQueue.beginAction(PlayerAction.CHOOSE_PERKS, owner.app.city.getStartTime(), null, owner.secondPerk.name());
                MonolithPerks.selectPerk(owner.app.game.getCityState(), owner.app.city.getWorld(), 
                    owner.app.city, owner.secondPerk, ServerClock.now());
                ActionQueue.commitAction();
            } catch (ClientErrorException e) {
                // A rejected selection is rolled back and reported as an event; returning here
                // leaves perkState unchanged and skips the refresh.
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(e));
                return;
            }
            owner.perkState = PerkState.PERK_SWITCHING_2;
            ActionQueue.flushPendingActions();
            ChangePerkMessage msg = new ChangePerkMessage();
            msg.newPerkType = owner.secondPerk;
            owner.app.game.getNetwork().send(msg);
            break;
        case PERK_SWITCHING_1:
            owner.promptCancelSwitch(owner.firstPerk, PerkState.PERK_CHOSEN_2);
            break;
        case PERK_SWITCHING_2:
            owner.promptFinishSwitch(owner.secondPerk);
            break;
        default:
            break;
        }
        owner.refresh();
        
    }
}
