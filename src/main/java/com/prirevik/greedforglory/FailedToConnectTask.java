/*
 * Shows the reload dialog for a lost connection, taking its message from the owner's pendingError
 * that ConnectionFailureTask set before posting this task.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.ui2.TextKeys;

/**
 * Shows the connection error dialog.
 */
class FailedToConnectTask implements Runnable {
  final ConnectionFailureTask task;

  FailedToConnectTask(ConnectionFailureTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.owner.showReloadDialog(TextKeys.connectionLost,
        this.task.owner.pendingError, "failedToConnect");
  }
}
