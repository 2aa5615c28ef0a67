/*
 * Reacts to a KingdomBuilderRemoved message by calling KingdomBuilders.speedUpOwnerTimers on the
 * main screen's world for the builder's owner, using the current time converted to server time;
 * without a main screen or world the message is dropped.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.KingdomBuilderRemoved;
import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * Applies a removed kingdom builder to the current world
 */
class CityUpdateTask implements Runnable {
  final CityUpdateListener listener;
  final KingdomBuilderRemoved message;

  CityUpdateTask(CityUpdateListener listener, KingdomBuilderRemoved message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    if (this.listener.owner.mainScreen != null) {
      GameWorld world = this.listener.owner.mainScreen.getBattle();
      if (world != null) {
        // The time is read when the task runs, not when the message arrived, so any wait in the
        // postRunnable queue is already included in the server time passed on.
        KingdomBuilders.speedUpOwnerTimers(world, this.message.builderOwnerId,
            ServerClock.toServerTime(System.currentTimeMillis()));
      }
    }
  }
}
