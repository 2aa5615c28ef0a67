package com.prirevik.greedforglory.game.effect;

/**
 * {@link EffectFactory} under the name some unit behaviours import it by.
 */
public class EffectApplier extends EffectFactory {
}
