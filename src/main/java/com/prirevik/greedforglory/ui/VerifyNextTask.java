/*
 * Posted by the verifier when a replay is marked finished; it queues the next replay still under
 * two runs, then logs the overall results.
 */
package com.prirevik.greedforglory.ui;

class VerifyNextTask implements Runnable {

  final ReplayVerifier owner;
  
  VerifyNextTask(ReplayVerifier owner) { this.owner = owner; }
  
  @Override
  public void run() {
    owner.resetSpeedButton();
    owner.cycleSpeed();
  }

}
