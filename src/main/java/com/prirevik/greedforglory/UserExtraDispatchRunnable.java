/*
 * Applies a user extra message on the render thread. It sets the city state's profile, keeps the
 * message as the game session, applies it to item inventory stats, and then posts a DISPLAY
 * resource event for the city.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.entity.ResourceType;
import com.prirevik.greedforglory.message.UserExtra;

class UserExtraDispatchRunnable implements Runnable {
   final UserExtraPostListener listener;
   final UserExtra event;

   UserExtraDispatchRunnable(UserExtraPostListener listener, UserExtra event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      this.listener.game.cityState.setProfile(this.event);
      this.listener.game.gameSession = this.event;
      ItemStats.applyInventory(this.event);
      // Posted last so listeners see the profile, session and inventory already updated.
      ResourceEvent resourceEvent = new ResourceEvent();
      resourceEvent.setType(ResourceType.DISPLAY);
      resourceEvent.setCity(this.listener.game.cityState);
      EventBus.post(resourceEvent);
   }
}
