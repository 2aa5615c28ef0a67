/*
 * Moves a tower target in a straight line toward a destination at a fixed speed, dealing splash
 * damage on behalf of an owning barracks to entities near the target at regular intervals. start
 * turns destination and speed into a velocity and sets the first damage delay. update then
 * advances the position each tick, runs damageNearby every 200 ms of accumulated time, and
 * completes with the unused time once the destination is reached. speed, destination, owner and
 * target must be set before start.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

public class MoveAction extends SimAction<TowerBuilding>{

	protected float speed;
	protected Vector3 destination = new Vector3();
	protected Vector3 velocity = new Vector3();
	
	private Vector3 offset = new Vector3();
	private Vector2 scratch2D = new Vector2();

	/**
	 * Each splash target takes this fraction of the owner's damage.
	 */
	private static float splashRatio = 0.45f;
	
	public BarracksBuilding owner;
	private long tickTimer;
	
	public void start(){
		super.start();
		velocity.set(destination).sub(target.getPosition());
		velocity.nor();
		velocity.scl(speed);
		// The first damage tick waits 15/speed seconds. At speed 30 the timer starts at 200 - 500
		// = -300, so it needs 500 ms of updates to reach 200.
		tickTimer = 200 - (long)((15f/speed)*1000f);
	}
	
	@Override
	protected void clearState() {
		speed = 0.0f;
		scratch2D.set(0.0f,0.0f);
		owner = null;
		offset.set(0.0f,0.0f,0.0f);
		velocity.set(0,0,0);
		tickTimer = 0;
		destination.set(0,0,0);
	}
	
	public void update(long dt){
		offset.set(destination);
		offset.sub(target.getPosition());
		float distance = offset.len();
		float traveledDist = speed*(dt/1000f);
		// The threshold is checked before dt is added, so damage runs on the update after the
		// timer reaches 200. Subtracting 200 keeps any excess for the next interval.
		if(tickTimer>=200){
			tickTimer-=200;
			damageNearby();
		}
		tickTimer+=dt;
		// An overshoot snaps the target to the destination and converts the extra distance back to
		// time. For example, speed 10, dt 100 and 0.4 units left give 1 unit traveled and a
		// leftover of 60 ms.
		if(traveledDist > distance){
			target.setPosition(destination);
			target.getWorld().onEntityMoved(target);
			long leftover = (long)(((traveledDist - distance)/speed)*1000f);
			this.complete(leftover);
		}else{
			offset.set(velocity);
			offset.scl(dt/1000f);
			target.getPosition().add(offset);
			target.setPosition(target.getPosition());
		}
		// Facing is the angle of the velocity on the x-z plane, so it stays the same for the whole
		// move.
		target.setFacing(scratch2D.set(velocity.x, velocity.z).angle());
	}
	
	protected void damageNearby(){
		BattleUnit2 enemy = target.getOwner();
		if(enemy!=null){
			float attackRangeSq = enemy.getGrid().getCellSize();
			// The squared distance is multiplied by the cell size and compared with half the cell
			// size. For a positive cell size, this means an entity is hit when its squared
			// distance is at most 0.5. For example, cell size 2 gives a limit of 1, and a squared
			// distance of 0.4 scores 0.8.
			float comparison = attackRangeSq/2;
			
			Array<BuildingView> splashTargets = new Array<BuildingView>();
			for(PlayerState2 n : enemy.getPlayerStates()){
				if(TargetFinder.isHostile(owner, n)){
					continue;
				}
				float dist = EntityBehaviors.distanceSquaredTo(target.getPosition(),n)*attackRangeSq;
				if(dist<=comparison){
					splashTargets.add(n);
				}
			}
			// Barracks and skills must also pass TargetLayer.GROUND, which the player-state loop
			// does not check.
			for(BarracksBuilding e : enemy.getBarracksBuildings()){
				if(TargetFinder.isHostile(owner, e)){
					continue;
				}
				float dist = EntityBehaviors.distanceSquaredTo(target.getPosition(),e)*attackRangeSq;
				if(dist<=comparison){
					if(TargetLayer.GROUND.canTargetUnit(e)){
						splashTargets.add(e);
					}
				}
			}
			for(BarracksBuilding e : enemy.getSkills()){
				if(TargetFinder.isHostile(owner, e)){
					continue;
				}
				float dist = EntityBehaviors.distanceSquaredTo(target.getPosition(),e)*attackRangeSq;
				if(dist<=comparison){
					if(TargetLayer.GROUND.canTargetUnit(e)){
						splashTargets.add(e);
					}
				}
			}
			
			// owner must be non-null here. Every collected entity takes splashRatio of its damage,
			// with the owner's damage type and hit effect.
			float damage = owner.getDamage();
			for(BuildingView n : splashTargets){
				AttackBehavior.applyDamageOfType(owner, n, splashRatio*damage, UnitStats.getDamageType(owner.getUnitType()), UnitStats.getHitEffect(owner.getUnitType()));
			}
			EventBus.post(EventFactory.createPositionEvent(target, target.getPosition()));
		}
	}

}
