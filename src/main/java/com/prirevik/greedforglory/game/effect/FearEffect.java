/*
 * A fear effect that takes the target out of player control as soon as it is built and tries to
 * send it running away from the source. A barracks unit gets a path toward an end node near a
 * mirrored point. Otherwise a countdown effect lasting until the fear's expiry is added. Removing
 * the effect restores control after the base cleanup.
 */
package com.prirevik.greedforglory.game.effect;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Makes the target uncontrollable and sends it fleeing away from the source.
 */
public class FearEffect extends StatusEffect {
    
    public FearEffect(BuildingView source, BuildingView target, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        super(source, target, type, stacks, strength, startTime, expireTime);
        target.setControllable(false);
        // This runs after the super call, so getExpireTime is already set when scatterNearby falls
        // back to a countdown.
        scatterNearby(source.getPosition(), target);
    }

    /** Send a fleeing unit away from the given source position */
    public void scatterNearby(Vector3 source, BuildingView target) {
        boolean pathSet = false;
        PathFinder finder = PathFinder.getInstance();
        float x = target.getPosition().x - source.x;
        float z = target.getPosition().z - source.z;
        // The flee point is the source reflected through the target. A source x of 2 and a target
        // x of 5 give x 8, as far past the target as the target is from the source.
        x += target.getPosition().x;
        z += target.getPosition().z;
        
        if (target instanceof BarracksBuilding) {
            Battle battle = target.getWorld();
            BarracksBuilding barracks = ((BarracksBuilding)target);
            PathNode node = finder.findEndNode(battle, barracks, x, z);
            // A path is built only when an end node exists and findWaypoint returns null for it at
            // this unit's path size.
            if (node != null && finder.findWaypoint(node, UnitStats.getPathSize(barracks.getUnitType())) == null) {
                ActionSequence<BarracksBuilding> as = PathFinder.getPathFor(barracks, node);
                Array<SimAction<BarracksBuilding>> actions = as.getActions();
                if (actions.size > 0) {
                    for (int i = 0; i < actions.size; i++) {
                        SimAction action = actions.get(i);
                        // Steering steps in the new sequence are marked unfinished before it
                        // becomes the unit's movement.
                        if (action instanceof SteeringBehavior) {
                            ((SteeringBehavior)action).setFinished(false);
                        }
                    }
                    barracks.setMovement(as);
                    pathSet = true;
                }
            }
        }
        
        if (!pathSet) {
            // The countdown length is the fear's expiry minus the game start time, cast to int.
            target.addEffect(com.prirevik.greedforglory.ability.AbilityEffectFactory.createCountdown(target, (int)(this.getExpireTime() - MainGame.getStartTime())));
        }
        ((BarracksBuilding)target).setRallying(true);
    }
    
    /** Remove effect from a target */
    @Override
    public void remove(BuildingView target) {
        super.remove(target);
        // The target regains player control here, after the base cleanup runs.
        target.setControllable(true);
    }
    
    /** Refresh effect on the target */
    @Override
    public void refresh(int newStrength, long newExpireTime) {
        super.refresh(newStrength, newExpireTime);
    }
}
