/*
 * Runnable that restores an obstacle's earlier clear end time by passing it back to
 * setClearEndTime when run.
 */
package com.prirevik.greedforglory.game.entity;

class ObstacleClearEndTimeTask implements Runnable {
    final Obstacle obstacle;
    final long previousClearEndTime;

    ObstacleClearEndTimeTask(Obstacle obstacle, long previousClearEndTime) {
        this.obstacle = obstacle;
        this.previousClearEndTime = previousClearEndTime;
    }

    @Override
    public void run() {
        obstacle.setClearEndTime(previousClearEndTime);
    }
}
