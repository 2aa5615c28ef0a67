/*
 * Timer task that, when it fires, finishes the owner's skirmish through finishBattle(true).
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Timer.Task;

class DelayedRefreshTask extends Task {

    DelayedRefreshTask(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.finishBattle(true);
    }

    final SkirmishScreen owner;
}
