/*
 * Frees units bound to a castle when a non-hostile, targetable battle unit stands inside its range
 * ring, then places and equips them. updateIdle checks each such unit strictly between minRange
 * and maxRange and calls reviveOrPlaceUnit. A release queues a delay of 200 and ends the call;
 * finding no bound unit queues a delay of 1000000. A freed unit is moved above the castle,
 * enabled, hidden, announced with a cast sound and given a setup that depends on its type.
 * Destroying the castle removes every unit still bound to it.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.ArrayList;
import java.util.List;

public class KingdomCastleAbility extends AbstractUnitListener {
    /**
     * Exclusive range-ring bounds, read once from BuildingStats for the building type given to the
     * constructor.
     */
    private float maxRange;
    private float minRange;

    public KingdomCastleAbility(BuildingType buildingType_) {
        maxRange = BuildingStats.getMaxRange(buildingType_);
        minRange = BuildingStats.getMinRange(buildingType_);
    }

    @Override
    public void onBuildingAdded(PlayerState2 self_) {
    }

    @Override
    public void onBuildingUpdated(PlayerState2 self_) {
        updateIdle(self_);
    }

    @Override
    public void updateIdle(PlayerState2 self_) {
        Battlefield field_ = (Battlefield)self_.getWorld();
        // An inactive battlefield or a castle with no health skips the whole check without queuing
        // a delay.
        if (!field_.isActive() || self_.getHealthRatio() <= 0) {
            return;
        }
        boolean rangeFail_ = false;
        // Hostile units and units that cannot be targeted never trigger a release.
        for (BarracksBuilding unit_ : field_.getBattleUnits()) {
            if (TargetFinder.isHostile(self_, unit_)) {
                continue;
            } else if (!EntityBehaviors.canBeTargeted(unit_)) {
                continue;
            }
            float dist_ = EntityBehaviors.distanceBetweenCenters((BuildingView)self_, (BuildingView)unit_);
            // With minRange 2 and maxRange 10, a unit at 10 is ignored and one at 5 triggers an
            // attempt.
            if (dist_ < maxRange && dist_ > minRange) {
                int releaseResult_ = reviveOrPlaceUnit(self_, unit_.getUnitType());
                // -1 means nothing is bound to this castle, so the scan stops. 0 tries the next
                // in-range unit.
                if (releaseResult_ == -1) {
                    rangeFail_ = true;
                    break;
                } else if (releaseResult_ == 1) {
                    // At most one unit is placed per call; the delay of 200 paces the next one.
                    self_.addEffect(ActionFactory.createDelay(self_, 200L));
                    return;
                }
            }
        }
        // The long delay follows only a -1 result, not a run where all attempts returned 0 or no
        // unit was in range.
        if (rangeFail_) {
            self_.addEffect(ActionFactory.createDelay(self_, 1000000L));
        }
    }

    // Returns 1 if a unit was released, 0 if only incompatible units are waiting, -1 if none are waiting
    private int reviveOrPlaceUnit(PlayerState2 owner_, UnitType target_) {
        Battle world_ = owner_.getWorld();
        // Stays -1 only if no unit bound to this castle exists.
        int retval_ = -1;
        // Candidates come from the world's getUnits list, which onBuildingDestroyed also scans.
        for (BarracksBuilding unit_ : world_.getUnits()) {
            // A train time of 0 means unbound; otherwise it must equal the castle's start time for
            // the unit to belong here.
            if (unit_.getTrainTime() == 0) {
                continue;
            }
            if (unit_.getTrainTime() != owner_.getStartTime()) {
                continue;
            }
            // Healers are released even when incompatible
            boolean canRepair_ = unit_.getUnitType() == UnitType.HEALER;
            // Set before the compatibility test, so any bound unit, compatible or not, keeps the
            // result from being -1.
            retval_ = 0;
            // A bound HEALER is freed for any in-range unit type; other types need compatibility
            // with that unit's type.
            if (!UnitStats.getStats(unit_.getUnitType()).isCompatibleWith(target_) && !canRepair_) {
                continue;
            }
            
            float cost_ = PathFinder.getMovementCost(unit_.getUnitType());
            // MARTYR's cost is forced to 0, so it is placed at y 0.
            if (unit_.getUnitType() == UnitType.MARTYR) cost_ = 0;
            
            // For a castle at (4, 0, 7) and a cost of 1.5, the unit is placed at (4, 1.5, 17).
            Vector3 pos_ = GeometryPools.obtainVector().set(owner_.getPosition());
            pos_.x += 0;
            pos_.y = cost_;
            pos_.z += 10;
            unit_.setPosition(pos_);
            GeometryPools.release(pos_);
            // Clearing the train time unbinds the unit, so it is not released twice or removed on
            // castle destruction.
            unit_.setCreationTime(0);
            unit_.setEnabled(true);
            ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.CAST);
            unit_.setVisible(false);
            // STORM_MAGE and LONE_WOLF get their own action effect. PHOENIX gets a
            // PHOENIX_REVIVES_LEFT effect whose stacks are set to
            // CombatConstants.phoenixReviveCount. Every other type gets no extra setup.
            switch (unit_.getUnitType()) {
            case STORM_MAGE:
                unit_.setEffect(ActionFactory.createStormMageEffect(unit_));
                break;
            case LONE_WOLF:
                unit_.setEffect(ActionFactory.createLoneWolfEffect(unit_));
                break;
            case PHOENIX:
                // The revive effect is applied first so getEffect can return it for the stack
                // count set on the next line.
                EffectFactory.apply(unit_, unit_, EffectType.PHOENIX_REVIVES_LEFT, unit_.getUnitCount(), MainGame.getStartTime(), -1L);
                unit_.getEffect(EffectType.PHOENIX_REVIVES_LEFT).setStacks(CombatConstants.phoenixReviveCount);
                break;
            default:
                break;
            }
            // The first placed unit ends the scan.
            retval_ = 1;
            break;
        }
        
        return retval_;
    }

    @Override
    public void onBuildingRemoved(PlayerState2 self_) {
    }

    @Override
    public void onTargetChanged(PlayerState2 self_, BuildingView attacker_) {
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 self_, PlayerState2 other_) {
        // When this building is destroyed, remove the units bound to it
        if (self_ == other_ && self_.getState() == BuildingType.KINGDOM_CASTLE) {
            Battle world_ = self_.getWorld();
            // All bound units are collected before any removeUnit call, so the scan over getUnits
            // finishes before removal starts.
            List<BarracksBuilding> toRemove_ = new ArrayList<>();
            for (BarracksBuilding unit_ : world_.getUnits()) {
                if (unit_.getTrainTime() == 0) {
                    continue;
                }
                if (unit_.getTrainTime() != self_.getStartTime()) {
                    continue;
                }
                toRemove_.add(unit_);
            }
            for (BarracksBuilding remove_ : toRemove_) {
                world_.removeUnit(remove_);
            }
        }
    }

    @Override
    public void onBuildingChanged(Building building) {
    }

    @Override
    public void onTargetInRange(PlayerState2 self_, BarracksBuilding target_, boolean melee_) {
    }
}
