/*
 * Turns a press of the reload button into a text command for the game's command handler.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;

class ReloadListener extends ChangeListener {

    final ReloadPopup popup;
    final MainGame game;
    final CharSequence cid;

    ReloadListener(ReloadPopup popup, MainGame game, CharSequence cid) {
        this.popup = popup;
        this.game = game;
        this.cid = cid;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The command is "reload-" followed by the cid, so a cid of abc sends "reload-abc"; the
        // popup itself is left open.
        game.getCommandHandler().execute("reload-" + cid);
    }

}
