/*
 * Closes a trap over 775 ms. start plays the close animation for BattleUnit targets and a
 * trap-close sound at 0.66 volume. When the timer runs out, update switches BattleUnit targets to
 * the invisible animation, applies UNTARGETABLE and INVULNERABLE to the target, and completes with
 * the overshoot. TrapOpenAction removes the same two effects.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.terrain.SoundEffect;

public class TrapCloseAction extends SimAction<BarracksBuilding> {

    private long timer;

    public void setup(BarracksBuilding target) {
        this.target = target;
        // The timer is set only here, since clearState leaves it untouched, so setup must come
        // before each use.
        timer = 775;
    }

    @Override
    protected void clearState() { /* do nothing as this action is stateless */
    }
    
    @Override
    public void start() {
        super.start();
        if (target instanceof BattleUnit) {
            ((BattleUnit) target).onAttach(AnimState.close);
        }
        EventBus.post(EventFactory.createSoundEvent(SoundEffect.trapClose).setVolume(0.66f));
    }

    @Override
    public void update(long dt) {
        timer -= dt;
        if (timer <= 0) {
            if (target instanceof BattleUnit)
                ((BattleUnit) target).onAttach(AnimState.invisible);
            EffectFactory.apply(target, target, EffectType.UNTARGETABLE, 0, MainGame.getStartTime(), -1);
            EffectFactory.apply(target, target, EffectType.INVULNERABLE, 0, MainGame.getStartTime(), -1);
            // -timer is the time past 775 ms; for example, it is 25 when the timer reaches -25.
            this.complete(-timer);
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
