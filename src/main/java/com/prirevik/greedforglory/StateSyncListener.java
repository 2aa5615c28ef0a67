package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.network.Connection;
import com.prirevik.common.network.MessageListener;
import com.prirevik.greedforglory.message.UpdateQuestUserData;

class StateSyncListener implements MessageListener<UpdateQuestUserData> {
    final MainGame game;
    
    StateSyncListener(final MainGame g) {
        this.game = g;
    }
    
    @Override
    public void onMessage(final Connection conn, final UpdateQuestUserData msg) {
        Gdx.app.postRunnable(new StateSyncRunnable(this, msg));
    }
}
