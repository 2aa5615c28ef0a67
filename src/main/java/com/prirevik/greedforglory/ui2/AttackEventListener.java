/*
 * Receives the server's AttackEvent reply to a revenge request and hands it to the render thread,
 * because AttackEventRunnable changes screens and UI actors.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

class AttackEventListener implements MessageListener<AttackEvent> {
	/**
	 * Battle the revenge was requested for; it becomes the attack screen's pending target.
	 */
	final BattleRecord record;
	final BattleLogWindow window;
	
	AttackEventListener(BattleLogWindow window, BattleRecord battleRecord) {
		this.window = window;
		this.record = battleRecord;
	}

	@Override
	public void onMessage(Connection connection, AttackEvent attackEvent) {
		
		//run on render thread
		Gdx.app.postRunnable( new AttackEventRunnable(this, attackEvent) );
		
	}
}
