/*
 * Once a second, looks for any other monster-category entity within loneWolfBuffRange of the
 * target that TargetFinder.isNotHostile does not exclude. It searches the owner's getSkills
 * collection and then its getUnits collection. If none is found it applies the LONE_WOLF effect
 * when missing; otherwise it removes the effect when present. start sets the target and zeroes the
 * timer, so the first update runs the check.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitCategory;

import java.util.Iterator;

public class LoneWolfBuff extends SimAction<BarracksBuilding> {
    private int cooldownMs;

    public LoneWolfBuff() {
        super(null);
    }

    public void start(BarracksBuilding target) {
        this.target = target;
        this.cooldownMs = 0;
    }

    public void clearState() {
    }

    public void update(long deltaMs) {
        // Adding 1000 rather than resetting keeps the one-second phase: 30 ms left and a 50 ms
        // tick give −20, then 980. A tick longer than a second still adds 1000 only once, so −2500
        // becomes −1500 and the next tick checks again.
        this.cooldownMs = (int)((long)this.cooldownMs - deltaMs);
        if(this.cooldownMs <= 0) {
            this.cooldownMs += 1000;
            StatusEffect effect = this.target.getEffect(EffectType.LONE_WOLF);
            // Set once a qualifying neighbour is found; it stays false only if neither scan finds
            // one.
            boolean otherDistSq = false;

            Iterator iterator = this.target.getOwner().getSkills().iterator();
            while (iterator.hasNext()) {
                BarracksBuilding event = (BarracksBuilding) iterator.next();
                if (TargetFinder.isNotHostile(this.target, event)) {
                    continue;
                }
                // The range test is negated rather than inverted, so a NaN distance also counts as
                // out of range.
                if (event == this.target || UnitStats.getCategory(event.getUnitType()) != UnitCategory.MONSTER
                        || !(EntityBehaviors.distanceBetweenCenters((BuildingView) this.target, (BuildingView) event) < CombatConstants.loneWolfBuffRange)) {
                    continue;
                }
                // Mark the Array iterator as finished when leaving the loop early
                if (iterator instanceof Array.ArrayIterator) {
                    ((Array.ArrayIterator) iterator).reset();
                    otherDistSq = true;
                    break;
                }
                // For iterators other than Array.ArrayIterator, the loop keeps scanning with the
                // flag already set, which gives the same result.
                otherDistSq = true;
            }

            if (!otherDistSq) {
                // The second collection is scanned only when the first had no match, using the
                // same conditions.
                iterator = this.target.getOwner().getUnits().iterator();

                while (iterator.hasNext()) {
                    BarracksBuilding event = (BarracksBuilding) iterator.next();
                    if (!TargetFinder.isNotHostile(this.target, event) && (event != this.target
                            && UnitStats.getCategory(event.getUnitType()) == UnitCategory.MONSTER
                            && EntityBehaviors.distanceBetweenCenters((BuildingView) this.target, (BuildingView) event) < CombatConstants.loneWolfBuffRange)) {
                        if (iterator instanceof Array.ArrayIterator) {
                            ((Array.ArrayIterator) iterator).reset();
                            otherDistSq = true;
                            break;
                        }
                        otherDistSq = true;
                    }
                }
            }

            // The effect is added only when absent, so an existing one is left in place.
            if (!otherDistSq) {
                if (effect == null) {
                    EffectFactory.apply(this.target, this.target, EffectType.LONE_WOLF, 1, MainGame.getStartTime(), -1L);
                }
                return;
            }

            if (effect != null) {
                this.target.removeEffect(EffectType.LONE_WOLF);
            }
        }
    }
}
