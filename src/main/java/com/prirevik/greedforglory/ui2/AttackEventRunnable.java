/*
 * Runs on the render thread once a revenge attack is accepted: it drops the player's shield, shuts
 * the battle log and moves into an AttackScreen. Which shield is cleared depends on the record: a
 * positive timerValue clears the kingdom war shield, otherwise the ordinary shield timer is
 * cleared. The attack event is queued as a loadable and the main screen is prepared before its
 * battle world is read for the new screen.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.ui.AttackScreen;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;

class AttackEventRunnable implements Runnable {
	
	final AttackEventListener listener;
	final AttackEvent response;
	
	AttackEventRunnable(AttackEventListener listener, AttackEvent attackEvent) {
		this.listener = listener;
		this.response = attackEvent;
	}

	@Override
	public void run() {
		if (this.listener.record.timerValue > 0) {
			if (this.listener.window.game.getCityState().getKingdomWarShield() != 0) {
				this.listener.window.game.getCityState().setKingdomWarShield(0);
			}
		} else if (this.listener.window.mainGame.getCityState().getShieldTimer() != 0) {
			this.listener.window.mainGame.getCityState().setShieldTimer(0);
		}
		
		// Releases the guard set by startRevengeBattle, so later requests are not ignored.
		this.listener.window.busy = false;
		this.listener.window.close();
		ErrorPopup.clear();
		this.listener.window.game.queueLoadable(this.response);
		this.listener.window.game.getMainScreen().prepareForBattle();
		GameWorld destWorld = this.listener.window.game.getMainScreen().getBattle();
		
		this.listener.window.game.getMainScreen().detachListeners();
		AttackScreen attackScreen = new AttackScreen(this.listener.window.mainGame, destWorld, this.listener.window.fallbackSkin, false, true);
		attackScreen.setPendingTarget(this.listener.record);
		CameraTransitionScreen transition = new CameraTransitionScreen(this.listener.window.game, (BaseScreen) this.listener.window.game.getScreen(), attackScreen, true);
		this.listener.window.game.pushScreen(transition, true);
		
	}
}
