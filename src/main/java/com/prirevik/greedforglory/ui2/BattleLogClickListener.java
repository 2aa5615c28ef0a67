/*
 * Toggles the battle log's single shared action menu when an entry is clicked, placing it beside
 * the entry's icon.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BattleLogClickListener extends ClickListener {
	final BattleLogWindow battleLogWindow;

	BattleLogClickListener(BattleLogWindow window) {
		battleLogWindow = window;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Assumes the listener is attached only to AbstractBattleLogEntry actors; any other actor
		// throws ClassCastException here.
		AbstractBattleLogEntry entry = (AbstractBattleLogEntry) event.getListenerActor();

		// Only clicks in the left 70% of an entry with a visible anchor icon count. With width
		// 500, a click at x 360 is ignored.
		if (entry.anchorIcon.isVisible() && !(x > entry.getWidth() * .7f)) {
			
			if(entry.getRecord().expired) {
				battleLogWindow.actionMenu.setVisible(false);
				return;
			}
			
			if (battleLogWindow.actionMenu.isVisible()) {
				battleLogWindow.actionMenu.setVisible(false);
			} else {
				Vector2 pos = entry.getIconStagePosition();
				// Entries whose record id equals the player's own id open no menu.
				if(entry.getRecordId() != battleLogWindow.game.getCityState().getPlayerId()) {
				

					if (entry.isDescendantOf(battleLogWindow.defensePane))
						System.out.println("is defense");
					else
						System.out.println("is offense");
					// The record is passed to the profile only for battle type 16 while a skirmish
					// cooldown runs; otherwise null is passed.
					if(entry.getRecord().battleType.intValue() == 16 && battleLogWindow.game.getCityState().getSkirmishCooldown() > 0)
						battleLogWindow.actionMenu.showProfile(entry.getRecordId(), entry.getTimeStamp(), entry.getRecord(), entry.isDescendantOf(battleLogWindow.defensePane));
					else
						battleLogWindow.actionMenu.showProfile(entry.getRecordId(), entry.getTimeStamp(), null, entry.isDescendantOf(battleLogWindow.defensePane));
					battleLogWindow.actionMenu.setVisible(true);
					battleLogWindow.actionMenu.invalidate();
					battleLogWindow.actionMenu.setWidth(battleLogWindow.actionMenu.getPrefWidth());
					battleLogWindow.actionMenu.setHeight(battleLogWindow.actionMenu.getPrefHeight());
	
					// Centers the menu vertically on the icon: icon y 400 with menu height 200
					// puts the menu at y 300.
					battleLogWindow.actionMenu.setPosition(pos.x, pos.y - battleLogWindow.actionMenu.getHeight() / 2);
				}
			}
		}
	}
}
