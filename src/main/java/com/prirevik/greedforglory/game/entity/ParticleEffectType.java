/*
 * Three constants with no data; the enum only identifies effects by name.
 */
package com.prirevik.greedforglory.game.entity;

/**
 * Names of particle effects that can be played on entities.
 */
public enum ParticleEffectType {
   SHOCKWAVE,
   NINJA_SMOKE,
   WORM_GROUND_DUST;
}
