/*
 * Opens a trap over 775 ms. start plays the open animation for BattleUnit targets, removes
 * INVULNERABLE and UNTARGETABLE, and plays a sound at 0.66 volume. When the timer runs out, update
 * returns BattleUnit targets to idle and completes with the overshoot.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.terrain.SoundEffect;

public class TrapOpenAction extends SimAction<BarracksBuilding> {

    private long timer;

    public void setup(BarracksBuilding target) {
        this.target = target;
        // The timer is set only here, since clearState leaves it untouched, so setup must come
        // before each use.
        timer = 775;
    }

    @Override
    protected void clearState() { /* do nothing, this action is stateless */
    }
    
    @Override
    public void start() {
        super.start();
        if (target instanceof BattleUnit) {
            ((BattleUnit) target).onAttach(AnimState.open);
        }
        
        // The effects are dropped at start, so the target is without them for the whole opening
        // animation rather than only from its end.
        target.removeEffect(EffectType.INVULNERABLE);
        target.removeEffect(EffectType.UNTARGETABLE);
        EventBus.post(EventFactory.createSoundEvent(SoundEffect.trapOpen).setVolume(0.66f));
    }

    @Override
    public void update(long dt) {
        timer -= dt;
        if (timer <= 0) {
            if (target instanceof BattleUnit)
                ((BattleUnit) target).onAttach(AnimState.idle);
            this.complete(-timer);
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
