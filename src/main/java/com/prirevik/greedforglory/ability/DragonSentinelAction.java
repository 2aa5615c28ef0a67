/*
 * A line sweep for the dragon sentinel that launches a fan of tower projectiles, turns the
 * sentinel toward the sweep's end, then advances the sweep and acts on each entity it hits. The
 * four-argument start places a flat end point at the given range and stores the width. start()
 * builds 17 aim points and fires a tower at each one. update holds the sweep until rotation allows
 * it, and onHit knocks back or stuns qualifying BarracksBuildings. Each entity hit is recorded in
 * hitUnits, which accepts then uses to rule out repeat hits.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.RotationState;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffects;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class DragonSentinelAction extends LineSweep<BuildingView> {
    
    private Vector3 offset;
    private float radius, sentinelRange;
    private RotationState rotationState;
    
    //Entities can only get hit by this line sweep once
    private ObjectSet<BuildingView> hitUnits;
    
    private Array<Vector3> sweepPoints;
    
    public DragonSentinelAction() {
        super(false, true);
        hitUnits = new ObjectSet<BuildingView>();
        sweepPoints = new Array<Vector3>(7);
    }
    
    public void start(BuildingView sentinel, Vector3 sentinelDirection, float width, float range) {
        // The second argument is used as a world point. With the sentinel at (0,0,0), the point
        // (3,5,4) and range 10, the steps give (3,0,4), then (0.6,0,0.8), and finally an end of
        // (6,0,8) at the sentinel's height.
        Vector3 endPos = GeometryPools.obtainVector().set(sentinelDirection).sub(sentinel.getPosition());
        endPos.y = 0;
        endPos.nor().scl(range).add(sentinel.getPosition());
        super.start(sentinel, sentinel.getPosition(), endPos);
        
        this.rotationState = null;
        this.radius = width;
        // The width-scaled direction is the step that onHit subtracts from a hit unit's position
        // to find its knockback point.
        this.offset = GeometryPools.obtainVector().set(direction).scl(width);
        // sentinelRange holds this building type's rotation speed, which is passed to
        // rotateToPoint.
        sentinelRange = BuildingStats.getRotationSpeed(BuildingType.DRAGON_SENTINEL);
        GeometryPools.freeVector(endPos);
    }
    
    @SuppressWarnings("unused")
	@Override
    public void start() {
        super.start();
        
        Vector3 offset;
        
        // Only a PlayerState2 supplies a launch offset, chosen by its state and index. Otherwise
        // the aim points keep the target's own height.
        if(target instanceof PlayerState2) {
            PlayerState2 data = (PlayerState2) target;
            offset = BuildingStats.getOffset(data.getState(), data.getIndex());
        } else {
            offset = null;
        }
        
        float yOffset = offset == null ? 0.0f : offset.y;
        
        //Calculate all points the sentinel breathing towers will attack
        Vector3 normDir = GeometryPools.obtainVector().set(endPos).sub(target.getPosition());
        // Eight steps give angles from 7.5 to 60 degrees on each side. That makes 16 points plus
        // the centre, 17 in all.
        float curRotation = 7.5f;
        for (int i = 0; i < 8; i++) {
            Vector3 left = GeometryPools.obtainVector().set(normDir).rotate(Vector3.Y, -curRotation)
                    .add(target.getPosition()).add(0, yOffset, 0);
            Vector3 right = GeometryPools.obtainVector().set(normDir).rotate(Vector3.Y, curRotation)
                    .add(target.getPosition()).add(0, yOffset, 0);
            sweepPoints.add(left);
            sweepPoints.add(right);
            
            curRotation += 7.5f;
        }
        // normDir itself becomes the centre point and is stored, so clearState frees it along with
        // the others.
        normDir.add(target.getPosition()).add(0, yOffset, 0);
        sweepPoints.add(normDir);
        
        
        // Fire off towers at all the points in this new sweeper
        
        Battle battle = target.getOwner();
        for (int i = 0; i < sweepPoints.size; i++) {
            TowerBuilding tower = battle.getProjectileFactory().create(battle);
            tower.setProjectileType(getProjectileType());
            
            tower.setPosition(target.getPosition());
            
            // Towers start from the full offset, while the aim points received only its y
            // component.
            if (offset != null) {
                tower.getPosition().add(offset);
            }

            tower.setMover(ProjectileMover.launchAtPoint(tower, sweepPoints.get(i)));
            
            battle.addTower(tower);
            EventBus.post(EventFactory.createTowerEvent(tower, 0));
        }
    }
    
    @Override
    public void update(long deltaTime) {
        // The rotation result is requested once and kept. CANT_ROTATE ends the action, and
        // CURRENTLY_ROTATING skips the sweep for this frame.
        if(rotationState == null) {
            rotationState = EntityBehaviors.rotateToPoint(target, endPos, sentinelRange);
        }
        
        if(rotationState == RotationState.CANT_ROTATE) {
            complete(deltaTime);
            return;
        } else if(rotationState == RotationState.CURRENTLY_ROTATING) {
            return;
        }
        
        // The target-point event is sent only while the sweep has not yet moved.
        if(distanceTraveled <= 0) {
        	EventBus.post(EventFactory.createTargetPointEvent(target, endPos));
        }
        super.update(deltaTime);
    }
    
    @Override
    protected void onHit(Array<BuildingView> targets) {
        if(targets.size > 0) {
            for(BuildingView target : targets) {
                
                // Non-barracks entities and the Colossus are skipped without being recorded, so
                // accepts can still pass them later.
                if(!(target instanceof BarracksBuilding) || UnitStats.isBuildingOfType(target, UnitType.COLOSSUS)) {
                    continue;
                }
                
                target.setDying(true);
                
                TileGrid grid = this.target.getWorld().getTileGrid();
                if(UnitStats.isBuildingOfType(target, UnitType.WORLD_WORM)) {
                    // The World Worm is not knocked back; it is disabled and immobilized for a time
                    // that grows with the cloud's width.
                    final long stunlockTime = (long) (radius * CombatConstants.worldWormSentinelStunPerTile / grid.getCellSize());
                    StatusEffects.apply(this.target, target, EffectType.DISABLED, 0, MainGame.getStartTime(), stunlockTime);
                    StatusEffects.apply(this.target, target, EffectType.IMMOBILIZED, 0, MainGame.getStartTime(), stunlockTime);
                } else {
                    // Apply a knockback effect to push the units back
                    final Vector3 knockbackPos = GeometryPools.obtainVector().set(target.getPosition()).sub(offset);
                    grid.clampToBounds(knockbackPos);
                    // The push speed is 30 - max(0, 15 - radius). A radius of 5 gives 20, and any
                    // radius of 15 or more gives the full 30. The destination was clamped to the
                    // grid above.
                    target.addEffect(EffectFactory.createProjectile((BarracksBuilding) target, knockbackPos.x, knockbackPos.y, knockbackPos.z, true, false,
                            getSpeed() - Math.max(0, getSpeed() / 2 - radius)));
                }
                
                hitUnits.add(target);
            }
        }
    }
    
    @Override
    protected void onArrive() {
        target.getWorld().addProjectile(projectile);
        EventBus.post(EventFactory.createProjectileEvent(projectile));
    }
    
    @Override
    protected float getWidth() {
        // The hit width equals the distance travelled, so the swept band widens as it advances.
        return distanceTraveled;
    }
    
    @Override
    protected float getSpeed() {
        return 30.0f;
    }
    
    @Override
    protected ProjectileType getProjectileType() {
        return ProjectileType.DRAGON_SENTINEL_CLOUD;
    }
    
    @Override
    protected void clearState() {
        // This returns the offset and all aim points to GeometryPools and empties hitUnits, so the
        // action can be reused.
        super.clearState();
        hitUnits.clear();
        GeometryPools.freeVector(offset);
        offset = null;
        for (Vector3 vec : sweepPoints) {
            GeometryPools.freeVector(vec);
        }
        sweepPoints.clear();
    }
    
    @Override
    public boolean accepts(BuildingView source, BuildingView target) {
        // An entity qualifies only if it has not been hit yet, is targetable on the air layer, and
        // passes the base test.
        return !hitUnits.contains(target) && TargetLayer.AIR.canTargetUnit(target) && super.accepts(source, target);
    }
}
