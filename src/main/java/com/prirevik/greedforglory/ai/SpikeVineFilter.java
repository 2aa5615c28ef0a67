/*
 * Accepts a target only when it carries a SPIKE_VINE effect whose owner is the very same object as
 * the source, so each tower matches only its own vines.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class SpikeVineFilter implements TargetFilter {
    @Override
    public boolean accepts(BuildingView source, BuildingView target) {
        StatusEffect effect = target.getEffect(EffectType.SPIKE_VINE);
        return effect != null && effect.getOwner() == source;
    }
}
