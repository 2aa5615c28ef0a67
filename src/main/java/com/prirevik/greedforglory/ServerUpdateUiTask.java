/*
 * Finishes a resync on the render thread. It applies the update's store items, then either loads
 * its world data into the current GameplayScreen or queues the whole update in pendingActions. A
 * BattleSingleplayerMenu screen is refreshed, and the loading UI opened by ServerUpdateTask is
 * hidden.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.ui.BattleSingleplayerMenu;
import com.prirevik.greedforglory.ui.GameplayScreen;

class ServerUpdateUiTask implements Runnable {
    final ServerUpdateTask    task;
    ServerUpdateUiTask(ServerUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ItemStats.applyShopUpdate(task.update.storeItems, task.listener.owner.gameSession);

        Screen curr = task.listener.owner.getScreen();
        // An active scene and a GameplayScreen are both needed to load at once; if either is
        // missing, the update is queued.
        if (task.listener.owner.mainScreen.getActiveScene() != null && curr instanceof GameplayScreen) {
            ((GameplayScreen)task.listener.owner.getScreen()).loadScreen(task.update.worldData, LoadType.FULL);
        } else {
            task.listener.owner.pendingActions.add(task.update);
        }
        if (curr instanceof BattleSingleplayerMenu) {
            ((BattleSingleplayerMenu)curr).refresh();
        }
        if (task.update.showDialog) {
            task.listener.owner.uiLoader.hide();
        }
    }
}
