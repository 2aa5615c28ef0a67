/*
 * Moves a unit around the battle map. onSpawned records the spawn time and queues a fade that also
 * carries a straight move toward (-WIDTH/2, -HEIGHT/2), followed by an idle animation. Each
 * onDeath call then queues a path to a random tile, or, once sixty seconds have passed since
 * spawning, takes the corner route half of the time. The other callbacks do nothing, and
 * isPassable refuses every position.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.anim.AnimState;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Lets a unit wander between random tiles. Once the wander time is up, it may head off
 * towards the map corner instead.
 */
public class WanderAi implements EntityListener {

    /**
     * The time is counted from onSpawned, because lastMoveTime is set nowhere else.
     */
    private static final long WANDER_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * The generator is static, so every WanderAi instance draws from the same sequence.
     */
    private static final Random random = new Random();
    private long lastMoveTime;

    @Override
    public void onSpawned(BarracksBuilding me) {
        lastMoveTime = System.currentTimeMillis();
        ActionSequence<BarracksBuilding> fadeInAndRun = EffectFactory.createFade(me);
        SteeringBehavior move = EffectFactory.createProjectile(me,
                -Battle.WIDTH / 2.0f,
                me.getPosition().y,
                -Battle.HEIGHT / 2.0f);
        // The move is added inside the fade sequence, so the unit travels as part of that one
        // action instead of in a second one.
        fadeInAndRun.getActions().add(move);
        me.addAction(fadeInAndRun);
        me.addAction(EffectFactory.createBuff(me, AnimState.idle));
    }

    @Override
    public void onDeath(BarracksBuilding me) {
        // Under sixty seconds since spawning, the unit always picks another random tile; the coin
        // toss is reached only after that.
        if (System.currentTimeMillis() - lastMoveTime < WANDER_TIMEOUT_MILLIS) {
            // Wander around some more
            wanderToRandomTile(me);
        } else {
            // Time's up: either leave through the corner or keep wandering
            if (random.nextFloat() < 0.5f) {
                // nextFloat returns a value in [0, 1), so a result below 0.5 sends the unit to the
                // corner about half the time.
                moveToCorner(me);
            } else {
                wanderToRandomTile(me);
            }
        }
    }

    private void wanderToRandomTile(BarracksBuilding me) {
        Battle battle = me.getWorld();
        TileGrid tiles = battle.getTileGrid();
        // nextInt(n) returns 0 to n-1, so the chosen column and row always fall inside the grid; a
        // grid with zero columns or rows makes nextInt throw IllegalArgumentException.
        int col = random.nextInt(tiles.getCols());
        int row = random.nextInt(tiles.getRows());
        ActionSequence<BarracksBuilding> path = PathFinder.getInstance().getPathTo(battle,
                me,
                tiles.columnToWorldX(col),
                tiles.rowToWorldZ(row));
        // When no path is found, nothing is queued and the unit gets no new action from this call.
        if (path != null) {
            me.addAction(path);
            me.addAction(EffectFactory.createBuff(me, AnimState.idle));
        }
    }

    /**
     * Paths to the corner (-WIDTH/2, -HEIGHT/2), then fades while flying straight on to (-WIDTH,
     * -HEIGHT), twice as far from the origin. The fade is built every time, but both actions are
     * queued only when a path exists.
     */
    private void moveToCorner(BarracksBuilding me) {
        Battle battle = me.getWorld();
        ActionSequence<BarracksBuilding> path = PathFinder.getInstance().getPathTo(battle,
                me,
                -Battle.WIDTH / 2.0f,
                -Battle.HEIGHT / 2.0f);
        ActionSequence<BarracksBuilding> fadeInAndRun = EffectFactory.createFade(me);
        SteeringBehavior move = EffectFactory.createProjectile(me,
                -Battle.WIDTH,
                me.getPosition().y,
                -Battle.HEIGHT);
        fadeInAndRun.getActions().add(move);
        if (path != null) {
            me.addAction(path);
            me.addAction(fadeInAndRun);
        }
    }

    @Override
    public void onBuildingHit(BarracksBuilding me, PlayerState2 targetBuilding) {
        // ignore
    }

    @Override
    public void onAttacked(BarracksBuilding me, BuildingView attacker) {
        // ignore
    }

    @Override
    public void onAttackHit(BarracksBuilding me, BarracksBuilding target, BuildingView projectile) {
        // ignore
    }

    @Override
    public void onTargetFound(BarracksBuilding me, BarracksBuilding target) {
        // ignore
    }

    @Override
    public void onTargetLost(BarracksBuilding me, BarracksBuilding target) {
        // ignore
    }

    @Override
    public void onAttackStarted(BarracksBuilding me, BarracksBuilding toAttack, boolean broadcastMessages) {
        // ignore
    }

    @Override
    public boolean isPassable(TimedBuilding entity, Vector3 newPos) {
        // Returns false for every entity and position.
        return false;
    }

    @Override
    public void onPositionChanged(TimedBuilding me, TimedBuilding targetEntity) {
        // ignore
    }

    @Override
    public void onDamageTaken(BarracksBuilding me, float damage) {
        // ignore
    }

    @Override
    public void onKilled(BarracksBuilding me, BuildingView target) {
        // ignore
    }
}
