/*
 * A callback that receives the battle mode chosen for switching.
 */
package com.prirevik.greedforglory.ui;

public interface BattleModeListener {
    void onModeChanged(BattleMode battleMode);
}
