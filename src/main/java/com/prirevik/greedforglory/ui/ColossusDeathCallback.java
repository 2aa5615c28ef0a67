package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays the golem stomp sound for a colossus cast once its 0.5 second delay has passed.
 */
class ColossusDeathCallback implements a.a.m {
    ColossusDeathCallback(UnitEventListener owner2) {
        this.owner = owner2;
    }

    final UnitEventListener owner;

    @Override
    public void a(int uniqueId, a.a.a_2<?> event) {
        owner.game.audioSettings.playSound(SoundEffect.GOLEM_STOMP);
    }
}
