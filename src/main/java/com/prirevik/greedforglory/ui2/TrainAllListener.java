/*
 * When its control fires, finishes all training queued in the window's building, passing the main
 * screen's city and the game's city state to UnitTrainingQueue.finishTraining.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;

class TrainAllListener extends ChangeListener {
    
    final TrainUnitsWindow window;
    final MainGame game;
    
    TrainAllListener (TrainUnitsWindow window, MainGame game)  {
        super();
        this.window = window;
        this.game = game;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The building is read from the window at click time, so the call uses whatever building
        // the window holds then.
        UnitTrainingQueue.finishTraining(window.building, game.getMainScreen().getCity(), game.getCityState());
    }
    
}
