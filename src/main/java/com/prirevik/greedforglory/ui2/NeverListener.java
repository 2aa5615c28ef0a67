/*
 * Handles the never choice of the rate-app popup. It sends a RatedApp message over the network,
 * marks the city state as rated, hides the popup and then runs the completion callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.RatedApp;

class NeverListener extends ChangeListener
{
    final RateAppPopup    popup;
    final RateAppCallback callback;
    
    NeverListener(final RateAppPopup popup, final RateAppCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        // The game comes from the running application's listener rather than from the popup, so
        // this cast requires that listener to be a MainGame.
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();
        final RatedApp ratedApp = new RatedApp();
        game.getNetwork().send(ratedApp);
        game.getCityState().setAppRated(true);
        this.popup.hide();
        this.callback.onComplete();
    }
}
