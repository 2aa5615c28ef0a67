/*
 * Moves a barracks target from its position to a destination in a time derived from its move
 * speed, posting ground dust particles along the straight path every 250 ms. The target's position
 * is not touched until the end. Then it is placed at the destination, turned to face lookTarget if
 * one is given, and the action completes with the overshoot.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ParticleEffectType;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class WormBurrowAction extends SimAction<BarracksBuilding> {
    BuildingView lookTarget;
    private long elapsed;
    private long duration;
    private long dustTimer;
    Vector3 startPos = new Vector3();
    Vector3 endPos = new Vector3();

    public void setup(BarracksBuilding target, BuildingView lookTarget, float destX, float destY) {
        this.target = target;
        startPos.set(target.getPosition().x, 0, target.getPosition().z);
        // Both points lie on y = 0, and destY becomes the z coordinate.
        endPos.set(destX, 0, destY);
        this.lookTarget = lookTarget;
        this.dustTimer = 250l;

        float speed = UnitStats.getMoveSpeed(target.getUnitType());

        // The duration is distance over speed, in ms: 6 units at speed 3 give 2000 ms.
        duration = (long) ((startPos.dst(endPos) / speed) * 1000);
        elapsed = 0;
    }

    @Override
    protected void clearState() { /* do nothing, this is stateless */
    }

    @Override
    public void update(long dt) {
        elapsed += dt;
        dustTimer -= dt;

        if (dustTimer <= 0) {
            // Adding 250 keeps the interval steady when dt overshoots; for example, a timer of -30
            // becomes 220.
            dustTimer += 250;

            // Dust is placed at the fraction of the path that matches the elapsed time. The
            // temporary vector is taken from GeometryPools and returned to it after the event is
            // posted.
            float lerp = elapsed / (float) duration;
            Vector3 temp = GeometryPools.obtainVector().set(startPos);

            EventBus.post(EventFactory.createPointEvent(ParticleEffectType.WORM_GROUND_DUST, temp.lerp(endPos, lerp)));

            GeometryPools.free(temp);
            
        }
        
        if (elapsed >= duration) {
            target.setPosition(endPos);
            if (lookTarget != null)
                AttackBehavior.faceTarget(target, lookTarget);

            complete(elapsed - duration);
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

}
