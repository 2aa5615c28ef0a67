/*
 * One-step action: unless the target has DRUID_DISABLE, it spawns a new unit of the given type and
 * level for the target's owner, at the target's x and z. It completes with all of dt left over
 * either way.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;

public class SpawnProjectileAction extends SimAction<PlayerState2> {

    UnitType element;
    int level;

    public void setup(PlayerState2 target, UnitType element, int level) {
        this.target = target;
        this.element = element;
        this.level = level;
    }

    @Override
    protected void clearState() {
        // Only target is cleared here. element and level are rewritten by setup.
        target = null;
    }

    @Override
    public void update(long dt) {
        if (!target.hasEffect(EffectType.DRUID_DISABLE)) {
            BattleUnit2 owner = target.getOwner();
            BattleUnit unit = new BattleUnit(owner, element);
            unit.setAsleep(owner.isAsleep());
            unit.setLevel(level);
            // The y coordinate is the value PathFinder.getMovementCost returns for the unit type.
            unit.setPosition(target.getPosition().x, PathFinder.getMovementCost(element), target.getPosition().z);
            EventBus.post(EventFactory.createSpawnEvent(unit, null, target));
            // Health, mirroring and activity are set after the spawn event is posted. The unit
            // then joins the owner's units and receives the owner's artifacts.
            unit.setHealth(unit.getMaxHealth());
            unit.setMirrored(false);
            unit.setActive(true);
            owner.addUnit(unit);
            unit.applyArtifacts(owner.getArtifacts());
        }
        this.complete(dt);
    }

}
