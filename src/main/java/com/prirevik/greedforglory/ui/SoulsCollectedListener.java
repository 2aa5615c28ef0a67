/*
 * Reacts to a soul collection event by pulling the partner unit onto the subject's position. If
 * the subject carries a SOULS_COLLECTED status, its visuals change and a ghost particle flies from
 * the partner's old spot to the subject. A unit collector also gains health and grows. A building
 * collector instead tweens its model toward a value based on how full its soul cap is, and plays
 * an absorb sound. Without that status only the move happens.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.accessors.ParticlePosition;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.SlowEvent;
import com.prirevik.greedforglory.ai.ReaperSoulCollector;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.SoundEffect;

class SoulsCollectedListener implements EventHandler<SlowEvent> {
	final BattleScreen scene;

	SoulsCollectedListener(BattleScreen scene) {
		this.scene = scene;
	}

	@Override
	public void handle(SlowEvent event) {
		BattleUnit second = (BattleUnit)event.getPartner();
		// The particle start point is read from the collected unit before it is moved to the
		// collector's position.
		float startX = second.getPosition().x;
		float startY = second.getPosition().y;
		float startZ = second.getPosition().z;
		second.setPosition(event.getSubject().getPosition());
		StatusEffect souls = event.getSubject().getStatusEffect(EffectType.SOULS_COLLECTED);

		if (souls != null) {
			if (event.getSubject() instanceof BattleUnit) {
				BattleUnit caster = (BattleUnit) event.getSubject();
				int stacks = souls.getStacks();
				int amount = event.amount;
				// Each collected soul adds the bonus for the caster's unit count to both bonus
				// health and current health; for example, bonus 3 and amount 2 give 6 of each.
				int bonus = ReaperSoulCollector.getSoulBonus(caster.getUnitCount());
				caster.addBonusHealth(bonus * amount);
				caster.setHealth(amount * bonus + caster.getHealth());
				ParticleEffectGroup group = caster.getEffectGroup();

				// Scale grows by 5 percent per stack, so 4 stacks give 1.2.
				if (group instanceof GroupedModelEffect) {
					((GroupedModelEffect)group).setUniformScale((float)stacks * 0.05F + 1.0F);
				}
			} else if (event.getSubject() instanceof Building) {
				Building building = (Building) event.getSubject();
				int stacks = souls.getStacks();
				int cap = ReaperSoulCollector.getSoulCap(building);
				// The ratio is stacks over cap, so the tween target of -10 * (1 - ratio) rises
				// toward 0 as the cap fills; for example, 5 of 10 stacks gives -5.
				float ratio = (float)stacks / (float)cap;
				ParticleEffectGroup group = building.getEffectGroup();
				if (group instanceof GroupedModelEffect) {
					GroupedModelEffect model = (GroupedModelEffect)group;
					Timeline.createSequence().push(Tween.to(model, 2, 0.5F).target(-10.0F * (1.0F - ratio))).start(this.scene.ticker);
					this.scene.audioSettings.playEffect(SoundEffect.SOUL_ABSORB, 0.66F, 2500L);
				}
			}

			if (this.scene.battle != null) {
				// a soul particle flies from the collected unit to the collector
				ParticleEffectPool.PooledEffect effect = BaseGameplayScreen.ghostPool.obtain();
				ParticlePosition position = new ParticlePosition(effect);
				position.setPosition(startX, startY, startZ);
				this.scene.battle.addEffect(effect);
				// The target is read after the partner was moved, so the particle ends at the
				// point where the partner now sits.
				float x = event.getSubject().getPosition().x;
				float y = event.getSubject().getPosition().y;
				float z = event.getSubject().getPosition().z;
				Timeline.createSequence().push(Tween.to(position, 7, 0.5F).target(x, y, z)).setCallbackTriggers(264).setCallback(new SoulsEffectRemoveCallback(this, effect)).start(this.scene.ticker);
			}
		}

	}
}
