/*
 * Frees units held by a building when a non-hostile, targetable battle unit stands inside its
 * range ring. updateIdle runs on every building update. For each in-range unit it asks
 * releaseMatchingUnit to free one waiting unit whose train time equals this building's start time
 * and whose stats are compatible with that unit's type. A release queues a delay of 200 and ends
 * the call. Finding no waiting unit at all queues a delay of 1000000. When the building itself is
 * destroyed, every unit still bound to it is removed from the world.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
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

public class HeroAltarAbility extends AbstractUnitListener {
    /**
     * Outer and inner limits of the range ring, read once from BuildingStats for the building type
     * given to the constructor; both act as exclusive bounds.
     */
    private float maxRange;
    private float minRange;

    public HeroAltarAbility(BuildingType buildingType_) {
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
        // While the battlefield is inactive or the building has no health left, nothing is
        // released and no delay is queued.
        if (!field_.isActive() || self_.getHealthRatio() <= 0) {
            return;
        }
        boolean rangeFail_ = false;
        for (BarracksBuilding unit_ : field_.getBattleUnits()) {
            // Only units that TargetFinder does not count as hostile and that can be targeted are
            // considered.
            if (TargetFinder.isHostile(self_, unit_)) {
                continue;
            } else if (!EntityBehaviors.canBeTargeted(unit_)) {
                continue;
            }
            float dist_ = EntityBehaviors.distanceBetweenCenters((BuildingView)self_, (BuildingView)unit_);
            // Both bounds are strict. With minRange 2 and maxRange 10, units at exactly 2 or 10
            // are ignored, and one at 5 triggers a release attempt.
            if (dist_ < maxRange && dist_ > minRange) {
                int releaseResult_ = releaseMatchingUnit(self_, unit_.getUnitType());
                // -1 means nothing waits for this building, so checking more units is pointless
                // and the scan stops. 0, meaning only incompatible units wait, moves on to the
                // next unit in range.
                if (releaseResult_ == -1) {
                    rangeFail_ = true;
                    break;
                } else if (releaseResult_ == 1) {
                    // Returning here means at most one unit is freed per call; the delay of 200
                    // paces the next release.
                    self_.addEffect(ActionFactory.createDelay(self_, 200L));
                    return;
                }
            }
        }
        // The long delay is queued only when the scan stopped on -1. If every in-range unit got 0,
        // or none was in range, no delay is added.
        if (rangeFail_) {
            self_.addEffect(ActionFactory.createDelay(self_, 1000000L));
        }
    }

    // Returns 1 if a unit was released, 0 if only incompatible units are waiting, -1 if none are waiting
    private int releaseMatchingUnit(PlayerState2 owner_, UnitType target_) {
        Battle world_ = owner_.getWorld();
        // Stays -1 unless some unit bound to this building is found; an incompatible bound unit
        // lowers it to 0 while the scan keeps looking for a compatible one.
        int retval_ = -1;
        // Candidates come from the world's getEffects2 list, the same list onBuildingDestroyed
        // scans for bound units.
        for (BarracksBuilding unit_ : world_.getEffects2()) {
            // Units with train time 0 are bound to nothing; the rest belong to this building only
            // when their train time equals its start time.
            if (unit_.getTrainTime() == 0) {
                continue;
            }
            if (unit_.getTrainTime() != owner_.getStartTime()) {
                continue;
            }
            // Compatibility is judged against the type of the in-range unit that triggered the
            // call.
            if (!UnitStats.getStats(unit_.getUnitType()).isCompatibleWith(target_)) {
                retval_ = 0;
                continue;
            }
            float cost_ = PathFinder.getMovementCost(unit_.getUnitType());
            // MARTYR's movement cost is forced to 0 before it is written into the vector's y.
            if (unit_.getUnitType() == UnitType.MARTYR) cost_ = 0;
            
            // The pooled vector takes the owner's position, with y replaced by the movement cost
            // and z raised by 10.
            Vector3 pos_ = GeometryPools.obtainVector().set(owner_.getPosition());
            pos_.x += 0;
            pos_.y = cost_;
            pos_.z += 10;
            // The vector goes back to the pool before the unit's train time is cleared.
            GeometryPools.release(pos_);
            // Clearing the train time unbinds the unit, so later scans and destruction cleanup no
            // longer see it.
            unit_.setCreationTime(0);
            // The unit is enabled, a cast sound plays and the unit is hidden. Returning 1 then
            // ends the scan, so only the first compatible bound unit is freed.
            unit_.setEnabled(true);
            ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.CAST);
            unit_.setVisible(false);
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
        if (self_ == other_ && self_.getState() == BuildingType.HERO_ALTAR) {
            // Reached only when the destroyed building is this one (self_ == other_) and its state
            // is HERO_ALTAR.
            Battle world_ = self_.getWorld();
            // Matching units are gathered before any removal, so the scan over getEffects2
            // finishes before removeUnit runs.
            List<BarracksBuilding> toRemove_ = new ArrayList<>();
            for (BarracksBuilding unit_ : world_.getEffects2()) {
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
    public void onBuildingChanged(Building self_) {
    }

    @Override
    public void onTargetInRange(PlayerState2 self_, BarracksBuilding target_, boolean melee_) {
    }
}
