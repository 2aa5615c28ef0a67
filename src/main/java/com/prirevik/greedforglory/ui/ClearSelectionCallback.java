package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Tween callback that plays the selection cleared sound when its tween finishes.
 */
class ClearSelectionCallback implements a.a.m {

    final UnitEventListener battle;

    ClearSelectionCallback(UnitEventListener battle) {
        this.battle = battle;
    }

    @Override
    public void a(int type, a.a.a_2<?> tween) {
        this.battle.game.audioSettings.play(SoundEffect.SELECTION_CLEARED);
    }
}
