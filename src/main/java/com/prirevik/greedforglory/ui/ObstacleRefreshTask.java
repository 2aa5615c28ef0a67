/*
 * Runnable posted by ObstacleEventHandler; it reaches the screen through the handler and refreshes
 * the unit renderer's OBSTACLES cache slot.
 */
package com.prirevik.greedforglory.ui;

import render.batch.CacheSlot;

class ObstacleRefreshTask implements Runnable {
    final ObstacleEventHandler handler;

    ObstacleRefreshTask(ObstacleEventHandler obstacleEventHandler) {
        handler = obstacleEventHandler;
    }

    @Override
    public void run() {
        handler.screen.unitRenderer.refreshCache(CacheSlot.OBSTACLES);
    }
}
