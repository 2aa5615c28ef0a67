package com.prirevik.greedforglory.game.effect;

/**
 * Marker interface implemented by effects.
 */
public interface EffectHolder {}
