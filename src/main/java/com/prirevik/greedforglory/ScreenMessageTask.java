/*
 * Delivers RewardData to the current screen only when that screen is a SkirmishScreen, calling its
 * onSnapshot with LoadType.FULL.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.ui.SkirmishScreen;

/**
 * Passes reward data to the attack screen, if it is the current screen.
 */
class ScreenMessageTask implements Runnable {
  final ScreenMessageListener listener;
  final RewardData message;

  ScreenMessageTask(ScreenMessageListener listener, RewardData message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    Screen s = this.listener.owner.getScreen();
    // Checked when the task runs, after the postRunnable delay; if another screen is current by
    // then, the reward data is discarded, not kept.
    if (s instanceof SkirmishScreen) {
      ((SkirmishScreen) s).onSnapshot(this.message, LoadType.FULL);
    }
  }
}
