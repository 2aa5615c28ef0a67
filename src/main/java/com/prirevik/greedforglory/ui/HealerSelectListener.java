/*
 * Plays the healer's ability-end sound when an ability ends on a barracks unit of type HEALER, but
 * only while the battle screen is active.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.AbilityEndEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

class HealerSelectListener implements EventHandler<AbilityEndEvent> {

    final BattleScreen screen;

    HealerSelectListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(AbilityEndEvent abilityEndEvent) {
        // Events that arrive while the screen is inactive are dropped, so no sound plays.
        if(!screen.isActive()){
            return;
        }
        BuildingView view = abilityEndEvent.getUnit();
        // Only BarracksBuilding views carry a unit type. Other views, and barracks units of other
        // types, produce no sound.
        if (view instanceof BarracksBuilding) {
            switch (((BarracksBuilding) view).getUnitType()) {
                case HEALER:
                    screen.audioSettings.play(SoundEffect.HEALER_ABILITY_END);
                    break;
            }
        }
    }
}
