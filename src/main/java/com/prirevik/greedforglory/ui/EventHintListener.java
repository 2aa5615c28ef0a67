/*
 * Plays the stun sound effect through the screen's audio settings for every stun event, without
 * reading anything from the event itself.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.StunEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class EventHintListener implements EventHandler<StunEvent> {
	final BattleScreen scene;
	
	EventHintListener(BattleScreen scene) {
		this.scene = scene;
	}
	
	@Override
	public void handle(StunEvent event) {
		this.scene.audioSettings.playEffect(SoundEffect.STUN);
	}
}
