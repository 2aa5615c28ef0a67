/*
 * Voices a trap when a shield event reports that it triggered, picking one voice line per trap
 * type. Events that did not trigger, and trap types without a case, stay silent.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ShieldEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class TrapTriggerHandler implements EventHandler<ShieldEvent> {
	
	final BattleScreen battle;
	
	TrapTriggerHandler(BattleScreen battleScreen) {
		this.battle = battleScreen;
	}

	@Override
	public void handle(ShieldEvent event) {
		if (event.isTriggered()) {
			// Six types map one-to-one to trigger sounds through playVoice; every other type falls
			// to the default case and plays nothing.
			switch (event.getTrap().getType()) {
				case HOT_OIL: {
					battle.sounds.playVoice(SoundEffect.HOT_OIL_TRIGGER);
					break;
				}
				case FLARE: {
					battle.sounds.playVoice(SoundEffect.FLARE_TRIGGER);
					break;
				}
				case HARPOON: {
					battle.sounds.playVoice(SoundEffect.HARPOON_TRIGGER);
					break;
				}
				case SPIKE:{
					battle.sounds.playVoice(SoundEffect.SPIKE_TRIGGER);
					break;
				}
				case SNAP_VINES: {
					battle.sounds.playVoice(SoundEffect.SNAP_VINES_TRIGGER);
					break;
				}
				case SACRED_FLAME: {
					battle.sounds.playVoice(SoundEffect.SACRED_FLAME_TRIGGER);
					break;
				}
				default: {
					break;
				}
			}
		}
	}
}
