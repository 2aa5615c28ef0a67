/*
 * Receives AttackInProgress messages from the connection and posts a BattleStartTask for each to
 * the libGDX render thread, where the popup work runs.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.AttackInProgress;

class BattleStartListener implements MessageListener<AttackInProgress> {
    final MainGame        owner;
    BattleStartListener(MainGame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection conn, AttackInProgress msg) {
        Gdx.app.postRunnable(new BattleStartTask(this, msg));
    }
}
