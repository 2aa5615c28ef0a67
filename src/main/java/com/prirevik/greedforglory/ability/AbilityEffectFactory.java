package com.prirevik.greedforglory.ability;

/**
 * The action factory under the name the status effects use; every create method is inherited from
 * {@link EffectFactory}.
 */
public class AbilityEffectFactory extends EffectFactory {
}
