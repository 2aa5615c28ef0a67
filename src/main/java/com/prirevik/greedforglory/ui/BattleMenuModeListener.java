/*
 * Passes a mode change on to BattleMenuScreen.switchMode without animation, and saves the mode as
 * the remembered battle tab.
 */
package com.prirevik.greedforglory.ui;

class BattleMenuModeListener implements BattleModeListener {

    final BattleMenuScreen battleMenu;

    BattleMenuModeListener(BattleMenuScreen screen) {
        battleMenu = screen;
    }

    @Override
    public void onModeChanged(BattleMode battleMode) {
        BattleMenuScreen.switchMode(battleMenu.mainGame, battleMode, false, true);
    }

}
