/*
 * Tween callback that plays the selection-cleared sound through the battle screen's audio settings
 * whenever the tween fires it. It ignores the event type and the tween.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.terrain.SoundEffect;

class ClearSelectionCallback implements TweenCallback {

    final UnitEventListener battle;

    ClearSelectionCallback(UnitEventListener battle) {
        this.battle = battle;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        this.battle.screen.audioSettings.play(SoundEffect.SELECTION_CLEARED);
    }
}
