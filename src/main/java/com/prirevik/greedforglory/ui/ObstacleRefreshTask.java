package com.prirevik.greedforglory.ui;

import engine.render.RenderLayer;

class ObstacleRefreshTask implements Runnable {
    final ObstacleEventHandler handler;

    ObstacleRefreshTask(ObstacleEventHandler obstacleEventHandler) {
        handler = obstacleEventHandler;
    }

    @Override
    public void run() {
        // Redraws the whole obstacle layer rather than a single obstacle.
        handler.screen.unitRenderer.refreshLayer(RenderLayer.OBSTACLES);
    }
}
