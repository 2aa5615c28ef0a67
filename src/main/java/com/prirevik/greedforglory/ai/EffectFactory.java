package com.prirevik.greedforglory.ai;

/**
 * The action factory under the name its callers in this package import; every create method is
 * inherited from {@link com.prirevik.greedforglory.ability.EffectFactory}.
 */
public class EffectFactory extends com.prirevik.greedforglory.ability.EffectFactory {
}
