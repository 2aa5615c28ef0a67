/*
 * Accepts only entities carrying a lightwall that lie in a narrow corridor between an origin and a
 * destination point. setup must run first, storing the bearing and squared distance to that point;
 * accepts then compares each candidate against those stored values.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * TargetFilter that ensures the Ninja's lane is clear.
 */
class LightwallFilter implements TargetFilter
{
    private float maxAngle;
    private float maxDistSq;

    LightwallFilter setup(BuildingView origin, Vector3 targetPos)
    {
        this.maxAngle = EntityBehaviors.angleToPoint(origin, targetPos);
        this.maxDistSq = origin.getPosition().dst2(targetPos);
        return this;
    }

    @Override
    public boolean accepts(BuildingView origin, BuildingView candidate)
    {
        if (!candidate.hasEffect(EffectType.LIGHTWALL)) return false;
        float angle = EntityBehaviors.angleToEntity(origin, candidate);
        if (EntityBehaviors.angleDifference(angle, maxAngle) > 90) return false;
        float distSq = origin.getPosition().dst2(candidate.getPosition());
        if (distSq > this.maxDistSq) return false;
        // Bounds check
        if (EntityBehaviors.angleDifference(angle, maxAngle) > Math.abs((float) Math.toDegrees(Math.atan(5 / (float) Math.sqrt(distSq))))) return false;
        return true;
    }
}
