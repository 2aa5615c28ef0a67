/*
 * Undoes the visuals and sounds that StatusEffectVisualListener adds when a status effect starts,
 * choosing by the ending effect's type. Effects that were attached without an end time are removed
 * here by pool from the subject's effect group. The druid loop sound held in the screen's hitSound
 * is stopped. Types with no case here are left unchanged.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.BuildingEffectEvent;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.SoundEffect;

class StatusEffectEndListener implements EventHandler<BuildingEffectEvent> {
	final BattleScreen scene;
	
	StatusEffectEndListener(BattleScreen scene) {
		this.scene = scene;
	}
	
	@Override
	public void handle(BuildingEffectEvent event) {
		MapEntity unit;
		switch (event.getSource().getType()) {
		case DRUID_DISABLE:
			// hitSound is null when sound was disabled at the start, since
			// StatusEffectVisualListener loads it only when sound is enabled.
			if (this.scene.hitSound != null) {
				this.scene.hitSound.stop();
			}
			
			this.scene.audioSettings.playSound(SoundEffect.DRUID_DISABLE_END);
			break;
		case CLOUD_MONK_DISABLE:
			// Subjects that are not map entities are ignored for this type.
			if (event.getSubject() instanceof MapEntity) {
				unit = (MapEntity)event.getSubject();
				ParticleEffectGroup group = unit.getEffectGroup();
				if (group != null) {
					group.removeByPool(this.scene.animationManager.stunPool);
				}
			}
			break;
		case LONE_WOLF:
			// Resets the model scale that the start handler raised to 1.25.
			unit = (MapEntity)event.getSubject();
			ParticleEffectGroup group = unit.getEffectGroup();
			if (group instanceof GroupedModelEffect) {
				((GroupedModelEffect)group).setUniformScale(1.0F);
			}
			// The buff effect added on apply has no end time, so it is removed here.
			if (group != null) {
				group.removeByPool(this.scene.animationManager.getBuffPool());
			}
			break;
		case GNOMISH_BOOSTER_ACTIVE:
			// The buff effect added on apply has no end time, so it is removed here.
			if (event.getSubject() instanceof MapEntity) {
				ParticleEffectGroup boosted = ((MapEntity)event.getSubject()).getEffectGroup();
				if (boosted != null) {
					boosted.removeByPool(this.scene.animationManager.getBuffPool());
				}
			}
			break;
		case GHOST_SHAMAN_POSSESSED:
			if (event.getSubject() instanceof BattleUnit) {
				BattleUnit battleUnit = (BattleUnit)event.getSubject();
				ParticleEffectGroup unitGroup = battleUnit.getEffectGroup();
				if (unitGroup != null) {
					unitGroup.removeByPool(this.scene.animationManager.getPossessionPool());
				}
			}
			break;
		default:
			break;
		}
	}
}
