/*
 * Supplies the reactions shared by unit behaviors: ghost-shaman possession on spawn and after a
 * lost target, a follow-up attack after a kill, and empty handlers for position changes and
 * damage. Concrete subclasses such as AttackBehavior and KamikazeBehavior extend it and must still
 * implement the remaining EntityListener callbacks themselves.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Base entity listener with shared default behavior.
 *
 */
public abstract class AbstractEntityListener implements EntityListener {
        
    @Override
    public void onSpawned(BarracksBuilding entity) {
        // Called for every spawned unit whatever its type; a subclass that overrides onSpawned
        // without calling super skips it.
        GhostShamanAbility.possessNearest(entity);
    }
    
    @Override
    public void onTargetLost(BarracksBuilding entity, BarracksBuilding previousTarget) {
        if (entity.getUnitType() == UnitType.GHOST_SHAMAN) {
            StatusEffect possession = entity.getStatusEffect(EffectType.GHOST_SHAMAN_POSSESSING);
            // Only a possession owned by the lost target is dropped, so a shaman keeps a
            // possession tied to any other entity; after removal possess is called at once to
            // start over.
            if (possession != null && possession.getOwner() == previousTarget) {
                entity.removeStatusEffect(EffectType.GHOST_SHAMAN_POSSESSING);
                GhostShamanAbility.possess(entity);
            }
        }
    }

    @Override
    public void onPositionChanged(TimedBuilding entity, TimedBuilding target) {
    }
    
    @Override
    public void onDamageTaken(BarracksBuilding entity, float damage) {
    }

    @Override
    public void onKilled(BarracksBuilding entity, BuildingView target) {
        // The last argument is 3 when the killed target matches a wall building and -1 otherwise,
        // so wall kills queue a differently configured attack.
        entity.addAction(EffectFactory.createAttack(entity, target, null, 
                BuildingStats.matchesBuilding(target, BuildingType.WALL) ? 3 : -1));
    }
        
}
