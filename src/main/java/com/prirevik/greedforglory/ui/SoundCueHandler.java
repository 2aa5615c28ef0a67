/*
 * Plays the generic attack sound once per attack event and ignores the event's contents; the
 * screen is held only to reach its sound player.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.AttackEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

class SoundCueHandler implements EventHandler<AttackEvent> {
	
	final BattleScreen battle;

	SoundCueHandler(BattleScreen battleScreen) {
		this.battle = battleScreen;
	}

	@Override
	public void handle(AttackEvent event) {
		battle.sounds.play(SoundEffect.ATTACK);
	}
}
