/*
 * Runs when the continue button changes. It swaps the crossroad choices for the content table and
 * sends a fresh FindMatches carrying every match ID seen so far. It then applies
 * BattleResults.awardFindMatchGold and restyles the gold label against the city's gold storage. An
 * error from the gold step is posted on the EventBus and stops the restyle.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.message.ResourceType;

/** Handles searching for a new set of opponents. */
class ContinueListener extends ChangeListener {
    
    /**
     * Screen whose tables, skin, game and static match list this listener works on.
     */
    final CrossroadsScreen owner;
    final Label label;
    final Button button;
    
    ContinueListener(CrossroadsScreen owner, Label label, Button button) {
        this.owner = owner;
        this.label = label;
        this.button = button;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.rootTable.setVisible(false);
        owner.contentTable.setVisible(true);
        FindMatches newRequest = new FindMatches();
        newRequest.matchIds.addAll(CrossroadsScreen.matchIds);
        // Clearing after the copy keeps the same IDs from being sent again with the next request.
        CrossroadsScreen.matchIds.clear();
        newRequest.addListener(BattleEvent.class, new ContentListener(owner.game, true));
        owner.game.getNetwork().send(newRequest);

        try {
            BattleResults.awardFindMatchGold(owner.game.getCityState(), owner.game.getCurrentCity().getTownCenterLevel());
        } catch (ClientErrorException ex) {
            EventBus.post(new ValueEvent(ex));
            return;
        }
        // Same test as in CrossroadsScreen.showLoadingImage: when the gold for the town center
        // level exceeds storage capacity, the label turns red and the button is disabled.
        int potentialGold = BattleResults.goldForLevel(owner.game.getCurrentCity().getTownCenterLevel());
        if (potentialGold > ResourceProduction.getStorageCapacity(ResourceType.GOLD, owner.game.getCurrentCity())) {
            Label.LabelStyle moneyLabelStyle = new Label.LabelStyle(owner.skin.getFont("pb-shadow-24"), owner.skin.getColor("cost-red"));
            label.setStyle(moneyLabelStyle);
            button.setDisabled(true);
        } else {
            label.setStyle(new Label.LabelStyle(owner.skin.getFont("pb-shadow-24"), owner.skin.getColor("soft-yellow")));
        }
    }
}
