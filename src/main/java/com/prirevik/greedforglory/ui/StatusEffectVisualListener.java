/*
 * Adds the visual and audio side of a status effect when it starts on a target, switching on the
 * effect's type. Most cases tint the target's effect group, or take a particle effect from an
 * animation pool. The effect is then attached at a height derived from the group's bounds,
 * measured with a pooled BoundingBox that is returned afterwards. Effects attached with
 * Long.MAX_VALUE have no end time and rely on StatusEffectEndListener to remove them. Timed
 * effects carry an end time worked out from the status duration. The druid case shares the
 * screen's hitSound with DruidLoopTask and the end listener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.BuildingPairEffectEvent;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

class StatusEffectVisualListener implements EventHandler<BuildingPairEffectEvent> {
	final BattleScreen owner;
	final MainGame context;
	
	StatusEffectVisualListener(BattleScreen owner, MainGame context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void handle(BuildingPairEffectEvent event) {
		MapEntity unit;
		BuildingView entity;
		switch (event.getSource().getType()) {
		case DRUID_DISABLE:
			this.owner.audioSettings.playSound(SoundEffect.DRUID_DISABLE_START);
			// The loop sound is loaded once and only when sound is enabled. The start sound plays
			// first, and DruidLoopTask starts the loop 1.028 seconds later as a single timer run.
			if (this.owner.hitSound == null && this.context.getAudioSettings().isSoundEnabled()) {
				this.owner.hitSound = this.context.getAssets().getSound(SoundEffect.DRUID_DISABLE_LOOP, null);
				Timer.schedule(new DruidLoopTask(this), 1.028F);
			}
			break;
		case CHARGE: {
			// The target is cast without a type check, so it must be a MapEntity; a null group
			// means nothing is tinted.
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				group.setColor(Color.valueOf("FF6A6AFF"));
			}
			break;
		}
		case FROSTBITE: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				group.setColor(Color.valueOf("ADEAEAFF"));
			}
			break;
		}
		case LONE_WOLF: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				// The end listener resets the 1.25 scale to 1; the buff effect is attached even
				// when the group is not a GroupedModelEffect.
				if (group instanceof GroupedModelEffect) {
					((GroupedModelEffect)group).setUniformScale(1.25F);
				}
				
				ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getBuffPool().obtain();
				// The box comes from a shared pool and is freed once getBounds has been read; the
				// 0.7 factor puts the effect at 70 percent of the height, so a height of 2.0 gives
				// 1.4.
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				// stays until the status ends and the effect is removed
				group.addEffect(this.owner.animationManager.getBuffPool(), effect, 0.0F, bb.getDimensions().y * 0.7F, 0.0F, Long.MAX_VALUE, false);
				GeometryPools.freeBox(bb);
			}
			break;
		}
		case GNOMISH_BOOSTER_ACTIVE: {
			// Same buff effect as LONE_WOLF, without the scale change.
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getBuffPool().obtain();
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				// Long.MAX_VALUE means no end time; the end listener removes this buff effect.
				group.addEffect(this.owner.animationManager.getBuffPool(), effect, 0.0F, bb.getDimensions().y * 0.7F, 0.0F, Long.MAX_VALUE, false);
				GeometryPools.freeBox(bb);
			}
			break;
		}
		case GHOST_SHAMAN_POSSESSED: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				// Removed by pool when GHOST_SHAMAN_POSSESSED ends.
				ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getPossessionPool().obtain();
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				group.addEffect(this.owner.animationManager.getPossessionPool(), effect, 0.0F, bb.getDimensions().y * 0.7F, 0.0F, Long.MAX_VALUE, false);
				GeometryPools.freeBox(bb);
			}
			break;
		}
		case HOT_OIL: {
			entity = event.getTarget();
			if (entity instanceof BattleUnit) {
				ParticleEffectGroup group = ((BattleUnit)entity).getEffectGroup();
				if (group != null) {
					// Only battle units get the oil effect, placed at a quarter of the height. The
					// end time is now plus the status length: start 1000 and expire 6000 give now
					// + 5000 ms, measured from when this handler runs.
					ParticleEffectPool.PooledEffect effect = BaseGameplayScreen.hotOilPool.obtain();
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					// lasts for the remaining duration of the status
					group.addEffect(BaseGameplayScreen.hotOilPool, effect, 0.0F, bb.getDimensions().y / 4.0F, 0.0F, System.currentTimeMillis() + (event.getSource().getExpireTime() - event.getSource().getStartTime()));

					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case HIDE: {
			entity = event.getTarget();
			if (entity instanceof BattleUnit) {
				ParticleEffectGroup group = ((BattleUnit)entity).getEffectGroup();
				if (group != null) {
					// Tints the group and attaches the hide effect at the full bounds height,
					// timed to the status length as in HOT_OIL.
					group.setColor(Color.valueOf("A2C257FF"));
					ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getHidePool().obtain();
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					group.addEffect(this.owner.animationManager.getHidePool(), effect, 0.0F, bb.getDimensions().y, 0.0F, System.currentTimeMillis() + (event.getSource().getExpireTime() - event.getSource().getStartTime()));

					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case SACRED_FLAME_DOT: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				// The flame sits at half the height and ends after the status length, measured
				// from now.
				ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getSacredFlamePool().obtain();
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				group.addEffect(this.owner.animationManager.getSacredFlamePool(), effect, 0.0F, bb.getDimensions().y / 2.0F, 0.0F, System.currentTimeMillis()  + (event.getSource().getExpireTime() - event.getSource().getStartTime()));

				GeometryPools.freeBox(bb);
			}
			break;
		}
		case SILENCE: {
			entity = event.getTarget();
			if (entity instanceof BattleUnit) {
				ParticleEffectGroup group = ((BattleUnit)entity).getEffectGroup();
				if (group != null) {
					long now = System.currentTimeMillis();
					// Same end-time rule as the other timed effects, computed once into endTime.
					long endTime = now + event.getSource().getExpireTime() - event.getSource().getStartTime();
					ParticleEffectPool.PooledEffect effect = this.owner.animationManager.getSilencePool().obtain();
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					group.addEffect(this.owner.animationManager.getSilencePool(), effect, 0.0F, bb.getDimensions().y, 0.0F, endTime);

					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case CLOUD_MONK_DISABLE: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				// The stun effect has no end time; the end listener removes it by stunPool when
				// CLOUD_MONK_DISABLE ends.
				group.setColor(Color.valueOf("666666FF"));
				ParticleEffectPool pool = this.owner.animationManager.stunPool;
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				group.addEffect(pool, pool.obtain(), 0.0F, bb.getDimensions().y * 0.7F, 0.0F, Long.MAX_VALUE, false);
				GeometryPools.freeBox(bb);
			}
			break;
		}
		case CLOUD_MONK_SHIELD: {
			entity = event.getTarget();
			if (entity instanceof BattleUnit) {
				ParticleEffectGroup group = ((BattleUnit)entity).getEffectGroup();
				if (group != null) {
					long now = System.currentTimeMillis();
					long endTime = now + event.getSource().getExpireTime() - event.getSource().getStartTime();
					ParticleEffectPool pool = this.owner.animationManager.shieldPool;
					// The bounds are read, but the shield is attached at offset 0, 0, 0, so the
					// box only has to be returned to the pool.
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					group.addEffect(pool, pool.obtain(), 0.0F, 0.0F, 0.0F, endTime);

					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case MIND_CONTROLLED: {
			entity = event.getTarget();
			if (entity instanceof BattleUnit) {
				ParticleEffectGroup group = ((BattleUnit)entity).getEffectGroup();
				if (group != null) {
					ParticleEffectPool pool = this.owner.animationManager.mindControlPool;
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					// Attached at the full bounds height with no end time.
					group.addEffect(pool, pool.obtain(), 0.0F, bb.getDimensions().y, 0.0F, Long.MAX_VALUE, false);
					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case LIGHTWALL: {
			entity = event.getTarget();
			// Only buildings receive the lightwall effect; other targets are skipped.
			if (entity instanceof Building) {
				ParticleEffectGroup group = ((Building)entity).getEffectGroup();
				if (group != null) {
					ParticleEffectPool pool = this.owner.animationManager.lightwallPool;
					BoundingBox bb = GeometryPools.obtainBox();
					group.getBounds(bb);
					group.addEffect(pool, pool.obtain(), 0.0F, bb.getDimensions().y, 0.0F, Long.MAX_VALUE, false);
					GeometryPools.freeBox(bb);
				}
			}
			break;
		}
		case ORC_BERSERKER_RAGE: {
			unit = (MapEntity)event.getTarget();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group != null) {
				// Uses the same buff pool and 0.7 height factor as LONE_WOLF and
				// GNOMISH_BOOSTER_ACTIVE.
				ParticleEffectPool pool = this.owner.animationManager.getBuffPool();
				BoundingBox bb = GeometryPools.obtainBox();
				group.getBounds(bb);
				group.addEffect(pool, pool.obtain(), 0.0F, bb.getDimensions().y * 0.7F, 0.0F, Long.MAX_VALUE, false);
				GeometryPools.freeBox(bb);
			}
			break;
		}
		default:
			break;
		}
	}
}
