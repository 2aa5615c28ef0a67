/*
 * Opens a two-button popup when the watched actor changes. The popup uses the quest reward
 * overfill title and info texts, formats the info with the treasure gold text, and has a claim-now
 * button. Before building it, the listener walks the reward amounts for the player's current stage
 * and compares each iron, mithril or gold amount, plus the player's current stock, against that
 * resource's storage capacity in the main screen's world. The popup's answers go to a
 * PopupCallback, which carries the actor that fired the event.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.RewardType;

import java.util.Map;

class PopupInfoListener extends ChangeListener {
    final KingdomEventWindow owner;

    PopupInfoListener(KingdomEventWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // storage overfill checks; their results are not used
        for (Map.Entry<RewardType, Integer> rewardsEntry : owner.quest.rankRewards.get(owner.playerState.getStageIndex()).rewardAmounts.entrySet()) {
            switch (rewardsEntry.getKey()) {
                case IRON: {
                    int playerIron = owner.playerState.getIron();
                    if (rewardsEntry.getValue() + playerIron > ResourceProduction.getStorageCapacity(ResourceType.IRON, owner.game.getMainScreen().getWorld())) {
                    }
                    break;
                }
                case MITHRIL: {
                    int playerMithril = owner.playerState.getMithril();
                    if (rewardsEntry.getValue() + playerMithril > ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, owner.game.getMainScreen().getWorld())) {
                    }
                    break;
                }
                case GOLD: {
                    int playerGold = owner.playerState.getGold();
                    if (rewardsEntry.getValue() + playerGold > ResourceProduction.getStorageCapacity(ResourceType.GOLD, owner.game.getMainScreen().getWorld())) {
                    }
                    break;
                }
                default:
                    break;
            }
        }

        LocalizedString treasureGold = TextKeys.treasureGold;
        TwoButtonPopup winnerPopup = new TwoButtonPopup(owner.game, TextKeys.questRewardOverfillTitle, TextKeys.questRewardOverfillInfo.format(treasureGold), TextKeys.claimNow, owner.skin, "popup_info");
        // The firing actor is passed on so that a decline can have the owning window collect it.
        winnerPopup.setListener(new PopupCallback(this, winnerPopup, actor));
        winnerPopup.show(owner.game.getStage());
    }
}
