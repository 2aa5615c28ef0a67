/*
 * Repeatedly summons wind elementals for a barracks target, keeping at most three alive at once
 * with a 4000 ms cooldown between summons. update never calls complete, so the action does not
 * finish on its own. Each summon goes into the owner's mirrored or normal units depending on
 * whether the target is rallying.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;

public class SummonWindElementalAction extends SimAction<BarracksBuilding> {

    private long cooldown;
    Array<BarracksBuilding> summons = new Array<BarracksBuilding>(false, 3); // to
                                                                                  // count
                                                                                  // for
                                                                                  // summon
                                                                                  // limit

    public void setup(BarracksBuilding target) {
        this.target = target;
        cooldown = 0;
    }

    public void clearState() {
        // The summon list is cleared without touching the summoned units themselves.
        summons.clear();
        cooldown = 0;

    }

    public void update(long dt) {
        
        // The cooldown ticks down only while positive. At or below zero, a summon is attempted on
        // every update.
        if (cooldown > 0) {
            cooldown -= dt;
        }

        if (cooldown <= 0) {
            // drop summons that have died
            for (int i = 0; i < summons.size; i++) {
                if (summons.get(i).getHealthRatio() <= 0) {
                    summons.removeIndex(i);
                    i--;
                }
            }

            if (summons.size < 3 && target.getEffect(EffectType.SILENCE) == null) {
                // Adding rather than setting keeps the overshoot, so a cooldown of -150 becomes
                // 3850. While silenced or at three summons, the cooldown stays at or below zero
                // and the check repeats on each update.
                cooldown += 4000;

                BattleUnit2 owner = target.getOwner();
                BattleUnit unit = new BattleUnit(owner, UnitType.WIND_ELEMENTAL);
                unit.setAsleep(owner.isAsleep());
                // The summon's level is taken from the target's unit count.
                unit.setLevel(target.getUnitCount());
                unit.addImmunities(target.getUnlockedPaths());
                
                unit.setPosition(target.getPosition());
                EventBus.post(EventFactory.createSummonEvent(unit));
                
                unit.setHealth(unit.getMaxHealth());

                unit.setMirrored(target.isRallying());
                unit.setActive(true);
                
                // Rallying targets get mirrored units with passive artifacts. Otherwise the unit
                // joins the normal units with all of the owner's artifacts.
                if (target.isRallying()) {
                    owner.addMirroredUnit(unit);
                    unit.applyArtifacts(owner.getPassiveArtifacts());
                } else {
                    owner.addUnit(unit);
                    unit.applyArtifacts(owner.getArtifacts());
                }
                
                EntityBehaviors.onEntityAdded(unit);

                summons.add(unit);
            }
        }
        
    }

}
