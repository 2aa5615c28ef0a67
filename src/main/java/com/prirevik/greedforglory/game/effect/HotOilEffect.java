/*
 * A hot-oil effect with no behaviour of its own: its remove and refresh overrides only call the
 * StatusEffect versions, so cleanup and refresh come from the parent.
 */
package com.prirevik.greedforglory.game.effect;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class HotOilEffect extends StatusEffect {
    
    public HotOilEffect(BuildingView source, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        super(source, target, type, stacks, strength, startTime, expireTime);
    }

    @Override
    public void remove(BuildingView target) {
        super.remove(target);
    }
    
    @Override
    public void refresh(int newStrength, long newExpireTime) {
        super.refresh(newStrength, newExpireTime);
    }
}
