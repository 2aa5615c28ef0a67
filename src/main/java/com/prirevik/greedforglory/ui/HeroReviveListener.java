/*
 * Applies a heal-sleep to matching heroes whenever a typed state event arrives and the attack
 * screen is active. Each hero level in the world whose type equals the event's mode goes to
 * HeroActions with the event's scale and a revive multiplier lowered by the artifact bonus.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.message.KingdomBonusType;

class HeroReviveListener implements EventHandler<TypedStateEvent> {

    final SinglePlayerAttackScreen   screen;
    final GameWorld                  battle;

    HeroReviveListener(SinglePlayerAttackScreen screen, GameWorld battle) {
        this.screen = screen;
        this.battle = battle;
    }

    @Override
    public void handle(TypedStateEvent event) {
        // Events that arrive while the screen is inactive are dropped; applyBattleData activates
        // the screen.
        if (this.screen.isActive()) {
            for (HeroLevel b : battle.getEffects2()) {
                if (b.getType() == event.getMode()) {
                    // The multiplier is 1 minus the HERO_DECREASE_REVIVE bonus for this hero type,
                    // so a bonus of 0.2 gives 0.8 and a zero bonus leaves 1.
                    float decRevive = 1 - ArtifactHelper.getBonusValue(screen.battle.getArtifacts(), KingdomBonusType.HERO_DECREASE_REVIVE, b.getType());
                    HeroActions.applyHealSleep(b, event.getScale(), false, decRevive);
                }
            }
        }
    }

}
