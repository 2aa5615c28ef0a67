/*
 * Rebuilds an obstacle's view when an ObstacleEvent arrives, then schedules a refresh of the
 * obstacle render cache. The refresh goes through Gdx.app.postRunnable, so it runs on the render
 * thread on a later frame, after the view has been created.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ObstacleEvent;

/**
 * Reloads an obstacle when it changes
 */
class ObstacleEventHandler implements EventHandler<ObstacleEvent> {
    
    final GameplayScreen screen;
    final MainGame game;
    
    ObstacleEventHandler(GameplayScreen gs, MainGame mainGame) {
        screen = gs;
        game = mainGame;
    }

    @Override
    public void handle(ObstacleEvent eventData) {
        if (!screen.isActive()) return;
        
        // Skipped when the event's getHero value is not an Obstacle or the game has no assets
        // object.
        if (eventData.getHero() instanceof Obstacle && game.getAssets() != null) {
            screen.animationManager.createObstacleView((Obstacle)eventData.getHero(), screen.skin, screen.skin2, screen.uiGroup, screen, LoadType.FULL);
            Gdx.app.postRunnable(new ObstacleRefreshTask(this));
        }
    }
}
