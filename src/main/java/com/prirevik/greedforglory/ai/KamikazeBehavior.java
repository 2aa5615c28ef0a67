/*
 * Gives a unit no reactions except in onDeath, where it picks the first town center or orc
 * stronghold in the world's building list and is either removed from the world when touching it or
 * dropped from above onto it. Its empty overrides switch off the base class's possession on spawn
 * and on a lost target, while onKilled, onDamageTaken and onPositionChanged keep the base
 * behavior.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Unit that heads for the main base and is removed once it reaches it.
 */
public class KamikazeBehavior extends AbstractEntityListener {

    public KamikazeBehavior(UnitType trapType) {
    }

    @Override
    public void onSpawned(BarracksBuilding entity) {
    }

    @Override
    public void onTargetFound(BarracksBuilding entity, BarracksBuilding target) {
    }

    @Override
    public void onTargetLost(BarracksBuilding entity, BarracksBuilding previousTarget) {
    }

    @Override
    public void onAttackStarted(BarracksBuilding entity, BarracksBuilding target, boolean cameToDie) {
    }

    @Override
    public void onAttackHit(BarracksBuilding entity, BarracksBuilding target, BuildingView uselessAttacker) {
    }

    @Override
    public void onBuildingHit(BarracksBuilding entity, PlayerState2 target) {
    }

    @Override
    public void onAttacked(BarracksBuilding entity, BuildingView attacker) {
    }

    @Override
    public void onDeath(BarracksBuilding entity) {
        // Choose a base to eradicate
        PlayerState2 fortress = null;
        // The first matching building in iteration order wins; with several bases, later ones are
        // never chosen.
        for (PlayerState2 inst : entity.getWorld().getBuildings()) {
            if (inst.getType() == BuildingType.TOWN_CENTER || inst.getType() == BuildingType.ORC_STRONGHOLD) {
                fortress = inst;
                break;
            }
        }
        if (fortress == null) {
            return;
        }
        // Bounds distance, not center distance, decides: within 1.0 of the base's bounds the unit
        // is removed, otherwise dropFromAbove is given 2.5.
        if (EntityBehaviors.distanceBetweenBounds(entity, fortress) < 1.0f) {
            entity.getWorld().onUnitRemoved(entity);
        } else {
            WorldAmbientBehavior.dropFromAbove(entity, fortress, 2.5f);
        }
    }

    @Override
    public boolean isPassable(TimedBuilding entity, Vector3 position) {
        return false;
    }
    
}
