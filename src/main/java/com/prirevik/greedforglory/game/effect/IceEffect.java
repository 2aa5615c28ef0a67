/*
 * An ice effect that slows its target. Beyond the inherited cleanup and refresh, it adds only a
 * speed multiplier derived from its strength.
 */
package com.prirevik.greedforglory.game.effect;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.BuildingType;

public class IceEffect extends StatusEffect {

    public IceEffect(BuildingView source, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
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

    public float getSpeedMultiplier() {
        // Strength selects the ice catapult level whose effect percent is taken off full speed, so
        // a percent of 30 gives 0.7.
        return 1.0f - BuildingStats.getEffectPercent(BuildingType.ICE_CATAPULT, strength) / 100.0f;
    }
}
