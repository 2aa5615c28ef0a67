/*
 * Sweeps a projectile entity in a straight line from a start point to an end point, hitting what
 * lies in a strip around it. start creates and registers the projectile and takes scratch vectors
 * from GeometryPools. update moves it by speed times elapsed time and, after enough travel, runs a
 * target query that uses this object's accepts as the filter. At the end point, onArrive runs and
 * complete removes the projectile and posts its removal; clearState returns the vectors to the
 * pool. Subclasses supply the speed, strip width, projectile type and the hit and arrival
 * behaviour.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.terrain.GeometryPools;

public abstract class LineSweep<EntityType extends BuildingView> extends SimAction<EntityType> implements TargetFilter {
    protected long elapsedMs;
    protected TowerBuilding projectile;
    protected float hitTimer;
    protected float distanceTraveled;
    /**
     * Accumulates every entity passed to onHit during the sweep; clearState empties it.
     */
    protected ObjectSet<BuildingView> hitTargets = new ObjectSet<>();
    private final boolean includeAllies;
    private final boolean includeBuildings;
    protected Vector3 direction;
    protected Vector3 sideDirection;
    protected Vector3 endPos;
    protected Vector3 startPos;
    private Vector3 tmp;

    public LineSweep(boolean includeAllies, boolean includeBuildings) {
        super(null);
        this.includeAllies = includeAllies;
        this.includeBuildings = includeBuildings;
    }

    protected void clearState() {
        this.projectile = null;
        this.hitTimer = 0.0F;
        this.elapsedMs = 0L;
        this.distanceTraveled = 0.0F;
        this.hitTargets.clear();
        GeometryPools.free(this.startPos);
        GeometryPools.free(this.endPos);
        GeometryPools.free(this.tmp);
        GeometryPools.free(this.sideDirection);
        GeometryPools.free(this.direction);
        this.endPos = this.tmp = this.sideDirection = this.direction = null;
    }

    public void start(EntityType target, Vector3 startPos, Vector3 endPos) {
        this.target = target;
        this.distanceTraveled = 0.0F;
        Battle battle = this.target.getWorld();
        this.projectile = battle.getProjectileFactory().create(battle);
        this.projectile.setProjectileType(this.getProjectileType());
        this.projectile.setPosition(startPos);
        AttackBehavior.tryMindControl(this.projectile, endPos);
        battle.addEntity(this.projectile);
        this.startPos = GeometryPools.obtainVector().set(startPos);
        this.endPos = GeometryPools.obtainVector().set(endPos);
        this.tmp = GeometryPools.obtainVector();
        // The direction points from the end back to the start. accepts takes absolute values of
        // both dot products, so the sign makes no difference.
        this.direction = GeometryPools.obtainVector().set(startPos).sub(endPos).nor();
        this.sideDirection = GeometryPools.obtainVector().set(this.direction).rotate(Vector3.Y, 90.0F);
        this.hitTimer = 0.0F;
        this.elapsedMs = 0L;
    }

    public void update(long deltaMs) {
        this.elapsedMs += deltaMs;
        float speed = this.getSpeed();
        float dst = this.endPos.dst(this.projectile.getPosition());
        float travelDst = deltaMs / 1000.0F * speed;
        if(travelDst > dst) {
            this.onArrive();
            this.projectile.getWorld().removeEntity(this.projectile);
            // Leftover time is the unused travel at this speed. At speed 20, a 100 ms tick gives 2
            // units; with 1.5 units left, 0.5·1000/20 = 25 ms is passed on.
            this.complete((long)((travelDst - dst) * 1000.0F / speed));
        } else {
            // Lerping by travel over remaining distance moves exactly travelDst along the line
            // toward endPos.
            this.projectile.getPosition().lerp(this.endPos, travelDst / dst);
            this.distanceTraveled += travelDst;
            this.hitTimer += travelDst;
            if(this.hitTimer > 0.25F) {
                Array newHits = TargetFinder.findTargetsFiltered(this.target, this.includeAllies, this.includeBuildings, this, this.getHitFilter());
                this.onHit(newHits);
                this.hitTargets.addAll(newHits);
                TargetFinder.release(newHits);
                // Negating the timer spaces out the checks. After a check at 0.3 the timer becomes
                // −0.3, so the next check needs more than 0.55 further travel.
                this.hitTimer = -this.hitTimer;
            }
        }

    }

    public boolean accepts(BuildingView source, BuildingView candidate) {
        this.tmp.set(candidate.getPosition()).sub(this.projectile.getPosition());
        float forwardDist = this.tmp.dot(this.direction);
        float sideDist = this.tmp.dot(this.sideDirection);
        // A candidate counts when it is within hitTimer ahead of or behind the projectile along
        // the line, and strictly within getWidth sideways. hitTimer is always above 0.25 when
        // update runs the query.
        return Math.abs(forwardDist) <= this.hitTimer && Math.abs(sideDist) < this.getWidth();
    }

    /**
     * Returns null by default; subclasses override this to give the target query an extra filter.
     */
    protected TargetFilter getHitFilter() {
        return null;
    }

    /**
     * If the projectile has a target, that target's onShot runs with no mover at the projectile's
     * final position. This happens before the removal event is posted and the base completion
     * runs.
     */
    protected void complete(long deltaMs) {
        this.projectile.getWorld().removeEntity(this.projectile);
        if(this.projectile.getTarget() != null) {
            this.projectile.getTarget().onShot(null, this.projectile, this.projectile.getPosition());
        }

        EventBus.post(EventFactory.createProjectileRemovedEvent(this.projectile));
        super.complete(deltaMs);
    }

    protected abstract void onArrive();

    protected abstract void onHit(Array<BuildingView> hits);

    protected abstract float getWidth();

    protected abstract float getSpeed();

    protected abstract ProjectileType getProjectileType();
}
