/*
 * Handles the review choice. It opens the app review through the HUD, then, like the never choice,
 * reports the app as rated to the server and the city state, hides the popup and runs the
 * completion callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.RatedApp;

class ReviewListener extends ChangeListener
{
    final RateAppPopup    popup;
    final RateAppCallback callback;
    
    ReviewListener(final RateAppPopup popup, final RateAppCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();
        // The app is marked rated right after the review is opened, without checking whether a
        // review was actually written.
        game.getHud().openAppReview();
        final RatedApp ratedApp = new RatedApp();
        game.getNetwork().send(ratedApp);
        game.getCityState().setAppRated(true);
        this.popup.hide();
        this.callback.onComplete();
    }
}
