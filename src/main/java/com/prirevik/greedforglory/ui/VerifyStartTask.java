/*
 * Posted after a replay's first verification run so that the verifier restarts the same replay on
 * the main thread.
 */
package com.prirevik.greedforglory.ui;

class VerifyStartTask implements Runnable {

  final ReplayVerifier owner;
  
  VerifyStartTask(ReplayVerifier owner) {this.owner = owner; }

  @Override
  public void run() {
    owner.restart();
  }
  
}
