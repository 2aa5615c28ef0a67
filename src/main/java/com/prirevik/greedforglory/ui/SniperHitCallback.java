package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays the hero sniper attack sound once the delay set by the listener has passed.
 */
class SniperHitCallback implements a.a.m {
    SniperHitCallback(UnitEventListener owner2) {
        this.owner = owner2;
    }

    final UnitEventListener owner;
    @Override
    public void a(int uniqueId, a.a.a_2< ? > event) {
        owner.game.audioSettings.playSound(SoundEffect.HERO_SNIPER_ATTACK);
    }
    
};
