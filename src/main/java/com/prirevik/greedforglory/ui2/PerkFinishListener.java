/*
 * Handles confirmation of the paid finish dialog for a pending perk switch. It sends
 * FinishChangePerk for the perk, closes the dialog, then applies the finish to the local city
 * state at the current server time. The panel's state is not set here; PerkChoicePanel.act moves a
 * switching state to chosen once the perk's cooldown entry is absent or past.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.FinishChangePerk;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.terrain.ServerClock;

class PerkFinishListener extends ChangeListener {
    final PerkChoicePanel owner;
    final Perk perk;
    
    PerkFinishListener(PerkChoicePanel parent, Perk perk) {
        owner = parent;
        this.perk = perk;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        FinishChangePerk msg = new FinishChangePerk();
        msg.newPerkType = perk;
        owner.app.game.getNetwork().send(msg);
        // The instanceof test also skips the call when the field is still null.
        if (owner.finishSwitchDialog instanceof DiamondBuyPopup) {
            owner.finishSwitchDialog.hide();
        }
        try {
            MonolithPerks.finishChangePerk(owner.app.game.getCityState(), owner.app.city.getWorld(), perk, ServerClock.now());
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception sneaky) {
            // ResourceUtil throws its ClientErrorException through @SneakyThrows, so javac does not see it.
            ClientErrorException e = (ClientErrorException) sneaky;
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }

}
