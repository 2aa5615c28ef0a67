/*
 * Times a net effect on a target. After a set delay it removes the NET and GLADIATOR_NET_TARGETTED
 * effects and completes, animating the height of airborne barracks targets along the way. setup
 * must run before use to pick the target, the delay and the lift height. Before the delay the
 * height eases from liftHeight to 0 over the first 500 ms. After the delay, lifting targets rise
 * back to liftHeight over another 500 ms before completing.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.anim.ModelGroup;

public class NetAction extends SimAction<BuildingView> {

    private long delay;
    private long elapsed;
    private boolean liftsUnit;
    private float liftHeight;
    private ModelGroup effect;
    private float effectOffset;

    void setup(BuildingView target, long delay) {
        this.target = target;
        this.delay = delay;
        this.elapsed = 0;
        if (target instanceof BarracksBuilding) {
            UnitType type = ((BarracksBuilding) target).getUnitType();
            liftsUnit = UnitStats.isAirborne(type);
            // MARTYR gets no lift. Other airborne types use the value PathFinder.getMovementCost
            // returns for them.
            liftHeight = type == UnitType.MARTYR ? 0f : PathFinder.getMovementCost(type);
        } else {
            liftsUnit = false;
            liftHeight = 0;
        }
    }

    public NetAction() {
        super(null);
    }

    @Override
    public void clearState() {
        effect = null;
        effectOffset = 0;
    }

    @Override
    public void update(long dt) {
        elapsed += dt;
        if (elapsed >= delay) {
            if (liftsUnit) {
                if (elapsed < delay + 500) {
                    // With delay 2000 and liftHeight 4, the height is 2 at elapsed 2250. At
                    // elapsed 2600 the action completes with 100 ms left over.
                    setHeight(Math.min(liftHeight, ((float) (elapsed - delay) / 500) * liftHeight));
                } else {
                    complete(elapsed - delay - 500);
                }
            } else {
                complete(elapsed - delay);
            }
            // The effect event is posted only once, on the first update past the delay, because
            // effect is cleared right after.
            if (effect != null) {
                EventBus.post(EventFactory.createEffectEvent(target.getEffect(EffectType.NET)));
                effect = null;
            }
        } else if (liftsUnit && elapsed <= 500) {
            // With liftHeight 4, elapsed 250 gives height 2. If delay is under 500, the descent is
            // cut short when the delay branch takes over.
            setHeight(Math.max(0, (1f - ((float) elapsed / 500)) * liftHeight));
        }
    }

    private void setHeight(float height) {
        target.getPosition().y = height;
        target.setFacing(target.getAttackRange());
        if (effect != null) {
            effect.setPosition(target.getPosition().x, target.getPosition().y + effectOffset, target.getPosition().z);
        }
    }

    @Override
    protected void complete(long completeAt) {
        // The net effects are removed before the base call, so they go even when the base only
        // logs a warning.
        target.removeEffect(EffectType.NET);
        target.removeEffect(EffectType.GLADIATOR_NET_TARGETTED);
        super.complete(completeAt);
    }

    public void setEffect(ModelGroup effect, float effectOffset) {
        this.effect = effect;
        this.effectOffset = effectOffset;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

}
