/*
 * When run, replaces the city state's role with the one carried by a KingdomRoleUpdate, through
 * getCityState().setRole.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.KingdomRoleUpdate;

/**
 * Applies a kingdom role update to the city state.
 */
class ShopPostTask implements Runnable {
  final ShopPostListener listener;
  final KingdomRoleUpdate message;

  ShopPostTask(ShopPostListener listener, KingdomRoleUpdate message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    this.listener.owner.getCityState().setRole(this.message.role);
  }
}
