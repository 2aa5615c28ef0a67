package com.prirevik.greedforglory.logic;

/**
 * The action factory under the name its callers use; every create method is inherited from
 * {@link com.prirevik.greedforglory.ability.EffectFactory}.
 */
public class ActionFactory extends com.prirevik.greedforglory.ability.EffectFactory {
}
