/*
 * On a spawn event, attaches the full model for the spawned battle unit to the screen's uiGroup
 * using the screen's skin, then plays the unit summon sound.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.SpawnEvent;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.terrain.SoundEffect;

class UnitPlacedListener implements EventHandler<SpawnEvent> {
	final BattleScreen scene;
	
	UnitPlacedListener(BattleScreen scene) {
		this.scene = scene;
	}
	
	@Override
	public void handle(SpawnEvent event) {
		this.scene.animationManager.attachUnitModel((BattleUnit)event.getSubject(), this.scene.skin, this.scene.uiGroup, LoadType.FULL);
		this.scene.audioSettings.playSound(SoundEffect.UNIT_SUMMON);
	}
}
