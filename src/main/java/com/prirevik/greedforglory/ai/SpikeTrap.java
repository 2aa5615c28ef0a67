/*
 * Trap behaviour driven by the TrapListener callbacks. onTick links the trap to the player state
 * whose id is stored in the trap's ready time. onTrigger either reschedules itself or fires one
 * effect at the nearest eligible unit, spending one ammo and clearing that link.
 * onBuildingDestroyed locks the trap when the linked building is the one destroyed. Trigger radius
 * and target layer are fixed at construction from TrapStats for the given trap type.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ai.EffectFactory;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.BuildingRemovedEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.anim.AnimState;

public class SpikeTrap implements TrapListener {
    private TargetLayer targetFilter;
    private float range;
    /**
     * Nothing in this class changes idleDelay, so the idle buff below is always created with a
     * delay of 0.
     */
    private int idleDelay;

    public SpikeTrap(TrapType trap) {
        this.targetFilter = TrapStats.getAttackTarget(trap);
        this.range = TrapStats.getTriggerRadius(trap);
        this.idleDelay = 0;
    }

    @Override
    public void onStart(ProductionBuilding building) {
    }

    @Override
    public void onTick(ProductionBuilding building) {
        // A trap with a level cap of zero or below is treated as inactive and links to nothing.
        if (building.getLevelCap() <= 0) {
            return;
        }
        Battle battle = building.getBattle();
        // The ready time doubles as the id of the linked player state; onBuildingDestroyed
        // compares it against a destroyed building's id.
        PlayerState2 player = battle.getPlayerState(building.getReadyTime());
        if (player == null) {
            return;
        }
        battle.setView(building, player);
        ((Trap) building).attach(player);
    }

    @Override
    public void onTrigger(ProductionBuilding building) {
        BattleUnit2 owner = building.getOwner();
        if (!owner.isDead()) {
            return;
        }
        // A trap that cannot fire gets a 180000 ms timed effect instead, and no target search
        // runs.
        if (building.isUpgrading() || !building.isReady() || building.isLocked() || building.getLevelCap() <= 0) {
            building.setEffect(EffectFactory.createAaTimed(building, 180000L));
            return;
        }
        BarracksBuilding best = null;
        // Picks the nearest qualifying unit strictly inside the trigger radius; a unit at exactly
        // range is never chosen.
        float bestDistance = range;
        for (BarracksBuilding skill : owner.getSkills()) {
            if (!targetFilter.matches(skill)) {
                continue;
            }
            if (TargetFinder.isHostile(building, skill)) {
                continue;
            }
            if (!EntityBehaviors.canBeTargeted(skill)) {
                continue;
            }
            float distance = EntityBehaviors.distanceBetweenCenters((BuildingView) building, (BuildingView) skill);
            if (distance < bestDistance) {
                best = skill;
                bestDistance = distance;
            }
        }
        if (best != null) {
            // The effect's delay comes from the trap product's lifespan at the current queue
            // count.
            int delay = TrapStats.getLifespan(building.getProduct(), building.getQueueCount());
            // Snare traps anchor the effect at the trap's own position with no unit, while other
            // traps bind it to the chosen unit.
            building.setEffect(TrapStats.isSnareTrap(building.getProduct())
                    ? EffectFactory.createAeNode(building, null, building.getPosition(), delay)
                    : EffectFactory.createAeNode(building, best, null, delay));
            building.setAmmo(building.getAmmo() - 1);
            // Firing unlinks the view set in onTick and posts a removal event for the linked
            // player state, but only if a link existed.
            PlayerState2 player = building.getWorld().getView(building);
            if (player != null) {
                building.getWorld().setView(building, null);
                EventBus.post(new BuildingRemovedEvent(player));
            }
        } else {
            // With no target in range, the trap plays its idle animation and then sets a 100 ms
            // timed effect, so the next check comes shortly.
            building.setEffect(EffectFactory.createBuff(building, AnimState.idle, 0, idleDelay));

            building.setEffect(EffectFactory.createAaTimed(building, 100L));
        }
    }

    @Override
    public void onBuildingDestroyed(ProductionBuilding building, PlayerState2 b) {
        // Reacts only when the destroyed building is the one this trap is linked to: it marks the
        // trap not ready and locks it, which makes onTrigger take the 180000 ms branch.
        if (building.getReadyTime() == b.getId()) {
            building.setReady(false);
            building.setLocked(true);
        }
    }

    @Override
    public void onTargetEntered(ProductionBuilding building, BuildingView target) {
    }
}
