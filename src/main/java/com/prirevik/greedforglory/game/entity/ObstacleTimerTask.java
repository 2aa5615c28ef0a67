/*
 * Runnable that restores an obstacle's earlier timer total by passing it back to setTimerTotalTime
 * when run.
 */
package com.prirevik.greedforglory.game.entity;

class ObstacleTimerTask implements Runnable {
    final Obstacle obstacle;
    final long previousTimerTotalTime;

    ObstacleTimerTask(Obstacle obstacle, long previousTimerTotalTime) {
        this.obstacle = obstacle;
        this.previousTimerTotalTime = previousTimerTotalTime;
    }

    @Override
    public void run() {
        obstacle.setTimerTotalTime(previousTimerTotalTime);
    }
}
