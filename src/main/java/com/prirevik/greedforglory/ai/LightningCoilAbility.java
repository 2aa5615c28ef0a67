/*
 * Links lightning coils within lightningCoilBuffRadius into chains that fire as one. Adding an
 * unbuffed coil runs a flood search that gives each unbuffed coil it reaches a
 * LIGHTNING_COIL_BUFF, with target lists recording neighbors. Every buffed coil reachable from the
 * new coil then gets the chain's size as its strength. Destroying a buffed coil drops it from its
 * neighbors' lists and recounts the strength of each remaining part. On attack, the neighbor
 * nearest the target fires, and every coil reachable through the neighbor lists waits the same
 * delay and posts a chain event. getChainBonus turns a strength into a multiplier.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.UnitTypeFilter;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.LightningCoilEffect;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.HashMap;
import java.util.Map;

public class LightningCoilAbility extends BuildingAttackBehavior {

    public LightningCoilAbility() {
        super(BuildingType.LIGHTNING_COIL);
    }

    @Override
    public void onBuildingAdded(PlayerState2 self_) {
        // Runs only for a coil not yet buffed, so adding a coil that an earlier flood already
        // reached does nothing.
        if (!self_.hasEffect(EffectType.LIGHTNING_COIL_BUFF)) {
            RangeFilter range_ = RangeFilter.obtain(CombatConstants.lightningCoilBuffRadius);
            UnitTypeFilter typeFilter_ = UnitTypeFilter.obtain(BuildingType.LIGHTNING_COIL);
            Array<StatusEffect> coilEffects_ = new Array<>();
            Array<BuildingView> toProcess_ = new Array<>();
            toProcess_.add(self_);
            ObjectSet<BuildingView> completed_ = new ObjectSet<>();
            // Depth-first flood from the new coil. Each popped coil is searched for coils in
            // range. Unbuffed ones get a buff with the popped coil as source and are queued.
            // Already-buffed ones record the popped coil as a target.
            while(toProcess_.size > 0) {
                BuildingView currentBuilding_ = toProcess_.pop();
                Array<BuildingView> coils_ = TargetFinder.findAttackTargets(currentBuilding_, typeFilter_, range_);
                for (BuildingView currentCoil_ : coils_) {
                    LightningCoilEffect effect_ = (LightningCoilEffect)currentCoil_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                    if (effect_ == null) {
                        effect_ = (LightningCoilEffect)EffectFactory.apply(currentBuilding_, currentCoil_, EffectType.LIGHTNING_COIL_BUFF, 0, MainGame.getStartTime(), -1L);
                        // A coil is queued at most once: not if it was already processed or is
                        // still waiting.
                        if (!completed_.contains(currentCoil_) && !toProcess_.contains(currentCoil_, true)) {
                            toProcess_.add(currentCoil_);
                        }
                        coilEffects_.add(effect_);
                    } else {
                        effect_.addTarget(currentBuilding_);
                    }
                }
                completed_.add(currentBuilding_);
                TargetFinder.release(coils_);
            }
            // Second pass: collects every coil reachable from the new one through range searches,
            // ignoring buffs. ObjectSet.add returns true only for a coil seen for the first time,
            // which keeps the walk finite.
            ObjectSet<BuildingView> chain_ = new ObjectSet<>();
            Array<BuildingView> pending_ = new Array<>();
            pending_.add(self_);
            chain_.add(self_);
            while (pending_.size > 0) {
                Array<BuildingView> found_ = TargetFinder.findAttackTargets(pending_.pop(), typeFilter_, range_);
                for (BuildingView foundCoil_ : found_) {
                    if (chain_.add(foundCoil_)) {
                        pending_.add(foundCoil_);
                    }
                }
                TargetFinder.release(found_);
            }
            for (BuildingView chainCoil_ : chain_) {
                // Every buffed coil in the joined chain gets the chain's full size as its strength,
                // e.g. three linked coils each get strength 3.
                StatusEffect coilEffect_ = chainCoil_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                if (coilEffect_ != null) {
                    coilEffect_.setStrength(chain_.size);
                }
            }
            // Pooled filters go back only after both passes have used them.
            UnitTypeFilter.release(typeFilter_);
            RangeFilter.release(range_);
        }
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 self_, PlayerState2 attacker_) {
        // Acts only when the destroyed building is this coil.
        if (self_ == attacker_) {
            LightningCoilEffect effect_ = (LightningCoilEffect)self_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
            if (effect_ == null) {
                return;
            }
            // The coil itself is dropped by identity from its neighbor array, leaving only the
            // other coils.
            Array<BuildingView> neighbors_ = effect_.getTargets();
            neighbors_.removeValue(attacker_, true);
            // Every neighbor forgets the destroyed coil first, so the recount below cannot walk
            // back through it and join the parts again.
            for (BuildingView neighbor_ : neighbors_) {
                LightningCoilEffect neighborEffect_ = (LightningCoilEffect)neighbor_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                if (neighborEffect_ != null) {
                    neighborEffect_.removeTarget(self_);
                }
            }
            // For each former neighbor, the part still reachable through neighbor lists is
            // gathered and every buffed coil in it gets the part's size. Removing the middle of a
            // line of five leaves two parts that each get strength 2. Neighbors still linked to
            // each other yield the same part and count.
            for (BuildingView neighbor_ : neighbors_) {
                Array<BuildingView> toProcess_ = new Array<>();
                toProcess_.add(neighbor_);
                ObjectSet<BuildingView> newNeighbors_ = new ObjectSet<>();
                
                while (toProcess_.size > 0) {
                    BuildingView current_ = toProcess_.pop();
                    LightningCoilEffect currentEffect_ = (LightningCoilEffect)current_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                    if (currentEffect_ != null) {
                        Array<BuildingView> currentNeighbors_ = currentEffect_.getTargets();
                        for (BuildingView currentNeighbor_ : currentNeighbors_) {
                            if (!newNeighbors_.contains(currentNeighbor_) && !toProcess_.contains(currentNeighbor_, true)) {
                                toProcess_.add(currentNeighbor_);
                            }
                        }
                    }
                    newNeighbors_.add(current_);
                }
                int length_ = newNeighbors_.size;
                for (BuildingView currentNeighbor_ : newNeighbors_) {
                    StatusEffect neighborEffect_ = currentNeighbor_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                    if (neighborEffect_ != null) {
                        neighborEffect_.setStrength(length_);
                    }
                }
            }
        }
    }

    /**
     * With a buff, the shot moves to whichever direct neighbor is a PlayerState2 and strictly
     * closer to the target by squared distance. For example, a coil at 25 gives way to a neighbor
     * at 9. Without a buff the coil fires itself.
     */
    @Override
    public void attackTarget(PlayerState2 self_, BuildingView target_) {
        LightningCoilEffect effect_ = (LightningCoilEffect)self_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
        if (effect_ != null) {
            Array<BuildingView> targets_ = effect_.getTargets();
            BuildingView firingCoil_ = self_;
            float dist_ = self_.getPosition().dst2(target_.getPosition());
            for (BuildingView currentCoil_ : targets_) {
                float newDist_ = currentCoil_.getPosition().dst2(target_.getPosition());
                if (newDist_ < dist_ && currentCoil_ instanceof PlayerState2) {
                    firingCoil_ = (PlayerState2)currentCoil_;
                    dist_ = newDist_;
                }
            }
            self_ = (PlayerState2)firingCoil_;
        }
        // Read from the firing coil before it is disabled; this value becomes the delay every
        // other chain coil waits.
        long nextFire_ = self_.getCreatedTime();
        self_.setEnabled(false);
        super.attackTarget(self_, target_);
        // The firing coil never becomes a key of the map, so only the other coils in its chain get
        // the delay and an event.
        Map<BuildingView, BuildingView> mapping_ = moveToCarriedUnit(self_);
        for (BuildingView key_ : mapping_.keySet()) {
            // Every chained coil waits the same delay and posts an event linking it to the coil it was reached from
            key_.addEffect(ActionFactory.createDelay(key_, nextFire_));
            EventBus.post(EventFactory.createChainEvent(key_, mapping_.get(key_)));
        }
    }

    // Maps every coil in the chain to the coil it is reached from
    private static Map<BuildingView, BuildingView> moveToCarriedUnit(PlayerState2 origin_) {
        Map<BuildingView, BuildingView> mapping_ = new HashMap<>();
        LightningCoilEffect effect_ = (LightningCoilEffect)origin_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
        // A coil without the buff is in no chain, so no other coil waits after its shot.
        if (effect_ == null) {
            return mapping_;
        }
        Array<BuildingView> neighbors_ = effect_.getTargets();
        // Each direct neighbor starts its own depth-first walk and maps back to the origin; coils
        // reached later map to the coil they were found from.
        for (BuildingView childCoil_ : neighbors_) {
            if (childCoil_ == origin_) {
                continue;
            }
            Array<BuildingView> toProcess_ = new Array<>();
            toProcess_.add(childCoil_);
            mapping_.put(childCoil_, origin_);
            // The seen-set starts fresh for each neighbor, so a coil reachable through two
            // neighbors keeps the mapping from whichever walk reaches it last.
            ObjectSet<BuildingView> newNeighbors_ = new ObjectSet<>();
            // Marking the origin as seen up front keeps every walk from turning back through it,
            // so the origin never becomes a key.
            newNeighbors_.add(origin_);
            while (toProcess_.size > 0) {
                BuildingView current_ = toProcess_.pop();
                newNeighbors_.add(current_);
                LightningCoilEffect currentEffect_ = (LightningCoilEffect)current_.getEffect(EffectType.LIGHTNING_COIL_BUFF);
                if (currentEffect_ != null) {
                    Array<BuildingView> currentNeighbors_ = currentEffect_.getTargets();
                    for (BuildingView currentNeighbor_ : currentNeighbors_) {
                        if (!newNeighbors_.contains(currentNeighbor_) && !toProcess_.contains(currentNeighbor_, true)) {
                            toProcess_.add(currentNeighbor_);
                            mapping_.put(currentNeighbor_, current_);
                        }
                    }
                }
            }
        }
        return mapping_;
    }
    
    public static float getChainBonus(StatusEffect effect_) {
        // Strength 5 or more all use lightningCoil5xMult. Strength 3 returns lightningCoil3xMult.
        // Strength 1, 0 or negative gives 1.
        int stacks_ = effect_.getStrength();
        float coilBonus_;
        if (stacks_ >= 5) {
            coilBonus_ = CombatConstants.lightningCoil5xMult;
        } else if (stacks_ == 4) {
            coilBonus_ = CombatConstants.lightningCoil4xMult;
        } else if (stacks_ == 3) {
            coilBonus_ = CombatConstants.lightningCoil3xMult;
        } else if (stacks_ == 2) {
            coilBonus_ = CombatConstants.lightningCoil2xMult;
        } else {
            coilBonus_ = 1;
        }
        return coilBonus_;
    }
}
