/*
 * Runs on the main thread after a battle event arrives, showing the event's text in a persistent
 * popup and clearing the battle log window's busy state.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class ReplayFinishedTask implements Runnable {

  final ReplayMessageListener listener;
  final BattleEvent message;
  
  ReplayFinishedTask(ReplayMessageListener listener, BattleEvent message) {
    this.listener = listener;
    this.message = message;
  }
  
  @Override
  public void run() {
    ErrorPopup.showPersistent(message.text, false);
    listener.client.setBusy(false);
  }
  
}
