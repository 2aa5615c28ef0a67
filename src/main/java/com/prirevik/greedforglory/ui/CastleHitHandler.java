/*
 * Reacts to a move event by rebuilding the moved entity's view through the battle's animation
 * manager, with full loading, when that entity is a Building. The castle-hit sound plays for every
 * event, building or not.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.MoveEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class CastleHitHandler implements EventHandler<MoveEvent> {

	final BattleScreen battle;
	
	CastleHitHandler(BattleScreen battleScreen) {
		this.battle = battleScreen;
	}

	@Override
	public void handle(MoveEvent event) {
		BuildingView entity = event.getEntity();
		if (entity instanceof Building) {
			Building building = (Building) entity;
			battle.animationManager.createBuildingView(building, battle.getGameMode(), battle.skin, battle.skin2, battle.uiGroup, battle, LoadType.FULL);
		}
		battle.sounds.play(SoundEffect.CASTLE_HIT);
	}
}
