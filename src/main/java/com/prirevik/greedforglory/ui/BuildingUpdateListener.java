/*
 * Handles entity float events during a replay by taking loot from a damaged building and
 * refreshing the owning ReplayScreen's resource displays. Nothing happens unless the screen is
 * active. Loot is collected only for buildings that belong to the screen's battle. After loot is
 * credited, the matching popups appear and a one-time shield warning may show. The defender and
 * attacker bars then animate to the battle's current totals.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.Localizer;

class BuildingUpdateListener implements EventHandler<EntityFloatEvent> {
    final ReplayScreen owner;
    final MainGame game;

    BuildingUpdateListener(ReplayScreen owner, MainGame game) {

        this.owner = owner;
        this.game = game;
    }

    @Override
    public void handle(EntityFloatEvent event) {
        if(this.owner.isActive()) {
            // The entity is cast to Building without a check, so any other entity type throws
            // ClassCastException.
            Building building = (Building)event.getEntity();
            if(building.getBattle() == this.owner.battle) {
                // Passes the event amount and the screen's gold, iron and mithril counters. A
                // result of zero or less skips the popups and the warning.
                int lootAdded = BattleResults.collectBuildingLoot(event.getEntity(), this.owner.battle, event.getAmount(), this.game.getCityState(), this.owner.goldCount, this.owner.ironCount, this.owner.mithrilCount, false);
                if(lootAdded > 0) {
                    // The iron cases fall through into default, which only breaks. Town centers
                    // and strongholds show both gold and iron popups.
                    switch(building.getState()) {
                        case GOLD_MINE:
                        case GOLD_HOARD:
                            this.owner.showGoldLoot(building);
                            break;
                        case IRON_QUARRY:
                        case IRON_PIT:
                            this.owner.showIronLoot(building);
                        default:
                            break;
                        case MITHRIL_MINE:
                        case MITHRIL_STORAGE:
                            this.owner.showMithrilLoot(building);
                            break;
                        case TOWN_CENTER:
                        case ORC_STRONGHOLD:
                            this.owner.showGoldLoot(building);
                            this.owner.showIronLoot(building);
                    }

                    // Mithril is left out of the ratio, and halfWarned makes this fire once per
                    // screen. For example, 450 looted out of 1000 total gives 0.45, which is above
                    // 0.4, so the active shield is shown with a twelve-hour duration.
                    if(!this.owner.halfWarned && (float)(this.owner.battle.getLootedGold() + this.owner.battle.getLootedIron()) / (float)(this.owner.battle.getTotalIron() + this.owner.battle.getTotalGold()) > 0.4F) {
                        this.owner.shieldStack.setVisible(false);
                        this.owner.activeShieldStack.setVisible(true);
                        this.owner.activeShieldLabel.setText(Localizer.formatDuration(BattleResults.TWELVE_HOURS, 1));
                        this.owner.halfWarned = true;
                    }
                }
            }

            // Both bars refresh on every event while the screen is active, even for another
            // battle's buildings. A null bar is skipped.
            if(this.owner.battle != null) {
                if(this.owner.defenderBar != null) {
                    this.owner.defenderBar.setGoldAnimated(this.owner.battle.getRemainingGold(), true);
                    this.owner.defenderBar.setIronAnimated(this.owner.battle.getRemainingIron(), true);
                    this.owner.defenderBar.setMithrilAnimated(this.owner.battle.getRemainingMithril(), true);
                }

                if(this.owner.attackerBar != null) {
                    this.owner.attackerBar.setGoldAnimated(this.owner.battle.getLootedGold(), true);
                    this.owner.attackerBar.setIronAnimated(this.owner.battle.getLootedIron(), true);
                    this.owner.attackerBar.setMithrilAnimated(this.owner.battle.getLootedMithril(), true);
                }
            }
        }

    }
}
